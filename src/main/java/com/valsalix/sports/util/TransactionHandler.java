/*
 * Moves results from a transaction onto the thread that owns this Handler and splits them there.
 * Subclasses get non-negative what codes through handleMessage and negative ones through
 * handleError.
 */
package com.valsalix.sports.util;

import android.os.Handler;
import android.os.Message;

/**
 * 处理Transaction发来的消息
 */
public abstract class TransactionHandler extends Handler {

    // what为负数时按错误处理
    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= 0) {
            handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
        } else {
            // The sign is flipped, so a message posted with what -3 reaches handleError as error
            // 3.
            handleError(-msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    }

    // 将消息投递到本Handler所在线程
    public void onTransactionMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(Message.obtain(this, what, arg1, arg2, obj));
    }

    // 将错误投递到本Handler所在线程
    public void onTransactionError(int error, int arg1, int arg2, Object obj) {
        // The error code is posted unchanged as what, so only a negative value is routed to
        // handleError.
        sendMessage(Message.obtain(this, error, arg1, arg2, obj));
    }

    public abstract void handleMessage(int what, int arg1, int arg2, Object obj);
    
    public abstract void handleError(int error, int arg1, int arg2, Object obj);
}
