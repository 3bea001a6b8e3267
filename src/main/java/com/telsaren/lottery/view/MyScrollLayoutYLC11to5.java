package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged panels of the 11-choose-5 bet screen.
 */
public class MyScrollLayoutYLC11to5 extends MyScrollLayout {
    public MyScrollLayoutYLC11to5(Context context) {
        super(context);
    }

    public MyScrollLayoutYLC11to5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
