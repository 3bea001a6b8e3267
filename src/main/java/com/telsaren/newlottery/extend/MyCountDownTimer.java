package com.telsaren.newlottery.extend;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The "get verification code" countdown: shows the seconds left on the view, then re-enables it. */
public class MyCountDownTimer extends CountDownTimer {

	private TextView tView;

	public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		tView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		tView.setText(millisUntilFinished / 1000 + "s重新获取");
	}

	@Override
	public void onFinish() {
		tView.setText("获取验证码");
		tView.setClickable(true);
	}
}
