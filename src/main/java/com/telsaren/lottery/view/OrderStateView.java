/*
 * Shows one step of an order progress row: a state icon, a label, a time, and a connector line on
 * each side. The constructor reads two styled attributes, inflates the step layout into itself and
 * decides which connector lines are shown. setData then fills in the texts and calls updateState,
 * which recolours the label and lines and toggles the icon's selected flag according to an
 * OrderState. Line visibility is fixed at construction, while colours and selection can be changed
 * later by calling updateState again.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class OrderStateView extends LinearLayout {
    private ImageView iv_order_state;
    private TextView tv_state;
    private TextView tv_time;
    private View line_left;
    private View line_right;

    public OrderStateView(Context context) {
        this(context, null);
    }

    public OrderStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OrderStateView, defStyle, 0);
        // Index 1 holds the line position setting. With no value given it falls back to 0, so both
        // connector lines stay visible.
        int lineEnablePosition = attributes.getInt(1, 0);
        // Index 0 holds the icon background and defaults to order_progress_selector. Because
        // updateState toggles setSelected on the icon, a state-list drawable here can show a
        // different image for selected and unselected steps.
        int stateImageBg = attributes.getResourceId(0, R.drawable.order_progress_selector);
        attributes.recycle();

        // attachToRoot is true, so the inflated children become children of this LinearLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_bet_detail_progress_item, this, true);
        iv_order_state = (ImageView) findViewById(R.id.iv_order_state);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        line_left = findViewById(R.id.line_left);
        line_right = findViewById(R.id.line_right);

        iv_order_state.setBackgroundResource(stateImageBg);
        // 0: both lines, 1: right line only, 2: left line only
        switch(lineEnablePosition) {
            case 1:
                line_left.setVisibility(View.GONE);
                line_right.setVisibility(View.VISIBLE);
                break;
            case 2:
                line_left.setVisibility(View.VISIBLE);
                line_right.setVisibility(View.GONE);
                break;
            case 0:
                line_left.setVisibility(View.VISIBLE);
                line_right.setVisibility(View.VISIBLE);
                break;
            // Any other value leaves both lines with the visibility given in the layout.
            default:
                break;
        }
    }

    /**
     * The texts are set before updateState runs, so for STATE_GRAY the time just set is cleared
     * again; for example, setData("Paid", "10:00", STATE_GRAY) shows an empty time.
     */
    public void setData(String state, String time, OrderState orderState) {
        tv_state.setText(state);
        tv_time.setText(time);
        updateState(orderState);
    }

    /**
     * orderState must not be null, because a switch on a null enum throws NullPointerException.
     * Both red states darken the label and select the icon; they differ only in the right line,
     * which is red for STATE_RED_ALL and gray for STATE_RED_HALF.
     */
    public void updateState(OrderState orderState) {
        switch(orderState) {
            case STATE_RED_ALL:
                tv_state.setTextColor(Color.parseColor("#313131"));
                line_left.setBackgroundResource(R.drawable.order_progress_line_red);
                line_right.setBackgroundResource(R.drawable.order_progress_line_red);
                iv_order_state.setSelected(true);
                break;
            case STATE_RED_HALF:
                tv_state.setTextColor(Color.parseColor("#313131"));
                line_left.setBackgroundResource(R.drawable.order_progress_line_red);
                line_right.setBackgroundResource(R.drawable.order_progress_line_gray);
                iv_order_state.setSelected(true);
                break;
            case STATE_GRAY:
            // Gray is also the fallback: it lightens the label, clears the time, grays both lines
            // and unselects the icon.
            default:
                tv_state.setTextColor(Color.parseColor("#969696"));
                tv_time.setText("");
                line_left.setBackgroundResource(R.drawable.order_progress_line_gray);
                line_right.setBackgroundResource(R.drawable.order_progress_line_gray);
                iv_order_state.setSelected(false);
                break;
        }
    }

    /**
     * The visual progress of a step, as applied by updateState.
     */
    public enum OrderState {
        STATE_GRAY,
        STATE_RED_HALF,
        STATE_RED_ALL
    }
}
