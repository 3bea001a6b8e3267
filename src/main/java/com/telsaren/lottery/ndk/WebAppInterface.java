package com.telsaren.lottery.ndk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.telsaren.lottery.activity.BetMatchActivity;

/**
 * Js与安卓调用
 */
public class WebAppInterface {

    Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Context c) {
        // The context must be a BetMatchActivity, because jctjTouZhu casts it and throws
        // ClassCastException otherwise.
        mContext = c;
    }

    /**
     * 竞彩投注
     *
     * @param result
     */
    @JavascriptInterface
    public void jctjTouZhu(String result) {
        ((BetMatchActivity) mContext).clickJctjTouZhu(result);
    }

}
