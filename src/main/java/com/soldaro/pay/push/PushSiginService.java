/*
 * Singleton that keeps the first Context passed in and an Intent for PushBroadCastService. start()
 * starts that service, so getStartStop must have been called at least once before.
 */
package com.soldaro.pay.push;

import android.content.Context;
import android.content.Intent;

public class PushSiginService {
	private static PushSiginService startStop = new PushSiginService();
	private static Context appContext;
	private static Intent intent;
	
	private PushSiginService(){}
	
	public static PushSiginService getStartStop(Context context){
		if (intent == null && appContext == null) {
			intent = new Intent(context, PushBroadCastService.class);
			appContext = context;
		}
		return startStop;
	}
	
	public void start() {
		appContext.startService(intent);
	}



	

}
