/*
 * Runs one legacy Camera with a preview on a TextureView and forwards each frame and lifecycle
 * event to the CameraListener. init registers for the surface. start opens the camera, sets the
 * orientation and the preview size whose shape is nearest the view, and attaches the texture if it
 * already exists; otherwise onSurfaceTextureAvailable attaches it later. A non-null mCamera marks
 * an open camera. release, or the surface being destroyed, stops the camera.
 */
package com.ralvefen.chemical.arcsoft.util.camera;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.List;

/**
 * Opens a legacy camera by id, previews it on a TextureView and hands every NV21 frame to the
 * {@link CameraListener}. Build it with {@link Builder}, then call init() and start().
 */
@SuppressWarnings("deprecation")
public class CameraHelper implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    private final Point previewViewSize;
    private final View previewDisplayView;
    private final boolean isMirror;
    private final int rotation;
    private final CameraListener cameraListener;
    /**
     * Starts as the builder's id. start may reset it to 0, and switchCamera advances it.
     */
    private int mCameraId;
    private Camera mCamera;
    /**
     * Read back after setParameters, so it holds the size the driver accepted. It stays null until
     * a start gets this far.
     */
    private Camera.Size previewSize;
    private int displayOrientation;

    private CameraHelper(Builder builder) {
        previewViewSize = builder.previewViewSize;
        previewDisplayView = builder.previewDisplayView;
        isMirror = builder.isMirror;
        rotation = builder.rotation;
        cameraListener = builder.cameraListener;
        mCameraId = builder.specificCameraId;
    }

    /** Starts listening for the preview surface; a mirrored preview is flipped on screen. */
    public void init() {
        // Only a TextureView gets a surface listener. For any other view, start never attaches a
        // preview target.
        if (previewDisplayView instanceof TextureView) {
            ((TextureView) previewDisplayView).setSurfaceTextureListener(this);
        }
        if (isMirror) {
            // The flip is applied to the view alone, so frames passed to onPreview are not
            // mirrored.
            previewDisplayView.setScaleX(-1);
        }
    }

    /** Opens the camera (an id out of range falls back to 0) and starts the preview. */
    public synchronized void start() {
        if (mCamera != null) {
            return;
        }
        int number = Camera.getNumberOfCameras();
        if (number == 0) {
            onError(new IllegalStateException("no camera"));
            return;
        }
        // An id of -1, or one past the last camera, opens camera 0 instead, and mCameraId keeps
        // that fallback.
        if (mCameraId < 0 || mCameraId >= number) {
            mCameraId = 0;
        }
        try {
            mCamera = Camera.open(mCameraId);
            displayOrientation = displayOrientation(mCameraId);
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes());
            // With no pick (an empty list or an unknown view size), the driver's current preview
            // size stays in place.
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            mCamera.setParameters(parameters);
            previewSize = mCamera.getParameters().getPreviewSize();
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches it later and
            // calls startPreview again.
            if (previewDisplayView instanceof TextureView
                    && ((TextureView) previewDisplayView).getSurfaceTexture() != null) {
                mCamera.setPreviewTexture(((TextureView) previewDisplayView).getSurfaceTexture());
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            if (cameraListener != null) {
                cameraListener.onCameraOpened(mCamera, mCameraId, displayOrientation, isMirror);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    private synchronized void stop() {
        if (mCamera == null) {
            return;
        }
        // The frame callback is cleared first, then the preview stopped and the camera released.
        // Nulling mCamera lets start open a camera again.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    /**
     * The surface listener is detached after stopping, so init must run again before this helper
     * previews anew.
     */
    public void release() {
        stop();
        if (previewDisplayView instanceof TextureView) {
            ((TextureView) previewDisplayView).setSurfaceTextureListener(null);
        }
    }

    /** Moves on to the next camera id; with a single camera nothing changes. */
    public synchronized boolean switchCamera() {
        // With fewer than two cameras this returns false and leaves the open camera alone. With 2
        // cameras and id 1, the next id is (1+1)%2 = 0.
        if (Camera.getNumberOfCameras() < 2) {
            return false;
        }
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        stop();
        start();
        return true;
    }

    public int currentCameraId() {
        return mCameraId;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    private void onError(Exception e) {
        if (cameraListener != null) {
            cameraListener.onCameraError(e);
        }
    }

    /** Orientation that shows the sensor's picture upright at the display's rotation. */
    private int displayOrientation(int cameraId) {
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The supported size whose shape is nearest the view's, the larger one on a tie. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || previewViewSize == null
                || previewViewSize.x <= 0 || previewViewSize.y <= 0) {
            return null;
        }
        // Ratios are long side over short side, so portrait and landscape sizes compare alike. A
        // 1080x1920 view gives 1.778, so 1280x720 (1.778) beats 640x480 (1.333).
        float viewRatio = (float) Math.max(previewViewSize.x, previewViewSize.y)
                / Math.min(previewViewSize.x, previewViewSize.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) Math.max(size.width, size.height)
                    / Math.min(size.width, size.height) - viewRatio);
            // On equal ratios the larger area wins, so 1920x1080 is kept over 1280x720.
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraListener != null) {
            cameraListener.onPreview(data, camera);
        }
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the texture once the camera has stopped drawing
        // into it.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Unset fields keep Java defaults, so the camera id is 0, rotation is 0 (ROTATION_0),
     * mirroring is off and the listener is null.
     */
    public static final class Builder {
        private Point previewViewSize;
        private View previewDisplayView;
        private boolean isMirror;
        private int specificCameraId;
        private int rotation;
        private CameraListener cameraListener;

        public Builder previewViewSize(Point val) {
            previewViewSize = val;
            return this;
        }

        public Builder previewOn(View val) {
            previewDisplayView = val;
            return this;
        }

        public Builder isMirror(boolean val) {
            isMirror = val;
            return this;
        }

        public Builder specificCameraId(int val) {
            specificCameraId = val;
            return this;
        }

        public Builder rotation(int val) {
            rotation = val;
            return this;
        }

        public Builder cameraListener(CameraListener val) {
            cameraListener = val;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
