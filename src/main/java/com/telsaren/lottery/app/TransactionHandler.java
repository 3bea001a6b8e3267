/*
 * Moves transaction callbacks onto this handler's thread by wrapping each callback's arguments in
 * a Message and posting it to itself. handleMessage then routes on the sign of what: zero or
 * positive goes to handleMessage, negative goes to handleError. Both callbacks post what
 * unchanged, so the routing depends only on the sign the caller supplies.
 */
package com.telsaren.lottery.app;

import android.os.Handler;
import android.os.Message;

import com.telsaren.newlottery.http.TransactionListener;
import com.telsaren.system.SysTools;

public abstract class TransactionHandler extends Handler implements TransactionListener {
	@Override
	public void handleMessage(final Message msg) {
		if (msg.what >= 0) {
			handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
		} else {
			// Negating restores a positive code, so what = -3 reaches handleError as 3.
			handleError(-(msg.what), msg.arg1, msg.arg2, msg.obj);
		}
	}

	public abstract void handleMessage(final int what, final int arg1, final int arg2, final Object obj);

	public abstract void handleError(final int what, final int arg1, final int arg2, final Object obj);

	@Override
	public void onTransactionMessage(final int what, final int arg1, final int arg2,
                                     final Object obj) {
		// Message.obtain reuses a pooled message, and sendMessage queues it to run later on this
		// handler's looper thread, not on the caller's thread.
		sendMessage(Message.obtain(this, what, arg1, arg2, obj));
	}

	@Override
	public void onTransactionError(final int what, final int arg1, final int arg2, final Object obj) {
		// Only a negative what is routed to handleError; a non-negative one still lands in
		// handleMessage.
		sendMessage(Message.obtain(this, what, arg1, arg2, obj));
        SysTools.COUNT++;
	}

}
