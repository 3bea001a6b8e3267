/*
 * Shows a full-screen tips dialog whose image plays a frame animation from the moment it is
 * created. One button just closes the dialog. The other opens the match list screen and then
 * closes. setTips writes into a view that onCreate looks up, so it only works once the dialog has
 * been shown.
 */
package com.soldaro.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.pay.R;
import com.soldaro.pay.activity.LtsMatchListActivity;

public class RankingTipsDialog extends Dialog implements android.view.View.OnClickListener {
	private Context mContext;
	private TextView tv_tips;
	public RankingTipsDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ranking_tips);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		findViewById(com.telsaren.lottery.R.id.btn_ranking_ok).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.btn_continue).setOnClickListener(this);
		ImageView iv_light_anim = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_light_anim);
		tv_tips = (TextView) findViewById(com.telsaren.lottery.R.id.tv_tips);
		// The image's background in the layout must be an AnimationDrawable, or this cast fails.
		AnimationDrawable frameAnim = (AnimationDrawable) iv_light_anim.getBackground();
		frameAnim.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.btn_ranking_ok:
			dismiss();
			break;
		case com.telsaren.lottery.R.id.btn_continue:
			Intent intent = new Intent(mContext, LtsMatchListActivity.class);
			mContext.startActivity(intent);
			dismiss();
			break;
		}
	}

	/**
	 * tv_tips is still null until onCreate runs, so call this only after show.
	 */
	public void setTips(Spanned tips) {
		tv_tips.setText(tips);
	}
}
