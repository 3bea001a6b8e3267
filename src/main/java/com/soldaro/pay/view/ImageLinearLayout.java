/*
 * A row of ten equal-width image slots whose height is derived from its width. The two-argument
 * constructor, used for XML inflation, adds the ten ImageViews, while the one-argument constructor
 * adds none. recentlyResult is only stored and returned through its getter and setter.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldaro.newlottery.util.PixelUtil;

public class ImageLinearLayout  extends LinearLayout {

    public String[] getRecentlyResult() {
        return recentlyResult;
    }

    public void setRecentlyResult(String[] recentlyResult) {
        this.recentlyResult = recentlyResult;
    }

    private String [] recentlyResult;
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

        // Applies only to an exact width with a free height. The width is raised by 34 and the
        // height set to (width - 40) / 10 with integer division, so 326 becomes 360 and then 32.
        // Otherwise the incoming height is kept. In both cases the height is passed on as EXACTLY
        // and the width spec unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            widthSize = widthSize + 34;
            heightSize = (int) ((widthSize -40)/10 + 0.5f);
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    private void init(Context context){

        for (int i = 0;i<10;i++){
            ImageView imageView = new ImageView(context);
            imageView.setPadding(PixelUtil.dip2px(context,2),0,0,0);
            // Zero width with weight 0.1 gives each of the ten views an equal share of the row's
            // width.
            LayoutParams layoutParams = new LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    0.1f);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }

    }
}
