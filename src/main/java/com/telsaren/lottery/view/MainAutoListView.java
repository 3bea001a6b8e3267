/*
 * ListView that scrolls itself one item at a time from a java.util.Timer. Each tick after the
 * delay adds period to liveTime on the Timer's thread. A tick that does not reach 3000 posts
 * message 1, which reports the time to RollListener.pause. The tick that reaches 3000 resets
 * liveTime and posts message 2, which scrolls to the next item. Ticks do nothing until isCanScroll
 * is set, either by setAdapter with a non-null adapter or by restartRoll; pauseRoll clears it
 * without stopping the timer.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.lottery.adapter.MainAutoScrollAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class MainAutoListView extends ListView {

    private boolean isScrolling = false;
    private boolean isCanScroll = false;
    private Timer timer;
    private RollTimerTask task;
    private MainAutoScrollAdapter mAdapter;
    private long delay = 3000;// ms
    private long period = 1000;// ms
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

    private Context context;
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                if (mRollListener != null) {
                    mRollListener.pause(liveTime);
                }

            } else if (msg.what == 2) {
                scrollCount++;

                ListAdapter adpater = getAdapter();
                if (adpater != null && adpater instanceof MainAutoScrollAdapter) {
                    mAdapter = (MainAutoScrollAdapter) adpater;
                    // With 5 items, scrollCount goes 1 to 5 with a scroll each time. The sixth
                    // message returns to position 0 and resets scrollCount, so the next one goes
                    // to 1. Nothing scrolls unless the adapter is a MainAutoScrollAdapter.
                    if (scrollCount <= adpater.getCount()) {
                        smoothScrollToPositionFromTop(scrollCount, 0, 200);
                    } else {
                        smoothScrollToPosition(0);
                        scrollCount = 0;
                    }

                }
            }
        }

    };


    /**
     * 求不大于 num 且能整除 listSize 的最大数
     */
    private int getSafeNum(int listSize, int num) {
        // Ends at 1 at the latest, since every int is divisible by 1. num must be at least 1,
        // because a zero divisor throws ArithmeticException. With listSize 10 and num 4 it tries
        // 4, then 3, then returns 2.
        int newNum = num;
        while (true) {
            if (listSize % newNum == 0)
                break;
            newNum--;
        }
        return newNum;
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


    public void startRoll() {
        // Cancels any previous task and timer first, so repeated calls keep a single schedule; it
        // does not set isCanScroll.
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

    public void pauseRoll(){
        isCanScroll = false;
        isScrolling = false;
    }

    /**
     * Only sets the flags; once stopRoll has cleared the timer, startRoll is needed before ticks
     * happen again.
     */
    public void restartRoll(){
        isCanScroll = true;
        isScrolling = true;
    }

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

    class RollTimerTask extends TimerTask {

        @Override
        public void run() {
            if (!isCanScroll)
                return;
            // 累计停留时间，满 3000ms 时滚动到下一项，否则通知暂停
            liveTime += period;
            // With the default period of 1000 ms, the first two ticks post pause with 1000 and
            // 2000, and the third resets liveTime and scrolls. restart is called here on the Timer
            // thread, while pause reaches the listener through handler.
            if (liveTime == 3000){
                if (mRollListener != null) {
                    mRollListener.restart();
                }
                liveTime = 0;
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }else {

                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

        }

    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null)
            isCanScroll = true;
        super.setAdapter(adapter);
    }

    public RollListener getmRollListener() {
        return mRollListener;
    }

    public void setmRollListener(RollListener mRollListener) {
        this.mRollListener = mRollListener;
    }

    public interface RollListener {
        void pause(long liveTime);
        void restart();
    }
}
