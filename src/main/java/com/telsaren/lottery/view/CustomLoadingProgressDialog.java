/*
 * A ProgressDialog that createDialog sets up so a touch outside it does not close it; the caller
 * still shows and dismisses it.
 */
package com.telsaren.lottery.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading spinner shown while a request runs.
 */
public class CustomLoadingProgressDialog extends ProgressDialog {
    public CustomLoadingProgressDialog(Context context) {
        super(context);
    }

    public static CustomLoadingProgressDialog createDialog(Context context) {
        CustomLoadingProgressDialog dialog = new CustomLoadingProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
