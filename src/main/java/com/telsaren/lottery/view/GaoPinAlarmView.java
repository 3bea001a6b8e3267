/*
 * A FrameLayout that inflates a single-text alarm layout into itself. Every constructor chains to
 * the three-argument one, which caches the text view for setText.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

/**
 * @function 高频的提示信息
 */

public class GaoPinAlarmView extends FrameLayout {
    private TextView tv_alarm;
    public GaoPinAlarmView(Context context) {
        this(context, null);
    }

    public GaoPinAlarmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaoPinAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gaopinbasebetting_alarm_view, this);
        tv_alarm = findViewById(R.id.tv_text);
    }

    /**
     * Text and color are set together, so each call replaces both; textColor is a packed ARGB
     * color int, not a resource id.
     */
    public void setText(String text, int textColor) {
        tv_alarm.setText(text);
        tv_alarm.setTextColor(textColor);
    }
}
