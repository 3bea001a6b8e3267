package com.valsalix.sports.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class TextViewUtils {
    /** text with the characters from start to end (exclusive) set to sizeDip. */
    public static SpannableString getSizeSpanUseDip(Context context, String text, int start, int end, int sizeDip) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(sizeDip, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
