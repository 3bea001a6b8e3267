/*
 * Callback contract delivering a transaction's result message or error with type, service, code
 * and payload.
 */
package com.telsaren.newlottery.http;

public interface TransactionListener {
	public void onTransactionMessage(int type, int service, int msg, Object obj);

	public void onTransactionError(int type, int service, int what, Object obj);
}
