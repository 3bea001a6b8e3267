/*
 * Pays through the WeChat SDK directly. The app's service (doWXEntryPay) returns a signed order,
 * and when its retcode is "0", doPay copies seven of its fields into a PayReq and sends it to the
 * installed WeChat app. A missing app or an app below the required API level shows a toast
 * instead. doResultBack is empty.
 */
package com.telsaren.newlottery.recharge;

import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryRechargeManager extends RechargeManager {
	private static final long serialVersionUID = 1L;
	/**
	 * Set in getDataFromServer; the handler uses it to close the progress dialog.
	 */
	BaseActivity activity;

	@Override
	public void getDataFromServer(BaseActivity context, String datas, boolean IsWechat) {
		this.activity = context;
		getRequestStr(context, datas, IsWechat);
	}

	private void getRequestStr(final BaseActivity context, String datas, boolean IsWechat) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int messageId, int requestId, int dataSource, Object result) {

				// Any dataSource other than 0 is reported with the same failure toast as a JSON
				// error.
				if (dataSource == 0) {
					try {
						JSONObject jsonObject = new JSONObject(result.toString());
						// A missing retcode throws and lands in the catch. Only the exact string
						// "0" proceeds, so a value such as "00" counts as a failure.
						String retcode = jsonObject.getString("retcode");
						if (retcode != null && retcode.equals("0")) {
							activity.dismissProgressDialog();
							doPay(context, jsonObject);
						} else {
							activity.dismissProgressDialog();
							ToastManager.showLongToast(context, "服务器返回的充值信息为0！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						activity.dismissProgressDialog();
						ToastManager.showLongToast(context, "服务器返回的充值失败！");
					}
				} else {
					activity.dismissProgressDialog();
					ToastManager.showLongToast(context, "服务器返回的充值失败！");
				}

			}

			@Override
			public void handleError(int messageId, int requestId, int dataSource, Object result) {
				activity.dismissProgressDialog();
				ToastManager.showLongToast(context, "访问服务器失败！");
			}

		};
		context.showProgressDialog();
		context.getService().doWXEntryPay(handler, datas, IsWechat ? "1" : "0");

	}

	/**
	 * Rebuilt in every doPay from the reply's appid and kept only in this field.
	 */
	private IWXAPI api;

	@Override
	public void doPay(BaseActivity context, Object... obj) {
		try {
			JSONObject jsonObject = (JSONObject) obj[0];
			api = WXAPIFactory.createWXAPI(context, jsonObject.getString("appid"));
			PayReq req = new PayReq();

			// All seven fields are required. A missing one throws JSONException, nothing is sent
			// and the failure toast is shown.
			req.appId = jsonObject.getString("appid");
			req.partnerId = jsonObject.getString("partnerid");
			req.prepayId = jsonObject.getString("prepayid");
			req.nonceStr = jsonObject.getString("noncestr");
			req.timeStamp = jsonObject.getString("timestamp");
			req.packageValue = jsonObject.getString("package");
			req.sign = jsonObject.getString("sign");
			// The installed-app check comes before the version check; if either fails, a toast is
			// shown and no request is sent.
			if (api.isWXAppInstalled()) {
				// 微信支付所需的最低 API 版本
				if (api.getWXAppSupportAPI() >= 570425345) {
					api.sendReq(req);
				} else {
					ToastManager.showLongToast(context, "当前微信版本不支持微信支付！");
				}
			} else {
				ToastManager.showLongToast(context, "手机未安装微信客户端");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastManager.showLongToast(context, "服务器返回的充值失败！");
		}

	}

	@Override
	public void doResultBack(BaseActivity context, int requestCode, int resultCode, Intent data) {

	}
}
