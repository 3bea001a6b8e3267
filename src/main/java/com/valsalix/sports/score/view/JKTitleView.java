/*
 * A title bar whose text, text size, text colour, background colour and back button come from XML
 * attributes at construction and can be changed later through the public setters. Every
 * constructor ends in the four-argument one. It reads the attributes, inflates the bar's layout
 * into this view, applies the values and then attaches the back-button listener. Pressing back
 * finishes the hosting Activity when the context is one.
 */
package com.valsalix.sports.score.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;

public class JKTitleView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "JKTitleView";
    private String mTitle;
    private int mTitleTextSize;
    private int mTitleTextColor;
    private int mTitleBgColor;
    private boolean mTitleShowBackBtn;

    private View mView;
    private View ib_back;
    private TextView tv_title;
    private LinearLayout ll_bg_title;

    public JKTitleView(Context context) {
        this(context, null);
    }

    public JKTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JKTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes absent from XML take defaults: 16sp converted to pixels for the size, white
        // text, a visible back button and a fixed background colour. A missing titleName leaves
        // mTitle null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JKTitleView);
        mTitle = a.getString(R.styleable.JKTitleView_titleName);
        mTitleTextSize = a.getDimensionPixelSize(R.styleable.JKTitleView_titleTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mTitleTextColor = a.getColor(R.styleable.JKTitleView_titleColor, Color.WHITE);
        mTitleShowBackBtn = a.getBoolean(R.styleable.JKTitleView_titleShowBackBtn, true);
        mTitleBgColor = a.getColor(R.styleable.JKTitleView_titleBgColor, Color.parseColor("#e94444"));
        // The TypedArray is recycled only after every value is copied into fields, and init reads
        // just those fields.
        a.recycle();
        // init must run before setListener, because ib_back is looked up in init.
        init();
        setListener();
    }

    /**
     * 初始化
     */
    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.jk_layout_title_view, this);
        ib_back = mView.findViewById(R.id.ib_back);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        ll_bg_title = (LinearLayout) mView.findViewById(R.id.ll_bg_title);

        setTitle(mTitle);
        // Applied as px because getDimensionPixelSize already converted the attribute to pixels.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        setTitleTextColor(mTitleTextColor);
        ll_bg_title.setBackgroundColor(mTitleBgColor);
        ib_back.setVisibility(mTitleShowBackBtn ? VISIBLE : GONE);
    }

    private void setListener() {
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Finishes only when the view's context is an Activity; with any other context the
                // button does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }

    /**
     * 设置 title 内容
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置 title 字体大小
     *
     * @param textSize 字体大小（sp）
     */
    public void setTitleTextSize(int textSize) {
        // The one-argument setTextSize treats the value as sp, unlike the pixel size applied in
        // init.
        tv_title.setTextSize(textSize);
    }

    /**
     * 设置 title 字体颜色
     *
     * @param color 字体颜色
     */
    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    /**
     * 设置 title 背景颜色
     *
     * @param color 背景颜色
     */
    public void setTitleBgColor(int color) {
        ll_bg_title.setBackgroundColor(color);
    }

    /**
     * 显示或隐藏返回按钮
     *
     * @param isShow true 显示，false 隐藏
     */
    public void showBackBtn(boolean isShow) {
        ib_back.setVisibility(isShow ? VISIBLE : GONE);
    }

}
