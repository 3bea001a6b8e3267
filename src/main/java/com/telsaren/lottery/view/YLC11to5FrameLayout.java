/*
 * Places every child at the top-left corner with its measured width and a fixed height of 530 *
 * bili, ignoring the child's measured height and any gravity. onMeasure lets FrameLayout measure
 * itself, then measures each child again with the exact specs this layout received. bili comes
 * from YLC11to5BetActivity, or from its getBiLi when the static value is still -1.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaren.lottery.activity.YLC11to5BetActivity;

public class YLC11to5FrameLayout extends FrameLayout {

    private double bili;

    int resultHight;

    public YLC11to5FrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public YLC11to5FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YLC11to5FrameLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        bili = YLC11to5BetActivity.bili;
        if (bili == -1) {
            bili = YLC11to5BetActivity.getBiLi(context);
        }
        // The child height is fixed here; a bili of 1.5 gives 795 pixels.
        resultHight = (int) (530 * bili);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed on every layout pass, so one added or resized later gets its size.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child starts at the layout's own top-left corner, so children stack on top of
            // each other.
            int cl = 0 + 0;
            int ct = 0 + 0;
            int cr = child.getMeasuredWidth() + cl;
            // The bottom edge comes from resultHight, so a child's measured height has no effect
            // on where it is placed.
            int cb = resultHight + ct;
            child.layout(cl, ct, cr, cb);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child gets the parent's specs unchanged, with no padding or margins taken off.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
