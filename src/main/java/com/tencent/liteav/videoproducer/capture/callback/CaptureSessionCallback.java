package com.tencent.liteav.videoproducer.capture.callback;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;

/**
 * Capture callbacks of a Camera2 session, handed to the capture thread (its handler, through
 * CaptureRequestRunnable / CaptureResultRunnable): it counts started captures and keeps the last
 * completed result.
 */
public class CaptureSessionCallback extends CameraCaptureSession.CaptureCallback {
    private final Handler handler;
    private int startedCount;
    private TotalCaptureResult lastResult;

    public CaptureSessionCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        handler.post(CaptureRequestRunnable.create(this, request));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        handler.post(CaptureResultRunnable.create(this, result, request));
    }

    void handleCaptureStarted(CaptureRequest request) {
        startedCount++;
    }

    void handleCaptureCompleted(TotalCaptureResult result, CaptureRequest request) {
        lastResult = result;
    }
}
