/*
 * Submits a phone recharge card to the service and tells the user the result is pending. doPay
 * reads five strings from params, shows a progress dialog and calls doPhoneCardPay. A reply whose
 * state is success opens a dialog whose button finishes the activity. Any other state, or a JSON
 * error, shows a failure toast and keeps the activity open. doResultBack and getDataFromServer do
 * nothing.
 */
package com.telsaren.newlottery.recharge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCardRechargeManager extends RechargeManager {
	
	public static String caiJinCardRechagerManager = "rechargeManager";
	public static int caiJinCardRechagerRequestCode = 7000;

	@Override
	public void doPay(final BaseActivity activity, Object... params) {
		// params must hold at least five Strings in this order: cardCompek, number, password,
		// price and price name. Fewer entries throw ArrayIndexOutOfBoundsException, and another
		// type throws ClassCastException.
		String cardCompek = (String) params[0];
		String cardNo = (String) params[1];
		String cardPwd = (String) params[2];
		String cardPrice = (String) params[3];
		String cardPriceName = (String) params[4];
		
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int ptcId, int actionId, int state, Object object) {
				activity.dismissProgressDialog();
				// A nonzero state only closes the progress dialog.
				if (state == 0) {
					try {
						JSONObject jsonObject = new JSONObject(object.toString());
						String result = jsonObject.getString("state");
						if (!"success".equals(result)) {
							ToastManager.showShortToast(activity, "提交失败，请重试！" + result);
						} else {
							// The activity finishes only when the dialog's button is pressed, so
							// the user sees the notice first.
							new AlertDialog.Builder(activity)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("您的充值信息已提交")
							.setMessage(Html.fromHtml("请等待第三方处理完成。<br/><font color='#fc0506'>请5分钟后请查询帐户余额，如未到账请重新操作。</font>"))
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									activity.finish();
								}
							})
							.create()
							.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed reply gets the same failure text, but without the state
						// value appended.
						ToastManager.showShortToast(activity, "提交失败，请重试！");
					}
				}
			}

			@Override
			public void handleError(int ptcId, int actionId, int state, Object object) {
				// Request errors only close the progress dialog.
				activity.dismissProgressDialog();
			}
		};
		activity.showProgressDialog();
		activity.getService().doPhoneCardPay(handler, cardCompek, cardNo, cardPwd, cardPrice, cardPriceName);
		
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode,
			int resultCode, Intent data) {
		
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String amount,
			boolean isJoinActivity) {
		
	}

}
