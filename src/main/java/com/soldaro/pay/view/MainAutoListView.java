/*
 * A ListView that scrolls itself one item at a time on a timer and reports progress through
 * RollListener. RollTimerTask runs on the Timer's thread and adds period to liveTime on each tick.
 * It then sends message 1, which reports the time through pause, or message 2, which follows a
 * restart call and advances the list. isCanScroll gates ticks: a non-null setAdapter and
 * restartRoll turn it on, and pauseRoll turns it off. startRoll and stopRoll manage the Timer
 * itself.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soldaro.pay.adapter.MainAutoScrollAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class MainAutoListView extends ListView {
    private MainAutoScrollAdapter mAdapter;

    private Context context;
    private boolean isScrolling = false;
    private boolean isCanScroll = false;
    private long delay = 3000, period = 1000;
    private Timer timer;
    private RollTimerTask task;

    private int scrollCount = 0;
    private long liveTime = 0;
    private RollListener mRollListener;

    public MainAutoListView(Context context) {
        super(context);
        this.context = context;
    }

    public MainAutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainAutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Returns the largest i counting down from max that divides num; for example, num 12 and max 5
     * give 4. For any max of 1 or more it stops at 1 at the latest.
     */
    private int getSafeNum(int num, int max) {
        int i = max;
        for (; num % i != 0; i--) {
        }
        return i;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * A cancelled TimerTask cannot be rescheduled, so both are replaced. The task is scheduled
     * regardless of isCanScroll, and its ticks are skipped until a non-null adapter is set or
     * restartRoll is called.
     */
    public void startRoll() {

        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        task = new RollTimerTask();
        timer.schedule(task, delay, period);

        isScrolling = true;
    }

    /**
     * 暂停滚动
     */
    public void pauseRoll() {
        isCanScroll = false;
        isScrolling = false;
    }

    /**
     * 暂停后重新开始滚动
     */
    public void restartRoll() {
        isCanScroll = true;
        isScrolling = true;

    }

    /**
     * 停止滚动
     */
    public void stopRoll() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isScrolling = false;

    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            isCanScroll = true;
        }
        super.setAdapter(adapter);
    }

    public RollListener getmRollListener() {
        return mRollListener;
    }

    public void setmRollListener(RollListener mRollListener) {
        this.mRollListener = mRollListener;
    }

    public interface RollListener {

        /**
         * 恢复
         */
        void restart();

        /**
         * 暂停
         */
        void pause(long liveTime);
    }

    class RollTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isCanScroll) {
                liveTime += period;
                // The equality test means period must divide 3000 for the list to move. With the
                // default 1000 ms, ticks report 1000 and 2000 through pause, and the third tick
                // scrolls. With 2000 ms, liveTime goes 2000, 4000 and never matches. restart runs
                // on the Timer thread.
                if (liveTime == 3000) {
                    if (mRollListener != null)
                        mRollListener.restart();
                    liveTime = 0;
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }
        }
    }

    /**
     * Created by a field initializer, so it binds to the looper of the thread constructing the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mRollListener != null)
                    mRollListener.pause(liveTime);
            } else if (msg.what == 2) {
                scrollCount++;
                ListAdapter adapter = getAdapter();
                if (adapter != null && adapter instanceof MainAutoScrollAdapter) {
                    mAdapter = ((MainAutoScrollAdapter) adapter);
                    // Each scroll message moves one position over 200 ms. With 5 items it scrolls
                    // to positions 1 through 5, and the sixth message returns to 0 and resets the
                    // counter. The counter still grows when the adapter is not a
                    // MainAutoScrollAdapter.
                    if (scrollCount <= adapter.getCount()) {
                        smoothScrollToPositionFromTop(
                                scrollCount, 0, 200);
                    } else {
                        smoothScrollToPosition(0);
                        scrollCount = 0;
                    }
                }
            }
        }

    };

}
