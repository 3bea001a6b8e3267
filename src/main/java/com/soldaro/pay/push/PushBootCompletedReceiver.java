/*
 * Starts both push services on any broadcast it gets: the polling service through PushStartStop
 * and the listener service through PushSiginService.
 */
package com.soldaro.pay.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBootCompletedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		PushStartStop.getStartStop(context).start();
		PushSiginService.getStartStop(context).start();
	}


}
