package com.telsaren.newlottery.http;

/**
 * A transaction that sends a request and hears back later: the engine hands the reply to
 * onResponseSuccess or onResponseError, and the task reports to its listener through
 * notifyMessage / notifyError. Errors reach the listener with a negative code, so a
 * TransactionHandler routes them to handleError.
 */
public abstract class AsyncTransaction extends Transaction {
	private TransactionListener mListener;

	public AsyncTransaction(TransactionEngine engine, int type) {
		super(engine, type);
	}

	public void setListener(TransactionListener listener) {
		mListener = listener;
	}

	protected void sendRequest(HttpRequest request) {
		getTransactionEngine().sendRequest(request, this);
	}

	public void notifyMessage(int what) {
		notifyMessage(what, getType(), 0, null);
	}

	/** The listener always hears the task's type as arg1 (tasks pass 0 or getType() there). */
	public void notifyMessage(int what, int arg1, int arg2, Object obj) {
		if (mListener != null) {
			mListener.onTransactionMessage(what, getType(), arg2, obj);
		}
	}

	public void notifyError(int what) {
		notifyError(what, getType(), 0, null);
	}

	public void notifyError(int what, int arg1, int arg2, Object obj) {
		if (mListener != null) {
			mListener.onTransactionError(what > 0 ? -what : what, arg1, arg2, obj);
		}
	}

	/** The reply body, after any gzip is undone. */
	public abstract void onResponseSuccess(byte[] buffer);

	/** A transport or HTTP error code and the reply text, or null when there is none. */
	public abstract void onResponseError(int errorCode, Object err);
}
