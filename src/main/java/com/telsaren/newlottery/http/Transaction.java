package com.telsaren.newlottery.http;

/**
 * One unit of work run by a TransactionEngine. The id is the transaction's own (most tasks share
 * type 0, and a screen has several in flight); the engine and the data channel find it by the id.
 */
public abstract class Transaction {
	private static short sNextId;

	private final TransactionEngine mTransactionEngine;
	private final int mType;
	private final short mId;

	public Transaction(TransactionEngine engine, int type) {
		mTransactionEngine = engine;
		mType = type;
		synchronized (Transaction.class) {
			mId = ++sNextId;
		}
	}

	public short getId() {
		return mId;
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
