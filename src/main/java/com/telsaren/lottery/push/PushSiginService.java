/*
 * Keeps the first context it is given and starts PushBroadCastService with it; later calls ignore
 * their context and reuse that first context and intent.
 */
package com.telsaren.lottery.push;

import android.content.Context;
import android.content.Intent;

/**
 * 推送广播服务管理（开机启动时需要）
 *  
 */
public class PushSiginService {
	
	private static Context appContext;
	private static Intent intent;
	private static PushSiginService startStop = new PushSiginService();
	
	private PushSiginService(){}
	
	public static PushSiginService getStartStop(Context context) {
		if (intent == null && appContext == null) {
			intent = new Intent(context,PushBroadCastService.class);
			appContext = context;
		}
		return startStop;
	}

	public void start() {
		appContext.startService(intent);
	}
}
