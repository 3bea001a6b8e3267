package com.telsaren.newlottery.http;

/**
 * One unit of work run by a TransactionEngine. The id is the type the transaction was made with,
 * cut to a short; the engine and the data channel find the transaction by it.
 */
public abstract class Transaction {
	private final TransactionEngine mTransactionEngine;
	private final int mType;

	public Transaction(TransactionEngine engine, int type) {
		mTransactionEngine = engine;
		mType = type;
	}

	public short getId() {
		return (short) mType;
	}

	public int getType() {
		return mType;
	}

	public TransactionEngine getTransactionEngine() {
		return mTransactionEngine;
	}

	public abstract void onTransact();

	public abstract void onTransactException(Exception error);
}
