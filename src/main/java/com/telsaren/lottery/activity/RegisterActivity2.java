/*
 * Runs a sign-up screen that collects an account name, a password typed twice, a phone number, an
 * SMS code and an invitation code, then sends them to the service with doRegister2. The get-code
 * link asks the service for an SMS code and, on success, starts a 60-second countdown that keeps
 * the link disabled. checkInput copies the form into fields, which doRegister, mHandler and
 * doLogin then read. On a successful registration, mHandler stores the account as the last login
 * id and calls doLogin, which logs in and opens RegisterSuccessActivity.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.RegularExpression;
import com.telsaren.system.SysTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity implements TextView.OnEditorActionListener {
	private final static String TAG = "RegisterActivity";
	EditText edit_user_acount, edit_user_pwd, edit_user_pwdag ;
	private TextView get_code;

	String  mUserAcount;
	String  mPwd, mPwdAg;
	String  mAgentId;
	String code;
	Button  button_register;
	Context mContext;
	private LinearLayout get_code_panel;
	private EditText et_auth_code;
	private MyCountDownTimer mCountDownTimer;
	EditText user_phone_number;
	private String phoneNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service must be set before any click can arrive, because getRandomCode, doRegister
		// and doLogin all call it.
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		setContentView(R.layout.register_activity2);
		setCenterTitle("注册");
		setTitleLeftButtonVisibility(true);
		mContext = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick or onFinish calls from writing to the get-code text after
		// the screen is gone.
		if (mCountDownTimer != null) mCountDownTimer.cancel();
		super.onDestroy();
	}

	private void initView() {
		edit_user_acount =  (EditText) findViewById(R.id.user_account);
		edit_user_pwd =  (EditText) findViewById(R.id.user_password);
		edit_user_pwdag =  (EditText) findViewById(R.id.user_password_again);
		button_register = (Button) findViewById(R.id.register);
		user_phone_number = (EditText) findViewById(R.id.user_phone_number);
		get_code_panel = (LinearLayout) findViewById(R.id.get_code_panel);
		et_auth_code = (EditText) findViewById(R.id.et_auth_code);
		get_code = (TextView)findViewById(R.id.get_code);
        // Both clicks reach the onClick override below, which checks the view id.
        button_register.setOnClickListener(this);
		get_code.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.goucaixieyi);
		SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.i_read_and_agree_commission));
		// 0xFFFF8000 (orange)
		ForegroundColorSpan commissionSpan = new ForegroundColorSpan(-32768);
		// The colour runs from index 7 to the end of the string, so the string must have at least
		// 7 characters or setSpan throws; with SPAN_EXCLUSIVE_INCLUSIVE, text added at the end
		// would also be coloured.
		builder.setSpan(commissionSpan, 7, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(builder);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoHelp();
			}
		});
		// tv_xmcode is declared further down, beside checkInput, and checkInput reads it as
		// mAgentId.
		tv_xmcode=(EditText) findViewById(R.id.tv_xmcode);
	}

	public void gotoHelp(){
		PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
		String title = getString(R.string.commission);
		// The page URL is the host URL plus a fixed path, and it goes to HelpWebViewActivity as
		// the "url" extra next to "title".
		String url=SysTools.getHostUrl() + "/m/noticeHyc.jsp";
		Intent i = new Intent();
		i.putExtra("title", title);
		i.putExtra("url", url);
		i.setClass(this, HelpWebViewActivity.class);
		startActivity(i);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.register:// 注册
			doRegister();
			break;
		// Only the account and the two password fields are cleared; the phone, code and invitation
		// fields keep their text.
		case R.id.cancel:// 取消
			edit_user_acount.setText("");
			edit_user_pwd.setText("");
			edit_user_pwdag.setText("");
			break;
		case R.id.get_code:
			phoneNumber = user_phone_number.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastManager.showShortToast(this, "手机号不能为空");
				return;
			}
			// 检查手机号的格式是否正确
			if(RegularExpression.checkPhoneNumber(this,phoneNumber)){
				getRandomCode(phoneNumber);
			}
			break;
		}
	}

	private void getRandomCode(String phoneNumber) {
		TransactionHandler mTransactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int type, int subTyep, int errorCode, Object obj) {
				dismissProgressDialog();
				if (errorCode == 0) {
					// Any non-zero errorCode falls through with no message apart from dismissing
					// the dialog.
					HashMap<String, Object> map = BaseJsonParser.parseJsonToMap(obj.toString());
					// A reply without a "success" key makes this unboxing throw.
					boolean success = (Boolean) map.get("success");
					if (success){
						// 60000 ms with 1000 ms ticks gives about sixty label updates, and the
						// link stays unclickable until onFinish makes it clickable again.
						mCountDownTimer = new MyCountDownTimer(60000, 1000, get_code);
						mCountDownTimer.start();
						get_code.setClickable(false);
						ToastManager.showLongToast(RegisterActivity2.this, "验证码已发送到你的手机，请注意查收!");
					}else{
						List actionErrors = (List) map.get("actionErrors");
						// Only the first server error is shown; an empty or missing "actionErrors"
						// list would throw here.
						String msg = actionErrors.get(0).toString();
						ToastManager.showLongToast(RegisterActivity2.this, msg);
					}
				}
			}

			@Override
			public void handleError(int type, int subType, int errorCode, Object obj) {
				dismissProgressDialog();
				showToast("请求出错，请重试...");
			}
		};
		mCaipiaoService.doGetRandomCode(mTransactionHandler, phoneNumber);
	}


	/**
	 * 计时
	 */
	private class MyCountDownTimer extends CountDownTimer {
		private TextView tv;

		public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
			super(millisInFuture, countDownInterval);
			this.tv = tv;
		}

		@Override
		public void onTick(long l) {
			// Integer division drops the fraction, so 42500 ms left shows as "42s重新获取".
			tv.setText(l / 1000 + "s重新获取");
		}

		@Override
		public void onFinish() {
			tv.setText("获取验证码");
			tv.setClickable(true);
		}
	}

	EditText tv_xmcode;
	// 检查表单
	public boolean checkInput() {
		// 取得用户名、密码、确认密码
		mUserAcount = edit_user_acount.getText().toString();
		// The values are stored in fields so doRegister, mHandler and doLogin can use them, and
		// the checks run in order and return false at the first one that fails.
		mPwd = edit_user_pwd.getText().toString();
		mPwdAg = edit_user_pwdag.getText().toString();
		phoneNumber=user_phone_number.getText().toString();
		code=et_auth_code.getText().toString();
		mAgentId=tv_xmcode.getText().toString();

		// 检查用户名的格式是否正确
		if (!RegularExpression.checkNickName(mContext, mUserAcount)) {
			return false;
		}
		// 检查密码的格式是否正确
		if (!RegularExpression.checkPassword(mContext, mPwd)) {
			return false;
		}
		// 检查重复密码的格式是否正确
		if (!RegularExpression.checkRepeatPassword(mContext, mPwd, mPwdAg)) {
			return false;
		}
		// 检查手机号的格式是否正确
		if(!RegularExpression.checkPhoneNumber(mContext,phoneNumber)){
			return false;
		}
		// 检查验证码是否为空
		if (TextUtils.isEmpty(code)) {
			ToastManager.showShortToast(this, "验证码不能为空！");
			return false;
		}
		// Only the length is tested, so "123" fails while "12345" and "abcd" pass.
		if(mAgentId.length()<4){
			ToastManager.showShortToast(this, "请输入四位星美邀请码！");
			return false;
		}
		return true;
	}

	private void doLogin() {
		// 取得用户名、密码
		String mobile = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		// The mobile read above is whatever mHandler just stored under "last_login_mblno", which
		// is the registered account name, and it is paired with the password from checkInput.
		String password = mPwd;
		TransactionHandler mTransactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int type, int subTyep, int errorCode, Object obj) {
				if (errorCode == 0) {
					Map<String, Object> resultJsonMap = BaseJsonParser.parseJsonToMap(obj.toString());
					if (resultJsonMap != null) {
						boolean success = (Boolean) resultJsonMap.get("success");
						if (success) {
							((LotteryApplication) getApplication()).setHasLogin(true);
							UserInfo userInfo;
							// Defaults to empty; because the "info" parse comes after this read in
							// the same try, a reply without "activityMsgV2" also skips setting the
							// user info.
							String activityMsgV2 = "";
							try {
								activityMsgV2 = new JSONObject(obj.toString()).getString("activityMsgV2");
								userInfo = BaseJsonParser.parseUserInfo(new JSONObject(obj.toString()).getString("info"));
								if (userInfo != null) {
									((LotteryApplication) getApplication()).setUserInfo(userInfo);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent intent=new Intent();
							intent.setClass(RegisterActivity2.this, RegisterSuccessActivity.class);
							intent.putExtra("userName",mUserAcount);
							intent.putExtra("activityMsgV2", activityMsgV2);
							startActivity(intent);
						}
					}
				}
				// This finish runs for every reply that reaches handleMessage, whether the login
				// worked or not, while handleError does nothing and leaves the screen open.
				finish();
			}

			@Override
			public void handleError(int type, int subType, int errorCode, Object obj) {
			}
		};
		mCaipiaoService.doLogin(mTransactionHandler, mobile, password);
		// The flag is written as soon as the request is sent, without waiting for the login
		// result.
		PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
	}

	/**
	 * Set by parseJSON and read in mHandler right after, so its value always belongs to the latest
	 * parsed reply.
	 */
	boolean mRegSuccess;

	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleError(int service, int transactionState, int error, Object data) {
			dismissProgressDialog();
			showToast("注册失败，请重试...");

		}

		@Override
		public void handleMessage(int service, int transactionState, int arg2, Object data) {
			dismissProgressDialog();
			PalLog.e(TAG, data.toString());

			if (arg2 == 0) {

				// This must run before the mRegSuccess check because it sets that field; if the
				// reply fails to parse, msg stays empty and mRegSuccess keeps its earlier value.
				String msg = parseJSON(data.toString());
				ToastManager.showLongToast(RegisterActivity2.this, msg);

				if (mRegSuccess) {
					((LotteryApplication) getApplication()).setHasLogin(true);
					// doLogin reads back this stored value, and the saved password is removed.
					PreferencesSaver.setStringAttr(mContext, "last_login_mblno", mUserAcount);
					PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
					// Closes a LoginActivity still on the stack so that leaving the success screen
					// won't return to it.
					Activity activity = LocalActivityMgr.getInstance().findActivity(LoginActivity.class.getName());
					if (activity != null) {
						activity.finish();
					}
					doLogin();
				}
			} else {
				// For a non-zero code, the raw data text is shown as the message.
				showToast(data.toString());
			}
		}

	};

	public String parseJSON(String str) {
		String msg = "";
		try {
			JSONObject json = new JSONObject(str);
			mRegSuccess = json.getBoolean("success");
			if (mRegSuccess) {
				// A success reply missing "actionMessages" leaves mRegSuccess true and msg empty,
				// because the exception is caught below.
				msg = (String) json.getJSONArray("actionMessages").get(0);

			} else {
				msg = (String) json.getJSONArray("actionErrors").get(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Done action submits, and returning false lets the editor run its default
		// handling as well.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			doRegister();
		}
		return false;
	}

	private void doRegister() {
		if (checkInput()) {
			// The dialog is shown only after validation passes, and either mHandler callback
			// dismisses it.
			showProgressDialog("正在提交个人信息....");
			mCaipiaoService.doRegister2(mHandler, mUserAcount, mPwd, mPwdAg,
					phoneNumber,code,mAgentId);

		}
	}
}
