package com.zendanix.fingame_android.record.camera;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the open camera of the capture screen: its preview on the screen's surface, handing it to
 * the recorder and back, the orientation of preview and recording for the display's rotation, and
 * releasing it.
 */
public class CameraManager {
    private final DefaultCamera defaultCamera;
    private final int displayRotation;
    private Camera camera;

    public CameraManager(DefaultCamera defaultCamera, int displayRotation) {
        this.defaultCamera = defaultCamera;
        this.displayRotation = displayRotation;
    }

    /**
     * @return false when no camera faces that way or it cannot be opened
     */
    public boolean openCamera(boolean frontFacing) {
        if (camera == null) {
            try {
                camera = defaultCamera.open(frontFacing);
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        camera.setDisplayOrientation(previewOrientation());
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /** Lets MediaRecorder take the camera. */
    public void unlockForRecording() {
        camera.unlock();
    }

    /** Takes the camera back from MediaRecorder. */
    public void lockAfterRecording() {
        if (camera != null) {
            camera.lock();
        }
    }

    /**
     * The rotation to record with; a locked orientation records as the upright (portrait) display.
     */
    public int getRecordingOrientation(boolean orientationLocked) {
        int degrees = orientationLocked ? 0 : displayDegrees();
        int sensor = defaultCamera.getSensorOrientation();
        if (defaultCamera.isFrontFacing()) {
            return (sensor + degrees) % 360;
        }
        return (sensor - degrees + 360) % 360;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int previewOrientation() {
        int sensor = defaultCamera.getSensorOrientation();
        if (defaultCamera.isFrontFacing()) {
            return (360 - (sensor + displayDegrees()) % 360) % 360;
        }
        return (sensor - displayDegrees() + 360) % 360;
    }

    private int displayDegrees() {
        switch (displayRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
