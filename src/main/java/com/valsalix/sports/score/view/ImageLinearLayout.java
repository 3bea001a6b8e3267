/*
 * Lays out ten equal-width image slots in a row and sizes its own height from its width. Only the
 * two-argument constructor, the one used when inflating from XML, adds the slots. The
 * recentlyResult array is only stored and returned here.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsalix.sports.util.PixelUtil;

public class ImageLinearLayout extends LinearLayout {

    public String[] getRecentlyResult() {
        return recentlyResult;
    }

    public void setRecentlyResult(String[] recentlyResult) {
        this.recentlyResult = recentlyResult;
    }

    private String[] recentlyResult;

    public ImageLinearLayout(Context context) {
        super(context);
    }

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width exact, height open: height is (width - 6) / 10 in integer arithmetic. For example
        // width 306 gives 300 / 10 = 30, adding 0.5f gives 30.5, and the cast gives 30.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // 宽度确定高度不确定的情况
            heightSize = (int) ((widthSize + 34 - 40) / 10 + 0.5f);
        }
        //重定义heightSize,用MeasureSpec.EXACTLY确定他
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        // Any other mode combination keeps the height spec's size but marks it exact before
        // LinearLayout measures the children.
        super.onMeasure(widthMeasureSpec, heightSpec);

    }

    private void init(Context context) {
        for (int i = 0; i < 10; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(PixelUtil.dip2px(context, 2f), 0, 0, 0);
            // Width 0 with weight 0.1 in each of the ten slots splits the row's width evenly, and
            // each slot carries a 2dp left padding.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.1f);
            imageView.setLayoutParams(layoutParams);
            this.addView(imageView);
        }
    }
}
