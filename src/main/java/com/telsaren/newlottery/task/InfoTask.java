/*
 * Creates tasks that fetch an info type list by column and page index. createInfoTypeList gets the
 * request from the CaipiaoProtocal singleton, and onTransact sends it whenever it is set. A JSON
 * response is forwarded through notifyMessage, and a server error goes through notifyError with
 * its code and the task's type. A transaction exception is reported as code 701, and a stream
 * response is only logged.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class InfoTask extends BaseTask {

	
	private static final String TAG = "InfoTask";
	/**
	 * Held per InfoTask, so the createInfoTypeList call that created the task decides what
	 * onTransact sends.
	 */
	public HttpRequest mRequest;
	public static CaipiaoProtocal mCaipiaoProtocal;
	
	protected InfoTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
		// Every construction overwrites this shared static field, while createInfoTypeList calls
		// getInstance directly.
		mCaipiaoProtocal = CaipiaoProtocal.getInstance(context);
	}

	/**
	 * 获取资讯分类列表
	 * @param context
	 * @param engine
	 * @param type
	 * @param columnNo
	 * @param pageIndex
	 * @return
	 */
	public static InfoTask createInfoTypeList(Context context, TransactionEngine engine, int type,  String columnNo, String pageIndex) {
		InfoTask infoTask = new InfoTask(context, engine, type);
		infoTask.mRequest = CaipiaoProtocal.getInstance(context).getInfoTypeList(columnNo, pageIndex);
		return infoTask;
	}
	
	
	/**
     * 服务器请求失败
     */
	@Override
    public void onResponseError(int errorCode, String errorDesc) {
    	PalLog.d(TAG, "onResponseError...................."+errorDesc);
        notifyError(errorCode, getType(), -1, errorDesc);
    }
	
	/**
     * 服务器请求成功
     */
    @Override
    public void onResponseSuccess(DataInputStream dis, short streamLen) {
    	PalLog.d(TAG, "onResponseSuccess....................");
    }
    
	@Override
	public void onResponseSuccess(String jsonContent) {
		notifyMessage(0,0, 0, jsonContent);
	}
    
    

    /**
     * 开始处理事务
     */
    @Override
    public void onTransact() {
        // mRequest stays set after sending, so a second onTransact resends it. With no request,
        // nothing is sent and no callback follows.
        if (null != mRequest) {
            sendRequest(mRequest);
        }
    }

    /**
     * 处理事务发生异常
     */
    @Override
    public void onTransactException(Exception exception) {
        String message =  "网络连接异常，请稍候重试";
        notifyError(701, getType(), -1, message);
    }
    
    
 

	

}
