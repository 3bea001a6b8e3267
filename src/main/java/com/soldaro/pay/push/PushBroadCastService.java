/*
 * Keeps the polling service alive by restarting it on frequent system events. On first start it
 * registers three runtime receivers, for the minute clock tick, connectivity changes and battery
 * changes. Each of them calls PushStartStop.start(). They stay registered until onDestroy
 * unregisters them.
 */
package com.soldaro.pay.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

public class PushBroadCastService extends Service
{
	private BroadcastReceiver timeTickReceiver;// 时间监听
	private IntentFilter timeTickFilter;
	private BroadcastReceiver batteryReceiver;// 电量变化监听
	private IntentFilter batteryFilter;
	private BroadcastReceiver connectivityReceiver;// 网络变化监听
	private IntentFilter connectivityFilter;

	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Registered once per service; a later start finds the receivers in place.
		if (connectivityReceiver != null) {
			// 1 is Service.START_STICKY, so the system recreates the service after killing it.
			return 1;
		}
		connectivityReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				PushStartStop.getStartStop(context).start();
			}
		};
		connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		timeTickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {				
				PushStartStop.getStartStop(context).start();
			}
		};

		timeTickFilter = new IntentFilter();
		// Android delivers ACTION_TIME_TICK only to receivers registered at runtime, which is why
		// this receiver is not declared statically.
		timeTickFilter.addAction(Intent.ACTION_TIME_TICK);// 每隔1分钟启动
		
		batteryReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {				
				PushStartStop.getStartStop(context).start();
			}
		};
		
		batteryFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is a sticky broadcast. Registering delivers the current battery
		// state at once, so start() also runs immediately.
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		
		// 注册广播
		this.registerReceiver(timeTickReceiver, timeTickFilter);
		this.registerReceiver(connectivityReceiver, connectivityFilter);
		this.registerReceiver(batteryReceiver, batteryFilter);
		
		
		return 1;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters the same three receivers that onStartCommand registered.
		this.unregisterReceiver(timeTickReceiver);
		this.unregisterReceiver(connectivityReceiver);
		this.unregisterReceiver(batteryReceiver);
	}
	

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

}
