/*
 * Long-running service that, once started, listens for minute ticks, connectivity changes and
 * battery changes, and on each one asks PushStartStop to start the polling service again. The
 * receivers are created and registered on the first start command only and unregistered in
 * onDestroy. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.telsaren.lottery.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

public class PushBroadCastService  extends Service{
	private BroadcastReceiver timeTickReceiver;
	private IntentFilter timeTickFilter;
	private BroadcastReceiver batteryReceiver;
	private IntentFilter batteryFilter;
	private BroadcastReceiver connectivityReceiver;
	private IntentFilter connectivityFilter;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Registered once per service; a later start finds the receivers in place.
		if (connectivityReceiver != null) {
			return START_STICKY;
		}
		connectivityReceiver = new  BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		    	PushStartStop.getStartStop(context).start();
		    }
		};
		connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		
		
		timeTickReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		    	PushStartStop.getStartStop(context).start();
		    }
		};
		// ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code, so
		// it cannot be replaced by a manifest declaration.
		timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		
		batteryReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		    	PushStartStop.getStartStop(context).start();
		    }
		};
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
		// once and the polling service is started immediately.
		batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
		
		registerReceiver(timeTickReceiver, timeTickFilter);
		registerReceiver(connectivityReceiver, connectivityFilter);
		registerReceiver(batteryReceiver, batteryFilter);
		
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(timeTickReceiver);
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(batteryReceiver);
	}
		
}
