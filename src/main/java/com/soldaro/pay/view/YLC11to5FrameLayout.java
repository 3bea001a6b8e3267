/*
 * Frame layout that measures each child and then places every child at the top-left corner. Each
 * child keeps its measured width but gets a fixed height of 530 times the screen ratio bili, for
 * example 795 px when bili is 1.5. The child's measured height and the layout's own bounds are
 * ignored.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soldaro.pay.activity.YLC11to5BetActivity;

public class YLC11to5FrameLayout extends FrameLayout {

	int resultHight;
	private double bili;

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

	private void init(Context mContext) {
		// bili is reused from YLC11to5BetActivity unless it is still -1, in which case it is
		// computed from the context.
		if (YLC11to5BetActivity.bili == -1) {
			bili = YLC11to5BetActivity.getBiLi(mContext);
		} else {
			bili = YLC11to5BetActivity.bili;
		}
		resultHight = (int) (530 * bili);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are laid out on every layout pass.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(0, 0, 0 + width, resultHight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Children get the parent's specs unchanged, after super.onMeasure has already
			// measured them once.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
