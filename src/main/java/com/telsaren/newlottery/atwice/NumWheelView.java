package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.lottery.view.WheelView;

/**
 * A wheel of digits, as in the slot machine's win counter.
 */
public class NumWheelView extends WheelView {
    public NumWheelView(Context context) {
        super(context);
    }

    public NumWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
