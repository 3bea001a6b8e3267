package com.telsaren.newlottery.http;

public class NotifyTransaction extends Transaction {
    Short mTID;

    byte[] mData;

    public NotifyTransaction(TransactionEngine engine, Short tid, byte[] data) {
        // This transaction uses -1 as its own ID; mTID holds the original transaction's ID.
        super(engine, -1);

        mTID = tid;
        mData = data;
    }

    public void onTransact() {
        // 通知消息接收
        getTransactionEngine().notifyIncomingPrimitive(mTID, mData);
    }

    public void onTransactException(Exception error) {


    }
}
