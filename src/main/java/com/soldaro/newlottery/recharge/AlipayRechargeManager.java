/*
 * Fetches a signed payment string from the server for an amount, passes it to doPay, and reports
 * the outcome to the user. getDataFromServer delegates to getRequestStr, which shows a progress
 * dialog and calls doGetAliPayData. Its callback dismisses the dialog and, when counts is 0 and
 * "success" is true, calls doPay with the "urlStr" value. doPay builds a Handler whose RQF_PAY
 * branch parses the raw reply text with Result and forwards the mapped status text to doResultBack
 * in an Intent extra. doResultBack then closes the activity and toasts that text.
 */
package com.soldaro.newlottery.recharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayRechargeManager extends RechargeManager {

	/**
	 * Message codes matched by the local Handler in doPay; only RQF_PAY does any work, and
	 * RQF_LOGIN is matched and ignored.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;

	@Override
	protected void doPay(final BaseActivity activity, Object... params) {
		Handler mHandler = new Handler() {
			@SuppressWarnings("unused")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RQF_PAY:
					// msg.obj is cast to String, so a message with another payload type throws
					// ClassCastException here; parseResult leaves resultStatus holding readable
					// text rather than the numeric code.
					Result result = new Result((String) msg.obj);
					result.parseResult();
					Intent intent = new Intent();
					intent.putExtra("resultStatus", result.resultStatus);
					// Request and result codes are passed as 0 because doResultBack in this class
					// reads only the Intent's resultStatus extra.
					doResultBack(activity, 0, 0, intent);
					break;
				case RQF_LOGIN:
					break;

				}
			}
		};

		// 商户签名的参数
		String payInfo = params[0].toString();
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode,
			int resultCode, Intent data) {
		// A null Intent leaves the activity open and shows no message.
		if (data != null) {
			String resultStatus = data.getStringExtra("resultStatus");
			// The toast uses the application context rather than the activity, so it can still be
			// shown after finish() has been called.
			activity.finish();
			ToastManager.showShortToast(activity.getApplicationContext(), ""
					+ resultStatus);
		}
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String money,
			boolean isActivity) {
		getRequestStr(activity, money, isActivity);
	}

	private void getRequestStr(final BaseActivity activity, String money,
			boolean isActivity) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int total, int counts, Object object) {
				activity.dismissProgressDialog();
				// Only a reply with counts equal to 0 is parsed, and other values are dropped once
				// the dialog is gone; a missing or non-boolean "success" throws JSONException,
				// which is only logged, so no payment starts.
				if (counts == 0) {
					try {
						JSONObject jo = new JSONObject(object.toString());
						Boolean success = jo.getBoolean("success");
						if (success) {
							String urlString = jo.getString("urlStr");
							doPay(activity, urlString);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int what, int total, int counts,
					Object object) {
				activity.dismissProgressDialog();

			}
		};
		// The dialog is shown before the request and dismissed at the top of both callbacks, so
		// every reply path closes it.
		activity.showProgressDialog();
		activity.getService().doGetAliPayData(handler, money, isActivity);
	}

	/**
	 * 解析支付结果字符串，提取 resultStatus、memo 和 result
	 */
	public static class Result {

		/**
		 * Raw reply text as received; getResult and parseResult each strip the braces from it
		 * again instead of keeping a cleaned copy.
		 */
		private String mResult;
		/**
		 * After parseResult this holds the message from sResultStatus or the fallback text, not
		 * the code itself.
		 */
		public String resultStatus = null;
		String memo = null;
		String result = null;
		boolean isSignOk = false;

		public Result(String result) {
			this.mResult = result;
		}

		public String getResult() {
			// Braces are stripped first so that values taken by getContent carry no wrapping
			// characters; "resultStatus={9000};memo={};result={x}" becomes
			// "resultStatus=9000;memo=;result=x", and the memo slice between "memo=" and ";result"
			// is the empty string.
			String tmpResult = mResult.replace("{", "");
			tmpResult = tmpResult.replace("}", "");
			String result = "";
			result = getContent(tmpResult, "memo=", ";result");
			return result;
		}

		/**
		 * 状态码对应的提示信息
		 */
		private static final Map<String, String> sResultStatus = new HashMap<String, String>();
		static {
			sResultStatus.put("9000", "充值成功");
			sResultStatus.put("4000", "系统异常");
			sResultStatus.put("4001", "数据格式不正确");
			sResultStatus.put("4003", "绑定的支付宝账户被冻结或不允许支付");
			sResultStatus.put("4004", "该用户已解除绑定");
			sResultStatus.put("4005", "绑定失败或没有绑定");
			sResultStatus.put("4006", "订单支付失败");
			sResultStatus.put("4010", "重新绑定账户");
			sResultStatus.put("6000", "支付服务正在进行升级操作");
			sResultStatus.put("6001", "中途取消支付操作");
			sResultStatus.put("6002", "网络连接出错");
			sResultStatus.put("7001", "网页支付失败");
		}

		public void parseResult() {
			try {
				String tmpResult = mResult.replace("{", "");
				tmpResult = tmpResult.replace("}", "");

				String tmpStatus;

				// With "resultStatus=9000;memo=;result=x" the slice is "9000", which has an entry
				// in sResultStatus; a code without an entry, such as "1234", gets the fallback
				// text.
				tmpStatus = getContent(tmpResult, "resultStatus=", ";memo");
				if (sResultStatus.containsKey(tmpStatus)) {
					resultStatus = sResultStatus.get(tmpStatus);
				} else {
					resultStatus = "其他错误";

				}

				memo = getContent(tmpResult, "memo=", ";result");

				// A null end marker takes everything after "result=", so result must be the last
				// field and may itself contain ';' or '&'.
				result = getContent(tmpResult, "result=", null);

				isSignOk = checkSign(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private boolean checkSign(String result) {

			boolean isSign = false;
			try {
				// result is split on '&' into a JSON object so that sign_type and sign can be read
				// by name, and the signed content is taken as the text before "&sign_type=".
				JSONObject json = string2JSON(result, "&");
				String signContent = result.substring(0,
						result.indexOf("&sign_type="));
				String signType = json.getString("sign_type")
						.replace("\"", "");
				String sign = json.getString("sign").replace("\"", "");

			} catch (Exception e) {
				e.printStackTrace();
				Log.i("Result", "Exception =" + e);

			}
			Log.i("Result", "checkSign =" + isSign);

			return isSign;
		}

		public JSONObject string2JSON(String src, String split) {
			JSONObject json = new JSONObject();

			try {
				// Each piece is keyed by the text before its first '=', and the value is
				// everything after that '=', so "a=1&b=x=y" gives a="1" and b="x=y"; a piece with
				// no '=' makes substring throw, which ends the loop and returns the keys added so
				// far.
				String[] arr = src.split(split);
				for (int i = 0; i < arr.length; i++) {
					String[] arrKey = arr[i].split("=");
					json.put(arrKey[0], arr[i].substring(arrKey[0].length() + 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		private String getContent(String src, String start, String end) {
			// If start is absent, indexOf gives -1 and startPos becomes start.length() - 1; end is
			// searched from the beginning of src, and if it is absent or lies before startPos,
			// substring throws and the whole input is returned unchanged.
			int startPos = src.indexOf(start) + start.length();
			try {

				if (end != null) {
					src = src.substring(startPos, src.indexOf(end));

				} else {
					src = src.substring(startPos);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return src;
		}
	}
}
