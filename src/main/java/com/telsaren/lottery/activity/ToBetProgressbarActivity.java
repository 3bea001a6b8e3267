/*
 * Shows a loading screen and starts the frame animation set as the background of loadingImageView.
 * The layout must give that view an AnimationDrawable background, or the cast throws.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.telsaren.lottery.R;

public class ToBetProgressbarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_bet_progressbar);

		ImageView loadingImageView = (ImageView) this
				.findViewById(R.id.loadingImageView);

		AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) loadingImageView.getBackground();

		loadingAnimationDrawable.start();

	}
}
