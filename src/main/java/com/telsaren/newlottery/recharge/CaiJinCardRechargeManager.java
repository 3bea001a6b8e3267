/*
 * Submits a card-and-password string for a card recharge and reports the outcome in a toast. doPay
 * is the only active hook: it sends params[0] through doCaiJinCardPay. The reply's state field
 * then chooses between two toasts. A failure toast keeps the activity open. A success toast is
 * followed by finish. doResultBack and getDataFromServer do nothing.
 */
package com.telsaren.newlottery.recharge;

import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiJinCardRechargeManager extends RechargeManager {
	
	@Override
	public void doPay(final BaseActivity activity, Object... params) {
		// params[0] must be non-null.
		String cardAndPassword = params[0].toString();
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int ptcId, int actionId, int state, Object object) {
				// A nonzero state, a reply without a state key, and a failed request all end
				// without any message to the user.
				if (state == 0) {
					try {
						JSONObject jsonObject = new JSONObject(object.toString());
						String result = jsonObject.getString("state");
						if (!"success".equals(result)) {
							ToastManager.showShortToast(activity, "充值失败" + result);
						} else {
							ToastManager.showShortToast(activity, "充值成功！");
							activity.finish();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}

			@Override
			public void handleError(int ptcId, int actionId, int state, Object object) {
				
			}
		};
		activity.getService().doCaiJinCardPay(handler, cardAndPassword);
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {	
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String amount,
			boolean isJoinActivity) {
		
	}

}
