/*
 * Runs a payment in two stages: it first registers an order with the server, then hands an item to
 * the Utils payment SDK. getDataFromServer2 builds a fee JSON with createPostStr and sends it,
 * together with the amount and the activity flag, as request type 1002. The server's orderId, or a
 * network error, is reported to the LianTongPayRequestListener set through setPayRequestListener.
 * initSdk initializes the SDK unless a flag in GlobalContainer already says it is done. pay sets
 * the callback URL before starting the SDK payment with the item's codes. The inherited
 * getDataFromServer, doPay and doResultBack hooks have empty bodies, so callers go through these
 * specific methods instead.
 */
package com.soldaro.newlottery.recharge;

import android.content.Context;
import android.content.Intent;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LtDaoJuItem;
import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.tools.InfoShouji;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ListenerManager;
import com.soldaro.newlottery.util.NetWorkUtil;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.LianTongRechargeActivity;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.system.SysTools;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值办理类
 */
public class LianTongRechargeManager extends RechargeManager {
	// 回调地址
	private String callBackUrl = SysTools.getHostUrl() + "/user/unipaynotify.jsp?";
	/**
	 * Null until setPayRequestListener is called; both server callbacks check for null, so replies
	 * that arrive with no listener set are dropped.
	 */
	private ListenerManager.LianTongPayRequestListener payRequestListener;

	public static String channelid = "YOUR_CHANNEL_ID"; // 渠道号
	/**
	 * Key under which initSdk records in GlobalContainer that the SDK has been initialized.
	 */
	public static String isSdkInit = "isSdkInit";

	public void getDataFromServer2(BaseActivity activity, String money, boolean isActivity,
			LtDaoJuItem item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", money);
		params.put("isJoinActivity", isActivity ? "1" : "0");
		// The cast requires activity to be a LianTongRechargeActivity; any other BaseActivity
		// throws ClassCastException here.
		LianTongRechargeActivity lt = (LianTongRechargeActivity) activity;
		// jsonStr is added to the request map and also passed to getRequestStr; it is an empty
		// string if createPostStr caught an exception.
		String jsonStr = createPostStr(activity, item);
		params.put("jsonStr", jsonStr);
		getRequestStr(activity, params, jsonStr);
	}

	/**
	 * 获取联通post替参数josn串
	 * 
	 * @param activity
	 * @param item
	 * @return
	 */
	private String createPostStr(BaseActivity activity, LtDaoJuItem item) {
		try {
			JSONObject feejson = new JSONObject();
			feejson.put("feename", item.name); // 道具名
			// payfee is Integer.valueOf(item.money) times 100 as text, so a money of 5 gives
			// "500".
			feejson.put(
					"payfee",
					Integer.valueOf(item.money).intValue() * Integer.valueOf(100).intValue() + "");
			feejson.put("appdeveloper", "Example Co., Ltd.");

			String macAddress = NetWorkUtil.getMacAddress(activity);// mac地址
			if (macAddress != null) {
				// Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null MAC
				// address is sent as an empty string.
				macAddress = macAddress.replace(":", "");
			} else {
				macAddress = "";
			}
			feejson.put("macaddress", macAddress);

			String ipString = "";
			String ipAddress = NetWorkUtil.getIpAddress();
			if (ipAddress != null) {
				//ipString为该手机ip地址,去掉.后每一段数据补足为3位数字,以连续字符串返回
				String[] ipArray = ipAddress.split("\\.");
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < ipArray.length; i++) {
					String tempStr = ipArray[i];
					while (tempStr.length() < 3) {
						tempStr = "0" + tempStr;
					}
					builder.append(tempStr);
				}
				ipString = builder.toString();
			}
			feejson.put("ipaddress", ipString);
			feejson.put("serviceid", item.vacCode); // 计费点
			feejson.put("channelid", channelid); // 渠道号
			feejson.put("imei", InfoShouji.getImei(activity));
			feejson.put("appversion", CaipiaoProtocal.VERS);
			return feejson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception was caught while building the object, so the caller
		// sends an empty jsonStr.
		return "";
	}

	private void getRequestStr(final BaseActivity baseActivity, HashMap<String, String> map,
			String jsonStr) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int total, int counts, Object object) {
				baseActivity.dismissProgressDialog();
				// Only a counts of 0 is parsed; a non-"success" state or a JSON error notifies no
				// listener, whereas handleError calls onError.
				if (counts == 0) {
					try {
						JSONObject jo = new JSONObject(object.toString());
						Object objectState = jo.getString("state");
						String state = (String) objectState;
						if ("success".equals(state)) {
							String orderId = jo.getString("orderId");
							if (payRequestListener != null)
								payRequestListener.onGetOrderIdSuccess(orderId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int what, int total, int counts, Object object) {
				baseActivity.dismissProgressDialog();
				if (payRequestListener != null)
					payRequestListener.onError("网络连接异常，请稍候重试");
			}
		};
		baseActivity.showProgressDialog();
		baseActivity.getService().doCommonGetRequset(handler, (short) 1002, map);
	}

	/**
	 * Listener handed to the SDK during init; results for each payment go to the listener given to
	 * pay instead.
	 */
	class InitListener implements Utils.UnipayPayResultListener {
		@Override
		public void PayResult(String transactionId, int resultCode, int paytype, String error) {

		}
	}

	public void initSdk(Context context) {
		// The flag is stored as a Boolean, and a missing or false flag lets initialization run;
		// afterwards it is set to true so that later calls return early.
		Object param = GlobalContainer.getInstance().getParam(isSdkInit);
		if (param != null) {
			boolean paramSdkInit = (Boolean) param;
			if (paramSdkInit) {
				return;
			}
		}
		Utils.UnipayPayResultListener mListener = new InitListener();
		Utils.getInstances().init(context, "YOUR_APP_ID", "YOUR_CP_CODE",
				"YOUR_CP_ID", "Example Co., Ltd.", "400-000-0000", "彩店多", mListener);
		GlobalContainer.getInstance().putParam(isSdkInit, true);
	}

	/**
	 * 发起联通支付
	 * 
	 * @param context
	 * @param item
	 * @param userType
	 * @param uid
	 * @param listener
	 */
	public void pay(Context context, LtDaoJuItem item, String userType, String uid,
			Utils.UnipayPayResultListener listener) {
		PalLog.d("callBackUrl", callBackUrl);
		PalLog.d("item.vacCode", item.vacCode);
		PalLog.d("item.customCode", item.customCode);
		// setBaseInfo runs before every payment so the SDK gets the notify URL, which was built
		// from SysTools.getHostUrl() when this object was constructed.
		Utils.getInstances().setBaseInfo(context, true, false, callBackUrl);
		// The item's vacCode, customCode, name, money and vac_mode go straight to the SDK, and the
		// payment result is delivered only to the listener passed in.
		Utils.getInstances().pay(context, item.vacCode, item.customCode, item.name, item.money,
				userType, uid, item.vac_mode, listener);
	}

	public ListenerManager.LianTongPayRequestListener getPayRequestListener() {
		return payRequestListener;
	}

	public void setPayRequestListener(ListenerManager.LianTongPayRequestListener payRequestListener) {
		this.payRequestListener = payRequestListener;
	}

	// ===============以下是重载实现类=============
	@Override
	public void getDataFromServer(BaseActivity activity, String money, boolean isActivity) {
	}

	@Override
	protected void doPay(BaseActivity activity, Object... params) {
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {
	}
	// ===============以上是重载实现类=============

}
