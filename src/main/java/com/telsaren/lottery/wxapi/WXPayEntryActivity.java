/*
 * Receives WeChat Pay callbacks for the recharge flow. onCreate picks a WeChat app id from the
 * payment channel stored under the "appkey" preference, builds the IWXAPI with it and passes the
 * launch intent to it. onNewIntent does the same for later intents. The SDK then calls onReq or
 * onResp on this activity, which shows the outcome and finishes both the recharge screen and
 * itself.
 */
package com.telsaren.lottery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.RechargeActivity;
import com.telsaren.newlottery.serializable.RechargeWayItemInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created once in onCreate and reused by onNewIntent, so onCreate has to run first.
     */
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Each branch compares one channel constant with the stored appkey and picks the app id
		// for that channel, and the first match wins. Several channels share an id; for example,
		// WFT_PAY and WFT_PAY5347a both map to WX_APP_ID_1.
		if(RechargeWayItemInfo.WFT_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_1");
		}else if(RechargeWayItemInfo.FL_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_2");
		}else if(RechargeWayItemInfo.PZ_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_3");
		}else if(RechargeWayItemInfo.TS_PAY2.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_4");
		}else if(RechargeWayItemInfo.WFT_PAY6706.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_5");
		}else if(RechargeWayItemInfo.TS_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_5");
		}else if(RechargeWayItemInfo.WFT_PAY7459.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_6");
		}else if(RechargeWayItemInfo.WFT_PAY6279.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_7");
		}else if(RechargeWayItemInfo.WFT_PAY0284.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_8");
		}else if(RechargeWayItemInfo.WFT_PAY5347a.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_1");
		}else if(RechargeWayItemInfo.WFT_PAY5347b.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_9");
		}else if(RechargeWayItemInfo.WFT_PAY5347c.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_10");
		}else if(RechargeWayItemInfo.WFT_PAY8161.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_11");
		}else if(RechargeWayItemInfo.WFT_PAY9233.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_5");
		}else if(RechargeWayItemInfo.WFT_PAY5585a.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_2");
		}else if(RechargeWayItemInfo.WFT_PAY5585b.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_12");
		}else if(RechargeWayItemInfo.WFT_PAY9345.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_13");
		}else if(RechargeWayItemInfo.WFT_PAY1835.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_14");
		}else if(RechargeWayItemInfo.WFT_PAY5779.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_15");
		}else if(RechargeWayItemInfo.WFT_PAY2948.equals(PreferencesSaver.getStringAttr(this, "appkey"))){
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_16");
		}
		
		
		
		
		// api is used here without a null check, so the stored appkey is expected to equal one of
		// the constants above. The SDK parses the intent and dispatches to onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the callback now being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// A request from WeChat carries no payment result here; it is only reported, and the flow
		// closes the same way as after a response.
		ToastManager.showLongToast(this, "微信支付返回结果：onReq");
		finishWXPay();
	}
	
	@Override
	public void onResp(BaseResp resp) {

		// 5: WeChat pay command type
		if (resp.getType() == 5) {
			// For errCode -2 the toast reads the pay-result prefix followed by the user-cancelled
			// message. Non-pay responses show no toast but still close below.
			ToastManager.showLongToast(this,"微信支付结果："+getBaseRespBackCode(resp.errCode));
		}
		finishWXPay();
	}
	
	/**
	 * Looks up the open RechargeActivity by class name in LocalActivityMgr and finishes it if it
	 * is found, then finishes this activity, so the user does not land back on the recharge form.
	 */
	private void finishWXPay(){
		Activity RechargeActivity = LocalActivityMgr.getInstance().findActivity(RechargeActivity.class.getName());
		if(RechargeActivity != null){
			RechargeActivity.finish();
		}
		finish();
	}
	
	/**
	 * Maps WeChat's errCode to a user message: 0 is success, -1 a general error, -2 cancelled, -3
	 * a send failure, -4 an authentication failure and -5 unsupported. Any other code yields an
	 * empty string, so the toast shows only its prefix.
	 */
	private String getBaseRespBackCode(int errCode){
		String backStr = "";
		switch (errCode) {
		case 0:
			backStr = "支付成功！";
			break;
		case -1:
			backStr = "一般错误！";
			break;
		case -2:
			backStr = "用户取消支付！";
			break;
		case -3:
			backStr = "支付信息发送失败，请重新支付！";
			break;
		case -4:
			backStr = "支付信息认证失败，请确认您的微信支付账户！";
			break;
		case -5:
			backStr = "支付发生不支持错误，请重新支付！";
			break;

		default:
			break;
		}
		return backStr;
	}
}
