/*
 * Builds tasks for message checks and message details. Each static factory creates a MsgTask and
 * stores one request built by CaipiaoProtocal in it. When onTransact runs, it sends that request.
 * A string reply goes to notifyMessage with the task's type and id. Error replies go to
 * notifyError with -1, and transport exceptions do the same with code 701 and a fixed message.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * 消息数相关
 *
 */
public class MsgTask extends BaseTask {
	/**
	 * Each MsgTask holds its own request, set by the factory call that created it.
	 */
	private HttpRequest mRequest;
	
	protected MsgTask(Context context, TransactionEngine engine, int id) {
		super(context, engine, id);
	}
	
	/**
	 * 检查消息
	 * */
	public static MsgTask createCheckTask(Context context,
			TransactionEngine engine, int id, 
			String isSubMessge, String lastMessageId, int method) {
		MsgTask task = new MsgTask(context, engine, id);
		// The method argument goes only into the request; the task id comes from the constructor.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createCheckRequest(isSubMessge, lastMessageId, method);
		return task;
		
		
	}

	/**
	 * Stream replies are ignored; only the string overload forwards data.
	 */
	@Override
	public void onResponseSuccess(DataInputStream in, short size) {}
	
	@Override
	public void onResponseSuccess(String data) {
		// Passes getId() here, where both error paths pass -1.
		notifyMessage(0,getType(), getId(), data);
	}
	
	@Override
	public void onResponseError(int errorCode, String error) {
		notifyError(errorCode, getType(), -1,error);
	}
	
	@Override
	public void onTransact() {
		if (null != mRequest) {
			sendRequest(mRequest);
			// Cleared after sending, so a repeated onTransact sends nothing.
			mRequest = null;
		}
	}
	
	@Override
	public void onTransactException(Exception e) {
		notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
	}
	 /**
	 * 消息详情
	 * @param context
	 * @param engine
	 * @param id
	 * @return
	 */
	public static MsgTask createDetailTask(Context context,TransactionEngine engine,short id, 
			String messageId,String startNum,String messageType,String allNum,String betMoney,
			String WinMoney,String time){
		// The short id is widened to int, so it becomes the task id just as in createCheckTask.
		MsgTask task = new MsgTask(context, engine, id);
		task.mRequest = CaipiaoProtocal.getInstance(context).createMsgDetailRequest(messageId,
				startNum,messageType,allNum,betMoney,WinMoney,time);
		return task;
	}
			
}
