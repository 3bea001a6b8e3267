/*
 * Builds tasks that fetch home-page data. Each factory asks the CaipiaoProtocal singleton for a
 * request and stores it on a new task, and onTransact sends that request once. String responses
 * and errors go back through notifyMessage and notifyError along with the task's type.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

public class HomePageTask extends BaseTask {
	protected HomePageTask(Context context, TransactionEngine transactionEngine, int type) {
		super(context, transactionEngine, type);
	}
	
	/**
	 * Held per instance, so each factory call keeps its own request until onTransact.
	 */
	private HttpRequest mRequest;
	private static Context mContext;

	/**
	 * Left empty; only the String overload notifies listeners.
	 */
	@Override
	public void onResponseSuccess(DataInputStream in, short mId) {

	}

	@Override
	public void onResponseSuccess(String result) {
		notifyMessage(0, getType(), 0, result);
	}
	
	@Override
	public void onResponseError(int code, String msg) {
		notifyError(code, getType(), -1, msg);
	}

	@Override
	public void onTransact() {
		if (mRequest != null) {
			sendRequest(mRequest);
			// Clearing the request after sending makes each task one-shot, so a second onTransact
			// sends nothing.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception ex) {
		notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
	}
	
	public static HomePageTask createDoGetHomePageInfo(Context context, TransactionEngine transactionEngine, short type, String userId, String lotType, String latitude) {
		HomePageTask homePage = new HomePageTask(context, transactionEngine, type);

		// The short type is used twice, as the task type and as an argument to the request
		// builder.
		homePage.mRequest = CaipiaoProtocal.getInstance(context).createDoGetHomePageInfoRequest(type, userId, lotType, latitude);
		return homePage;
	}
	
	/**
	 * 首页选择彩种j及彩票店
	 */
	public static HomePageTask createDoGetHomeChooseLotteryShopInfo(Context context, TransactionEngine transactionEngine, short type) {
		HomePageTask homePage = new HomePageTask(context, transactionEngine, type);

		homePage.mRequest = CaipiaoProtocal.getInstance(context).createDoGetHomeChooseLotteryShopInfo(type);
		return homePage;
	}
}
