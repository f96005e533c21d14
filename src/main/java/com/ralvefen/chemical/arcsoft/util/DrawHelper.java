/*
 * Turns face rects found in camera preview frames into rects on the overlay view and pushes them
 * to a FaceRectView. adjustRect rotates a rect by the display orientation, scales it from the
 * rotated frame size to the canvas, then flips it as the camera and the mirror flags require. draw
 * then replaces what the view shows. Only the display orientation can change after construction,
 * so adjustRect uses the value set last.
 */
package com.ralvefen.chemical.arcsoft.util;

import android.graphics.Rect;
import android.hardware.Camera;

import com.ralvefen.chemical.arcsoft.model.DrawInfo;
import com.ralvefen.chemical.arcsoft.widget.FaceRectView;

import java.util.List;

/**
 * Maps face rects from preview-frame coordinates onto the view that shows the preview (display
 * orientation, scale, the front camera's mirror and any extra flips) and hands them to a
 * {@link FaceRectView}.
 */
@SuppressWarnings("deprecation")
public class DrawHelper {
    private final int previewWidth;
    private final int previewHeight;
    private final int canvasWidth;
    private final int canvasHeight;
    private int cameraDisplayOrientation;
    private final int cameraId;
    private final boolean isMirror;
    private final boolean mirrorHorizontal;
    private final boolean mirrorVertical;

    public DrawHelper(int previewWidth, int previewHeight, int canvasWidth, int canvasHeight,
                      int cameraDisplayOrientation, int cameraId, boolean isMirror,
                      boolean mirrorHorizontal, boolean mirrorVertical) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.cameraDisplayOrientation = cameraDisplayOrientation;
        this.cameraId = cameraId;
        this.isMirror = isMirror;
        this.mirrorHorizontal = mirrorHorizontal;
        this.mirrorVertical = mirrorVertical;
    }

    public int getCameraDisplayOrientation() {
        return cameraDisplayOrientation;
    }

    public void setCameraDisplayOrientation(int cameraDisplayOrientation) {
        this.cameraDisplayOrientation = cameraDisplayOrientation;
    }

    /**
     * Returns a new rect and only reads the argument. Orientations other than 90, 180 and 270
     * leave the rect unrotated.
     */
    public Rect adjustRect(Rect rect) {
        Rect r = new Rect(rect);
        int frameWidth = previewWidth;
        int frameHeight = previewHeight;
        switch (cameraDisplayOrientation) {
            case 90:
                // Rotating by 90 swaps the axes. With a 640x480 preview, (100,50)-(200,150)
                // becomes (330,100)-(430,200) in a 480x640 frame.
                r.set(previewHeight - rect.bottom, rect.left, previewHeight - rect.top, rect.right);
                frameWidth = previewHeight;
                frameHeight = previewWidth;
                break;
            case 180:
                r.set(previewWidth - rect.right, previewHeight - rect.bottom,
                        previewWidth - rect.left, previewHeight - rect.top);
                break;
            case 270:
                r.set(rect.top, previewWidth - rect.right, rect.bottom, previewWidth - rect.left);
                frameWidth = previewHeight;
                frameHeight = previewWidth;
                break;
            default:
                break;
        }
        // Scaling follows rotation, so it divides by the rotated frame size. The int casts
        // truncate toward zero.
        float scaleX = (float) canvasWidth / frameWidth;
        float scaleY = (float) canvasHeight / frameHeight;
        r.set((int) (r.left * scaleX), (int) (r.top * scaleY), (int) (r.right * scaleX), (int) (r.bottom * scaleY));

        // Each of front camera, isMirror and mirrorHorizontal toggles the flip, so any two cancel
        // out. For example, a front camera with isMirror set is not flipped.
        boolean flipHorizontal = isFrontCamera() ^ isMirror ^ mirrorHorizontal;
        if (flipHorizontal) {
            r.set(canvasWidth - r.right, r.top, canvasWidth - r.left, r.bottom);
        }
        if (mirrorVertical) {
            r.set(r.left, canvasHeight - r.bottom, r.right, canvasHeight - r.top);
        }
        return r;
    }

    /**
     * The view is cleared before adding, so a null or empty list leaves the overlay blank instead
     * of keeping the last faces. A null view makes this a no-op.
     */
    public void draw(FaceRectView faceRectView, List<DrawInfo> drawInfoList) {
        if (faceRectView == null) {
            return;
        }
        faceRectView.clearFaceInfo();
        if (drawInfoList != null && !drawInfoList.isEmpty()) {
            faceRectView.addFaceInfo(drawInfoList);
        }
    }

    /**
     * Looks the camera up again on every call, so each adjustRect makes one getCameraInfo query.
     */
    private boolean isFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
