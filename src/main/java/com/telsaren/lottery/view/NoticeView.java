/*
 * A ViewFlipper of single-line text views built from HTML strings. start replaces any earlier
 * notices and flips to the next one every 3 s, using the marquee in and out animations.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telsaren.lottery.R;

import java.util.List;

/**
 * One-line notices (HTML text) that roll upwards one after another.
 */
public class NoticeView extends ViewFlipper {
    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, R.anim.anim_marquee_in);
        setOutAnimation(context, R.anim.anim_marquee_out);
    }

    public void start(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setText(Html.fromHtml(notice));
            addView(tv);
        }
        // One notice or none stays still, and the flipping stopped above stays off.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
