package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class InfoTask extends BaseTask {

	private static final String TAG = "InfoTask";

	/**
	 * Held per InfoTask and never cleared, so every onTransact resends the request from the
	 * createInfoTypeList call that created the task.
	 */
	public HttpRequest mRequest;
	public static CaipiaoProtocal mCaipiaoProtocal;

	
	protected InfoTask(Context context, TransactionEngine transactionEngine,
			int type) {
		super(context, transactionEngine, type);
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}
	
	
	public static InfoTask createInfoTypeList(Context context, TransactionEngine transactionEngine, int type, String userId,String informationType){
		InfoTask task = new InfoTask(context, transactionEngine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getInfoTypeList(userId,informationType);
		return task;
	}
	

	@Override
	public void onResponseSuccess(DataInputStream in, short mId) {   
		PalLog.d(TAG, "onResponseSuccess....................");  
	}

	/**
	 * called when the server reports an error
	 */
	@Override
	public void onResponseError(int code, String msg) {
		PalLog.d(TAG, "onResponseError...................." + msg);
		notifyError(code, getType(), -1, msg);
	}

	/**
	 * called when before sending request to server
	 */
	@Override
	public void onTransact() {
		HttpRequest request = mRequest;
		if (request != null) {
			sendRequest(request);
		}

	}

	/**
	 * called when exception happend during sending request
	 */
	@Override
	public void onTransactException(Exception ex) {
		// Transport failures always report code 701 with a fixed retry message; the exception is
		// dropped.
		notifyError(701, getType(), -1, "网络连接异常，请稍候重试");
	}


	@Override
	public void onResponseSuccess(String result) {
		// Results go out with type 0, not getType().
		notifyMessage(0, 0, 0, result);
	}

	
}
