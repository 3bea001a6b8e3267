/*
 * Abstract transport that sends a message for a transaction, can cancel it, and reports outcomes
 * through the shared transaction engine.
 */
package com.telsaren.newlottery.http;

public abstract class DataChannel {
	protected TransactionEngine mTransactionEngine;


    public DataChannel(TransactionEngine engine) {
        this.mTransactionEngine = engine;
    }

    public abstract void sendRequest(Object message, Transaction transaction);
    
    public abstract void cancelRequest(Transaction transaction);
    
    public abstract void close();
}
