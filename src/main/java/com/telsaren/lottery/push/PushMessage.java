package com.telsaren.lottery.push;

/**
 * Content of a push notification: mode "1" opens para as a web page, mode "2" opens the thread
 * whose id is para.
 */
public class PushMessage {
    private String mode;
    private String para;

    public String getMode() {
        return mode;
    }

    public String getPara() {
        return para;
    }
}
