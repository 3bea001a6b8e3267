/*
 * Runs an in-app recharge in two stages. First, getDataFromServer asks the app's service
 * (doWFTyPay) for the order fields. When the reply's state is "success", doPay starts
 * GetPrepayIdTask, which turns every reply field except state into an XML body, posts it to the
 * payment gateway off the main thread, and parses the XML answer into a map. On status "0", the
 * token_id, the reply's total_fee and an app id chosen by the constructor's type go into a
 * RequestMsg for PayPlugin.unifiedAppPay. getDataFromServer must run before doPay, because it
 * stores the activity that the handler and the task use for dialogs and toasts.
 */
package com.telsaren.newlottery.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.serializable.RechargeWayItemInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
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

/**
 * 微信快捷支付
 */
public class WFTRechargeManager extends RechargeManager {
	private static String TAG = "wftrecharge";
	/**
	 * Holds the reply from the most recent doPay call; onPostExecute reads total_fee from here,
	 * not from the task's own jsonObject.
	 */
	private JSONObject jsonObj;
	/**
	 * Set by getDataFromServer and read by the handler and by every step of GetPrepayIdTask for
	 * dialogs, strings and toasts.
	 */
	BaseActivity activity;
	/**
	 * Recharge-way key. It is sent with each order request and matched in onPostExecute to pick
	 * the app id.
	 */
	private String type="";
	public WFTRechargeManager(String type) {
		this.type=type;
	}
	@Override
	public void getDataFromServer(BaseActivity context, String account, boolean IsWechat) {
		this.activity = context;
		getRequestStr(context, account, IsWechat);
	}

	@Override
	protected void doPay(BaseActivity context, Object... obj) {
		jsonObj = (JSONObject) obj[0];
		new GetPrepayIdTask(jsonObj).execute();
	}

	/**
	 * Shows the progress dialog before the request. Every branch of the handler closes it before
	 * it either pays or shows a toast. IsWechat goes to the service as "1" or "0".
	 */
	private void getRequestStr(final BaseActivity context, final String account, final boolean IsWechat) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int messageId, int requestId, int dataSource, Object result) {

				// Only dataSource 0 is parsed as a reply; any other source gets the same failure
				// toast as bad JSON.
				if (dataSource == 0) {
					try {
						JSONObject jsonObject = new JSONObject(result
								.toString());
							// A reply without a state key throws JSONException and ends in the
							// catch below with the failure toast.
							if ("success".equals(jsonObject.getString("state"))) {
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
			public void handleError(int messageId, int requestId,
					int dataSource, Object result) {
				activity.dismissProgressDialog();
				ToastManager.showLongToast(context, "访问服务器失败！");
			}

		};
		context.showProgressDialog();
		context.getService().doWFTyPay(handler, account, IsWechat ? "1" : "0",type);

	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and own the dialog; doInBackground
	 * runs on a worker thread and does only the network post and the parse.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {
		private ProgressDialog dialog;
		private JSONObject jsonObject;
		private String accessToken;
		public GetPrepayIdTask(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}
		/**
		 * Leaves jsonObject null, so getParams posts the XML of an empty map.
		 */
		public GetPrepayIdTask() {
		}
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (dialog != null) {
				dialog.dismiss();
			}

			if(result == null){
				Toast.makeText(activity, activity.getString(R.string.get_prepayid_fail), Toast.LENGTH_LONG).show();
			}else{
				// Status "0" means the gateway issued a token. Any other status is shown in a
				// toast as status followed by message.
				if(result.get("status").equalsIgnoreCase("0")){
					RequestMsg msg = new RequestMsg();
					try {
						// If total_fee is missing or not a number, the exception is only printed
						// and the payment goes ahead without setMoney.
						msg.setMoney(Double.parseDouble(jsonObj.getString("total_fee")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.setTokenId(result.get("token_id"));
					msg.setTradeType(MainApplication.WX_APP_TYPE);
					// The app id is chosen by an exact match on type, and several types share an
					// id. A type that matches none of these leaves the app id unset on the
					// RequestMsg.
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
					PayPlugin.unifiedAppPay(activity, msg);
				}else{
					Toast.makeText(activity, result.get("status")+result.get("message"), Toast.LENGTH_LONG).show();
				}
			}
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String,String> doInBackground(Void... params) {
			// The post runs synchronously on the worker thread. A null or empty response, or XML
			// that fails to parse, returns null, which onPostExecute reports with the
			// prepay-failure string.
			String url = "https://pay.swiftpass.cn/pay/gateway";
			String entity = getParams(jsonObject);
			Log.d(TAG, "doInBackground, url = " + url);
			Log.d(TAG, "doInBackground, entity = " + entity);
			byte[] buf = Util.httpPost(url, entity);
			if (buf != null && buf.length != 0) {
				String content = new String(buf);
				Log.d(TAG, "doInBackground, content = " + content);
				try {
					return XmlUtils.parse(content);
				} catch (Exception e) {
					e.printStackTrace(); 
					return null;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * Hashes a random integer from 0 to 9999 with MD5, so it can produce at most 10000 distinct
	 * nonces.
	 */
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}
	
	/**
	 * Copies each top-level reply key except state into a map as a string, then serialises the map
	 * to XML. For example, {"state":"success","total_fee":"100"} yields XML that holds only
	 * total_fee. Field order follows the HashMap, not the reply. A JSONException stops the copy,
	 * but the keys already copied are still sent.
	 */
	private String getParams(JSONObject jsonObject){
		Map<String,String> params = new HashMap<String,String>();
		if(jsonObject!=null){
			try {
				for(Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();){
					String key = iterator.next();
					if("state".equals(key)) continue;
					String value = jsonObject.getString(key).toString();
					params.put(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return XmlUtils.toXml(params);
	}

	@Override
	public void doResultBack(BaseActivity context, int requestCode, int resultCode, Intent data) {
		
	}
	/**
	 * Appends key=value pairs sorted by key and joined by "&", URL-encoding values when urlEncode
	 * is true. For example, {b:"x y", a:"1"} gives a=1&b=x+y. The final setLength removes the
	 * trailing "&"; with an empty map it removes the last character already in sb, and it throws
	 * if sb is also empty.
	 */
	public void buildPayParams(StringBuilder sb, Map<String, String> payParams,
			boolean urlEncode) {
		List<String> keys = new ArrayList<String>(payParams.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			sb.append(key).append("=");
			if (urlEncode) {
				sb.append(urlEncode(payParams.get(key)));
			} else {
				sb.append(payParams.get(key));
			}
			sb.append("&");
		}
		sb.setLength(sb.length() - 1);

	}
	

	/**
	 * 采用utf-8 编码方式，编码失败时返回原字符串
	 */
	public String urlEncode(String content) {
		String urlEncode = "";
		try {
			// URLEncoder turns a space into "+" and each non-ASCII UTF-8 byte into a %XX escape,
			// so a two-byte character becomes two escapes.
			urlEncode = URLEncoder.encode(content, "UTF-8");
		} catch (Throwable e) {
			return content;
		}
		return urlEncode;
	}
}
