/*
 * Adapts the engine's raw callbacks to a string-based interface for the concrete tasks. Byte
 * replies are decoded as UTF-8 and passed to onResponseSuccess(String). Error codes with arbitrary
 * message objects are turned into readable strings for onResponseError(int, String).
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.AsyncTransaction;
import com.soldaro.newlottery.http.TransactionEngine;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;

public abstract class BaseTask extends AsyncTransaction {

    private Context mContext;
    private static final String TAG = "BaseTask";

    protected BaseTask(Context context, TransactionEngine transactionEngine,
                       int timeout) {
        super(transactionEngine, timeout);
        mContext = context;
    }

    @Override
    public void onResponseSuccess(byte[] data) {
        try {
            // UTF-8 support is required of every Java platform, so the catch branch is not
            // expected to run; if it did, no subclass callback would fire.
            onResponseSuccess(new String(data, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseError(int errorCode, Object message) {
        // Connection-level failures get a generic network message
        if (errorCode == 6002
                || errorCode == 6001
                || errorCode == 6003
                || errorCode == 602) {
            onResponseError(
                    errorCode,
                    "网络连接失败,请检查网络配置");
        } else {
            // A null message would throw on toString, so the code is written into a fixed text
            // instead; code 500 becomes text ending in (错误码 500).
            if (message == null) {
                onResponseError(
                        errorCode,
                        String.format(
                                "未知错误  (错误码 %1$d)", errorCode));
            } else {
                onResponseError(errorCode, message.toString());
            }
        }
    }

    public abstract void onResponseSuccess(String resp);

    public abstract void onResponseSuccess(DataInputStream dis, short commandID);

    public abstract void onResponseError(int commandID, String error);
}
