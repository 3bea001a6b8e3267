/*
 * Runs a background thread that reads the stored last login time once a day. When more than three
 * days have passed, it posts one reminder notification that opens SplashActivity. The static
 * isInterrupt flag limits this to one notification until the service is started again, when
 * onStart clears the flag. onDestroy interrupts the thread so its sleep ends and the loop exits.
 */
package com.telsaren.lottery.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.telsaren.lottery.activity.SplashActivity;
import com.telsaren.newlottery.client.Notifier;
import com.telsaren.newlottery.http.PalLog;

import java.util.Date;

/**
 * 小菲长时间(如三天)没回来的推送消息
 *
 */
public class LongNoLoginService extends Service {

	private static final String CONFIG_FILE = "userConfig";//用户配置文件
	/**
	 * Static, so it is shared by every instance of the service; once set, it stops further
	 * reminders until onStart resets it.
	 */
	private static boolean isInterrupt = false;//是否中断队列
	
	/** 用户三天没登录 */
	private static final int INTERVAL_TIME = 24 * 60 * 60 * 1000 * 3;
	/** 过一天扫描一次 */
	private static final int SCAN_INTERVAL_TIME = 24 * 60 * 60 * 1000;
	private Thread mScanThread;
	
	@Override
	public void onCreate() {
		mScanThread = new Thread(){
			@Override
			public void run() {
				while(true){
					SharedPreferences pre = getSharedPreferences(CONFIG_FILE, MODE_PRIVATE);
					// A missing key reads as 0, so diff becomes the whole epoch time and the
					// reminder fires on the first scan.
					long lastTime = pre.getLong("last_login_time", 0);
					Date newDate = new Date();
					long diff = newDate.getTime() - lastTime;
					PalLog.e("LongNoLoginService","已经"+diff / 1000+"秒没登录了!");
					if(!isInterrupt && diff > INTERVAL_TIME){
						Notifier notifier = new Notifier(getApplicationContext());
						notifier.notify("", "", "小菲", "大爷，您好久没有来咯~", "", new Intent(getApplicationContext(),SplashActivity.class));
						// Set after posting so later daily scans stay silent even while the user
						// is still away.
						isInterrupt = true;
					}
					try {
						sleep(SCAN_INTERVAL_TIME);
					} catch (InterruptedException e) {
						// An interrupt here comes from onDestroy; breaking out is the only way the
						// loop ends.
						e.printStackTrace();
						break;
					}
				}
			}
		};
		mScanThread.start();
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		isInterrupt = false;
		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		if (mScanThread != null) {
			mScanThread.interrupt();
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
