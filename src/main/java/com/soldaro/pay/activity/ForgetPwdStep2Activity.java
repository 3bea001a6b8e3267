/*
 * Second step of password recovery: it reads the phone number and account passed by
 * ForgetPwdActivity, shows the number masked, and lets the user request a verification code and
 * submit it. doGetRandomCode and doForgetPwdStep2 both report to the same handlerListener, which
 * tells the replies apart by code. A successful code request starts MyCountDownTimer, which keeps
 * get_code unclickable for 60 seconds; onDestroy cancels it. A successful reset shows a dialog
 * that finishes this activity and the top activity held by LocalActivityMgr.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.HashMap;

public class ForgetPwdStep2Activity extends BaseActivity{

	private EditText et_auth_code, new_password, confirm_password;
	private TextView tv_userPhone, textView1, get_code, tv_call, tv_kefu;
	private Button btn_ok;
	/**
	 * Stays null until the first successful code request. A new one can only replace it after the
	 * previous countdown finishes, because get_code stays unclickable until then.
	 */
	private MyCountDownTimer myCountDownTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		setContentView(R.layout.forget_pwd_step2_activity);
		setCenterTitle(getString(R.string.find_password));
		setTitleLeftButtonVisibility(true);
		init();
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where no code was ever sent. Cancelling before
		// super.onDestroy stops further onTick calls from writing to get_code.
		if (myCountDownTimer != null) myCountDownTimer.cancel();
		super.onDestroy();
	}

	private void init() {
		findViewById();
		setOnClickListener();
	}

	/**
	 * Both are filled from the intent in findViewById and sent unchanged with every request.
	 */
	private String userName, phoneNumber;
	
	private void findViewById() {
		Intent data = getIntent();
		// Stays empty, so the label shows nothing, when there is no intent.
		String phoneNumber_str = "";
	
		if(data != null){
			phoneNumber = data.getStringExtra("phone_number");
			userName = data.getStringExtra("user_account");
			// Keeps the first three characters and everything from index 7, masking indexes 3 to
			// 6, so 13812345678 becomes 138****5678. The number needs at least 7 characters.
			phoneNumber_str = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
		}
		
		tv_userPhone = (TextView) findViewById(com.telsaren.lottery.R.id.tv_userpwd);
		tv_userPhone.setText(phoneNumber_str);
		
		et_auth_code = (EditText) findViewById(com.telsaren.lottery.R.id.et_auth_code);
		new_password = (EditText) findViewById(com.telsaren.lottery.R.id.new_password);
		confirm_password = (EditText) findViewById(com.telsaren.lottery.R.id.confirm_password);
		
		get_code = (TextView) findViewById(com.telsaren.lottery.R.id.get_code);
		textView1 = (TextView) findViewById(com.telsaren.lottery.R.id.textView1);
		tv_call = (TextView) findViewById(com.telsaren.lottery.R.id.tv_call);

		ColorStateList colorStateList = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
		textView1.setTextColor(colorStateList);
		btn_ok = (Button) findViewById(com.telsaren.lottery.R.id.btn_ok);

		tv_kefu = (TextView) findViewById(com.telsaren.lottery.R.id.tv_kefu);
	}

	private void setOnClickListener() {
		get_code.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		textView1.setOnClickListener(this);
		tv_call.setOnClickListener(this);
		tv_kefu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new intent is created on every click but used only in the textView1 branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.btn_ok:
			String authCodeString = et_auth_code.getText().toString();
			
			// checkInput rejects only an empty code; any non-empty text is sent with the stored
			// account and phone number.
			if (checkInput(authCodeString)) {
				showProgressDialog();
				mCaipiaoService.doForgetPwdStep2(handlerListener, userName, authCodeString, phoneNumber);
			}
			break;
		case com.telsaren.lottery.R.id.get_code:
			// No progress dialog is opened for this request, although handleMessage still calls
			// dismissProgressDialog when the reply arrives.
			getRandomCode(phoneNumber);
			break;
		case com.telsaren.lottery.R.id.textView1:
			intent.setClass(this, ReceiveCodeFaildInfoActivity.class);
			startActivity(intent);
			break;
		case com.telsaren.lottery.R.id.tv_call:
			ComTools.callCsPhone(this);
			break;
		case com.telsaren.lottery.R.id.tv_kefu:
			ComTools.callQT(ForgetPwdStep2Activity.this);
			break;
		}
	}
	
	private boolean checkInput(String authCodeString) {
		if (TextUtils.isEmpty(authCodeString)) {
			ToastManager.showShortToast(this, "验证码不能为空");
			return false;
		}

		return true;
	}
	
	private void getRandomCode(String phoneNum) {
		mCaipiaoService.doGetRandomCode(handlerListener, phoneNum); 
	}
	
	TransactionHandler handlerListener = new TransactionHandler() {

		@Override
		public void handleMessage(int type, int code, int status, Object content) {
			dismissProgressDialog();
			// On a nonzero status the content itself is shown as the toast text.
			if (status == 0) {
				HashMap<String, Object> p = BaseJsonParser.parseJsonToMap(content.toString());
				switch (code) {
				// 验证码发送结果
				case 133:
					// The success value is unboxed from a Boolean. When true, a 60000 ms countdown
					// ticking every 1000 ms starts and get_code stays unclickable until onFinish.
					boolean flag = ((Boolean)p.get("success")).booleanValue();
					if(flag){
						myCountDownTimer = new MyCountDownTimer(60000, 1000, get_code);
						myCountDownTimer.start();
						get_code.setClickable(false);
						ToastManager.showLongToast(ForgetPwdStep2Activity.this,"验证码已发送到你的手机，请注意查收!");
					}else{
						String string = p.get("actionMessages").toString();
						ToastManager.showLongToast(ForgetPwdStep2Activity.this,string);
			        }
					break;
				//找回密码结果
				case 132:
					// Only the exact string "true" counts as success; a missing key or any other
					// value shows the failure toast.
					String temp = (String)p.get("isSuccess");
					if(temp == null || !temp.equals("true")){
						ToastManager.showLongToast(ForgetPwdStep2Activity.this,"找回密码失败，请稍后重试！");
						break;
					}else{
						createJumpLoginDialog();
					}
					break;
				}
			} else {
				ToastManager.showLongToast(ForgetPwdStep2Activity.this,content.toString());
			}
		}

		@Override
		public void handleError(int type, int code, int status, Object content) {
			// Errors only close the dialog, and no message is shown.
			dismissProgressDialog();
		}
	};
	
	/**
	 * 验证码倒计时控件
	 */
	private class MyCountDownTimer extends CountDownTimer{
		private TextView tv;
		
		public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView tv) {
			super(millisInFuture, countDownInterval);
			this.tv = tv;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the whole seconds left, truncated: 59400 ms shows 59.
			tv.setText(millisUntilFinished/1000+"s重新获取");
		}

		@Override
		public void onFinish() {
			tv.setText("获取验证码");
			// Turns clicking back on after the code-sent branch turned it off.
			tv.setClickable(true);
		}
	}
	
	/**
	 * 创建返回登录界面选项框
	 */
	private void createJumpLoginDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.result))
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Closes this screen first, then asks LocalActivityMgr for its
								// current top activity and finishes that too when there is one.
								finish();
								Activity localActivity = LocalActivityMgr
										.getInstance().getTopActivity();
								if (localActivity != null)
									localActivity.finish();
							}
						}).setView(null).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down action is handled here; every other action goes straight to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back finishes LocalActivityMgr's top activity, when there is one, twice before
				// default key handling runs.
				Activity topActivity = LocalActivityMgr.getInstance().getTopActivity();
				if (topActivity != null)
					topActivity.finish();
				topActivity = LocalActivityMgr.getInstance().getTopActivity();
				if (topActivity != null)
					topActivity.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
