/*
 * Base for channels that carry transaction data; holds the TransactionEngine given at
 * construction, while subclasses implement sending, canceling and closing.
 */
package com.soldaro.newlottery.http;

/**
 * DataChannel表示能够收发事务数据的通道，向事务引擎提供发送、取消请求的能力
 */
public abstract class DataChannel {
	protected TransactionEngine mTransactionEngine;

	public DataChannel(TransactionEngine engine) {
		mTransactionEngine = engine;
	}

	public abstract void sendRequest(Object data, Transaction t);

	public abstract void cancelRequest(Transaction t);

	public abstract void close();
}
