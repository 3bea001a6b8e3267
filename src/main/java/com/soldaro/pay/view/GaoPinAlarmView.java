/*
 * Compound view that inflates a fixed alarm layout into itself; every constructor chains to the
 * three-argument one, so tv_alarm is found once per instance.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldaro.pay.R;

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
        tv_alarm = (TextView) findViewById(com.telsaren.lottery.R.id.tv_text);
    }

    /**
     * colors is a packed colour int passed straight to setTextColor, not a resource id.
     */
    public void setText(String text,int colors){
        tv_alarm.setText(text);
        tv_alarm.setTextColor(colors);
    }
}
