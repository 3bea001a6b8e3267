package com.tencent.liteav.videoproducer.capture.callback;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

/**
 * Keeps the opened Camera2 device. A disconnect or open error is handled on the capture thread
 * (its handler, through CameraStateRunnable): the device is closed and dropped.
 */
public class Camera2Capturer extends CameraDevice.StateCallback {
    private final Handler handler;
    private CameraDevice cameraDevice;

    public Camera2Capturer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        cameraDevice = camera;
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        cameraDevice = camera;
        handler.post(CameraStateRunnable.create(this));
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        cameraDevice = camera;
        handler.post(CameraStateRunnable.create(this));
    }

    void handleOpenError() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }
}
