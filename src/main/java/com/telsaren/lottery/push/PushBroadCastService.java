package com.telsaren.lottery.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

public class PushBroadCastService  extends Service{
	private BroadcastReceiver myBroadcastReceiver;
	private IntentFilter intentFilter;
	private BroadcastReceiver myBroadcastReceiver2;
	private IntentFilter intentFilter2;
	private BroadcastReceiver myBroadcastReceiver3;
	private IntentFilter intentFilter3;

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
		// All three receivers only ask PushStartStop to start the polling service. Connectivity
		// changes, the once-a-minute time tick and battery changes each act as a wake-up.
		myBroadcastReceiver3 = new  BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		    	PushStartStop.getStartStop(context).start();
		    }
		};
		intentFilter3 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		
		
		myBroadcastReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		    	PushStartStop.getStartStop(context).start();
		    }
		};
		// ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is why
		// these receivers are registered in code.
		intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		
		myBroadcastReceiver2 = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) {
		    	PushStartStop.getStartStop(context).start();
		    }
		};
		intentFilter2 = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
		
		registerReceiver(myBroadcastReceiver, intentFilter);
		registerReceiver(myBroadcastReceiver3, intentFilter3);
		registerReceiver(myBroadcastReceiver2, intentFilter2);
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
		
}
