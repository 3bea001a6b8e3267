/*
 * Runs the subclass's onTimer on the Android main thread, either repeatedly or once after a delay.
 * mRunnable holds the one current scheduled task and is guarded by the instance lock. start and
 * start_delay do nothing while a task exists. stop removes the task from the Handler queue and
 * clears it, and restart does stop then start.
 */
package com.soldaro.newlottery.util;

import android.os.Handler;
import android.os.Looper;

abstract public class HandleTimer {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;

    protected abstract void onTimer();

    public synchronized void restart(long interval) {
        restart(0, interval);
    }

    public synchronized void restart(long delay, final long interval) {
        stop();
        start(delay, interval);
    }

    public synchronized void start(long interval) {
        start(0, interval);
    }

    public synchronized void start(long delay, final long interval) {
        if (this.mRunnable != null) return;

        this.mRunnable = new Runnable() {
            public void run() {
                synchronized (HandleTimer.this) {
                    // A run left over from before a stop or restart no longer matches mRunnable,
                    // so it returns without rescheduling or firing.
                    if (HandleTimer.this.mRunnable != this) return;
                    // Reposting before onTimer keeps the period independent of how long onTimer
                    // takes, and onTimer runs outside the lock.
                    HandleTimer.this.mHandler.postDelayed(this, interval);
                }
                HandleTimer.this.onTimer();
            }
        };
        this.mHandler.postDelayed(this.mRunnable, delay);
    }

    public synchronized void start_delay(long delay) {
        if (this.mRunnable != null) return;

        this.mRunnable = new Runnable() {
            public void run() {
                synchronized (HandleTimer.this) {
                    // Clearing the one-shot task lets a later start or start_delay schedule again.
                    if (HandleTimer.this.mRunnable == this) HandleTimer.this.mRunnable = null;
                }
                HandleTimer.this.onTimer();
            }
        };
        this.mHandler.postDelayed(this.mRunnable, delay);
    }

    public synchronized void stop() {
        if (this.mRunnable != null) {
            this.mHandler.removeCallbacks(this.mRunnable);
            this.mRunnable = null;
        }
    }
}
