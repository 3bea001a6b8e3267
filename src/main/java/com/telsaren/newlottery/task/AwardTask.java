/*
 * Builds award-list, award-history, match-history and detail requests and runs each as an
 * asynchronous task whose results go back through notifyMessage and notifyError. The engine calls
 * onTransact to send the stored request, and BaseTask turns the raw reply into the string or error
 * callbacks here.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * Every factory builds the task first and then stores its request in that task's mRequest.
 */
public class AwardTask extends BaseTask {

	private static final String TAG = "AwardTask";
	/**
	 * Held per instance and never cleared after sending, so each onTransact call on this task
	 * sends its request again.
	 */
	public HttpRequest mRequest;
	/**
	 * Shared by every AwardTask and reassigned by each constructor, so a factory can read it only
	 * after it has built its task.
	 */
	public static CaipiaoProtocal mCaipiaoProtocal;

	protected AwardTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}

	public static AwardTask getAwardList(Context context, TransactionEngine engine, int type) {
		AwardTask task = new AwardTask(context, engine, type);
		task.mRequest = mCaipiaoProtocal.getAwardList();
		return task;
	}

	public static AwardTask getAwardHistoryList(Context context, TransactionEngine engine, int type, int lotType, int pageIndex) {
		AwardTask task = new AwardTask(context, engine, type);
		task.mRequest = mCaipiaoProtocal.getAwardHistoryList(lotType, pageIndex);
		return task;
	}

	public static AwardTask getMatchAwardHistoryList(Context context, TransactionEngine engine, int type, int lotType, String issueNo) {
		AwardTask task = new AwardTask(context, engine, type);
		task.mRequest = mCaipiaoProtocal.getMatchAwardHistoryListRequest(lotType, issueNo);
		return task;
	}

	public static AwardTask GetSFCAwardDetailTask(Context context, TransactionEngine engine, short type, int lotType, String issueNo) {
		AwardTask task = new AwardTask(context, engine, type);
		task.mRequest = mCaipiaoProtocal.GetSFCAwardDetailRequest(lotType, issueNo);
		return task;
	}

	@Override
	public void onResponseSuccess(String response) {
		// Passes the raw response text on without parsing, with zero in both the type and id slots
		// rather than getType().
		notifyMessage(0, 0, 0, response);
	}

	@Override
	public void onResponseSuccess(DataInputStream dis, short requestId) {
		// Stream replies are only logged; nothing is forwarded to listeners.
		PalLog.d(TAG, "onResponseSuccess....................");
	}

	@Override
	public void onResponseError(int errorCode, String errorMessage) {
		PalLog.d(TAG, "onResponseError...................." + errorMessage);
		notifyError(errorCode, getType(), -1, errorMessage);
	}

	@Override
	public void onTransact() {
		if (mRequest != null) {
			sendRequest(mRequest);
		}
	}

	@Override
	public void onTransactException(Exception e) {
		// Any exception while sending becomes error 701 with a fixed network-failure message; the
		// exception itself is dropped.
		notifyError(701, getType(), -1, "网络连接异常，请稍候重试");
	}

}
