/*
 * Handles messages that WeChat delivers through the ShareSDK handler activity. A get-message
 * request opens the app's main screen, and a show-message request that carries app-extend data
 * toasts its extInfo text.
 */
package com.telsaren.lottery.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.telsaren.lottery.activity.MainActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage paramWXMediaMessage) {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage paramWXMediaMessage) {
		// Only app-extend payloads carry extInfo. A null message, a missing media object or any
		// other media type is ignored, and nothing is shown.
		if (paramWXMediaMessage != null && paramWXMediaMessage.mediaObject != null
				&& (paramWXMediaMessage.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject localWXAppExtendObject = (WXAppExtendObject) paramWXMediaMessage.mediaObject;
			Toast.makeText(this, localWXAppExtendObject.extInfo, 0).show();
		}
		
	}
}
