/*
 * Runs a carrier billing flow on the dcLoader Utils SDK. getDataFromServer2 builds a JSON
 * description of an LtDaoJuItem plus device details. It sends that with amount and isJoinActivity
 * as request 1002, and on success passes the reply's orderId to the registered
 * LianTongPayRequestListener. initSdk calls the SDK's init only while GlobalContainer lacks a true
 * value under the isSdkInit key. pay sets the callback URL, then starts payment for an item. The
 * RechargeManager hooks doPay, doResultBack and getDataFromServer are empty.
 */
package com.telsaren.newlottery.recharge;

import android.content.Context;
import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.LianTongRechargeActivity;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LtDaoJuItem;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.tools.InfoShouji;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ListenerManager;
import com.telsaren.newlottery.util.NetWorkUtil;
import com.telsaren.system.SysTools;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LianTongRechargeManager extends RechargeManager {

	//支付成功或失败后，服务器回调地址。
	private String callBackUrl = SysTools.getHostUrl()+"/user/unipaynotify.jsp?";
	/**
	 * Public and not final, so any code can change the channel id sent by later createPostStr
	 * calls.
	 */
	public static String channelid = "YOUR_UNICOM_CHANNEL_ID";
	/**
	 * A key string for GlobalContainer, not a flag itself.
	 */
	public static String isSdkInit = "isSdkInit";

	//SDK初始化回调接口
	class InitListener implements Utils.UnipayPayResultListener {
		/**
		 * Passed to the SDK's init. Its body is empty, so init callbacks have no effect here.
		 */
		@Override
		public void PayResult(String transactionId, int resultCode, int type, String rspInfo) {
		}
	}
	
	/**
	 * Must be set before getDataFromServer2 for the order id or error to reach anyone. When it is
	 * null, both outcomes end without a callback.
	 */
	private ListenerManager.LianTongPayRequestListener payRequestListener;
	
	@Override
	protected void doPay(BaseActivity baseActivity, Object... params) {
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String amount, boolean isJoinActivity) {
		
	}

	public void getDataFromServer2(BaseActivity activity, String amount, boolean isJoinActivity, LtDaoJuItem ltDaoJuItem) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", amount);
		params.put("isJoinActivity", isJoinActivity ? "1" : "0");
		// The cast throws ClassCastException unless activity is a LianTongRechargeActivity, so
		// this method only runs from that screen.
		LianTongRechargeActivity lianTongRechargeActivity = (LianTongRechargeActivity)activity;
		
		// createPostStr returns "" on any error, so jsonStr may be empty when it is sent.
		String jsonStr = createPostStr(activity, ltDaoJuItem);
		params.put("jsonStr", jsonStr);
		
		getRequestStr(activity, params, jsonStr);
	}
	
	private String createPostStr(BaseActivity activity, LtDaoJuItem ltDaoJuItem) {
		JSONObject jsonObj = null;
		
		try {
			// Integer.valueOf below throws for a money value such as "5.5", and a null item throws
			// too. Either way the catch makes the whole post string "".
			jsonObj = new JSONObject();
			//--付费项目名称
			jsonObj.put("feename", ltDaoJuItem.name);
			//付费金额，单位为分,5元=500
			jsonObj.put("payfee", "" + Integer.valueOf(ltDaoJuItem.money)*100);
			//开发方名称
			jsonObj.put("appdeveloper", "示例工作室"); 
			//取得mac地址，无法获取时为空
			String macAddress = NetWorkUtil.getMacAddress(activity);
			// Colons are removed, so "a1:b2:c3" becomes "a1b2c3". A null address becomes "".
			jsonObj.put("macaddress", macAddress != null ? macAddress.replace(":", "") : "");
			//当前手机IP地址，每段补足3位后拼接
			String ipAddr10 = NetWorkUtil.getIpAddress();
			// Stays empty when getIpAddress returns null.
			String ipaddress = "";
			
			if (ipAddr10 != null) {
				// The dot is escaped because split takes a regex.
				String[] ips = ipAddr10.split("\\.");
				StringBuilder sb = new StringBuilder();
				for (int i=0; i<ips.length; i++) {
					String segIp = ips[i];
					while (segIp.length() < 3) {
						segIp = "0" + segIp;
					}
					sb.append(segIp);
				}
				ipaddress = sb.toString();
			}
			
			jsonObj.put("ipaddress", ipaddress); //[203,0,113,5] => "203000113005"
			//计费点代码
			jsonObj.put("serviceid", ltDaoJuItem.vacCode);
			//渠道id
			jsonObj.put("channelid", channelid);
			//手机imei
			String imei = InfoShouji.getImei(activity);
			jsonObj.put("imei", imei);
			jsonObj.put("appversion", CaipiaoProtocal.VERS);
			return jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	private void getRequestStr(final BaseActivity baseActivity, HashMap<String, String> params, String jsonStr) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int ptcId, int actionId, int state, Object oper) {
				baseActivity.dismissProgressDialog();
				// A nonzero state reaches no listener callback. Only handleError calls onError.
				if (state == 0) {
					try {
						JSONObject jsonObject = new JSONObject(oper.toString());
						String isSuccess = jsonObject.getString("state");
						if ("success".equals(isSuccess)) {
							// getString throws when orderId is absent. The catch only logs it, so
							// the listener hears nothing.
							String orderId = jsonObject.getString("orderId");
							if (payRequestListener != null) {
								payRequestListener.onGetOrderIdSuccess(orderId);
							}
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void handleError(int ptcId, int actionId, int state, Object oper) {
				baseActivity.dismissProgressDialog();
				if (payRequestListener != null) {
					payRequestListener.onError("网络连接异常，请稍候重试");
				}
			}
		};
		baseActivity.showProgressDialog();
		baseActivity.getService().doCommonGetRequset(handler, (short) 1002, params);
	}
	
	public void initSdk(Context context) {
		Object object = GlobalContainer.getInstance().getParam(isSdkInit);
		// A missing key or a false value both lead to init. A non-Boolean stored under the key
		// makes the cast throw.
		if (object != null && (Boolean)object) {
			return;
		} else {
			InitListener initListener = new InitListener();
			Utils.getInstances().init(context, 
					"YOUR_UNICOM_APP_ID",
					"YOUR_UNICOM_PRODUCT_ID",
					"YOUR_UNICOM_SERVICE_ID",
					"示例工作室",
					"400-000-0000",
					"彩店多",
					initListener);
			// Set right after init is called, not from InitListener. Later initSdk calls therefore
			// skip init whatever init reported.
			GlobalContainer.getInstance().putParam(isSdkInit, true);
		}
	}
	
	public void pay(Context context, LtDaoJuItem item, String transId, String extInfo, Utils.UnipayPayResultListener payListener) {
		PalLog.d("callBackUrl", callBackUrl);
		PalLog.d("item.vacCode", item.vacCode);
		PalLog.d("item.customCode", item.customCode);
		
		// Runs before each pay call, so the SDK has the callback URL even if pay is reached
		// without an earlier setBaseInfo.
		Utils.getInstances().setBaseInfo(context, true, false, callBackUrl);
		// The result arrives through payListener, not InitListener. item.money is passed as is,
		// while createPostStr multiplies it by 100 for payfee.
		Utils.getInstances().pay(context, item.vacCode, item.customCode, item.name, item.money, transId, extInfo, item.vac_mode, payListener);
	}

	public ListenerManager.LianTongPayRequestListener getPayRequestListener() {
		return payRequestListener;
	}

	public void setPayRequestListener(ListenerManager.LianTongPayRequestListener payRequestListener) {
		this.payRequestListener = payRequestListener;
	}
	
	
}
