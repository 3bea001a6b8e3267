/*
 * Countdown timer that splits the remaining time into days, hours, minutes and seconds on each
 * tick and passes them to a listener. The values go out either as two-digit strings or as ints, as
 * the constructor flag chooses. onFinish calls the listener's finish, and stopCountDown cancels
 * the timer.
 */
package com.telsaren.lottery.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具
 *
 */
public class CountDownTimeUtil extends CountDownTimer{

	private CountDownFinishListener finishListener;

	/**
	 * Chooses which tick callback runs: the string form when true, the int form when false.
	 */
	private boolean isStry;

    /**
     * 方法描述 构造方法 创建计时器
     * @param millisInFuture    需要计时的毫秒
     * @param countDownInterval 线程多久通知一次毫秒值
     * @param finishListener    监听回调
     */
    public CountDownTimeUtil(long millisInFuture, long countDownInterval, CountDownFinishListener finishListener, boolean
            isString) {

		super(millisInFuture, countDownInterval);
		this.finishListener = finishListener;
		this.isStry = isString;
	}

	@Override
	public void onTick(long millisUntilFinished) {

		// Each unit is the remainder left after the larger units: 90,061,000 ms remaining gives 1
		// day, 1 hour, 1 minute and 1 second.
		int days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
        int hours = (int) (millisUntilFinished % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int minutes = (int) ((millisUntilFinished) % (1000 * 60 * 60) / (1000 * 60));

        int seconds = (int) ((millisUntilFinished) % (1000 * 60) / 1000);

		String day;
		String hour;
		String min;
		String sec;

        // Values under 10 get a leading zero, so 7 becomes "07"; 100 or more days keep all their
        // digits.
        if (days < 10) {
            day = "0" + days;
        } else {
            day = "" + days;
        }
        if (hours < 10) {
            hour = "0" + hours;
        } else {
            hour = "" + hours;
        }
        if (minutes < 10) {
            min = "0" + minutes;
        } else {
            min = "" + minutes;
		}
		if(seconds < 10){
			sec = "0"+seconds;
		} else {
			sec = "" + seconds;
		}

        // Exactly one tick callback runs, fixed at construction; a null finishListener makes every
        // tick throw.
        if (isStry) {
            finishListener.onTickTimeString(day, hour, min, sec);
        } else {
            finishListener.onTickTimeInt(days, hours, minutes, seconds);
        }
    }

    @Override
	public void onFinish() {

        finishListener.finish();
	}
	
	/**
	 * 停止倒计时
	 */
    public void stopCountDown() {

		// After cancel, neither onTick nor onFinish is called again.
		this.cancel();
	}

    public interface CountDownFinishListener {

        void finish();

        void onTickTimeString(String day, String hour, String min, String sec);

        void onTickTimeInt(int day, int hour, int min, int sec);
	}
}
