package com.telsaren.newlottery.http;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Runs transactions and routes their replies. beginTransaction records the transaction under its
 * id and runs onTransact at once on the calling thread; replies come back from the data channel
 * on its worker thread and go to the transaction recorded under the id. A later transaction with
 * the same id replaces an earlier one.
 */
public class TransactionEngine {
	private final Hashtable<Short, Transaction> mTransactions = new Hashtable<Short, Transaction>();
	private DataChannel mDataChannel;

	public void setDataChannel(DataChannel channel) {
		mDataChannel = channel;
	}

	public void beginTransaction(Transaction transaction) {
		mTransactions.put(transaction.getId(), transaction);
		try {
			transaction.onTransact();
		} catch (Exception e) {
			mTransactions.remove(transaction.getId());
			transaction.onTransactException(e);
		}
	}

	public void endTransaction(Transaction transaction) {
		mTransactions.remove(transaction.getId());
	}

	public void cancelTransaction(short id) {
		Transaction transaction = mTransactions.remove(id);
		if (transaction != null) {
			mDataChannel.cancelRequest(transaction);
		}
	}

	public void sendRequest(Object message, Transaction transaction) {
		mDataChannel.sendRequest(message, transaction);
	}

	public void notifyIncomingPrimitive(Short id, byte[] data) {
		Transaction transaction = mTransactions.remove(id);
		if (transaction instanceof AsyncTransaction) {
			((AsyncTransaction) transaction).onResponseSuccess(data);
		}
	}

	public void notifyError(Short id, int errorCode, byte[] data) {
		Transaction transaction = mTransactions.remove(id);
		if (transaction instanceof AsyncTransaction) {
			((AsyncTransaction) transaction).onResponseError(errorCode,
					data == null ? null : new String(data, StandardCharsets.UTF_8));
		}
	}
}
