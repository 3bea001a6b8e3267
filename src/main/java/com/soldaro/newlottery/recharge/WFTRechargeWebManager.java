/*
 * Follows the same server-then-gateway sequence as the in-app WFT manager but finishes with web
 * (H5) payment. The server's order JSON, minus "state", is posted to the gateway as XML from an
 * AsyncTask. A gateway status of "0" yields a RequestMsg with amount, token id and the WAP trade
 * type, passed to PayPlugin.unifiedH5Pay. No per-channel app id is set. The channel type only
 * travels to the server request. The activity and order JSON live in fields between
 * getDataFromServer and the task callbacks.
 */
package com.soldaro.newlottery.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.soldaro.newlottery.serializable.RechargeManager;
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

public class WFTRechargeWebManager extends RechargeManager{
	private static String TAG = "wftrecharge";
	private String type = "";
	/**
	 * Read in onPostExecute for total_fee; doPay stores the same object it gives the task.
	 */
	private JSONObject jsonObj;
	/**
	 * Assigned in getDataFromServer and used by every task callback, so that call must come first.
	 */
	BaseActivity activity;
	public WFTRechargeWebManager(String type){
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
		jsonObj = (JSONObject) args[0];
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask(jsonObj);
		getPrepayId.execute();
	}

	@Override
	public void doResultBack(BaseActivity activity,int requestCode,int resultCode,Intent data) {
	}

	private void getRequestStr(final BaseActivity activity,String sUrl, boolean isteststr) {
		TransactionHandler handler = new TransactionHandler() {
			public void handleMessage(int messageId, int requestId, int retcode, Object obj) {
				// Only a transport retcode of 0 and a reply state of "success" continue to doPay.
				// A missing "state" key throws JSONException and takes the failure-toast branch.
				if (retcode == 0) {
					try {
						JSONObject jsonobj = new JSONObject(obj.toString());
						String state = jsonobj.getString("state");
						if ("success".equals(state)) {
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
		// The test flag is sent as "1" or "0" along with the channel type.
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
		// Copies every order field except "state" as a string into a map and serialises it to XML.
		// A null object produces XML for an empty map.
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
	
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {
		private ProgressDialog dialog;
		private String accessToken;
		private JSONObject jsonObject;

		public GetPrepayIdTask(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}
		
		@Override
		protected void onPreExecute() {
			// The dialog is shown before doInBackground starts and is closed first thing in
			// onPostExecute.
			dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// A null result comes from an empty response or a parse failure in doInBackground.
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
						// A missing or non-numeric total_fee is printed and the amount left unset;
						// payment still continues.
						msg.setMoney(Double.parseDouble(jsonObj.getString("total_fee")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg.setTokenId(result.get("token_id"));
					// The WAP trade type with unifiedH5Pay is what separates this manager from the
					// in-app one, which uses the app type and unifiedAppPay.
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(activity, msg);
				}else{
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

			// The XML body is posted to the fixed gateway URL. A null or empty reply ends the task
			// with null.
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
				// A parse exception returns null instead of a partial map.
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
		// Sorted keys give a stable order: {b=2, a=1} becomes "a=1&b=2" after the trailing '&' is
		// trimmed.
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
			// Falls back to the raw input if encoding throws anything, including on a null
			// argument.
			return URLEncoder.encode(str, "UTF-8");
		} catch (Throwable e) {
		}
		return str;
	}

	
}
