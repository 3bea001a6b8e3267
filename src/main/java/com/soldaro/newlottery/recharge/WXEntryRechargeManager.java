/*
 * Asks the app's server for ready-made WeChat pay parameters and, when the reply's retcode is "0",
 * builds a PayReq from them. The request is sent through the WeChat SDK, but only if WeChat is
 * installed and reports a high enough API level. Every other outcome closes the progress dialog or
 * shows a toast.
 */
package com.soldaro.newlottery.recharge;

import android.content.Intent;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryRechargeManager extends RechargeManager{

	private static final long serialVersionUID = 1L;
	/**
	 * Created in doPay with the appid from the server reply, so it is null until a payment is
	 * attempted.
	 */
	private IWXAPI api;
	BaseActivity activity;
	@Override
	public void getDataFromServer(BaseActivity activity, String sUrl,
			boolean isteststr) {
		this.activity = activity;
		getRequestStr(activity, sUrl, isteststr);
	}
	
	private void getRequestStr(final BaseActivity activity,String sUrl, boolean isteststr) {
		TransactionHandler handler = new TransactionHandler() {
			public void handleMessage(int messageId, int requestId, int retcode, Object obj) {
				if (retcode == 0) {
					try {
						JSONObject jsonobj = new JSONObject(obj.toString());
						// getString turns a numeric retcode into text, so both 0 and "0" in the
						// reply pass the check below.
						String state = jsonobj.getString("retcode");
						if (state != null && state.equals("0")) {
							activity.dismissProgressDialog();
							doPay(activity, jsonobj);
						} else {
							activity.dismissProgressDialog();
							ToastManager.showLongToast(activity, "服务器返回的充值信息为0！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						activity.dismissProgressDialog();
						ToastManager.showLongToast(activity, "服务器返回的充值失败！");
					}
				} else {
					activity.dismissProgressDialog();
					ToastManager.showLongToast(activity, "服务器返回的充值失败！");
				}
			}
			public void handleError(int messageId, int requestId, int retcode, Object obj) {
				activity.dismissProgressDialog();
				ToastManager.showLongToast(activity, "访问服务器失败！");
			}
		};
		activity.showProgressDialog();
		// Unlike the WFT managers, no channel type is sent; only the test flag goes out, as "1" or
		// "0".
		activity.getService().doWXEntryPay(handler, sUrl, isteststr ? "1" : "0");
	}

	/**
	 * 通过数据进行微信支付提交订单
	 */
	@Override
	public void doPay(BaseActivity activity,Object... args) {
		try {
			// All seven fields are required. A missing one throws JSONException, which is printed,
			// no request is sent and the failure toast is shown.
			JSONObject jsonobj = (JSONObject) args[0];
			api = WXAPIFactory
					.createWXAPI(activity, jsonobj.getString("appid"));
			PayReq req = new PayReq();
			req.appId = jsonobj.getString("appid");
			req.partnerId = jsonobj.getString("partnerid");
			req.prepayId = jsonobj.getString("prepayid");
			req.nonceStr = jsonobj.getString("noncestr");
			req.timeStamp = jsonobj.getString("timestamp");
			req.packageValue = jsonobj.getString("package");
			req.sign = jsonobj.getString("sign");
			// The request is sent only when WeChat is installed and its supported API value
			// reaches the fixed threshold; otherwise a toast explains why nothing happened.
			if (api.isWXAppInstalled()) {
				if(api.getWXAppSupportAPI() >= 570425345){
					api.sendReq(req);
				}else{
					ToastManager.showLongToast(activity, "当前微信版本不支持微信支付！");
				}
			} else {
				ToastManager.showLongToast(activity, "手机未安装微信客户端");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastManager.showLongToast(activity, "服务器返回的充值失败！");
		}
	}

	@Override
	public void doResultBack(BaseActivity activity,int requestCode,int resultCode,Intent data) {
		
	}
}
