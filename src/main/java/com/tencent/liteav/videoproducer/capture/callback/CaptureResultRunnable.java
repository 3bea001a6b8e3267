/*
 * Binds a TotalCaptureResult and its CaptureRequest to the CaptureSessionCallback that will handle
 * them. When run, it hands both to handleCaptureCompleted, so the completion handling can run
 * later on another thread.
 */
package com.tencent.liteav.videoproducer.capture.callback;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultRunnable implements Runnable {
    private final CaptureSessionCallback owner;
    private final TotalCaptureResult result;
    private final CaptureRequest request;

    private CaptureResultRunnable(CaptureSessionCallback captureSessionCallback, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        this.owner = captureSessionCallback;
        this.result = totalCaptureResult;
        this.request = captureRequest;
    }

    public static Runnable create(CaptureSessionCallback captureSessionCallback, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        return new CaptureResultRunnable(captureSessionCallback, totalCaptureResult, captureRequest);
    }

    @Override
    public final void run() {
        // Passes the result first and the request second, which is the reverse of the order the
        // constructor and factory take them.
        this.owner.handleCaptureCompleted(this.result, this.request);
    }
}
