/*
 * Gets a pay string from the server, hands it to LLMobileSecurePayer and shows the outcome in a
 * dialog. getDataFromServer packs amount and isJoinActivity ("1" or "0") into a map. getRequestStr
 * sends the map as request 1000 while a progress dialog is up. If the reply's state is success,
 * its json field goes to doPay. doPay calls msp.pay with a Handler that receives the result string
 * under RQF_PAY and decodes it with LLBaseHelper.string2JSON. doResultBack does nothing.
 */
package com.telsaren.newlottery.recharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.util.LLBaseHelper;
import com.telsaren.newlottery.util.LLMobileSecurePayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付充值
 */
public class LianLianRechargeManager extends RechargeManager {

	public static String BANK_INFO = "bank_info";

	public static final String SERVER_URL = "http://yintong.com.cn/secure_server/x.htm";
	public static final int RQF_PAY = 1;
	public static final int RQF_INSTALL_CHECK = 2;
	public static final int BASE_ID = 0;

	public static final String YT_PLUGIN_NAME = "SecurePay.apk";

	public static final String PAY_PACKAGE = "com.yintong.secure";

	@Override
	public void getDataFromServer(BaseActivity activity, String amount,
			boolean isJoinActivity) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", amount);
		params.put("isJoinActivity", isJoinActivity ? "1" : "0");
		getRequestStr(activity, params);
	}

	@Override
	protected void doPay(final BaseActivity baseActivity, Object... params) {

		// The json string from the server reply, and it must be non-null.
		final String payString = params[0].toString();
		LLMobileSecurePayer msp = new LLMobileSecurePayer();

		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				// Only RQF_PAY is handled. Other what values go straight to super.handleMessage.
				switch (msg.what) {
				case RQF_PAY:
					JSONObject objContent = LLBaseHelper.string2JSON(strRet);
					// optString gives an empty string for a missing key. An absent code therefore
					// fails the check below and lands in the else branch.
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");

					// result_pay, not ret_code, picks the text here. For example, ret_code "2008"
					// with result_pay "success" still shows the success dialog.
					if ("0000".equals(retCode) || ("2008").equals(retCode)) {
						// 成功：“0000” 进度：“2008”
						String resulPay = objContent.optString("result_pay");
						// "PROCESSING" gets a pending text while the bank result is pending. Both are
						// compared ignoring case.
						if ("SUCCESS".equalsIgnoreCase(resulPay)) {

							LLBaseHelper.showDialog(baseActivity, "提示", "支付成功，交易状态码：" + retCode
									, android.R.drawable.ic_dialog_alert);
						} else if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							LLBaseHelper.showDialog(baseActivity, "提示", "银行处理中，请查询银行处理结果，交易状态码：" + retCode
									, android.R.drawable.ic_dialog_alert);
						} else {
							LLBaseHelper.showDialog(baseActivity, "提示", retMsg
									+ "，交易状态码:" + retCode,
									android.R.drawable.ic_dialog_alert);
						}

					} else {
						// 其他状态
						LLBaseHelper.showDialog(baseActivity, "提示", retMsg
								+ "，交易状态码:" + retCode,
								android.R.drawable.ic_dialog_alert);
					}
					break;
				}
				// Runs after the switch, so the base Handler behaviour applies to every message.
				super.handleMessage(msg);
			}
		};

		// RQF_PAY passed here is the what value the handler switches on, so the two must stay
		// equal.
		msp.pay(payString, mHandler, RQF_PAY, baseActivity, false);
	}

	private void getRequestStr(final BaseActivity activity,
			HashMap<String, String> params) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int ptcId, int actionId, int state,
					Object oper) {
				// Dismissed first, so the dialog closes whatever the state or JSON content.
				activity.dismissProgressDialog();
				if (state == 0) {
					try {
						JSONObject jsonObject = new JSONObject(oper.toString());
						String isSuccess = jsonObject.getString("state");
						if ("success".equals(isSuccess)) {
							String jsonStr = jsonObject.getString("json");
							Log.d("jsonStr", jsonStr);
							// A state other than success, or a missing json key, ends here without
							// doPay or any message.
							doPay(activity, jsonStr);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void handleError(int ptcId, int actionId, int state,
					Object oper) {
				activity.dismissProgressDialog();
			}
		};
		activity.showProgressDialog();
		// Request code 1000 selects the pay-data request. The order request in
		// LianTongRechargeManager uses 1002.
		activity.getService().doCommonGetRequset(handler, (short) 1000, params);

	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode,
			int resultCode, Intent data) {
	}

}
