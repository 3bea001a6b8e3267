/*
 * First step of password recovery: it collects an account name and a phone number, checks them
 * locally, and sends them to the service's forget-password check. Clicks on the confirm button,
 * the two clear icons and the two support links all go to onClick, because the activity registers
 * itself as their listener. The reply arrives in mHandler. There it either shows the server's
 * error message in a dialog or opens ForgetPwdStep2Activity with the phone number and account as
 * extras. userName and phoneNumber are captured on each confirm click, and checkInput, toNextStep
 * and the reply handler read them later.
 */
package com.telsaren.lottery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.data.ForgetPwdBack;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.RegularExpression;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
	protected static final String TAG = "ForgetPwdActivity";
	private ImageView img_close1,img_close2, img_close3,img_close4,img_close5;
	private Button btn_ok;
	private EditText user_account, user_real_name,user_ID_number, user_phone_number,tv_user_tel;
	private TextView tv_call,tv_kefu;
	/**
	 * Set from the inputs on every confirm click, then read from here rather than from the views
	 * by the validation, the request and the reply handler.
	 */
	private String userName, phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before any click can fire, because toNextStep uses it to send the check request.
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		setContentView(R.layout.forget_pwd_activity);
		setCenterTitle(getString(R.string.find_password));
		setTitleLeftButtonVisibility(true);

		init();
	}

	/**
	 * 初始化
	 * */
	private void init() {
		// Views must be looked up first, because setOnClickListener dereferences these fields and
		// would throw on null.
		findViewById();
		setOnClickListener();
	}

	/**
	 * findViewById
	 * */
	private void findViewById() {
		user_account = (EditText) findViewById(R.id.user_account);
		user_real_name = (EditText) findViewById(R.id.user_real_name);
		user_ID_number =  (EditText) findViewById(R.id.user_ID_number);
		user_phone_number = (EditText) findViewById(R.id.user_phone_number);
		tv_user_tel= (EditText)findViewById(R.id.tv_user_tel);
		img_close1 = (ImageView) findViewById(R.id.img_close1);
		img_close2=(ImageView)findViewById(R.id.img_close2);
		img_close3 = (ImageView) findViewById(R.id.img_close3);
		img_close4 = (ImageView) findViewById(R.id.img_close4);
		img_close5 = (ImageView) findViewById(R.id.img_close5);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_call = (TextView) findViewById(R.id.tv_call);
		tv_kefu = (TextView) findViewById(R.id.tv_kefu);
	}

	/**
	 * setOnClickListener
	 * */
	private void setOnClickListener() {
		// The activity itself handles these clicks in onClick; of the clear icons only img_close1
		// and img_close5 are wired, one for each field that gets a text watcher.
		btn_ok.setOnClickListener(this);
		img_close1.setOnClickListener(this);
		img_close5.setOnClickListener(this);
		tv_call.setOnClickListener(this);
		tv_kefu.setOnClickListener(this);
		user_account.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The clear icon shows only while the field has text: typing one character makes
				// img_close1 visible, and deleting it hides the icon again; INVISIBLE keeps its
				// layout space.
				if (s.length() > 0) {
					img_close1.setVisibility(View.VISIBLE);
				} else {
					img_close1.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tv_user_tel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Same rule for the phone field and its clear icon img_close5.
				if (s.length() > 0) {
					img_close5.setVisibility(View.VISIBLE);
				} else {
					img_close5.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			// Both fields are read here so that checkInput and the reply handler see this click's
			// values; checkInput reads phoneNumber through the field, not a parameter.
			userName = user_account.getText().toString();
			phoneNumber = tv_user_tel.getText().toString();
			if (checkInput(userName)) {
				toNextStep();
			}
			break;
		case R.id.img_close1:
			// Setting empty text fires the watcher with length 0, which hides this icon again.
			user_account.setText("");
			break;
		case R.id.img_close5:
			tv_user_tel.setText("");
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
	 * check input
	 */
	private boolean checkInput(String userName) {
		// Checks run in order and stop at the first failure, so only one toast appears: empty
		// account, then empty phone, then a phone rejected by RegularExpression.checkPhoneNumber.
		// With an empty account and an empty phone, only the empty-name message shows.
		if (TextUtils.isEmpty(userName)) {
			ToastManager.showShortToast(this,
					R.string.register_user_name_empty);
			return false;
		} else if (TextUtils.isEmpty(phoneNumber)) {
			ToastManager.showShortToast(this, R.string.register_mobile_empty);
			return false;
		} else if (!RegularExpression.checkPhoneNumber(this, phoneNumber)) {
			ToastManager.showShortToast(this,
					R.string.register_mobile_notreally);
			return false;
		} else {
			return true;
		}
	}

	/** 去往第二步 */
	private void toNextStep() {
		// The stored cookie is set to an empty string before the check request goes out.
		LotteryApplication.getInstace().setCookie("");
		// The progress dialog stays up until either callback of mHandler dismisses it.
		showProgressDialog(getString(R.string.logining));
		mCaipiaoService.doForgetPwdCheck(mHandler, userName, phoneNumber);
	}

	/**
	 * Receives the result of doForgetPwdCheck; both callbacks first dismiss the progress dialog
	 * opened in toNextStep.
	 */
	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleError(int mRespCode, int mRequestId, int status,
				Object content) {
			dismissProgressDialog();
			showToast("请求出错，请重试...");
		}

		@Override
		public void handleMessage(int mRespCode, int mRequestId, int status,
				Object content) {
			dismissProgressDialog();
			// Only status == 0 parses the reply. Any other value shows the generic failure toast.
			switch (status) {
			case 0:
				try {
					// The reply text is parsed into a JSONObject and serialized again before bean
					// mapping, so malformed text throws JSONException here and ends in the catch
					// below.
					JSONObject jsonObject = new JSONObject(content.toString());
					ForgetPwdBack checkLoginBack = BaseJsonParser
							.parseJsonToBean(jsonObject.toString(),
									ForgetPwdBack.class);
					boolean isBack = checkLoginBack.isBack();
					// A false isBack means the check failed: the server's errMsg appears in a
					// dialog whose button only closes it.
					if (!isBack) {
						DialogUtil
								.createDialog(
										ForgetPwdActivity.this,
										-1,
										getResources().getString(
												R.string.find_password),
										checkLoginBack.getErrMsg(),
										getResources().getString(R.string.know),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).show();
					} else {
						// 跳到步骤2
						Intent intent = new Intent();
						intent.setClass(ForgetPwdActivity.this,
								ForgetPwdStep2Activity.class);
						// These extra keys must match the ones ForgetPwdStep2Activity reads:
						// phone_number and user_account.
						intent.putExtra("phone_number", phoneNumber);
						intent.putExtra("user_account", userName);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager
							.showShortToast(ForgetPwdActivity.this, "获取服务器数据失败，请稍后重试！");
				}
				break;
			default:
				ToastManager
						.showShortToast(ForgetPwdActivity.this, "获取服务器数据失败，请稍后重试！");
				break;
			}
		}
	};
}
