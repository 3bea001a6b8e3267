/*
 * Transaction with id -1 that hands received data to the engine under the original transaction's
 * ID; its exceptions are ignored.
 */
package com.soldaro.newlottery.http;

public class NotifyTransaction extends Transaction {
	Short mTID;

	byte[] mData;

	public NotifyTransaction(TransactionEngine engine, Short tid, byte[] data) {
		super(engine, -1);
		mTID = tid;
		mData = data;
	}

	public void onTransact() {
		getTransactionEngine().notifyIncomingPrimitive(mTID, mData);
	}

	public void onTransactException(Exception e) {
		// 忽略异常
	}
}
