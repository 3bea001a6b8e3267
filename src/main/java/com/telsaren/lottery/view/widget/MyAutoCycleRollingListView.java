/*
 * Drives the rolling with one handler and one repeating runnable. Each run moves position one row
 * on and reposts itself, so a single pending post keeps the loop alive. restartRoll and pauseRoll
 * remove any pending post first, which keeps a second loop from starting.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that rolls up by itself, one row every two seconds, back to the top after the last row.
 * pauseRoll/restartRoll hold and resume the rolling; stopRoll ends it.
 */
public class MyAutoCycleRollingListView extends ListView {
    private static final long PERIOD = 2000;
    private final Handler handler = new Handler();
    /**
     * Only tells whether a roll is scheduled; the runnable itself never changes it.
     */
    private boolean scrolling;
    private int position;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // Wraps with the adapter count: with 5 rows, position goes 1, 2, 3, 4 and then 0.
                position = (position + 1) % getAdapter().getCount();
                if (position == 0) {
                    // Jumps to the top at once instead of smooth-scrolling back over every row.
                    setSelection(0);
                } else {
                    smoothScrollToPositionFromTop(position, 0, 300);
                }
            }
            // Reposts even with no adapter or no rows, so rolling begins as soon as data arrives.
            handler.postDelayed(this, PERIOD);
        }
    };

    public MyAutoCycleRollingListView(Context context) {
        super(context);
    }

    public MyAutoCycleRollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void startRoll() {
        position = 0;
        restartRoll();
    }

    public void restartRoll() {
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, PERIOD);
        scrolling = true;
    }

    public void pauseRoll() {
        handler.removeCallbacks(roll);
        scrolling = false;
    }

    public void stopRoll() {
        pauseRoll();
        position = 0;
    }
}
