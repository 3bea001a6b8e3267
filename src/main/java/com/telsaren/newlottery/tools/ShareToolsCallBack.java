/*
 * Reports a share result as a short toast on the given context: cancelled, succeeded, or the
 * error's text. It keeps no other state and ignores the platform, the action and the result map.
 */
package com.telsaren.newlottery.tools;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareToolsCallBack implements PlatformActionListener{
	private Context context;
	public ShareToolsCallBack(Context context) {
		this.context = context;
	}
	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

	}
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(context, "Err:" + throwable.toString(), Toast.LENGTH_SHORT).show();
	}
	
}
