/*
 * Draws one step of an order progress bar: a state icon between left and right connector lines,
 * plus a status label and a time label, all inflated from one layout. The constructor reads two
 * styled attributes, an icon background and a progress mode that picks which connectors show, then
 * binds the child views. Callers then use setData, or updateState alone, to recolor the lines,
 * label and icon for one of the three OrderState values.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.pay.R;

/**
 * Function:View for Order progressBar
 */
public class OrderStateView extends LinearLayout {
    /**
     * The individual state of progressBar
     * STATE_GRAY for both lines&imgView is gray's
     * STATE_RED_HALF for lineLeft is red,lineRight is gray,imgView is down
     * STATE_RED_ALL for lineLeft is red,lineRight is red,imgView is down
     */
    public static enum OrderState {
        STATE_GRAY, STATE_RED_HALF, STATE_RED_ALL
    }

    private View line_left, line_right;//lines of the progress
    private TextView tv_state, tv_time;//two textView for state and time
    private ImageView iv_order_state;//imgView for the order state

    public OrderStateView(Context context) {
        // With no attributes the defaults below apply: progress mode 0 and the default selector
        // icon.
        this(context, null);
    }

    public OrderStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //read data from xml
        TypedArray typeArrays = context.obtainStyledAttributes(attrs,
                R.styleable.OrderStateView, defStyle, 0);
        // Index 1 of the styleable array is read as the progress mode and index 0 as the icon
        // background. Absent attributes give mode 0 and the selector drawable.
        int xmlProgress = typeArrays.getInt(1, 0);
        int resourceState = typeArrays.getResourceId(0, R.drawable.order_progress_selector);
        // TypedArray instances are pooled, so it is recycled only after both values are copied
        // out, and must not be read after this.
        typeArrays.recycle();
        //inflate layout
        LayoutInflater.from(context).inflate(R.layout.layout_bet_detail_progress_item, this, true);
        //bind view to layout
        iv_order_state = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_order_state);
        tv_state = (TextView) findViewById(com.telsaren.lottery.R.id.tv_state);
        tv_time = (TextView) findViewById(com.telsaren.lottery.R.id.tv_time);
        line_left = findViewById(com.telsaren.lottery.R.id.line_left);
        line_right = findViewById(com.telsaren.lottery.R.id.line_right);
        // Later setSelected calls in updateState only change the icon's look when this background
        // is a state selector, as the default is.
        iv_order_state.setBackgroundResource(resourceState);

        // Mode 0 shows both connectors, 1 hides the left one and 2 hides the right one. Any other
        // value keeps whatever visibility the inflated layout gives.
        switch (xmlProgress) {
            case 0:
                line_left.setVisibility(View.VISIBLE);
                line_right.setVisibility(View.VISIBLE);
                break;
            case 1:
                line_left.setVisibility(View.GONE);
                line_right.setVisibility(View.VISIBLE);
                break;
            case 2:
                line_right.setVisibility(View.GONE);
                line_left.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Update OrderStateView Info.
     *
     * @param OrderInfo
     * @param time
     * @param orderState
     */
    public void setData(String OrderInfo, String time, OrderState orderState) {
        tv_state.setText(OrderInfo);
        tv_time.setText(time);
        // updateState runs after both texts are set, so STATE_GRAY wipes the time just written:
        // setData("Paid", "10:30", STATE_GRAY) ends with an empty time label.
        updateState(orderState);
    }

    /**
     * Update OrderState
     *
     * @param orderState STATE_GRAY, STATE_RED_HALF, STATE_RED_ALL
     */
    public void updateState(OrderState orderState) {
        // orderState must be non-null, since a switch on a null enum throws NullPointerException.
        // Connector visibility from the constructor is left alone here.
        switch (orderState) {
            case STATE_GRAY:
                tv_state.setTextColor(Color.parseColor("#969696"));
                tv_time.setText("");
                line_left.setBackgroundResource(R.drawable.order_progress_line_gray);
                line_right.setBackgroundResource(R.drawable.order_progress_line_gray);
                iv_order_state.setSelected(false);
                break;
            case STATE_RED_HALF:
                tv_state.setTextColor(Color.parseColor("#313131"));
                line_left.setBackgroundResource(R.drawable.order_progress_line_red);
                line_right.setBackgroundResource(R.drawable.order_progress_line_gray);
                iv_order_state.setSelected(true);
                break;
            case STATE_RED_ALL:
                tv_state.setTextColor(Color.parseColor("#313131"));
                line_left.setBackgroundResource(R.drawable.order_progress_line_red);
                line_right.setBackgroundResource(R.drawable.order_progress_line_red);
                iv_order_state.setSelected(true);
                break;
        }
    }
}
