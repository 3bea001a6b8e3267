/*
 * Fetches order and chase details, parses the reply with DetailParser and passes the parsed
 * object, or a negative error code, to listeners tagged with this task's type and id. Every
 * factory creates the task with type 118 and stores its request for onTransact, which sends it
 * each time it runs without clearing it.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.data.detail.DetailParser;
import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * The request is held per instance, so several DetailTasks can be pending at once.
 */
public class DetailTask extends BaseTask {

	public static final int RESPONSE_SUCCESS = 0;
	public static final int ERROR_PROTOCOL_PARSE = 1000;

	private HttpRequest mRequest;
	/**
	 * Kept here because BaseTask's own context field is private, and DetailParser needs a context.
	 */
	private Context mContext;

	protected DetailTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
		mContext = context;
	}

	@Override
	public void onResponseSuccess(DataInputStream dis, short requestId) {
	}

	@Override
	public void onResponseSuccess(String response) {
		int type = getType();
		short clientId = getId();
		try {
			Object parsed = DetailParser.parse(mContext, response);
			notifyMessage(0, type, clientId, parsed);
		} catch (Exception e) {
			// Any parse failure, including a runtime exception, reports -1000 instead of passing
			// partial data on.
			notifyError(-ERROR_PROTOCOL_PARSE, type, clientId, "解析异常");
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseError(int errorCode, String errorMessage) {
		// Negates the code so errors arrive below zero, e.g. 6001 becomes -6001, matching the
		// negative parse-error code.
		notifyError(-errorCode, getType(), getId(), errorMessage);
	}

	@Override
	public void onTransact() {
		if (mRequest != null) {
			sendRequest(mRequest);
		}
	}

	@Override
	public void onTransactException(Exception e) {
		// Unlike the response errors, this 701 is not negated.
		notifyError(701, getType(), getId(), "网络连接异常，请稍后重试");
		e.printStackTrace();
	}

	public static DetailTask createDetailTask(Context context, TransactionEngine engine, String order, int forecastIssue) {
		DetailTask task = new DetailTask(context, engine, 118);
		task.mRequest = CaipiaoProtocal.getInstance(context).getDetail(order, forecastIssue);
		return task;
	}

	public static DetailTask createDetailTask(Context context, TransactionEngine engine, String customer, String order) {
		DetailTask task = new DetailTask(context, engine, 118);
		task.mRequest = CaipiaoProtocal.getInstance(context).getDetail(customer, order);
		return task;
	}

	public static DetailTask createDetailChaseTask(Context context, TransactionEngine engine, String order, int forecastIssue, int inum,
			int istatus) {
		DetailTask task = new DetailTask(context, engine, 118);
		task.mRequest = CaipiaoProtocal.getInstance(context).getDetailChase(order, forecastIssue, inum, istatus);
		return task;
	}

}
