/*
 * Asks the server for a payment parameter string, hands it to LLMobileSecurePayer, and shows the
 * payment outcome in a dialog. getDataFromServer packs the amount and the activity flag into a
 * map. getRequestStr sends that map as request type 1000 behind a progress dialog and, on a
 * "success" state, passes the "json" field to doPay. doPay starts the payer with a Handler and
 * RQF_PAY as the message code, and that Handler converts the returned string to JSON to choose a
 * dialog text. doResultBack has an empty body, because the outcome arrives through the Handler.
 */
package com.soldaro.newlottery.recharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.util.LLBaseHelper;
import com.soldaro.newlottery.util.LLMobileSecurePayer;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LianLianRechargeManager extends RechargeManager {
	public final static String SERVER_URL = "http://yintong.com.cn/secure_server/x.htm";
	public final static String PAY_PACKAGE = "com.yintong.secure";
	public static String BANK_INFO = "bank_info";

	public static final String YT_PLUGIN_NAME = "SecurePay.apk";
	public static final int BASE_ID = 0;
	/**
	 * RQF_PAY is the what value given to msp.pay and matched in the Handler's switch, which has no
	 * case for RQF_INSTALL_CHECK.
	 */
	public static final int RQF_PAY = BASE_ID + 1;
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;

	@Override
	public void getDataFromServer(BaseActivity activity, String money,
			boolean isActivity) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", money);
		// The activity flag is sent as the text "1" or "0", not as a boolean.
		params.put("isJoinActivity", isActivity ? "1" : "0");
		getRequestStr(activity, params);
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	protected void doPay(final BaseActivity baseActivity, Object... params) {
		// 初始化支付对象
		LLMobileSecurePayer msp = new LLMobileSecurePayer();

		// 在这里处理支付结果
		Handler mHandler = new Handler() {
			@SuppressWarnings("unused")
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;

				switch (msg.what) {
				case RQF_PAY:
					JSONObject objContent = LLBaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");
					// ret_code "0000" or "2008" leads on to result_pay; any other code, including
					// the empty string optString returns for a missing key, shows retMsg with the
					// code.
					if ("0000".equals(retCode) || "2008".equals(retCode)) {
						String result_pay = objContent.optString("result_pay");
						// result_pay is compared ignoring case. PROCESSING gets a pending text
						// while the bank result is pending.
						if ("SUCCESS".equalsIgnoreCase(result_pay)) {
							// 支付成功，展示支付成功的界面
							LLBaseHelper.showDialog(baseActivity, "提示", "支付成功，交易状态码：" + retCode,
									android.R.drawable.ic_dialog_alert);
						}
						else if ("PROCESSING".equalsIgnoreCase(result_pay)) {
							// 银行处理中，请查询银行处理结果
							LLBaseHelper.showDialog(baseActivity, "提示", "银行处理中，请查询银行处理结果，交易状态码：" + retCode,
									android.R.drawable.ic_dialog_alert);
						}
						else {
							// 支付失败，展示支付失败的界面
							LLBaseHelper.showDialog(baseActivity, "提示", retMsg + "，交易状态码:" + retCode,
									android.R.drawable.ic_dialog_alert);

						}
					}
					else {
						// 支付失败
						LLBaseHelper.showDialog(baseActivity, "提示", retMsg + "，交易状态码:" + retCode,
								android.R.drawable.ic_dialog_alert);
					}
					break;
				}

				// The message is passed on to the base Handler after the switch, whether or not
				// its what value matched.
				super.handleMessage(msg);
			};
		};

		// params[0] is the "json" string from getRequestStr; a null first argument would make
		// toString() throw NullPointerException before pay is reached.
		msp.pay(params[0].toString(), mHandler, RQF_PAY, baseActivity, false);
	}

	/**
	 * 从服务器获取参数
	 * 
	 * @param activity
	 * @param map
	 */
	private void getRequestStr(final BaseActivity activity, HashMap<String, String> map) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int total, int counts, Object object) {
				activity.dismissProgressDialog();
				if (counts == 0) {
					try {
						JSONObject jo = new JSONObject(object.toString());
						// A missing "state" key throws JSONException, which is only logged, so the
						// dialog closes and no payment starts.
						Object objectState = jo.getString("state");
						String state = (String) objectState;
						if ("success".equals(state)) {
							String jsonStr = jo.getString("json");
							Log.d("jsonStr", jsonStr);
							doPay(activity, jsonStr);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int what, int total, int counts, Object object) {
				activity.dismissProgressDialog();

			}
		};

		activity.showProgressDialog();
		// The short 1000 is passed as the request type; LianTongRechargeManager calls the same
		// service method with 1002.
		activity.getService().doCommonGetRequset(handler, (short) 1000, map);
	}
}
