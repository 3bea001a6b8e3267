package com.telsaren.newlottery.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the LianLian "SecurePay" payment plugin's payer, which is outside code and not
 * available here. It never pays: every pay call answers on the handler with a not-paid result.
 */
public class LLMobileSecurePayer {

	public boolean pay(String payInfo, Handler callback, int what, Activity activity, boolean isTest) {
		callback.sendMessage(callback.obtainMessage(what,
				"{\"ret_code\":\"1006\",\"ret_msg\":\"未支付\",\"result_pay\":\"FAILURE\"}"));
		return false;
	}
}
