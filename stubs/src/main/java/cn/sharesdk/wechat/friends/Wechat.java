// Stand-in for ShareSDK's Wechat platform (cn.sharesdk, not served here).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public Wechat(Context context) {
        super(context);
    }
}
