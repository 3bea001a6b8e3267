/*
 * A ProgressDialog whose message is set when it is built; callers show and dismiss it.
 */
package com.telsaren.lottery.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress spinner with a message.
 */
public class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
