/*
 * Base for these request tasks: it turns the engine's raw byte and error callbacks into
 * string-based callbacks that each subclass implements.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.AsyncTransaction;
import com.telsaren.newlottery.http.TransactionEngine;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;

public abstract class BaseTask extends AsyncTransaction {

	private static final String TAG = "BaseTask";

	private Context mContext;

	protected BaseTask(Context context, TransactionEngine engine, int type) {
		super(engine, type);
		mContext = context;
	}

	@Override
	public void onResponseSuccess(byte[] buffer) {
		try {
			// Decodes the whole body as UTF-8 before handing it on; if decoding throws, only the
			// stack trace is printed and no callback runs.
			onResponseSuccess(new String(buffer, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponseError(int errorCode, Object err) {
		switch (errorCode) {
		case 6001:
		case 6002:
		case 6003:
		case 602:
			// These four codes share one fixed network-failure message, whatever err holds.
			onResponseError(errorCode, "网络连接失败,请检查网络配置");
			break;
		default:
			if (err == null) {
				// Without an error object the message still carries the code, e.g. errorCode 42
				// gives text ending in (错误码 42).
				onResponseError(errorCode, String.format("未知错误  (错误码 %1$d)", errorCode));
			} else {
				onResponseError(errorCode, err.toString());
			}
			break;
		}
	}

	public abstract void onResponseSuccess(DataInputStream dis, short requestId);

	public abstract void onResponseSuccess(String response);

	public abstract void onResponseError(int errorCode, String errorMessage);

}
