package com.zendanix.fingame_android.record.camera;

import android.hardware.Camera;

/**
 * The device's own cameras (android.hardware.Camera): opens the one facing the wanted way and
 * tells how its sensor is turned.
 */
public class DefaultCamera {
    private final Camera.CameraInfo info = new Camera.CameraInfo();

    /**
     * @return the camera, or null when none faces that way; without camera information the
     * default back camera is opened
     */
    Camera open(boolean frontFacing) {
        int facing = frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return Camera.open(id);
            }
        }
        if (frontFacing) {
            return null;
        }
        info.facing = facing;
        info.orientation = 0;
        return Camera.open();
    }

    boolean isFrontFacing() {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** The angle the sensor image must turn clockwise to stand upright. */
    int getSensorOrientation() {
        return info.orientation;
    }
}
