// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk, not served here).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public SinaWeibo(Context context) {
        super(context);
    }
}
