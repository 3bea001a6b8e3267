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

    /** Shows the screen at once. */
    public void setToScreen(int whichScreen) {
        setCurScreen(whichScreen);
    }

    /** Scrolls to the screen the first time the bet screen opens, to show that there are two. */
    public void snapToScreenFirstTime(int whichScreen) {
        snapToScreen(whichScreen);
    }
}
