/*
 * Keeps a single app-wide CountDownTimer behind a lazily made instance. Starting a new countdown
 * cancels the old one, and each tick or finish goes to whichever listener is set at that moment.
 */
package com.telsaren.newlottery.tools;

import android.os.CountDownTimer;

/** The one betting countdown of the app; its ticks go to the listener set last. */
public class CountDownTimeManager {

	public interface CountDownListener {
		void onTick(long millisUntilFinished);

		void onFinish();
	}

	private static CountDownTimeManager instance;
	private CountDownTimer timer;
	private CountDownListener listener;

	public static synchronized CountDownTimeManager getInstance() {
		if (instance == null) {
			instance = new CountDownTimeManager();
		}
		return instance;
	}

	public void setCountDownListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void startCountDown(long millisInFuture, long countDownInterval) {
		// Cancels any running timer first, so two countdowns never feed the listener at once.
		stopCountDown();
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The listener is read at each tick, so setting another one redirects later ticks
				// without a restart, and a null listener drops them.
				if (listener != null) {
					listener.onTick(millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				if (listener != null) {
					listener.onFinish();
				}
			}
		};
		timer.start();
	}

	public void stopCountDown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Hours, minutes and seconds left, each two digits: 3723000 ms gives "01", "02", "03". */
	public static String[] getRemainHMS(long millis) {
		// Negative input counts as zero, and hours do not wrap at 24: 90000000 ms gives "25",
		// "00", "00".
		long seconds = Math.max(millis, 0) / 1000;
		return new String[] { String.format("%02d", seconds / 3600), String.format("%02d", seconds / 60 % 60),
				String.format("%02d", seconds % 60) };
	}
}
