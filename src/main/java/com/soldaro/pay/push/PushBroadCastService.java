package com.soldaro.pay.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

/**
 * Keeps three runtime receivers registered. Each one restarts the polling service when it fires.
 */
public class PushBroadCastService extends Service
{
	private BroadcastReceiver myBroadcastReceiver;// 时间监听
	private IntentFilter intentFilter;
	private BroadcastReceiver myBroadcastReceiver2;// 电量变化监听
	private IntentFilter intentFilter2;
	private BroadcastReceiver myBroadcastReceiver3;// 网络变化监听
	private IntentFilter intentFilter3;

	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// These receivers must be registered at runtime. The system does not deliver TIME_TICK or
		// BATTERY_CHANGED to receivers declared in the manifest.
		myBroadcastReceiver3 = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				PushStartStop.getStartStop(context).start();
			}
		};
		intentFilter3 = new IntentFilter();
		intentFilter3.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		myBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {				
				PushStartStop.getStartStop(context).start();
			}
		};

		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);// 每隔1分钟启动
		
		myBroadcastReceiver2 = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {				
				PushStartStop.getStartStop(context).start();
			}
		};
		
		intentFilter2 = new IntentFilter();
		// BATTERY_CHANGED is sticky, so registering for it fires start() once right away.
		intentFilter2.addAction(Intent.ACTION_BATTERY_CHANGED);
		
		// 注册广播
		this.registerReceiver(myBroadcastReceiver, intentFilter);
		this.registerReceiver(myBroadcastReceiver3, intentFilter3);
		this.registerReceiver(myBroadcastReceiver2, intentFilter2);
		
		
		// 1 is START_STICKY. After the system kills the service it recreates it and calls this
		// method again with a null intent.
		return 1;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

}
