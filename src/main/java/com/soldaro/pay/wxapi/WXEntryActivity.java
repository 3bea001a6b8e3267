/*
 * Handles messages that WeChat delivers to the app through the ShareSDK Wechat handler. A message
 * request opens MainActivity. A shown message whose media object is an app-extend object has its
 * extInfo text displayed as a short toast.
 */
package com.soldaro.pay.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.soldaro.pay.activity.MainActivity;

public class WXEntryActivity extends WechatHandlerActivity{

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// The incoming message is not passed on, so MainActivity starts without extras.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
    }  
  
	  @Override  
	    // 微信发送消息过来后，系统调用这个方法  
	    public void onShowMessageFromWXReq(WXMediaMessage msg) {  
	        // 封装了从微信传递过来的数据  
	        if (msg != null && msg.mediaObject != null  
	                && (msg.mediaObject instanceof WXAppExtendObject)) {  
	            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;  
	            // 这个信息就是从微信传递过来的  
	            String info = obj.extInfo;  
	            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();  
	        }  
	    } 
	  
}
