/*
 * A horizontal row of ten ImageViews that sets its own height from its width and holds a
 * recentlyResult string array for callers. Only the AttributeSet constructor adds the ten views; a
 * row built with just a Context starts empty.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.newlottery.util.PixelUtil;

public class ImageLinearLayout extends LinearLayout {

    private String[] recentlyResult;

    public String[] getRecentlyResult() {
        return recentlyResult;
    }

    public void setRecentlyResult(String[] recentlyResult) {
        this.recentlyResult = recentlyResult;
    }

    public ImageLinearLayout(Context context) {
        super(context);
    }

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an exact width and a free height, height is (width - 6) / 10 using integer
        // division, so the + 0.5f does not round: a width of 1009 gives 1003 / 10 = 100, and 100.5
        // truncates to 100.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY) {
            heightSize = (int) ((widthSize + 34 - 40)/10 +0.5f);
        }

        // Height is always passed on as EXACTLY, using either the computed size or the size from
        // the incoming spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    private void init(Context context) {
        for (int i = 0; i < 10; i++) {
            ImageView view = new ImageView(context);
            view.setPadding(PixelUtil.dip2px(context, 2), 0, 0, 0);
            // A zero width with weight 0.1 splits the row into equal tenths, and each view also
            // gets 2 dp of left padding.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.1f);
            view.setLayoutParams(params);
            addView(view);
        }


    }
}
