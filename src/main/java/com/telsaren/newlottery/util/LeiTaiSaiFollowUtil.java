/*
 * Sends a follow or unfollow request through the application's lottery service and turns the
 * asynchronous reply into exactly one Callback call. follow and unFollow only choose the action
 * string, and send wraps the callback in a TransactionHandler that reads the reply.
 */
package com.telsaren.newlottery.util;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow / unfollow a ring-race player (action "1" / "0"). A reply with code "10000" gives
 * onSuccess(desc); another code gives onError(code), a transport error onError(its code).
 */
public class LeiTaiSaiFollowUtil {

	public interface Callback {
		void onSuccess(String message);

		void onError(int errorCode);
	}

	public static void follow(String userId, Callback callback) {
		send(userId, "1", callback);
	}

	public static void unFollow(String userId, Callback callback) {
		send(userId, "0", callback);
	}

	private static void send(String userId, String action, final Callback callback) {
		LotteryApplication.getInstace().getCaipiaoService().leiTaiSaiFollow(new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				try {
					// String.valueOf turns a null reply into the text "null", which cannot become
					// a JSONObject, so it ends in the catch below.
					JSONObject json = new JSONObject(String.valueOf(obj));
					String code = json.optString("code");
					if ("10000".equals(code)) {
						callback.onSuccess(json.optString("desc"));
					} else {
						// A code that is missing or not a number gives -1, so -1 can come from a
						// bad reply as well as from the catch.
						callback.onError(json.optInt("code", -1));
					}
				} catch (JSONException e) {
					callback.onError(-1);
				}
			}

			@Override
			public void handleError(int what, int arg1, int errorCode, Object obj) {
				callback.onError(errorCode);
			}
		}, userId, action);
	}
}
