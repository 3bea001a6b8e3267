package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The two screens of a high-frequency bet screen: the draw results and the bet panel.
 */
public class ScrollLayoutGaoPin extends ScrollLayout {
    public ScrollLayoutGaoPin(Context context) {
        super(context);
    }

    public ScrollLayoutGaoPin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
