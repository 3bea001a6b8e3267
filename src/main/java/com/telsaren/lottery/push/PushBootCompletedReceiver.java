/*
 * On any broadcast it receives, starts both the polling service and the service that listens for
 * clock, network and battery events.
 */
package com.telsaren.lottery.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushStartStop.getStartStop(context).start();
		PushSiginService.getStartStop(context).start();
	}

}
