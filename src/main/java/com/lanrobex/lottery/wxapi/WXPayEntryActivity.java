/*
 * Handles WeChat payment callbacks. onCreate reads the recharge channel key saved under "appkey",
 * picks the WeChat app id for that key, builds the API object with it and passes the launching
 * intent to it. The API object then calls back onReq or onResp. Both callbacks end in finishWXPay,
 * which closes the recharge screen and this activity. onNewIntent feeds later intents to the same
 * API object, so it relies on onCreate having set it.
 */
package com.lanrobex.lottery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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

/**
 * 微信支付结果回调
 * @ classname WXPayEntryActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created once in onCreate with the app id chosen there, and reused by onNewIntent.
     */
    private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	 // Several keys share one app id: TS_PAY, WFT_PAY6706 and WFT_PAY9233 all map to the same
    	 // value.
    	 String appKey = PreferencesSaver.getStringAttr(WXPayEntryActivity.this, "appkey");
			if(RechargeWayItemInfo.TS_PAY2.equals(appKey)){
	    		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_1");
			}else if(RechargeWayItemInfo.WFT_PAY6706.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_2");
			}else if(RechargeWayItemInfo.TS_PAY.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_2");				
			}else if(RechargeWayItemInfo.WFT_PAY5347a.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_3");
			}else if(RechargeWayItemInfo.WFT_PAY5347b.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_4");
			}else if(RechargeWayItemInfo.WFT_PAY5347c.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_5");
			}else if(RechargeWayItemInfo.WFT_PAY8161.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_6");
			}else if(RechargeWayItemInfo.WFT_PAY9233.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_2");
			}else if(RechargeWayItemInfo.WFT_PAY5585a.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_7");
			}else if(RechargeWayItemInfo.WFT_PAY5585b.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_8");
			}else if(RechargeWayItemInfo.WFT_PAY9345.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_9");
			}else if(RechargeWayItemInfo.WFT_PAY1835.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_10");
			}else if(RechargeWayItemInfo.WFT_PAY5779.equals(appKey)){
				api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER_11");
			}
    			// handleIntent reads the WeChat result carried by the intent and dispatches it to
    			// onReq or onResp on this activity.
    			api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest callback intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e(TAG, "onPayFinish, errCode = " + req.openId + "   " + req.transaction);
		ToastManager.showLongToast(this, "微信支付返回结果：onReq");
		finishWXPay();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode + "  " + resp.errStr);
		// 5: pay-by-WeChat response
		if(resp.getType() == 5){
			// Example: errCode -2 shows the user-cancelled message after the prefix.
			ToastManager.showLongToast(this, "微信支付结果：" + getBaseRespBackCode(resp.errCode));
		}
			finishWXPay();
			
    }
	
	/**
	 * Finds the recharge activity by class name through LocalActivityMgr and finishes it if it is
	 * found, then finishes this activity.
	 */
	private void finishWXPay(){
		Activity rechargeActyity = LocalActivityMgr.getInstance().findActivity(RechargeActivity.class.getName());
		if(rechargeActyity != null){
			rechargeActyity.finish();
		}
		
		
		this.finish();
	}

    /**
     * Maps WeChat result codes 0 through -5 to Chinese messages. Any other code returns an empty
     * string, so the toast shows only its prefix.
     */
    private String getBaseRespBackCode(int errCode){
    	switch (errCode) {
    	case 0:
    		return "支付成功！";
    	case -1:
    		return "一般错误！";
    	case -2:
    		return "用户取消支付！";
    	case -3:
    		return "支付信息发送失败，请重新支付！";
    	case -4:
    		return "支付信息认证失败，请确认您的微信支付账户！";
    	case -5:
    		return "支付发生不支持错误，请重新支付！";
    	default:
    		break;
    	}
    	return "";
    }
    
}
