/*
 * Hosts the upload fragment and lets the submit button proceed only when that fragment has a
 * stored code. The fragment is added under the tag "content" only when none is found by that tag,
 * so one restored by the FragmentManager after recreation is reused rather than added twice.
 * Submit checks hasUpload: without a stored code it shows a toast, otherwise it opens
 * UploadQRCodeCompleteActivity and finishes this screen.
 */
package com.soldaro.pay.activity.jklottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;

public class UploadQRCodeActivity extends BaseActivity {
	private ImageView btn_submit;
	private UploadContentFragment uploadContentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(true);
		setCenterTitle("上传收款码");
		setTitleLeftButtonVisibility(true);
		setContentView(R.layout.activity_my_qrcode);
		initView();
		setListener();
	}

	private void initView() {
		FrameLayout frameLayout = (FrameLayout) findViewById(com.telsaren.lottery.R.id.frameLayout);
		LinearLayout ll_success = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_success);
		TextView tv_my_info = (TextView) findViewById(com.telsaren.lottery.R.id.tv_my_info);
		btn_submit = (ImageView) findViewById(com.telsaren.lottery.R.id.btn_submit);

		// Shows the success block and hides the info text in this layout.
		ll_success.setVisibility(View.VISIBLE);
		tv_my_info.setVisibility(View.GONE);

		uploadContentFragment = (UploadContentFragment) getSupportFragmentManager().findFragmentByTag("content");
		if (uploadContentFragment == null) {
			uploadContentFragment = new UploadContentFragment();
			getSupportFragmentManager().beginTransaction()
					.add(com.telsaren.lottery.R.id.frameLayout, uploadContentFragment, "content")
					.commit();
		}
	}

	private void setListener() {
		btn_submit.setOnClickListener(this);
	}

	/**
	 * super.onClick runs first so the base activity's handling still applies. hasUpload reflects
	 * the last successful server reply, so a picture still being cropped or uploaded does not
	 * count yet.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == com.telsaren.lottery.R.id.btn_submit) {
			if (!uploadContentFragment.hasUpload()) {
				ToastManager.showShortToast(this, "请上传收款码！");
				return;
			}
			startActivity(new Intent(this, UploadQRCodeCompleteActivity.class));
			this.finish();
		}
	}
}
