/*
 * Wraps the two home-page requests built by CaipiaoProtocal into tasks for the TransactionEngine.
 * A factory stores the HttpRequest, and onTransact sends it once and clears it. A JSON body is
 * passed on with this task's type, and a server error keeps its code. Any transaction exception
 * becomes code 701 with a fixed network message.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * 首页
 */
public class HomePageTask extends BaseTask {
	private static Context mContext;
	/**
	 * Held per instance, set by the factory that created the task.
	 */
	private HttpRequest mRequest;

	protected HomePageTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
	}

	/**
	 * Empty, so a response in stream form produces no notification.
	 */
	@Override
	public void onResponseSuccess(DataInputStream dis, short length) {
	}

	@Override
	public void onResponseSuccess(String jsonContent) {
		int type = getType();
		notifyMessage(0, type, 0, jsonContent);
	}

	@Override
	public void onResponseError(int errorCode, String errorDesc) {
		int type = getType();
		notifyError(errorCode, type, -1, errorDesc);
	}

	@Override
	public void onTransact() {
		if (mRequest != null) {
			sendRequest(mRequest);
			// Cleared after sending, so a later onTransact on this task sends nothing.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception exception) {
		notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
	}

	/**
	 * 获取首页信息
	 */
	public static HomePageTask createDoGetHomePageInfo(Context context,
			TransactionEngine engine, short type,String num,String appkey,String account) {
		// type is a short and is used twice: widened to int for the task, and passed as it is to
		// build the request.
		HomePageTask orderTask = new HomePageTask(context, engine, type);
		orderTask.mRequest = CaipiaoProtocal.getInstance(context)
				.createDoGetHomePageInfoRequest(type,num,appkey,account);
		return orderTask;
	}

	/**
	 * 获取选择彩种所对应的彩店信息
	 */
	public static HomePageTask createDoGetHomeChooseLotteryShopInfo(
			Context context, TransactionEngine engine, short type) {
		HomePageTask orderTask = new HomePageTask(context, engine, type);
		// Only the short type reaches the request builder; no other input selects the shop
		// information.
		orderTask.mRequest = CaipiaoProtocal.getInstance(context)
				.createDoGetHomeChooseLotteryShopInfo(type);
		return orderTask;
	}
}
