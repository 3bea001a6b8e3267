/*
 * Runs a recharge that finishes in a web page. The app's service supplies the order fields through
 * doWFTyPay, and GetPrepayIdTask posts them as XML to the payment gateway and parses the XML
 * answer. On status "0", the token_id and total_fee go into a RequestMsg with the PAY_WX_WAP trade
 * type, which PayPlugin.unifiedH5Pay opens. No app id is set here, so type is used only in the
 * service request. getDataFromServer must run before doPay, because it stores the activity used
 * for dialogs and toasts.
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
 * 微信快捷支付浏览器
 */
public class WFTRechargeWebManager extends RechargeManager {
	private static String TAG = "wftrecharge";
	/**
	 * Reply from the latest doPay; onPostExecute takes total_fee from here.
	 */
	private JSONObject jsonObj;
	BaseActivity activity;
	/**
	 * Used only as the last argument of the service's order request.
	 */
	private String type="";
	public WFTRechargeWebManager(String type) {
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
	 * Shows the progress dialog first. The handler closes it on every path, then either calls
	 * doPay with the parsed reply or shows a failure toast.
	 */
	private void getRequestStr(final BaseActivity context, final String account, final boolean IsWechat) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int messageId, int requestId, int dataSource, Object result) {

				// A non-zero dataSource is treated as a failure and gets the same toast as a parse
				// error.
				if (dataSource == 0) {
					try {
						JSONObject jsonObject = new JSONObject(result
								.toString());
						// Only an exact, case-sensitive "success" goes on to payment; a missing
						// state key throws and reaches the catch.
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
	 * The dialog is created in onPreExecute and dismissed in onPostExecute, both on the main
	 * thread; the network post happens only in doInBackground.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {
		private ProgressDialog dialog;
		private JSONObject jsonObject;
		private String accessToken;
		public GetPrepayIdTask(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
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
				// Status "0" means a token was issued. Other statuses show status and message
				// joined together in one toast.
				if(result.get("status").equalsIgnoreCase("0")){
					RequestMsg msg = new RequestMsg();
					try {
						// A missing or non-numeric total_fee is only printed, and the H5 payment
						// still starts without an amount set.
						msg.setMoney(Double.parseDouble(jsonObj.getString("total_fee")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.setTokenId(result.get("token_id"));
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(activity, msg); 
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
			// The post runs synchronously off the main thread. A null or empty body, or a parse
			// failure, returns null, which onPostExecute turns into the prepay-failure toast.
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
	 * MD5 of a random number from 0 to 9999, so at most 10000 distinct values are possible.
	 */
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}
	
	/**
	 * Serialises every top-level reply field except state to XML, with each value read through
	 * getString. On a JSONException, the keys collected so far are still serialised.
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
	 * Builds a sorted key=value&... string; for example, {b:"2",a:"1"} gives a=1&b=2. Removing the
	 * last character assumes at least one pair was appended.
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
			// Spaces become "+" and non-ASCII characters become %XX escapes of their UTF-8 bytes.
			urlEncode = URLEncoder.encode(content, "UTF-8");
		} catch (Throwable e) {
			return content;
		}
		return urlEncode;
	}
}
