package com.ralvefen.chemical.arcsoft.util.camera;

import android.hardware.Camera;

/**
 * Events of a {@link CameraHelper}: the camera opened, each NV21 preview frame, closing, errors
 * and a changed display orientation.
 */
public interface CameraListener {

    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    void onPreview(byte[] data, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
