/*
 * Fetches the host-domain configuration and applies it. onStartCommand sets an alarm that restarts
 * the service through AlarmReceiver thirty minutes later, then calls getUrl to build the encrypted
 * parameters and signature. It then starts a one-second Timer whose task posts message 0 to
 * mHandler, which calls getRequestStr while isAgain holds. The first response with state 0 cancels
 * the timer, clears isAgain and passes the body to checkJson. A failure advances count, so the
 * next tick tries the next entry in urls.
 */
package com.soldaro.pay.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.soldaro.newlottery.util.AndroidDes3Util;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.system.SysTools;
import com.soldaro.system.SystemControl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 服务（查询域名配置）
 *
 * */
public class UrlService extends Service {


    public static boolean isDns = false;

    Timer timer = null;

    private String encodedParams;
    private String signature;
    /**
     * Static index into urls that lasts across service instances. It only grows on failure and is
     * wrapped modulo urls.length before each use.
     */
    private static int count;
    private String urls[] = {SysTools.HOST_URL_LOTTERY_OFFICIAL_0, SysTools.HOST_URL_LOTTERY_OFFICIAL_0};


    /**
     * Retry gate: onStartCommand sets it to true and a successful response clears it, so ticks
     * arriving after success do nothing.
     */
    private boolean isAgain = true;
    /**
     * Created on the thread that builds the service, so requests start from that thread rather
     * than from the Timer thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isAgain) {
                    getRequestStr(encodedParams, signature);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            //开启alarm，半小时后再次启动本服务
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Thirty minutes is 1,800,000 ms. Adding it to elapsed real time makes the alarm
            // ignore wall-clock changes and lets it wake the device.
            int time = 1000 * 60 * 30;
            long timeToFinishIdentify = SystemClock.elapsedRealtime() + time;
            PendingIntent operation = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeToFinishIdentify, operation);


            isAgain = true;
            getUrl();
            // Cancels any timer from an earlier start, so only one task posts retry messages.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new MyTask(), 1000, 1000);

        } catch (Exception e) {
            e.printStackTrace(); }

        return super.onStartCommand(intent, flags, startId);
    }

    private void getRequestStr(String encodedParams, String signature) {
        TransactionHandler mTransaction = new TransactionHandler() {
            @Override
            public void handleMessage(int transaction, int error, int state,
                                      Object value) {
                if (0 == state) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    isAgain = false;

                    checkJson(value.toString());
                } else {
                    count++;
                }
            }

            @Override
            public void handleError(int transaction, int error, int state,
                                    Object value) {
                count++;

            }
        };
        // Example: with two URLs and count 3, the request goes to urls[1].
        count = count % urls.length;
        String urlookup = urls[count];
        LotteryApplication.getInstace().getCaipiaoService().doGetUrl(
                mTransaction, encodedParams, signature, urlookup);
    }

    public void getUrl() throws PackageManager.NameNotFoundException {
        String versName = getPackageManager().getPackageInfo(getPackageName(),
                0).versionName;
        String cookie = LotteryApplication.getInstace().getCookieSecondTime();
        String t = ComTools.getCurrentDate2();

        String params = "p=android" + "&v=" + versName + "&cookie=" + cookie
                + "&t=" + t;
        try {
            // 对整个params进行加密
            encodedParams = AndroidDes3Util.encode(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 校验值生成：
        String last = t.substring(t.length() - 1, t.length());
        String params2 = AndroidDes3Util.toMD5(params);
        try {
            signature = AndroidDes3Util.encode20(params2, Integer
                    .parseInt(last));
            System.out.println(signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 校验值生成完毕。


    }


    class MyTask extends TimerTask {

        @Override
        public void run() {

            mHandler.sendEmptyMessage(0);
        }
    }


    private void checkJson(String data) {
        JSONObject object = null;
        try {
            // The response holds encrypted data and a value. The value must equal the signature
            // recomputed, as in getUrl, over the decrypted data and its own t; otherwise the reply
            // is ignored.
            object = new JSONObject(data);
            String d = object.getString("data");
            String value = object.getString("value");
            String data2 = AndroidDes3Util.decode(d);
            object = new JSONObject(data2);
            String t = object.getString("t");
            String last = t.substring(t.length() - 1, t.length());
            String value2 = AndroidDes3Util.encode20(AndroidDes3Util.toMD5(data2), Integer.parseInt(last));
            if (value2.equals(value)) {
                String isUpdate = object.getString("need");
                // Only when need is "1" does a dns entry replace the host URL through
                // SystemControl.
                if ("1".equals(isUpdate)) {
                    if (object.has("dns")) {
                        String dns = object.getString("dns");
                        SystemControl.getInstance().setHostUrl(dns);
                    }
                    if (object.has("bbs_android")) {
                        object.getString("bbs_android");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
