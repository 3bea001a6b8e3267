/*
 * Receives the result of a WeChat payment that the app started. onCreate builds the WeChat API
 * object with an app ID chosen from the stored "appkey" preference and hands it the launching
 * intent. onNewIntent does the same for any later intent. The SDK then calls back onReq or onResp
 * on this activity, and a pay response is shown as a long toast mapped from its error code. Both
 * callbacks end with finishWXPay, which closes the open RechargeActivity, if there is one, and
 * then this activity.
 */
package com.soldaro.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldaro.newlottery.serializable.RechargeWayItemInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.activity.RechargeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Set once in onCreate and reused by onNewIntent, so an intent delivered to a running instance
     * is handled with the same app ID.
     */
    private IWXAPI api;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored "appkey" is compared with each RechargeWayItemInfo constant in turn, and the
        // first equal one picks the app ID. Several keys share an ID string; for example, WFT_PAY
        // and WFT_PAY5347a both use the first one.
        if (RechargeWayItemInfo.WFT_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_1");
		} else if (RechargeWayItemInfo.FL_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_2");
		} else if (RechargeWayItemInfo.PZ_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_3");
		} else if (RechargeWayItemInfo.TS_PAY2.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_4");
		}  else if (RechargeWayItemInfo.WFT_PAY6706.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_5");
		} else if (RechargeWayItemInfo.TS_PAY.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_5");
		}  else if (RechargeWayItemInfo.WFT_PAY7459.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_6");
		}  else if (RechargeWayItemInfo.WFT_PAY6279.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_7");
		}  else if (RechargeWayItemInfo.WFT_PAY0284.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_8");
		} else if (RechargeWayItemInfo.WFT_PAY5347a.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_1");
		} else if (RechargeWayItemInfo.WFT_PAY5347b.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_9");
		} else if (RechargeWayItemInfo.WFT_PAY5347c.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_10");
		} else if (RechargeWayItemInfo.WFT_PAY8161.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_11");
		} else if (RechargeWayItemInfo.WFT_PAY9233.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_5");
		}  else if (RechargeWayItemInfo.WFT_PAY5585a.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_2");
		} else if (RechargeWayItemInfo.WFT_PAY5585b.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
        	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_12");
		} else if (RechargeWayItemInfo.WFT_PAY9345.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_13");
		} else if (RechargeWayItemInfo.WFT_PAY1835.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_14");
		} else if (RechargeWayItemInfo.WFT_PAY5779.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_15");
		} else if (RechargeWayItemInfo.WFT_PAY2948.equals(PreferencesSaver.getStringAttr(this, "appkey"))) {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID_16");
		}
    	
        // The SDK parses the payment result out of this intent and calls back onReq or onResp on
        // this activity.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled, rather
		// than the one from the first launch.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// A request from WeChat is not processed. It only shows a toast and closes the payment
		// screens, the same way a response does.
		ToastManager.showLongToast(this, "微信支付返回结果：onReq");
		finishWXPay();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay-by-WeChat response
		if (resp.getType() == 5) {
			// Only pay responses get a message. For example, errCode -2 shows the user-cancelled
			// text. Other response types close the screens without a toast.
			ToastManager.showLongToast(this, "微信支付结果：" + getBaseRespBackCode(resp.errCode));
		}
		finishWXPay();
	}

	/**
	 * Closing RechargeActivity as well keeps the user from landing back on the recharge form. The
	 * lookup is by class name in LocalActivityMgr, and a null result just skips that step.
	 */
	private void finishWXPay() {
		Activity activity = LocalActivityMgr.getInstance().findActivity(RechargeActivity.class.getName());
        if(activity != null){
        	activity.finish();
        }
    	finish();
	}
	
	/**
	 * Maps a BaseResp error code to the toast text. Any code not listed falls through the switch
	 * and returns the empty string, so the toast shows only its prefix.
	 */
	private String getBaseRespBackCode(int code) {
		String backCode = "";
		switch(code){
		case BaseResp.ErrCode.ERR_OK:// 0
			backCode = "支付成功！";
			break;
		case BaseResp.ErrCode.ERR_COMM:// -1
			backCode = "一般错误！";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://-2
			backCode = "用户取消支付！";
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED://-3
			backCode = "支付信息发送失败，请重新支付！";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
			backCode = "支付信息认证失败，请确认您的微信支付账户！";
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT://-5
			backCode = "支付发生不支持错误，请重新支付！";
			break;
		}
		return backCode;
	}
}
