// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk, not served here): the screen WeChat opens
// with its requests. WeChat is not on this device, so no request arrives and the hooks are not called.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
