package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class RedEnvelopeTask extends BaseTask
{
	private static final String TAG = "RedEnvelopeTask";

	/**
	 * Held per instance. Each factory sets it on the task it creates, so onTransact sends that
	 * task's own request.
	 */
	private HttpRequest mRequest;

	protected RedEnvelopeTask(Context context, TransactionEngine engine, int id)
	{
		super(context, engine, id);
	}
	/**
	 * 用户发出的红包
	 * @param context
	 * @param engine
	 * @param id
	 * @param taskId
	 * @param strIndex
	 * @param endIndex
	 * @return
	 */
	public static RedEnvelopeTask createRedEnvelopeSentTask(Context context,
			TransactionEngine engine, int id, String taskId,int strIndex,int endIndex)
	{
		RedEnvelopeTask task = new RedEnvelopeTask(context, engine, id);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createRedEnvelopeSentRequest(taskId,strIndex,endIndex);
		return task;
	}
	/**
	 * 用户收到的红包
	 * @param context
	 * @param engine
	 * @param id
	 * @param taskId
	 * @param strIndex
	 * @param endIndex
	 * @return
	 */
	public static RedEnvelopeTask createRedEnvelopeReceivedTask(Context context,
			TransactionEngine engine, int id, String taskId,int strIndex,int endIndex)
	{
		RedEnvelopeTask task = new RedEnvelopeTask(context, engine, id);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createRedEnvelopeReceivedRequest(taskId,strIndex,endIndex);
		return task;
	}
	
	/**
	 * 进入红包详情
	 * @param context
	 * @param engine
	 * @param id
	 * @param redEnvelope_type
	 * @param task
	 * @return
	 */
	public static RedEnvelopeTask createRedEnvelopeDetailTask(Context context,
			TransactionEngine engine, int id,String redEnvelope_type, String task)
	{
		// Named ret because the parameter task already holds the request's second argument.
		RedEnvelopeTask ret = new RedEnvelopeTask(context, engine, id);
		ret.mRequest = CaipiaoProtocal.getInstance(context)
				.createRedEnvelopeDetailRequest(redEnvelope_type,task);
		return ret;
	}

	public void onResponseSuccess(DataInputStream in, short size)
	{
		PalLog.d(TAG, "onResponseSuccess....................");
	}
	
	public void onResponseSuccess(String data)
	{
		PalLog.d(TAG, "onResponseSuccess....................");
		// Type and id are reported as 0, while the error path passes getType().
		notifyMessage(0, 0, 0, data);
	}

	public void onResponseError(int errorCode, String error)
	{
		PalLog.d(TAG, "onResponseError....................");
		notifyError(errorCode, getType(), -1, error);
	}

	public void onTransact()
	{
		if (null != mRequest)
		{
			sendRequest(mRequest);
			// Cleared so each stored request goes out once. A second onTransact does nothing until
			// a factory stores a new one.
			mRequest = null;
		}
	}
	
	@Override
	public void onTransactException(Exception e) {
		// Any exception becomes code 701 with a fixed message, and the exception is dropped.
		notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
	}

}
