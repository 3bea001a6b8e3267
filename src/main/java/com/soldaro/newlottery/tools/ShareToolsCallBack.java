/*
 * Reports the outcome of a ShareSDK share as a short toast on the given context: success,
 * cancellation, or the error's text.
 */
package com.soldaro.newlottery.tools;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareToolsCallBack implements PlatformActionListener {
	
	private Context context;

	public ShareToolsCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// Shows the throwable's toString, which gives its class name and message.
		Toast.makeText(context, "Err:" + throwable.toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
	}

}
