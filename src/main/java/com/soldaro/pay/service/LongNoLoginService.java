/*
 * Runs a background thread that once a day compares last_login_time in the userConfig preferences
 * with the current time. When more than three days have passed, it posts one notification that
 * opens SplashActivity. The static isInterrupt flag holds back further notifications until onStart
 * clears it on the next start of the service. onDestroy interrupts the thread, which ends its
 * loop.
 */
package com.soldaro.pay.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.soldaro.newlottery.client.Notifier;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.activity.SplashActivity;

import java.util.Date;

/**
 * 3天不登录服务，每隔一天检查一次，连续3天不登录推送消息
 * 
 * */
public class LongNoLoginService extends Service{
    /**
     * Three days in milliseconds is 259,200,000, which still fits in an int.
     */
    private static final int INTERVAL_TIME = 1000 * 60 * 60 * 24 * 3;
    private static final int SCAN_INTERVAL_TIME = 1000 * 60 * 60 * 24;
    private static final String CONFIG_FILE = "userConfig";
    /**
     * Static, so every instance shares it; it is set after a notification and cleared in onStart.
     */
    private static boolean isInterrupt;
    private Thread mScanThread;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        mScanThread = new Thread(){
            @Override
            public void run() {
                while(true) {
                    SharedPreferences sharedPreferences = getSharedPreferences(CONFIG_FILE, 0);
                    // A missing key reads as 0, so the elapsed time becomes the whole epoch time
                    // and the first check notifies.
                    long time = sharedPreferences.getLong("last_login_time", 0);
                    long current = new Date().getTime();
                    time = current - time;
                    
                    PalLog.e("LongNoLoginService", "已经" + time / 1000 + "秒没登录了!");
                    
                    if(!isInterrupt && time > INTERVAL_TIME) {
                        //推送提醒，点击打开启动页
                        new Notifier(getApplicationContext()).notify("", "", "小菲", "大爷，您好久没有来咯~", "", new Intent(
                                getApplicationContext(), SplashActivity.class));
                        isInterrupt = true;
                    }
                    
                    try {
                        sleep(SCAN_INTERVAL_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The interrupt from onDestroy lands here, and the break is what ends the
                        // loop and lets the thread finish.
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
    
    
    
}
