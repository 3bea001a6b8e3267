/*
 * Callback pair for a success path and an error path, each receiving an int code and a Message.
 */
package com.telsaren.newlottery.tools;

import android.os.Message;

public interface IHandler {
    void onHandle(int handlerMsg, Message msg);

    void onError(int handlerMsg, Message msg);
}
