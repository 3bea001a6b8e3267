/*
 * Page carousel on ViewPager. A java.util.Timer task fires every period after an initial delay
 * and, while isCanScroll is set, posts a message through handler that moves to the next page on
 * the thread that created the view. Pages run back and forth between the first and the last rather
 * than wrapping. A touch down pauses the cycle by clearing isCanScroll and an up or cancel sets it
 * again, while the timer keeps running. setAdapter with a non-null adapter must come before
 * startLoop, since startLoop only schedules the task when isCanScroll is already true.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.newlottery.http.PalLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义 轮播图 viewpager
 */
public class LunBoViewPager extends ViewPager {

    private Context context;
    private boolean isCanScroll = false;
    private int mCurScreen;
    /**
     * Only updated by ImagesPageAdapter.getCount, so autoSnapToNext sees the real page count only
     * when that adapter is the one set.
     */
    private int pagesCount = 0;
    /**
     * 自动滚动到下一个页面
     */
    private static final int AUTO_SNAP_TO_NEXT = 0;
    /**
     * 是否已经开启轮询
     */
    private boolean isLooping = false;


    /**
     * The timer task runs on the Timer's own thread, so it hands page changes to this handler
     * instead of calling setCurrentItem itself.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_SNAP_TO_NEXT:
                    autoSnapToNext();
                    break;
            }

        }
    };
    private Timer timer;
    private ScrollTimerTask timerTask;
    /**
     * With these values the first automatic move comes 5000 ms after startLoop and later ones
     * every 7000 ms.
     */
    private long delay = 5000;// ms
    private long period = 7000;// ms
    private OnScreenChangeListener onScreenChangeListener;
    private boolean isBack;

    public LunBoViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public LunBoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }



    /**
     * Down and up are handled both here and in onInterceptTouchEvent, so a touch consumed by a
     * child still pauses and resumes the loop. ACTION_CANCEL resumes it like an up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PalLog.d("MotionEvent.ACTION_DOWN", "MotionEvent.ACTION_DOWN");
                doActionDown(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PalLog.d("MotionEvent.ACTION_UP", "MotionEvent.ACTION_UP");
                doActionUp(event);
                break;

        }
        // The event still goes to ViewPager, so manual swiping works as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PalLog.d("MotionEvent.ACTION_DOWN", "MotionEvent.ACTION_DOWN");
                doActionDown(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PalLog.d("MotionEvent.ACTION_UP", "MotionEvent.ACTION_UP");
                doActionUp(event);
                break;

        }

        return super.onInterceptTouchEvent(event);
    }

    private void doActionUp(MotionEvent event) {
        reStartLoop();
    }

    private void doActionDown(MotionEvent event) {
        pauseLoop();
    }

    /**
     * Cancels any previous timer and task before creating new ones, so repeated calls leave at
     * most one schedule.
     */
    public void startLoop() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new ScrollTimerTask();
        if (isCanScroll) {
            timer.schedule(timerTask, delay, period);
        }
        isLooping = true;
    }

    public void pauseLoop() {
        // The timer is left running; its task just stops posting until isCanScroll is true again.
        isCanScroll = false;
        isLooping = false;
    }

    /**
     * Only sets the flags back and schedules nothing, so moves resume only when a task from
     * startLoop is already scheduled.
     */
    public void reStartLoop() {
        isCanScroll = true;
        isLooping = true;
    }

    public void stopLoop() {
        isLooping = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    class ScrollTimerTask extends TimerTask {

        @Override
        public void run() {
            if (isCanScroll) {
                handler.sendEmptyMessage(AUTO_SNAP_TO_NEXT);
            }
        }

    }

    /**
     * Bounces between the ends. With 3 pages the index goes 0, 1, 2; isBack turns on at 2, giving
     * 1, 0; at 0 it turns off again, giving 1, 2.
     */
    protected void autoSnapToNext() {

        if (mCurScreen == pagesCount - 1) {
            isBack = true;
        } else if (mCurScreen == 0) {
            isBack = false;
        }
        if (isBack) {
            mCurScreen--;
        } else {
            mCurScreen++;
        }
        snapToScreen(mCurScreen);
    }

    private void snapToScreen(int whichScreen) {
        PalLog.d("snapToScreen", whichScreen + "");
        setCurrentItem(whichScreen, true);
    }

    public class ImagesPageAdapter extends PagerAdapter {

        private BaseAdapter adapter;

        public ImagesPageAdapter(BaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            pagesCount = adapter.getCount();
            return pagesCount;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A view returned by the wrapped adapter may still have a parent, and a view can be
            // added to only one parent, so it is detached first.
            View view = adapter.getView(position, null, null);
            PalLog.e("hu", "view.getParent() != null " + (view.getParent() != null));
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);

            ((ViewGroup) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a key with its page.
            return view == object;
        }

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is ignored entirely and never reaches ViewPager; a non-null one also lets
        // the timer task post moves.
        if (adapter != null) {
            isCanScroll = true;
            super.setAdapter(adapter);
        }
    }

    public OnScreenChangeListener getOnScreenChangeListener() {
        return onScreenChangeListener;
    }

    public void setOnScreenChangeListener(final OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
        // This replaces any page change listener set earlier through setOnPageChangeListener. It
        // is what keeps mCurScreen in step with manual swipes; without this call mCurScreen only
        // changes in autoSnapToNext.
        this.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurScreen = position;
                onScreenChangeListener.onScreenChange(mCurScreen);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public interface OnScreenChangeListener {
        void onScreenChange(int curScreen);
    }

    public boolean isLooping() {
        return isLooping;
    }

    public void setLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }
}
