/*
 * Wraps CountDownTimer and, on each tick, splits the remaining time into days, hours, minutes and
 * seconds. The constructor flag decides whether the listener gets them as zero-padded strings or
 * as ints. onFinish forwards to the listener's finish.
 */
package com.soldaro.pay.util;

import android.os.CountDownTimer;

/**
 * 倒计时
 *
 */

public class CountDownTimeUtil extends CountDownTimer {
    private boolean isStry;

    public CountDownTimeUtil(long millisInFuture, long countDownInterval, CountDownFinishListener listener,
                             boolean isString) {
        super(millisInFuture, countDownInterval);
        this.finishListener = listener;
        this.isStry = isString;
    }

    private CountDownFinishListener finishListener = null;

    public interface CountDownFinishListener{
        void finish();
        void onTickTimeString(String d, String h, String m, String s);
        void onTickTimeInt(int d, int h, int m, int s);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, sent as "01" four
        // times.
        int day = (int)(millisUntilFinished / (1000*60*60*24));
        int hours = (int)((millisUntilFinished % (1000*60*60*24)) / (60 * 60 * 1000));
        int minute = (int)((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000));
        int second = (int)((millisUntilFinished % (60 * 1000)) / 1000);


        //转换成String类型
        String dd = day < 10 ? "0" + day : day + "";
        String hh = hours < 10 ? "0" + hours : hours + "";
        String mm = minute < 10 ? "0" + minute : minute + "";
        String ss = second < 10 ? "0" + second : second + "";

        if (isStry){
            finishListener.onTickTimeString(dd, hh, mm, ss);
        }else {
            finishListener.onTickTimeInt(day, hours, minute, second);
        }

    }

    @Override
    public void onFinish() {
        finishListener.finish();
    }

    public void stopCountDown(){
        cancel();
    }


}
