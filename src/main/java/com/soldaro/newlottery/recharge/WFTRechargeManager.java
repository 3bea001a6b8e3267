/*
 * Asks the app's server for order data and, when the reply's state is "success", sends its fields
 * as XML to the payment gateway on a background task. The gateway's XML reply is parsed into a
 * map. A status of "0" builds a RequestMsg with the token id, the amount and a per-channel WeChat
 * app id, which is handed to PayPlugin for in-app payment. The activity and order JSON are kept in
 * fields between steps, so getDataFromServer must run before doPay for the task to have an
 * activity to show its dialog on.
 */
package com.soldaro.newlottery.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.serializable.RechargeWayItemInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.MD5;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WFTRechargeManager extends RechargeManager{
	private static String TAG = "wftrecharge";
	/**
	 * Channel key passed to the server request and matched against RechargeWayItemInfo constants
	 * to pick the app id; the constructor sets it.
	 */
	private String type = "";
	/**
	 * Set by doPay and read again in onPostExecute for total_fee; it is the same object the task
	 * posts.
	 */
	private JSONObject jsonObj;
	/**
	 * Held so the background task's callbacks can reach the UI; set only in getDataFromServer.
	 */
	BaseActivity activity;
	public WFTRechargeManager(String type){
		this.type = type;
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String sUrl,
			boolean isteststr) {
		this.activity = activity;
		getRequestStr(activity, sUrl, isteststr);
	}

	@Override
	protected void doPay(BaseActivity context, Object... args) {
		// args[0] must be a JSONObject, otherwise the cast throws ClassCastException.
		jsonObj = (JSONObject) args[0];
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask(jsonObj);
		getPrepayId.execute();
	}

	@Override
	public void doResultBack(BaseActivity activity,int requestCode,int resultCode,Intent data) {
	}

	/**
	 * Payment continues only on retcode 0 with state "success". Every other reply closes the
	 * progress dialog and shows a toast, including a reply that raises a JSONException.
	 */
	private void getRequestStr(final BaseActivity activity,String sUrl, boolean isteststr) {
		TransactionHandler handler = new TransactionHandler() {
			public void handleMessage(int messageId, int requestId, int retcode, Object obj) {
				if (retcode == 0) {
					try {
						JSONObject jsonobj = new JSONObject(obj.toString());
						String state = jsonobj.getString("state");
						if ("success".equals(state)) {
							activity.dismissProgressDialog();
							// The activity's dialog is dismissed before this call, and the task
							// then opens its own ProgressDialog for the gateway step.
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
		// The boolean test flag goes to the service as the string "1" or "0", together with the
		// channel type.
		activity.getService().doWFTyPay(handler, sUrl, isteststr ? "1" : "0", type);
	}

    
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}
	
    /**
	 * 封装请求参数
	 */
	private String getParams(JSONObject jsonobj) {
		// Every key except "state" is copied as a string, so the gateway receives exactly the
		// server's order fields. A null object yields XML for an empty map. A JSONException ends
		// the loop, and only the entries already copied are sent.
		Map<String,String>map = new HashMap<String, String>();
		try {
			if(jsonobj!=null){
				Iterator<String> jsonstr = jsonobj.keys();
				while (jsonstr.hasNext()) {
					String keystr = jsonstr.next();
					if("state".equals(keystr)){
						continue;
					}
					map.put(keystr, jsonobj.getString(keystr));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return XmlUtils.toXml(map);
	}
	
	/**
	 * onPreExecute runs on the UI thread. doInBackground then posts and parses off the UI thread,
	 * and onPostExecute returns to the UI thread with the parsed map or null.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {
		private ProgressDialog dialog;
		private String accessToken;
		private JSONObject jsonObject;

		public GetPrepayIdTask(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}
		public GetPrepayIdTask(){
			
		}
		
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			// The dialog is closed on every outcome, before any branch is chosen.
			if (dialog != null) {
				dialog.dismiss();
			}
			// Null means an empty response body or an XML parse failure in doInBackground.
			if(result == null){
				Toast.makeText(activity,
	                activity.getString(R.string.get_prepayid_fail),
	                Toast.LENGTH_LONG).show();
				return;
			}else{
				String head_status = result.get("status");
				if(head_status.equalsIgnoreCase("0")){
					RequestMsg msg = new RequestMsg();
					try {
						// If total_fee is missing or not numeric, the exception is only printed,
						// the amount stays unset and payment still proceeds.
						msg.setMoney(Double.parseDouble(jsonObj.getString("total_fee")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.setTokenId(result.get("token_id"));
					msg.setTradeType(MainApplication.WX_APP_TYPE);
					// WeChat app id of the recharge channel
					if(RechargeWayItemInfo.WFT_PAY.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_1");
					}else if(RechargeWayItemInfo.FL_PAY.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_2");
					}else if(RechargeWayItemInfo.PZ_PAY.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_3");
					}else if(RechargeWayItemInfo.TS_PAY.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_4");
					}else if(RechargeWayItemInfo.TS_PAY2.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_5");
					}else if(RechargeWayItemInfo.WFT_PAY6706.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_4");
					}else if(RechargeWayItemInfo.WFT_PAY7459.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_6");
					}else if(RechargeWayItemInfo.WFT_PAY6279.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_7");
					}else if(RechargeWayItemInfo.WFT_PAY0284.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_8");
					}else if(RechargeWayItemInfo.WFT_PAY5347a.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_1");
					}else if(RechargeWayItemInfo.WFT_PAY5347b.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_9");
					}else if(RechargeWayItemInfo.WFT_PAY5347c.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_10");
					}else if(RechargeWayItemInfo.WFT_PAY8161.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_11");
					}else if(RechargeWayItemInfo.WFT_PAY9233.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_4");
					}else if(RechargeWayItemInfo.WFT_PAY5585a.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_2");
					}else if(RechargeWayItemInfo.WFT_PAY5585b.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_12");
					}else if(RechargeWayItemInfo.WFT_PAY9345.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_13");
					}else if(RechargeWayItemInfo.WFT_PAY1835.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_14");
					}else if(RechargeWayItemInfo.WFT_PAY5779.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_15");
					}else if(RechargeWayItemInfo.WFT_PAY2948.equals(type)){
						msg.setAppId("YOUR_WX_APP_ID_16");
					}
					// A type that matches none of the branches above leaves the app id unset, yet
					// the payment call is still made. Several channels share an app id, for
					// example WFT_PAY and WFT_PAY5347a.
					PayPlugin.unifiedAppPay(activity, msg);
				}else{
					// Non-zero status: the toast shows the status followed by the gateway's
					// message, for example "1" plus the message text.
					Toast.makeText(activity,
			                head_status+result.get("message"),
			                Toast.LENGTH_LONG).show();
				}
				
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String,String> doInBackground(Void... params) {
			String params2 = getParams(jsonObject); //封装请求参数
			String url = "https://pay.swiftpass.cn/pay/gateway";
			Log.d(TAG, "doInBackground, url = " + url);
			Log.d(TAG, "doInBackground, entity = " + params2);

			// A null or zero-length body returns null, which onPostExecute reports as the
			// prepay-id failure toast.
			byte[] buf = Util.httpPost(url, params2);
			String content = null;
			if (buf != null && buf.length != 0) {
				content = new String(buf);
			}else{
				return null;
			}
			
			Log.d(TAG, "doInBackground, content = " + content);
			Map<String,String> xml = null;
			try {
				// Any parse exception is printed and turned into a null result rather than
				// propagated.
				xml = XmlUtils.parse(content);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return xml;
		}
	}
	
	
	@SuppressWarnings("unchecked")
	public void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean bUrlEncoder) {
		// Keys are sorted, so output order does not depend on map iteration. For {b=2, a=1} this
		// appends "a=1&b=2". Each pair ends with '&' and the last character is cut afterwards.
		List<String> keys = new ArrayList(payParams.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			sb.append(key).append("=");
			if(bUrlEncoder){
				sb.append(urlEncode(payParams.get(key)));
			}else{
				sb.append(payParams.get(key));
			}
			
			sb.append("&");
		}
		sb.setLength(sb.length() - 1);
	}

	public  String urlEncode(String str) {
		try {
			// Encodes as UTF-8 form encoding, where spaces become '+'. On any Throwable, such as a
			// null input, the original string is returned unchanged.
			return URLEncoder.encode(str, "UTF-8");
		} catch (Throwable e) {
		}
		return str;
	}

	
}
