/*
 * A horizontal title row that shows an icon followed by white text, both set later through
 * setViewData.
 */
package com.soldaro.pay.view.poker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.pay.R;

/**
 * 该类的作用：炸金花选好子项所显示的标题
 */
public class PokerBetItemTitleView extends LinearLayout {
    private ImageView left_iv;
    private TextView right_tv;

    public PokerBetItemTitleView(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * All three constructors end here, so both children exist before setViewData can be called;
     * LinearLayout defaults to horizontal, so the icon sits left of the text.
     */
    private void initView(Context context) {
        left_iv = new ImageView(context);
        right_tv = new TextView(context);
        right_tv.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap is ten times the one_dip dimension in pixels; if one_dip resolves to 3 px, the
        // margin is 30 px.
        tv_params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.one_dip) * 10;
        this.addView(left_iv, iv_params);
        this.addView(right_tv, tv_params);
    }

    public void setViewData(Drawable drawable, CharSequence charSequence) {
        left_iv.setImageDrawable(drawable);
        right_tv.setText(charSequence);
    }

}
