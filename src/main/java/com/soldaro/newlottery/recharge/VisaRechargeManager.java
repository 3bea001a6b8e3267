/*
 * Obtains a trade number from the server for an amount and launches UmpayActivity to pay it, then
 * shows the returned message. getDataFromServer calls doGetVisaPayData behind a progress dialog
 * and, when "success" is true, passes trade_no to doPay. doPay fills an Intent with the trade
 * number and the user's holder details and starts the activity for a result with request code 888.
 * doResultBack acts only when it receives that request code together with result code 88888.
 */
package com.soldaro.newlottery.recharge;

import android.content.Intent;
import android.widget.Toast;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.umpay.quickpay.UmpayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VisaRechargeManager extends RechargeManager {

	private static final int requestCode = 888;
	public static final String RET_SUCCESS = "0000";
	public static final String RET_CANCEL = "1001";
	public static final String RET_PAYPARAMSERROR = "1002";
	public static final int RESULTCODE_UMPAY = 88888;
	private int payType = 9;

	@Override
	protected void doPay(BaseActivity activity, Object... params) {
		startSdkToPay(activity, params[0].toString(), payType);
	}
	private void startSdkToPay(BaseActivity activity,String tradeId, int payTypeId){
		 Intent intent = new Intent(activity, UmpayActivity.class);
		 intent.putExtra("tradeNo", tradeId);
		 //设置持卡人信息
		 UserInfo userInfo = activity.getApp().getUserInfo();
		 String holderName="";
		 String identityCode="";
		 // Holder fields default to empty strings with iseditable "1"; only when both the real
		 // name and the ID card are non-null are they filled in and iseditable set to "0".
		 // getUserInfo() must not return null, because its getters are called without a check.
		 String iseditable="1";
		 if(userInfo.getRealName()!=null&&userInfo.getIdCard()!=null){
			 holderName=userInfo.getRealName();
			 identityCode=userInfo.getIdCard();
			 iseditable="0";
		 }
		 intent.putExtra("holderName", holderName);
		 intent.putExtra("identityCode", identityCode);
		 intent.putExtra("iseditable", iseditable);
		 activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {
		// These literals equal requestCode and RESULTCODE_UMPAY; data is read without a null
		// check, so a matching result with a null Intent throws NullPointerException.
		if (requestCode == 888 && resultCode == 88888) {
			// 注意区分充值成功、充值失败的返回键
			String resultCodeId = data.getStringExtra("umpResultCode");// 返回码
			// Each of the three known codes shows resultMsg as a long toast, and any other code
			// shows nothing.
			String resultMsg = data.getStringExtra("umpResultMessage");// 返回码的描述
			// 1、如果返回键为1001，且处理结果为 “用户取消支付”的错误。
			if (RET_CANCEL.equals(resultCodeId)) {
				Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
			}
			// 2、如果返回键为1002，且处理结果为处理失败的错误。
			else if (RET_PAYPARAMSERROR.equals(resultCodeId)) {
				Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
			} else if (RET_SUCCESS.equals(resultCodeId)) {
				Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String money, boolean isActivity) {
		final BaseActivity act = activity;
		final TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int total, int counts, Object object) {
				act.dismissProgressDialog();
				// Only a counts of 0 is parsed; a false "success" starts no payment, and a missing
				// key throws JSONException, which is only logged.
				if (counts == 0) {
					try {
						JSONObject jo = new JSONObject(object.toString());
						Boolean success = jo.getBoolean("success");
						if (success) {
							String trade_no = jo.getString("trade_no");
							doPay(act, trade_no);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int what, int total, int counts, Object object) {
				act.dismissProgressDialog();
			}
		};
		activity.showProgressDialog();
		activity.getService().doGetVisaPayData(handler, money, isActivity);
	}

}
