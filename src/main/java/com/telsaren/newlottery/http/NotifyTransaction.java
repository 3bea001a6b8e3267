package com.telsaren.newlottery.http;

public class NotifyTransaction extends Transaction {
    Short mTID;

    byte[] mData;

    public NotifyTransaction(TransactionEngine engine, Short tid, byte[] data) {
        // This transaction has type -1 and an ID of its own; mTID holds the original transaction's ID.
        super(engine, -1);

        mTID = tid;
        mData = data;
    }

    public void onTransact() {
        // 通知消息接收
        getTransactionEngine().endTransaction(this);
        getTransactionEngine().notifyIncomingPrimitive(mTID, mData);
    }

    public void onTransactException(Exception error) {


    }
}
