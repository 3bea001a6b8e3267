/*
 * Starts a card payment in UmpayActivity and shows its result message. getDataFromServer asks the
 * service for a trade number while a progress dialog is up. When the JSON reply has success true,
 * trade_no goes to doPay, which launches UmpayActivity for a result with request code 888. The
 * holder's real name and ID card from UserInfo are prefilled, and locked when both are known.
 * doResultBack reacts only to that request code paired with RESULTCODE_UMPAY.
 */
package com.telsaren.newlottery.recharge;

import android.content.Intent;
import android.widget.Toast;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.serializable.UserInfo;
import com.umpay.quickpay.UmpayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VisaRechargeManager extends RechargeManager {

	/**
	 * Value matched in doResultBack. Changing it here keeps both sides in step because both read
	 * this constant.
	 */
	private static final int requestCode = 888;

	/**
	 * 请求成功
	 */
	public static final String RET_SUCCESS = "0000";

	/**
	 * 支付结果为取消
	 */
	public static final String RET_CANCEL = "1001";

	/**
	 * 参数错误
	 */
	public static final String RET_PAYPARAMSERROR = "1002";
	
	/**
	 * umpResultCode=1002：参数错误<br>
	 * umpResultCode=1001：用户取消支付<br>
	 */
	public static final int RESULTCODE_UMPAY = 88888;
	
	private int payType = 9;
	
	@Override
	protected void doPay(BaseActivity activity, Object... params) {
		// params[0] is the trade number and must be non-null.
		startSdkToPay(activity, params[0].toString(), payType);
	}

	private void startSdkToPay(BaseActivity activity, String tradeNo, int payType) {
		Intent intent = new Intent(activity, UmpayActivity.class);
		intent.putExtra("tradeNo", tradeNo);

		// getUserInfo must not return null here, or the checks below throw.
		final UserInfo userInfo = activity.getApp().getUserInfo();
		String holderName = "";
		String identityCode = "";
		final String iseditable;
		// If either value is null, both are sent empty with iseditable "1". Empty but non-null
		// values still count as known and are sent with "0".
		if (userInfo.getRealName() == null || userInfo.getIdCard() == null) {
			holderName = "";
			identityCode = "";
			iseditable = "1";
		} else {
			holderName = userInfo.getRealName();
			identityCode = userInfo.getIdCard();
			iseditable = "0";
		}

		intent.putExtra("holderName", holderName);
		intent.putExtra("identityCode", identityCode); //身份证号
		intent.putExtra("iseditable", iseditable); // 1:允许填写 0：不允许填写

		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {
		// Both codes must match, so request code 888 with any other result code does nothing. data
		// is read without a null check, so this branch needs a non-null Intent.
		if (requestCode == VisaRechargeManager.requestCode && resultCode == VisaRechargeManager.RESULTCODE_UMPAY) {
			final String umpResultCode = data.getStringExtra("umpResultCode");
			final String umpResultMessage = data.getStringExtra("umpResultMessage");

			// The cancel, parameter-error and success codes show a toast. Any other code shows
			// nothing.
			if (RET_CANCEL.equals(umpResultCode)) {
				Toast.makeText(activity, umpResultMessage, Toast.LENGTH_LONG).show();
			} else if (RET_PAYPARAMSERROR.equals(umpResultCode)) {
				Toast.makeText(activity, umpResultMessage, Toast.LENGTH_LONG).show();

			} else if (VisaRechargeManager.RET_SUCCESS.equals(umpResultCode)) {
				Toast.makeText(activity, umpResultMessage, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void getDataFromServer(final BaseActivity activity, String amount, boolean isJoinActivity){
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int ptcId, int actionId, int state, Object oper) {
				// Dismissed first, so the dialog closes on any reply.
				activity.dismissProgressDialog();
				if (state == 0) {
					try {
						JSONObject jsonObject = new JSONObject(oper.toString());
						// getBoolean throws when success is absent. The catch leaves the user with
						// no message.
						boolean isSuccess = jsonObject.getBoolean("success");
						if (isSuccess) {
							String tradeNo = jsonObject.getString("trade_no");
							doPay(activity, tradeNo);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void handleError(int ptcId, int actionId, int state, Object oper) {
				activity.dismissProgressDialog();
			}
		};
		activity.showProgressDialog();
		// The progress dialog is already showing when this is called, and either handler callback
		// closes it.
		activity.getService().doGetVisaPayData(handler, amount, isJoinActivity);

	}

}
