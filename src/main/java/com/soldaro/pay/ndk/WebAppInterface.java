/*
 * Exposes one JavaScript-callable method that forwards its string to the hosting BetMatchActivity;
 * the stored Context must be that activity, or the cast throws.
 */
package com.soldaro.pay.ndk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.soldaro.pay.activity.BetMatchActivity;

public class WebAppInterface {
    Context mContext;

    public WebAppInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void jctjTouZhu(String str) {
        ((BetMatchActivity) mContext).clickJctjTouZhu(str);
    }
}
