/*
 * Starts the frame animation set as the loading image's background as soon as the activity is
 * created. That background must be an AnimationDrawable, or the cast fails.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.soldaro.pay.R;

/**
 * 投注时显示的加载动画界面activity
 *
 */
public class ToBetProgressbarActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_bet_progressbar);
		ImageView img = (ImageView) findViewById(com.telsaren.lottery.R.id.loadingImageView);
		AnimationDrawable ad = (AnimationDrawable) img.getBackground();
		ad.start();
	}
}
