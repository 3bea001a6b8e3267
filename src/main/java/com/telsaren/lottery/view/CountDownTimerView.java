/*
 * Runs an android CountDownTimer behind a text view. startCountDown cancels any earlier timer and
 * shows the full time at once. The text is then rewritten on each tick, and when the timer ends it
 * shows zero and calls the finish listener. stopCountDown cancels without calling the listener.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:mm:ss, counting down; tells its listener when the time is up.
 */
public class CountDownTimerView extends TextView {
    public interface CountDownFinishListener {
        void finish();
    }

    private CountDownTimer timer;
    private CountDownFinishListener finishListener;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownFinishListener(CountDownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void startCountDown(long millisInFuture, long countDownInterval) {
        // Stopping first means only one timer ever writes the text.
        stopCountDown();
        show(millisInFuture);
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (finishListener != null) {
                    finishListener.finish();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        // Partial seconds are dropped and hours are not wrapped; e.g. 3,725,400 ms is 3725 s,
        // which shows as 01:02:05. Locale.US keeps the digits ASCII.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
