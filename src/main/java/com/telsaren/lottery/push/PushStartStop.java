/*
 * Singleton that starts PushConnectService with the first context passed to getStartStop; contexts
 * passed in later calls are ignored.
 */
package com.telsaren.lottery.push;

import android.content.Context;
import android.content.Intent;

/**
 * 推送服务管理
 *   
 */
public class PushStartStop {
	
	private static Context appContext;
	private static Intent intent;
	private static PushStartStop startStop = new PushStartStop();
	private static PushConnectService connectService;
	
	private PushStartStop(){}
	
	public static PushStartStop getStartStop(Context context) {
		if (intent == null && appContext == null && connectService == null) {
			// The instance is built only to get its class for the intent; Android creates its own
			// service object on startService, so the one getConnectService returns never receives
			// onCreate or onStartCommand.
			connectService = new PushConnectService();
			intent = new Intent(context,connectService.getClass());
			appContext = context;
		}
		return startStop;
	}

	public PushConnectService getConnectService() {
		return connectService;
	}
	
	public void start() {
		appContext.startService(intent);
	}
}
