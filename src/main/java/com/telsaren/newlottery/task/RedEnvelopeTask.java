/*
 * Three factories each create a RedEnvelopeTask and fill its mRequest from one CaipiaoProtocal
 * builder. Two of them take uid, curPage and turning_pages, and one takes uid and red_id.
 * onTransact sends the request once and then clears it. String replies are logged and forwarded
 * with notifyMessage. Errors are logged and forwarded with notifyError under this task's type, and
 * binary replies are only logged.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class RedEnvelopeTask extends BaseTask {
	
	private static final String TAG = "RedEnvelopeTask";
	/**
	 * Held per instance. Each factory sets it on the task it creates, and onTransact sends it.
	 */
	private HttpRequest mRequest;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param engine
	 *            消息来源引擎
	 * @param msgType
	 *            消息类型
	 */
	protected RedEnvelopeTask(Context context, TransactionEngine engine,
			int msgType) {
		super(context, engine, msgType);
	}
	
	/**
	 * curPage and turning_pages reach the builder unchanged. Nothing here checks their range, so
	 * zero or negative values go into the request as given.
	 */
	public static RedEnvelopeTask createRedEnvelopeSentTask(Context context,
			TransactionEngine engine, int msgType,  String uid,int curPage,int turning_pages){
		RedEnvelopeTask task = new RedEnvelopeTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createRedEnvelopeSentRequest(uid,curPage,turning_pages);
		return task;
	}
	public static RedEnvelopeTask createRedEnvelopeReceivedTask(Context context,
			TransactionEngine engine, int msgType, String uid,int curPage,int turning_pages){
		RedEnvelopeTask task = new RedEnvelopeTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createRedEnvelopeReceivedRequest(uid,curPage,turning_pages);
		return task;
	}
	
	public static RedEnvelopeTask createRedEnvelopeDetailTask(Context context,
			TransactionEngine engine, int msgType,  String uid,String red_id){
		RedEnvelopeTask task = new RedEnvelopeTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createRedEnvelopeDetailRequest(uid,red_id);
		return task;
	}

	@Override
	public void onResponseSuccess(DataInputStream dis, short cmd) {
		PalLog.d(TAG, "onResponseSuccess....................");
	}

	@Override
	public void onResponseSuccess(String responseString) {
		PalLog.d(TAG, "onResponseSuccess....................");
		// Type and id are both 0 here, whereas the error path reports getType().
		notifyMessage(0, 0,0, responseString);
	}

	@Override
	public void onResponseError(int errCode, String errMsg) {
		PalLog.d(TAG, "onResponseError....................");
		notifyError(errCode,
				getType(), -1, errMsg);
	}

	@Override
	public void onTransact() {
		if (null != mRequest) {
			sendRequest(mRequest);
			// Clearing after the send means a second onTransact on the same task sends nothing.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception e) {
		// Any transport exception becomes code 701 with a fixed message saying the network
		// connection failed and to retry later; the exception e is not used.
		notifyError(701,
				getType(), -1, "网络连接异常，请稍后重试");
	}

}
