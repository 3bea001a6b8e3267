/*
 * Horizontal row with an image followed by white text, used for section titles; every constructor
 * builds the same two children, so the view is the same whether inflated from XML or created in
 * code.
 */
package com.telsaren.lottery.view.poker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class PokerBetItemTitleView extends LinearLayout{
	private ImageView left_iv;
	private TextView right_tv;
	
	public PokerBetItemTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PokerBetItemTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PokerBetItemTitleView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		left_iv = new ImageView(context);
		right_tv = new TextView(context);
		right_tv.setTextColor(Color.parseColor("#ffffff"));
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lp2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The gap between image and text is ten times the one_dip dimension, in pixels.
		lp2.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.one_dip) * 10;
		addView(left_iv, lp);
		addView(right_tv, lp2);
	}
	
	/**
	 * Replaces both the image and the text, so it can be called again to change the title.
	 */
	public void setViewData(Drawable left, CharSequence right){
		left_iv.setImageDrawable(left);
		right_tv.setText(right);
	}
}
