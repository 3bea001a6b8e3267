/*
 * First step of password recovery: it collects an account name and phone number, checks them
 * locally, sends a check request through the application's service, and on a positive reply opens
 * ForgetPwdStep2Activity with both values as extras. onCreate fetches mCaipiaoService before init
 * so that toNextStep can use it. init binds views before attaching listeners, because the
 * listeners use those fields. The click handler copies the two inputs into userName and
 * phoneNumber, which checkInput and mHandler then read. Text watchers show or hide the clear icons
 * for the account and phone fields.
 */
package com.soldaro.pay.activity;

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

import com.soldaro.newlottery.data.ForgetPwdBack;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.RegularExpression;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity{

	private EditText user_account, user_real_name, user_ID_number, user_phone_number, tv_user_tel;
	/**
	 * Only img_close1 and img_close5 get listeners; they pair with user_account and tv_user_tel
	 * respectively.
	 */
	private ImageView img_close1, img_close2, img_close3, img_close4, img_close5;
	private Button btn_ok;
	private TextView tv_call, tv_kefu;


	protected static final String TAG = "ForgetPwdActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		setContentView(R.layout.forget_pwd_activity);
		setCenterTitle(getString(R.string.find_password));
		setTitleLeftButtonVisibility(true);
		init();
	}
	
	private void init() {
		// Views must be bound first, since setOnClickListener dereferences every field it touches.
		findViewById();
		setOnClickListener();
	}
	


	private void findViewById() {
		user_account = (EditText) findViewById(com.telsaren.lottery.R.id.user_account);
		user_real_name = (EditText) findViewById(com.telsaren.lottery.R.id.user_real_name);
		user_ID_number = (EditText) findViewById(com.telsaren.lottery.R.id.user_ID_number);
		user_phone_number = (EditText) findViewById(com.telsaren.lottery.R.id.user_phone_number);
		tv_user_tel= (EditText) findViewById(com.telsaren.lottery.R.id.tv_user_tel);

		img_close1 = (ImageView) findViewById(com.telsaren.lottery.R.id.img_close1);
		img_close2 = (ImageView) findViewById(com.telsaren.lottery.R.id.img_close2);
		img_close3 = (ImageView) findViewById(com.telsaren.lottery.R.id.img_close3);
		img_close4 = (ImageView) findViewById(com.telsaren.lottery.R.id.img_close4);
		img_close5 = (ImageView) findViewById(com.telsaren.lottery.R.id.img_close5);
		
		btn_ok = (Button) findViewById(com.telsaren.lottery.R.id.btn_ok);

		tv_call = (TextView) findViewById(com.telsaren.lottery.R.id.tv_call);
		tv_kefu = (TextView) findViewById(com.telsaren.lottery.R.id.tv_kefu);
	}
	

	private void setOnClickListener() {
		// The activity itself is the listener, and onClick dispatches on the view id.
		btn_ok.setOnClickListener(this);
		img_close1.setOnClickListener(this);
		img_close5.setOnClickListener(this);
		tv_call.setOnClickListener(this);
		tv_kefu.setOnClickListener(this);
		// 输入框 X号监听
		user_account.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while the field has text. INVISIBLE rather than GONE
				// keeps its layout space, so the row does not shift as typing starts or ends.
				if(s.length() > 0){
					img_close1.setVisibility(View.VISIBLE);
				}else{
					img_close1.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		tv_user_tel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule for the phone field: any text shows img_close5, and an empty field
				// hides it.
				if(s.length() > 0){
					img_close5.setVisibility(View.VISIBLE);
				}else{
					img_close5.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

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
		case com.telsaren.lottery.R.id.btn_ok:
			// These are kept in fields rather than locals because checkInput reads phoneNumber and
			// mHandler later forwards both values to step two.
			userName = user_account.getText().toString();
			phoneNumber = tv_user_tel.getText().toString();
			if (checkInput(userName)) {
				toNextStep();
			}
			break;
		case com.telsaren.lottery.R.id.img_close1:
			user_account.setText("");
			break;
		case com.telsaren.lottery.R.id.img_close5:
			tv_user_tel.setText("");
			break;
		case com.telsaren.lottery.R.id.tv_call:
			ComTools.callCsPhone(ForgetPwdActivity.this);
			break;
		case com.telsaren.lottery.R.id.tv_kefu:
			ComTools.callQT(ForgetPwdActivity.this);
			break;
		}
	}

	private String userName;

	private String phoneNumber;
	
	/**
	 * The checks run in order: account empty, phone empty, then phone format via
	 * RegularExpression. The first failure shows its toast and stops, so an empty account with an
	 * empty phone shows only the user-name message.
	 */
	private boolean checkInput(String userNameString) {
		if (TextUtils.isEmpty(userNameString)) {
			ToastManager.showShortToast(this, R.string.register_user_name_empty);
			return false;
		} else if(TextUtils.isEmpty(phoneNumber)){
			ToastManager.showShortToast(this, R.string.register_mobile_empty);
			return false;
		}else if(RegularExpression.checkPhoneNumber(this, phoneNumber)){
			return true;
		}else {
			ToastManager.showShortToast(this, R.string.register_mobile_notreally);
			return false;
		}
	}
	
	
	private void toNextStep() {
		LotteryApplication.getInstace().setCookie("");
		
		// Both mHandler callbacks dismiss this dialog, so either a reply or an error closes it.
		showProgressDialog(getString(R.string.logining));
		mCaipiaoService.doForgetPwdCheck(mHandler, userName, phoneNumber);
	}
	
	/**
	 * Receives the result of doForgetPwdCheck. handleError only shows a generic retry toast, and
	 * handleMessage decodes the reply.
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		@Override
		public void handleError(int type, int code, int status, Object content) {
			dismissProgressDialog();
		
			showToast("请求出错，请重试...");
		}

		@Override
		public void handleMessage(int type, int code, int status, Object content) {
			dismissProgressDialog();
			// A nonzero status skips parsing and shows the server-failure toast.
			if (status == 0) {
				try {
					// Building a JSONObject first makes malformed content throw JSONException,
					// which the catch below turns into a toast. The object is then re-serialized
					// for BaseJsonParser.
					JSONObject json = new JSONObject(content.toString());
					ForgetPwdBack forgetPwdBack = BaseJsonParser.parseJsonToBean(json.toString(),ForgetPwdBack.class);
					// When isBack is false, the server's errMsg is shown in a dialog whose button
					// handler is empty, and the user stays on this screen.
					if(!forgetPwdBack.isBack()){
						String momentStr=getResources().getString(R.string.find_password);
						String notice=forgetPwdBack.getErrMsg();
						String know=getResources().getString(R.string.know);
						DialogUtil.createDialog(ForgetPwdActivity.this, -1, momentStr,	notice, know, new DialogInterface.OnClickListener() {
								@Override	
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
					}else {
						Intent intent = new Intent();
						intent.setClass(ForgetPwdActivity.this, ForgetPwdStep2Activity.class);
						// These extra keys must match the ones read in
						// ForgetPwdStep2Activity.findViewById.
						intent.putExtra("phone_number", phoneNumber);
						intent.putExtra("user_account", userName);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.showShortToast(ForgetPwdActivity.this,"获取服务器数据失败，请稍后重试！");
				}
			} else {
				ToastManager.showShortToast(ForgetPwdActivity.this,"获取服务器数据失败，请稍后重试！");
			}
		}
	};


}
