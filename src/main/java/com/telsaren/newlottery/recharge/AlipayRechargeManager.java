/*
 * Runs a recharge by asking the service for pay data and turning a raw pay result string into a
 * message for the user. getDataFromServer shows a progress dialog and requests the data. When the
 * JSON reply has success true, its urlStr goes to doPay. Result does the parsing: it strips
 * braces, cuts out the resultStatus, memo and result fields by their tag positions, and maps the
 * status code to a display text. doResultBack reads that text from an Intent extra, finishes the
 * activity and shows it in a toast.
 */
package com.telsaren.newlottery.recharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayRechargeManager extends RechargeManager {
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;

	@Override
	protected void doPay(final BaseActivity activity, Object... params) {
		// On an RQF_PAY message, the raw string in msg.obj is parsed by Result. The mapped text is
		// put in the resultStatus extra and passed to doResultBack with request and result codes
		// 0.
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RQF_PAY:
					Result resultStatus = new Result((String) msg.obj);
					resultStatus.parseResult();
					Intent intent = new Intent();
					intent.putExtra("resultStatus", resultStatus.resultStatus);
					
					doResultBack(activity, 0, 0, intent);
					break;
				}
			}
		};

		// params[0] must be non-null, because toString on null throws NullPointerException.
		params[0].toString();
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
		// A null Intent leaves the activity open and shows nothing.
		if (data != null) {
			String status = data.getStringExtra("resultStatus");
			// The toast uses the application context, so it can still be shown after the activity
			// is finished.
			activity.finish();
			// Concatenating with "" turns a missing extra into the text "null" instead of
			// throwing.
			ToastManager.showShortToast(activity.getApplicationContext(),
					"" + status);
		}
	}
	@Override
	public void getDataFromServer(BaseActivity activity, String amount, boolean isJoinActivity){
		getRequestStr(activity, amount, isJoinActivity);
	}
	
	private void getRequestStr(final BaseActivity activity,
			String amount, boolean isJoinActivity) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int ptcId, int operId, int opResult,
					Object oper) {
				// The dialog is dismissed before the reply is checked, so it closes on every
				// outcome. That includes a nonzero opResult and unparseable JSON.
				activity.dismissProgressDialog();
				if (opResult == 0) {
					try {
						JSONObject jsonObject = new JSONObject(oper.toString());
						// getBoolean throws JSONException when success is absent. The catch below
						// only logs it, so the user sees nothing.
						boolean isSuccess = jsonObject.getBoolean("success");
						
						if (isSuccess) {
							String urlStr = jsonObject.getString("urlStr");
							doPay(activity, urlStr);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int ptcId, int operId, int opResult,
					Object oper) {
				activity.dismissProgressDialog();
			}

		};
		// Shown before the request goes out, and closed by either callback of the handler.
		activity.showProgressDialog();
		activity.getService().doGetAliPayData(handler, amount, isJoinActivity);

	}

	/**
	 * Expects resultStatus=, memo= and result= fields in that order, separated by ';' and possibly
	 * wrapped in braces.
	 */
	public static class Result {
		/**
		 * Codes missing from this table make parseResult store a fixed fallback text instead.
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

		/**
		 * Holds the mapped display text, not the raw code.
		 */
		public String resultStatus = null;
		String memo = null;
		String result = null;
		boolean isSignOk = false;
		private String mResult;

		public Result(String rawResult) {
			this.mResult = rawResult;
		}

		public String getResult() {
			// Returns the memo field, even though the method is named getResult.
			String tResult = mResult.replace("{", "").replace("}", "");
			String result = getContent(tResult, "memo=", ";result");
			return result;
		}

		public void parseResult() {
			try {
				// Example: "resultStatus={9000};memo={ok};result={x}" becomes
				// "resultStatus=9000;memo=ok;result=x". That yields status "9000", memo "ok" and
				// result "x".
				String tResult = mResult.replace("{", "").replace("}", "");
				String resultStatus = getContent(tResult, "resultStatus=",
						";memo");
				if (sResultStatus.containsKey(resultStatus)) {
					this.resultStatus = sResultStatus.get(resultStatus);
				} else {
					this.resultStatus = "其他错误";
				}
				this.memo = getContent(tResult, "memo=", ";result");
				this.result = getContent(tResult, "result=", null);
				isSignOk = checkSign(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The signature is parsed but not verified, so the result is always false.
		@SuppressWarnings("unused")
		private boolean checkSign(String result) {
			boolean isSign = false;
			try {
				JSONObject json = string2JSON(result, "&");
				// If "&sign_type=" is absent, indexOf gives -1 and substring throws. The catch
				// then logs it.
				String content = result.substring(0,
						result.indexOf("&sign_type="));
				String signType = json.getString("sign_type").replace("\"", "");
				String sign = json.getString("sign").replace("\"", "");
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("Result","Exception =" +e);
			}
			Log.i("Result","checkSign =" +isSign);
			return isSign;
		}

		/**
		 * Splits src on split, which String.split treats as a regex, then each piece at its first
		 * '='. Example: "a=1&b=x=y" with "&" gives a:"1" and b:"x=y". A piece without '=' makes
		 * substring throw, so the returned object keeps only the keys before it.
		 */
		public JSONObject string2JSON(String src, String split) {
			JSONObject json = new JSONObject();
			try {
				String[] arr = src.split(split);
				for (int i = 0; i < arr.length; i++) {
					String[] arrKey = arr[i].split("=");
					json.put(arrKey[0],
							arr[i].substring(arrKey[0].length() + 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		/**
		 * The text between startTag and the first endTag in src, or to the end when endTag is
		 * null. Example: "resultStatus=9000;memo=ok" gives start 13 and end 17, so "9000". If
		 * startTag is absent, start becomes startTag.length() - 1. If substring throws, the whole
		 * src is returned.
		 */
		private String getContent(String src, String startTag, String endTag) {
			String content = src;
			int start = src.indexOf(startTag);
			start += startTag.length();
			try {
				if (endTag != null) {
					int end = src.indexOf(endTag);
					content = src.substring(start, end);
				} else {
					content = src.substring(start);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}
	}
}
