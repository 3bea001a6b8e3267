/*
 * Submits a trade number to the server through doCaiJinCardPay and reports the reply in a toast.
 * Only doPay has a body. Its callback reads the "state" field: "success" shows a success toast and
 * finishes the activity, and any other value shows a failure toast with the state appended.
 */
package com.soldaro.newlottery.recharge;

import android.content.Intent;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiJinCardRechargeManager extends RechargeManager {

	@Override
	public void doPay(BaseActivity activity, Object... params) {
		final BaseActivity act = activity;
		String tradeNo=params[0].toString();
		final TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int total, int counts, Object object) {
				// Replies with a non-zero counts and network errors are dropped without a message;
				// this class shows no progress dialog, so neither callback needs to dismiss one.
				if (counts == 0) {
					try {
						JSONObject jo = new JSONObject(object.toString());
						String state = jo.getString("state");
						if("success".equals(state)){
							ToastManager.showShortToast(act,"充值成功！");
							act.finish();
						}else{
							ToastManager.showShortToast(act,"充值失败"+state);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int what, int total, int counts, Object object) {
			}
		};
		activity.getService().doCaiJinCardPay(handler, tradeNo);
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String money,
			boolean isActivity) {
		
	}

}
