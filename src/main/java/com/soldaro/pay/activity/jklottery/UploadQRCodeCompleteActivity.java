/*
 * Confirmation screen shown after a QR code is saved, offering three actions. Modify opens the
 * update page in the in-app web view and keeps this screen open. The record action opens
 * BetRecordActivity and finishes this screen. Continue simply finishes, returning to the screen
 * beneath.
 */
package com.soldaro.pay.activity.jklottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.BetRecordActivity;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.system.SysTools;

public class UploadQRCodeCompleteActivity extends BaseActivity {
	private TextView tv_modify;
	private ImageView iv_go_record;
	private ImageView iv_continue_buy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(true);
		setCenterTitle("上传收款码");
		setTitleLeftButtonVisibility(true);
		setContentView(R.layout.fragment_upload_qrcode_ok);
		initView();
		setListener();
	}

	private void setListener() {
		tv_modify.setOnClickListener(this);
		iv_go_record.setOnClickListener(this);
		iv_continue_buy.setOnClickListener(this);
	}

	private void initView() {
		tv_modify = (TextView) findViewById(com.telsaren.lottery.R.id.tv_modify);
		iv_go_record = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_go_record);
		iv_continue_buy = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_continue_buy);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case com.telsaren.lottery.R.id.tv_modify:
				jumpToWebViewIn(SysTools.getHostUrl() + "/o2o/updateQr.jsp");
				break;
			case com.telsaren.lottery.R.id.iv_go_record:
				goGoucaijilu();
				this.finish();
				break;
			case com.telsaren.lottery.R.id.iv_continue_buy:
				this.finish();
				break;
		}
	}

	private void jumpToWebViewIn(String url) {
		startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(this, url));
	}


	/**
	 * Opens the bet record list. When the message center reports a positive count for key 100, the
	 * list is also told betRecordType 6 and message "111_111" is removed from that key. With a
	 * zero count the list opens with no extra.
	 */
	public void goGoucaijilu() {
		Intent intent = new Intent();
		MsgCenterMgr msgCenter = MsgCenterMgr.getMsgCenterMgr();
		int gcjlMsg = msgCenter.getMsgIconNum(100);
		if (gcjlMsg > 0) {
			intent.putExtra("betRecordType", 6);
			msgCenter.removeMsg(100, "111_111");
		}
		intent.setClass(this, BetRecordActivity.class);
		startActivity(intent);
	}
}
