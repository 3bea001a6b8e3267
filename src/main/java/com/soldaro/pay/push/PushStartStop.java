/*
 * Singleton that keeps the first Context passed in and an Intent for PushConnectService. start()
 * starts that service, so getStartStop must have been called first.
 */
package com.soldaro.pay.push;

import android.content.Context;
import android.content.Intent;

public class PushStartStop {
	
	private static PushStartStop startStop = new PushStartStop();
	private static Context appContext;
	private static Intent intent;
	
	private static PushConnectService connectService;
	
	private PushStartStop(){}
	
	public static PushStartStop getStartStop(Context context){
		if (intent == null && appContext == null && connectService == null) {
			// This instance only supplies the class for the Intent. Android creates the running
			// service itself, so this object never gets onCreate.
			connectService = new PushConnectService();
			intent = new Intent(context, connectService.getClass());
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
