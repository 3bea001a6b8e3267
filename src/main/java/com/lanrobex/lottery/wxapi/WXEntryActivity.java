package com.lanrobex.lottery.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.telsaren.lottery.activity.MainActivity;

/**
 * 微信回执处理  
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * Opens the main screen when WeChat sends a message request.
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(new Intent(this, MainActivity.class));
	}

	/**
	 * Shows the extra info of an app-extend message from WeChat.
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
