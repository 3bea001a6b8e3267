/*
 * Wraps the owning Camera2Capturer's handleOpenError call in a Runnable, so the open-error
 * handling can be queued and run later on whichever thread executes it.
 */
package com.tencent.liteav.videoproducer.capture.callback;

final class CameraStateRunnable implements Runnable {
    private final Camera2Capturer owner;

    private CameraStateRunnable(Camera2Capturer camera2Capturer) {
        this.owner = camera2Capturer;
    }

    public static Runnable create(Camera2Capturer camera2Capturer) {
        return new CameraStateRunnable(camera2Capturer);
    }

    @Override
    public final void run() {
        this.owner.handleOpenError();
    }
}
