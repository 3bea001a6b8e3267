/*
 * Gathers text pieces into one SpannableStringBuilder, giving each piece its own absolute size
 * span and colour span. create starts a chain of append calls, and build hands back the text.
 */
package com.telsaren.lottery.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text of pieces, each with its own size (a dimen resource) and colour (a color resource).
 */
public class SpannableBuilder {
    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        this.context = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public SpannableBuilder append(CharSequence text, int sizeRes, int colorRes) {
        // A null piece adds nothing, and the chain carries on.
        if (text == null) {
            return this;
        }
        // start and end are the lengths before and after the append, so the spans cover only this
        // piece; e.g. "abc" appended after 5 chars gets spans 5..8.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spannable build() {
        // Returns the live builder itself, so later appends also change a text already handed out.
        return builder;
    }
}
