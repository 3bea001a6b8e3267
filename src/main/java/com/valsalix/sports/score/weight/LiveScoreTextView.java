/*
 * Blinks a minute mark: once started, a single-thread scheduler posts message 0 every second to a
 * Handler, which alternates the text between an apostrophe and empty. Losing window focus or being
 * detached stops the scheduler but records in mTimerPaused that it was running. Regaining focus,
 * or reattaching while focused, then starts it again. An explicit stop through setExcutorNull
 * clears that record, so nothing restarts on its own.
 */
package com.valsalix.sports.score.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 带闪动的文字控件
 */
public class LiveScoreTextView extends AppCompatTextView {
    /**
     * 定时器
     */
    private ScheduledExecutorService excutor;
    /**
     * 子线程发送数據
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting from false, the first tick shows empty text and the second shows the
            // apostrophe, so each state lasts about one second.
            if (msg.what == 0) {
                if (mSecondsTag) {
                    setText("'");
                } else {
                    setText("");
                }
                mSecondsTag = !mSecondsTag;
            }
        }
    };
    private boolean mSecondsTag;
    /**
     * 定时器因失去焦点或脱离窗口而暂停，恢复时需重新开启
     */
    private boolean mTimerPaused;

    public LiveScoreTextView(Context context) {
        this(context, null);
    }

    public LiveScoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setMatchStateSecond() {
        countDownTimer();
    }

    /**
     * 倒计时开启
     */
    public void countDownTimer() {
        // The null check keeps repeated calls from starting a second schedule; the first tick
        // fires at once, then one second after each previous run ends.
        if (excutor == null) {
            excutor = Executors.newSingleThreadScheduledExecutor();
            excutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 线程止住
     */
    public void setExcutorNull() {
        // Clearing the flag here makes a caller's stop final, and removing queued message 0 keeps
        // a tick already sent from toggling the text once more.
        mTimerPaused = false;
        if (excutor != null) {
            excutor.shutdown();
            handler.removeMessages(0);
            excutor = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 失去焦点时销毁定时器，避免定时器一直占用资源
        if (hasWindowFocus) {
            if (mTimerPaused) {
                mTimerPaused = false;
                countDownTimer();
            }
        } else {
            pauseTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimerPaused && hasWindowFocus()) {
            mTimerPaused = false;
            countDownTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseTimer();
        super.onDetachedFromWindow();
    }

    private void pauseTimer() {
        // The running state must be read before setExcutorNull, which resets mTimerPaused; pausing
        // while already paused keeps it true.
        boolean paused = mTimerPaused || excutor != null;
        setExcutorNull();
        mTimerPaused = paused;
    }
}
