/*
 * Shows short or long toasts and skips a null context or an empty message. It also turns a
 * request's numeric fail type into one of three fixed messages.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastManager {

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** A request's fail type (see MethodCallBack.notifyFaild) as a message. */
    public static void showShortToast(Context context, int failType) {
        showErrorToast(context, failType);
    }

    /** failType 1: no connection or no reply, 2: the server refused (HTTP 400 or above), 3: unreadable reply. */
    public static void showErrorToast(Context context, int failType) {
        String msg;
        // Any type other than 2 or 3, including 1 and unknown values, falls back to the connection
        // message.
        switch (failType) {
            case 2:
                msg = "服务器异常，请稍后再试";
                break;
            case 3:
                msg = "数据解析错误";
                break;
            default:
                msg = "网络异常，请检查网络";
        }
        showShortToast(context, msg);
    }

    private static void show(Context context, String msg, int duration) {
        // A null context, or a null or empty message, shows nothing rather than failing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
