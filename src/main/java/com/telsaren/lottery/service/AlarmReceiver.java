/*
 * Turns each alarm broadcast it receives into a start request for UrlService, which schedules the
 * next alarm when it starts.
 */
package com.telsaren.lottery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent i = new Intent(context,UrlService.class);
		context.startService(i);
	}

}
