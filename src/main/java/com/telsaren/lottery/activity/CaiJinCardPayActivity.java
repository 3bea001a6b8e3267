/*
 * Collects an activation code typed by the user and hands it to the CaiJinCardRechargeManager
 * carried in the launching intent. The layout, view, listener and data hooks set up the screen.
 * Taps on the confirm button reach onClickEvent, which calls checkToPay to validate the code
 * before doPay is invoked with this activity.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.recharge.CaiJinCardRechargeManager;
import com.telsaren.newlottery.tools.ToastManager;

/**
 * 彩金卡充值
 */
public class CaiJinCardPayActivity extends SubBaseActivity {

	private EditText et_input;
	private Button queren;
	private TextView message_tv;
	
	private CaiJinCardRechargeManager rechagerManager;
	private InputMethodManager imm;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.caijincardrecharge);
	}

	@Override
	protected void findView() {
		et_input = (EditText) findViewById(R.id.et_input);
		queren = (Button) findViewById(R.id.queren);
		message_tv = (TextView) findViewById(R.id.message_tv);
	}

	
	@Override
	protected void setListener() {
		queren.setOnClickListener(this);
		
	}

	
	@Override
	protected void initData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 延迟弹出键盘
		et_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 400 ms after initData schedules it. The field is made focusable in touch
				// mode before requestFocus, so the focus request and showSoftInput can take
				// effect.
				et_input.setFocusableInTouchMode(true);
				et_input.requestFocus();
				imm.showSoftInput(et_input, 0);
			}
		}, 400);
		
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.caijincard_recharge);
		Intent intent= getIntent();
		// Null when the launcher put no manager under "rechargeManager"; checkToPay then ignores
		// taps without showing any message.
		rechagerManager = (CaiJinCardRechargeManager) intent.getSerializableExtra("rechargeManager");
		String alertMessage = getString(R.string.caijincard_alert_message);
		message_tv.setText(alertMessage);
	}
	

	
	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		if(id == R.id.queren) {
			checkToPay();
		}
	}
	
	/**
	 * Checks run in order: an empty code shows a toast, a missing manager returns silently, and a
	 * false checkToLogin stops before the code is sent to doPay.
	 */
	private void checkToPay() {
		String activationCode = et_input.getText().toString();
		if(TextUtils.isEmpty(activationCode)) {
			ToastManager.showShortToast(this, "彩金卡激活码不能为空！");
			return;
		}
		if(rechagerManager == null) {
			return;
		}
		if(checkToLogin() == false) {
			return;
		}
		rechagerManager.doPay(this, activationCode);
	}
	
	
}
