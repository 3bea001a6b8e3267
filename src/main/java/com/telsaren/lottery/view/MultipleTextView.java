package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telsaren.newlottery.serializable.MultipleText;

/**
 * A text view that can also show a MultipleText: its text in its own colour.
 */
public class MultipleTextView extends TextView {
    public MultipleTextView(Context context) {
        super(context);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMutipleText(MultipleText mt) {
        setText(mt.text);
        setTextColor(mt.colorHexValue);
    }
}
