/*
 * Second step of password recovery: it takes the phone number and account from the launching
 * intent, shows the number masked, and lets the user request an SMS code and submit it. The code
 * request and the submit both report to one handlerListener, which switches on the request id.
 * Case 132 reads isSuccess, and case 133 reads success and starts the countdown. A 60-second
 * MyCountDownTimer relabels get_code and keeps it unclickable until it finishes, and onDestroy
 * cancels it. A successful submit shows a dialog that finishes this page and the top page tracked
 * by LocalActivityMgr.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;

import java.util.HashMap;

public class ForgetPwdStep2Activity extends BaseActivity {
	private TextView tv_userPhone, get_code,textView1,tv_call,tv_kefu;
	private Button btn_ok;
	private EditText et_auth_code,new_password,confirm_password;
	private String phoneNumber, userName;
	private MyCountDownTimer myCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		setContentView(R.layout.forget_pwd_step2_activity);
		setCenterTitle(getString(R.string.find_password));
		setTitleLeftButtonVisibility(true);

		init();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick calls on get_code once the activity is gone; the null
		// check covers the case where no code was ever sent.
		if (myCountDownTimer != null) myCountDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 初始化
	 * */
	private void init() {
		findViewById();
		setOnClickListener();
	}

	/**
	 * findViewById
	 * */
	private void findViewById() {
		String useridString = "";
		Intent intent = getIntent();
		if (intent != null) {
			phoneNumber = intent.getStringExtra("phone_number");
			userName = intent.getStringExtra("user_account");
			// Keeps the first three characters and everything from index 7 on, so 12345678901
			// becomes 123****8901.
			useridString = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
		}
		tv_userPhone = (TextView) findViewById(R.id.tv_userpwd);
		tv_userPhone.setText(useridString);
		et_auth_code = (EditText) findViewById(R.id.et_auth_code);
		new_password= (EditText) findViewById(R.id.new_password);
		confirm_password = (EditText) findViewById(R.id.confirm_password);
		get_code = (TextView) findViewById(R.id.get_code);
		textView1= (TextView) findViewById(R.id.textView1);
		tv_call = (TextView) findViewById(R.id.tv_call);
		ColorStateList csl_blue = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
		textView1.setTextColor(csl_blue);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_kefu = (TextView) findViewById(R.id.tv_kefu);
	}

	/**
	 * setOnClickListener
	 * */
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
		// A fresh Intent is built on every click, but only the textView1 branch uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_ok:
			String code = et_auth_code.getText().toString();
			// Only the submit path shows a progress dialog; the handler's dismiss runs for both
			// kinds of reply.
			if (checkInput(code)) {
				showProgressDialog();
				// 提交
				mCaipiaoService.doForgetPwdStep2(handlerListener, userName,
						code, phoneNumber);
			}
			break;
		case R.id.get_code:
			// 获取短信验证码
			getRandomCode(phoneNumber);
			break;
		case R.id.textView1:
			// 接收不到验证码
			intent.setClass(ForgetPwdStep2Activity.this, ReceiveCodeFaildInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_call:
			ComTools.callCsPhone(this);
			break;
		case R.id.tv_kefu:
			ComTools.callQT(this);
			break;
		default:
			break;
		}
	}

	/**
	 * The only check is that the code is non-empty; any non-empty text passes and is sent as
	 * typed.
	 */
	private boolean checkInput(String code) {
		boolean isOk = false;
		if (TextUtils.isEmpty(code)) {
			ToastManager.showShortToast(this, "验证码不能为空");
		} else {
			isOk = true;
		}
		return isOk;
	}

	private void getRandomCode(String phone) {
		// The countdown and the disabling of get_code happen only in the reply handler, after the
		// server reports success, so get_code stays clickable while this request is pending.
		mCaipiaoService.doGetRandomCode(handlerListener, phone);
	}

	// 设置交易处理
	TransactionHandler handlerListener = new TransactionHandler() {
		@Override
		public void handleError(int mRespCode, int mRequestId, int status,
				Object content) {
			// Errors only close the progress dialog; no message is shown and get_code stays
			// clickable.
			dismissProgressDialog();
		}

		@Override
		public void handleMessage(int mRespCode, int mRequestId, int status,
				Object content) {
			dismissProgressDialog();
			switch (status) {
			case 0:
				// The reply is parsed into one map, which both request branches read.
				HashMap<String, Object> hashMap = BaseJsonParser.parseJsonToMap(content.toString());
				switch (mRequestId) {
				case 132:
					// 验证验证码,提交
					String isSuccess = (String) hashMap.get("isSuccess");
					// Compared as the string "true"; a missing key or any other value leads to the
					// failure toast.
					if (isSuccess != null && isSuccess.equals("true")) {
						createJumpLoginDialog();
					} else {
						ToastManager.showLongToast(ForgetPwdStep2Activity.this, "找回密码失败，请稍后重试！");
					}
					break;
				case 133:
					// 重新获取后的处理
					if ((Boolean) hashMap.get("success")) {
						// Counts 60000 ms in 1000 ms steps and writes to get_code, which stays
						// unclickable until onFinish.
						myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, get_code);
						myCountDownTimer.start();
						get_code.setClickable(false);
						ToastManager.showLongToast(ForgetPwdStep2Activity.this, "验证码已发送到你的手机，请注意查收!");
					} else {
						// On failure the server's actionMessages value becomes the toast text.
						String message = hashMap.get("actionMessages").toString();
						ToastManager.showLongToast(ForgetPwdStep2Activity.this, message);
					}
					break;
				}
				break;
			default:
				// For any non-zero status the raw reply text becomes the toast.
				ToastManager.showLongToast(ForgetPwdStep2Activity.this, content.toString());
				break;
			}

		}
	};

	/** 弹出提示，点击确定之后关闭当前页和栈顶页 */
	private void createJumpLoginDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.result))
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
								finish();
								// After this page is finished, the activity that LocalActivityMgr
								// reports as top, if there is one, is finished as well.
								Activity topActivity = LocalActivityMgr
										.getInstance()
										.getTopActivity();
								if (topActivity != null) {
									topActivity.finish();
								}
							}
						}).
						setView(null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes LocalActivityMgr's top activity, when there is one, twice, then still
			// runs the default back handling.
			Activity topActivity = LocalActivityMgr.getInstance().getTopActivity();
			if (topActivity != null) {
				topActivity.finish();
			}
			topActivity = LocalActivityMgr.getInstance().getTopActivity();
			if (topActivity != null) {
				topActivity.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * <p>
	 * Title: MyCountDownTimer
	 * </p>
	 * <p>
	 * Description: 获取验证码的倒计时
	 * </p>
	 */
	private class MyCountDownTimer extends CountDownTimer {
		/**
		 * The view the countdown writes to; in this activity it is get_code.
		 */
		private TextView tView;

		/**
		 * @param millisInFuture
		 *            倒计时的时间，毫秒为单位
		 * @param countDownInterval
		 *            倒计时时间间隔
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
			super(millisInFuture, countDownInterval);
			tView = textView;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds come from integer division: 42500 ms left shows 42s重新获取.
			tView.setText(millisUntilFinished / 1000 + "s重新获取");

		}

		@Override
		public void onFinish() {
			tView.setText("获取验证码");
			// get_code becomes clickable again only here, so it stays disabled for the whole
			// countdown unless onDestroy cancels the timer.
			tView.setClickable(true);
		}

	}
}
