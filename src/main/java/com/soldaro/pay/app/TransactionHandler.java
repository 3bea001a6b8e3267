package com.soldaro.pay.app;

import android.os.Handler;
import android.os.Message;

import com.soldaro.newlottery.http.TransactionListener;
import com.soldaro.system.SysTools;

public abstract class TransactionHandler extends Handler implements
        TransactionListener {
    public abstract void handleMessage(int event, int id, int code, Object obj);

    public abstract void handleError(int event, int id, int code, Object obj);

    public void handleMessage(Message msg) {
        // negative "what" values are errors
        if (msg.what >= 0) {
            handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
        } else {
            handleError(-msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    }

    /** Invoked from the Transaction model when a operation is completed correctly. **/
    public void onTransactionMessage(int event, int id, int code, Object obj) {
        sendMessage(obtainMessage(event, id, code, obj));
    }

    /** Invoked from the Transaction model when a operation fails. **/
    public void onTransactionError(int event, int id, int code, Object obj) {
        sendMessage(obtainMessage(event > 0 ? -event : event, id, code, obj));
        SysTools.COUNT++;
    }
}
