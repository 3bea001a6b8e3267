/*
 * A ViewPager that pages automatically, bouncing back and forth between the first and last page
 * rather than wrapping. A java.util.Timer fires ScrollTimerTask on its own thread, which posts a
 * message so autoSnapToNext and setCurrentItem run on the Handler's thread. isCanScroll gates
 * every tick: a non-null setAdapter turns it on, a touch-down turns it off, and touch-up or cancel
 * turns it back on. Call setAdapter before startLoop, because startLoop schedules the task only
 * when isCanScroll is already true.
 */
package com.soldaro.pay.view;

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

import com.soldaro.newlottery.http.PalLog;

import java.util.Timer;
import java.util.TimerTask;

public class LunBoViewPager extends ViewPager {

    private Context context;
    /**
     * While false, ticks are dropped but the timer keeps running.
     */
    private boolean isCanScroll = false;
    private Handler handler;
    private static final int AUTO_SNAP_TO_NEXT = 0; // 自动切换到下一条
    private long delay = 5000; // 首次延时启动，即多久启动自动滚动
    private long period = 7 * 1000; // 自动滚动间隔时间
    private Timer timer; // 自动滚动计时器
    private ScrollTimerTask timerTask;
    private boolean isBack;
    /**
     * Only autoSnapToNext and the listener installed by setOnScreenChangeListener update it, so
     * without that listener a manual swipe is not reflected here.
     */
    private int mCurScreen;
    private int pagesCount = 0;
    private boolean isLooping = false;

    public LunBoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LunBoViewPager(Context context) {
        super(context);
        this.context = context;
    }

    {
        // This initializer runs right after the super constructor. The no-argument Handler binds
        // to the looper of the thread building the view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AUTO_SNAP_TO_NEXT) {
                    autoSnapToNext();
                }
            }
        };

    }

    class ScrollTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isCanScroll)
                handler.sendEmptyMessage(AUTO_SNAP_TO_NEXT);
        }

    }

    /**
     * Both this method and onInterceptTouchEvent can see the same gesture; pausing and resuming
     * only set flags, so a repeated call changes nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PalLog.d("MotionEvent.ACTION_DOWN", "MotionEvent.ACTION_DOWN");
                doActionDown(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PalLog.d("MotionEvent.ACTION_UP", "MotionEvent.ACTION_UP");
                doActionUp(ev);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PalLog.d("MotionEvent.ACTION_DOWN", "MotionEvent.ACTION_DOWN");
                doActionDown(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                PalLog.d("MotionEvent.ACTION_UP", "MotionEvent.ACTION_UP");
                doActionUp(ev);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void doActionUp(MotionEvent ev) {
        this.reStartLoop();
    }

    private void doActionDown(MotionEvent ev) {
        this.pauseLoop();
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so both the timer and the task are
     * replaced. The first tick comes after 5 s, then one every 7 s.
     */
    public void startLoop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new ScrollTimerTask();
        if (isCanScroll)
            timer.schedule(timerTask, delay, period);
        isLooping = true;
    }


    /**
     * Only flags change here; the timer keeps firing, and ScrollTimerTask drops each tick while
     * isCanScroll is false.
     */
    public void pauseLoop() {
        isCanScroll = false;
        isLooping = false;
    }

    public void reStartLoop() {
        isCanScroll = true;
        isLooping = true;
    }

    /**
     * This cancels the timer outright, so scrolling resumes only after startLoop, not after
     * reStartLoop alone.
     */
    public void stopLoop() {
        isLooping = false;
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * With pagesCount 3 and a start at 0, it visits 1, 2, 1, 0, 1 and so on. At 2 isBack turns
     * true, at 0 it turns false, and in between it keeps its last value.
     */
    protected void autoSnapToNext() {

        if (mCurScreen == pagesCount - 1)
            isBack = true;
        else if (mCurScreen == 0)
            isBack = false;
        if (isBack) {
            mCurScreen--;
        } else {
            mCurScreen++;
        }
        snapToScreen(mCurScreen);
    }

    private void snapToScreen(int cur) {
        PalLog.d("snapToScreen", cur + "");
        setCurrentItem(cur, true);
    }


    /**
     * 内部类
     * pagerAdapter
     */
    public class ImagesPageAdapter extends PagerAdapter {
        private BaseAdapter adapter;

        public ImagesPageAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Records the count in the enclosing pager's pagesCount, which autoSnapToNext uses as the
         * last-page bound; with any other adapter that field stays 0.
         */
        @Override
        public int getCount() {
            pagesCount = adapter.getCount();
            return pagesCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each page gets a view built with a null convertView. A view that still has a parent
            // is detached first, since adding a view that already has one throws
            // IllegalStateException.
            View view = adapter.getView(position, null, null);
            PalLog.e("hu", "view.getParent() != null " + (view.getParent() != null));
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((ViewGroup) container).addView(view);

            // The view itself is the page key, which isViewFromObject matches by identity and
            // destroyItem removes.
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * A null adapter is ignored completely: super is not called, so the current adapter stays and
     * isCanScroll is unchanged.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter != null) {
            isCanScroll = true;
            super.setAdapter(adapter);
        }

    }


    private OnScreenChangeListener onScreenChangeListener;

    public OnScreenChangeListener getOnScreenChangeListener() {
        return onScreenChangeListener;
    }

    public void setOnScreenChangeListener(
            final OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
        // This replaces any page-change listener set before. The argument must be non-null, since
        // onPageSelected calls it without a check.
        setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                mCurScreen = position;
                onScreenChangeListener.onScreenChange(mCurScreen);
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    public interface OnScreenChangeListener {
        public void onScreenChange(int currentIndex);
    }

    public boolean isLooping() {
        return isLooping;
    }

    /**
     * Changes only the flag that isLooping reports; the timer is untouched.
     */
    public void setLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }

}
