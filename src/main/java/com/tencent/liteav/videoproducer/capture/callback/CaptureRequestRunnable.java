/*
 * Binds a CaptureRequest to the CaptureSessionCallback that handles it. When run, it passes that
 * request to handleCaptureStarted, so the start-of-capture handling can be deferred to whichever
 * thread runs this Runnable.
 */
package com.tencent.liteav.videoproducer.capture.callback;

import android.hardware.camera2.CaptureRequest;

final class CaptureRequestRunnable implements Runnable {
    private final CaptureSessionCallback owner;
    private final CaptureRequest request;

    private CaptureRequestRunnable(CaptureSessionCallback captureSessionCallback, CaptureRequest captureRequest) {
        this.owner = captureSessionCallback;
        this.request = captureRequest;
    }

    public static Runnable create(CaptureSessionCallback captureSessionCallback, CaptureRequest captureRequest) {
        return new CaptureRequestRunnable(captureSessionCallback, captureRequest);
    }

    @Override
    public final void run() {
        this.owner.handleCaptureStarted(this.request);
    }
}
