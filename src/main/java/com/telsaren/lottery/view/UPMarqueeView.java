/*
 * Cycles through a list of views one at a time, sliding them with marquee in and out animations
 * every interval milliseconds, and reports taps by position. setViews replaces the children and
 * starts flipping. Clicks go to the listener set with setOnItemClickListener.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.telsaren.lottery.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Only when this is true do the animations take animDuration instead of the duration from the
     * animation resources.
     */
    private boolean isSetAnimDuration = false;

    /**
     * 设置默认的间隔时间
     */
    private int interval = 2000;

    /**
     * 设置默认动画时间
     */
    private int animDuration = 500;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;

        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }


    public void setViews(final List<View> views) {
        // A null or empty list returns early, leaving the current children and flipping untouched.
        if (views == null || views.size() == 0) {
            return;
        }
        //清除数据
        removeAllViews();
        //添加新数据
        for (int i = 0; i < views.size(); i++) {
            // Each view keeps its own index for the click callback. The listener is read at click
            // time, so it may be set before or after setViews.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            // A view can have only one parent, so one still attached elsewhere is detached first;
            // this clears every child of that parent, not just this view.
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            addView(views.get(i));
        }
        //设置轮播
        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
