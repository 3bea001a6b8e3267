/*
 * Receives the alarm that UrlService sets and starts UrlService again, so the domain-configuration
 * query repeats every thirty minutes.
 */
package com.soldaro.pay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * alarm广播接收器，收到广播后启动UrlService
 * 
 * */
public class AlarmReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        //启动服务
        Intent serviceIntent = new Intent(context, UrlService.class);
        context.startService(serviceIntent);
    }
}
