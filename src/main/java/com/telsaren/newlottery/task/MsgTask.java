/*
 * Builds message tasks whose HttpRequest comes from a CaipiaoProtocal builder, and sends each
 * request at most once. onTransact clears mRequest after handing it to sendRequest. String replies
 * reach notifyMessage with this task's type and id. HTTP errors and transport exceptions reach
 * notifyError with code 701 for the latter.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class MsgTask extends BaseTask{
	/**
	 * Held per instance, set by the factory call that created the task.
	 */
	private HttpRequest mRequest;
	protected MsgTask(Context context, TransactionEngine engine, int msgType) {
		super(context, engine, msgType);
	}
	
	public static MsgTask createCheckTask(Context context, TransactionEngine engine, int msgType,
			 String type,String curpage,int uid){
		MsgTask task = new MsgTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).
				createCheckRequest(type,curpage,uid);
		return task;
	}
	
	@Override
	public void onResponseSuccess(String responseString) {
		// Unlike the other tasks in this package, the reply is tagged with both getType() and
		// getId(), so it can be tied to the exact task that sent it.
		notifyMessage(0, getType(), getId(), responseString);
	    
	}

	@Override
	public void onResponseError(int errCode, String errMsg) {
		notifyError(errCode,
				getType(), -1, errMsg);
	}

	@Override
	public void onTransact() {
		if (null != mRequest) {
			sendRequest(mRequest);
			// Clearing here turns a repeated onTransact into a no-op instead of a resend.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception e) {
		notifyError(701,
				getType(), -1, "网络连接异常，请稍后重试");

	}

	/**
	 * The short msgType sets the task type. msgType2 is a separate string that is forwarded to the
	 * request builder along with the other ids.
	 */
	public static MsgTask createDetailTask(Context context, TransactionEngine engine ,short msgType,  String msgId ,
			String send_uid , String article_id  , String mode , String id , String client,String msgType2) {
		MsgTask task =new MsgTask(context, engine, msgType);
		task.mRequest = CaipiaoProtocal.getInstance(context).createMsgDetailRequest(msgId, send_uid, article_id,mode,id,client,msgType2);
		return task;
	}

	@Override
	public void onResponseSuccess(DataInputStream dis, short cmd) {
		
	}

}
