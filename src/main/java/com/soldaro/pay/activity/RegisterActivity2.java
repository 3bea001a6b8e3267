/*
 * Registration screen that checks the user's entries, asks the service for an SMS code and submits
 * the registration, then logs in and opens the success screen. checkInput copies the form into the
 * fields that doRegister, mHandler and doLogin then read, so it must run before doRegister2 is
 * called. After a reply, parseJSON sets mRegSuccess, and mHandler tests that flag right after the
 * call. On success, mHandler stores the account under "last_login_mblno", and doLogin reads that
 * same key back as the login name.
 */
package com.soldaro.pay.activity;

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

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.RegularExpression;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.system.SysTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity implements TextView.OnEditorActionListener{
	private final static String TAG="RegisterActivity";
	private String phoneNumber;
	EditText edit_user_acount;
	EditText edit_user_pwd;
	EditText edit_user_pwdag;
	Button button_register;
	EditText user_phone_number;
	EditText tv_xmcode;
	private TextView get_code;
	private LinearLayout get_code_panel;
	private EditText et_auth_code;
	/**
	 * Only one timer is kept; getRandomCode cancels the old one before it starts a new one, so two
	 * timers never write to the same label.
	 */
	private MyCountDownTimer mCountDownTimer;
	
	String mUserAcount;
	String mPwd;
	String mPwdAg;
	String mAgentId; //推荐人
	String code;
	Context mContext;
	
	/**
	 * Written by parseJSON and read by mHandler straight after the call, so it always reflects the
	 * latest reply.
	 */
	boolean mRegSuccess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every request on this screen goes through this service, so it is set before initView
		// wires up any click that could use it.
		mCaipiaoService = ((LotteryApplication)this.getApplication()).getCaipiaoService();
		setContentView(R.layout.register_activity2);
		setCenterTitle("注册");
		setTitleLeftButtonVisibility(true);
		mContext=this;
		initView();
	}
	
	@Override
	protected void onDestroy() {
		if(mCountDownTimer != null)
			mCountDownTimer.cancel();
		super.onDestroy();
	}
	private void initView()
	{
		edit_user_acount=(EditText)findViewById(com.telsaren.lottery.R.id.user_account);
		edit_user_pwd=(EditText)findViewById(com.telsaren.lottery.R.id.user_password);
		edit_user_pwdag=(EditText)findViewById(com.telsaren.lottery.R.id.user_password_again);
		button_register=(Button)findViewById(com.telsaren.lottery.R.id.register);
		user_phone_number = (EditText) findViewById(com.telsaren.lottery.R.id.user_phone_number);
		get_code_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.get_code_panel);
		et_auth_code = (EditText) findViewById(com.telsaren.lottery.R.id.et_auth_code);
		get_code = (TextView)findViewById(com.telsaren.lottery.R.id.get_code);
		
		// The activity is the click listener, so these views are handled by the onClick switch
		// below.
		button_register.setOnClickListener(this);
		get_code.setOnClickListener(this);


		TextView tv = (TextView)findViewById(com.telsaren.lottery.R.id.goucaixieyi);
		SpannableStringBuilder span = new SpannableStringBuilder(getResources().getString(R.string.i_read_and_agree_commission));
        // Colours from the eighth character (index 7) to the end of the agreement text; the string
        // must be longer than 7 characters or setSpan throws.
        span.setSpan(new ForegroundColorSpan(0xFFFF8000), 7, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
        tv.setText(span);
        tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoHelp();
			}
		});
		
		tv_xmcode = (EditText) findViewById(com.telsaren.lottery.R.id.tv_xmcode);
	}
	
	
	/**
	 * Opens the agreement page in HelpWebViewActivity, passing the title and a URL built from the
	 * host plus a fixed path as extras; the logged sData entry is not used for navigation.
	 */
	public void gotoHelp() {
		PalLog.d(TAG, "gotoHelp url:"+HelpActivity.sData[0]);
		
		String title=getString(R.string.commission);
		String url=SysTools.getHostUrl()+ "/m/noticeHyc.jsp";
		
		Intent intent = new Intent();
		intent.putExtra("title",title);
		intent.putExtra("url", url);
        intent.setClass(this, HelpWebViewActivity.class);
        startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the ids handled here.
		super.onClick(v);
		switch(v.getId())
		{
		case com.telsaren.lottery.R.id.register: //注册
			doRegister();
			break;
		case com.telsaren.lottery.R.id.cancel:
			edit_user_acount.setText("");
			edit_user_pwd.setText("");
			edit_user_pwdag.setText("");
			break;
		case com.telsaren.lottery.R.id.get_code: //获取验证码
			// Stored in the field so that getRandomCode and later checks see the same number.
			phoneNumber = user_phone_number.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastManager.showShortToast(RegisterActivity2.this, "手机号不能为空");
				return ;
			}
			
			if(RegularExpression.checkPhoneNumber(RegisterActivity2.this, phoneNumber)){
				getRandomCode(phoneNumber);
			}
			break;
		}
	}
	
	private void getRandomCode(String phoneNumber){
		TransactionHandler handler = new TransactionHandler() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(int type, int what, int status, Object object) {
				dismissProgressDialog();
				if(status == 0){
					HashMap<String, Object> map = BaseJsonParser.parseJsonToMap(object.toString());
					if((Boolean)map.get("success")){
						//验证码已发送
						if(mCountDownTimer != null)
							mCountDownTimer.cancel();
						// 60000 ms in all, ticking every 1000 ms; the label stays unclickable
						// until onFinish turns clicking back on.
						mCountDownTimer = new MyCountDownTimer(60000, 1000,get_code);
						mCountDownTimer.start();
						get_code.setClickable(false);				
						ToastManager.showLongToast(RegisterActivity2.this, "验证码已发送到你的手机，请注意查收!");
					}else{
						//验证码发送失败
						List<String> list=(List<String>) map.get("actionErrors");
						// Only the first server error is shown; this assumes the reply has at
						// least one entry in "actionErrors".
						String error = list.get(0).toString();
						ToastManager.showLongToast(RegisterActivity2.this, error);
					}
				}
			}
			
			@Override
			public void handleError(int type, int what, int status, Object object) {
				dismissProgressDialog();	
				showToast("请求出错，请重试...");
			}
		};
		
		mCaipiaoService.doGetRandomCode(handler, phoneNumber);
	}
	
	 /**
     * 获取验证码按钮倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {
    	
    	private TextView tv;
    	
        /**
         * @param millisInFuture
         *            表示以毫秒为单位倒计时的总数
         *            <p/>
         *            例如 millisInFuture=1000 表示1秒
         * @param countDownInterval
         *            表示 间隔 多少毫秒 调用一次 onTick
         *            <p/>
         *            例如: countDownInterval =1000 ; 表示每1秒 调用一次 onTick()
         * @param tv 获取验证码的按钮   
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv=tv;
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            	// Integer division cuts off the remainder: 45500 ms left shows as "45s…".
            	tv.setText((millisUntilFinished / 1000)+"s重新获取");
            
        }
        
        @Override
        public void onFinish() {
        	tv.setText("获取验证码");
            tv.setClickable(true);
        }
    }

	/**
	 * Checks run in order and stop at the first failure, which shows its own message. Every field
	 * is read fresh on each call, so later steps see exactly what was checked.
	 */
	public boolean checkInput() {
		mUserAcount = edit_user_acount.getText().toString();
		mPwd        = edit_user_pwd.getText().toString();
		mPwdAg 		= edit_user_pwdag.getText().toString();
		phoneNumber = user_phone_number.getText().toString();
		code = et_auth_code.getText().toString();
		mAgentId = tv_xmcode.getText().toString();
		if(!RegularExpression.checkNickName(mContext, mUserAcount))
			return false;
	    if(!RegularExpression.checkPassword(mContext, mPwd))
	    	return false;
		if(!RegularExpression.checkRepeatPassword(mContext, mPwd, mPwdAg ))
			return false;
		if(!RegularExpression.checkPhoneNumber(mContext, phoneNumber)){
			return false;
		}
		
		if(TextUtils.isEmpty(code)){
			ToastManager.showShortToast(RegisterActivity2.this, "验证码不能为空！");
			return false;
		}
		// Only the length is checked: "123" is rejected, while "1234" and "12345" pass.
		if(mAgentId.length()<4){
			ToastManager.showShortToast(RegisterActivity2.this, "请输入四位星美邀请码！");
			return false;
		}
		return true;
	}
	
	private void doLogin()	{
		// Reads the account that mHandler has just saved; the password comes from the field that
		// checkInput filled.
		String mUserName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		String mPwd = this.mPwd;
		
		TransactionHandler ta = new TransactionHandler(){
			@Override
			public void handleError(int type, int action, int errorCode,
					Object obj) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(int type, int action, int status,
					Object object) {
				
				// finish() below runs for every reply, whatever its status; handleError does
				// nothing, so after a network error the screen stays open.
				if (status == 0){
					
					Map<String,Object> map = BaseJsonParser.parseJsonToMap(object.toString());
					if(map != null && (Boolean)map.get("success")){
						((LotteryApplication)getApplication()).setHasLogin(true);
						//解析用户信息，并存入app
						try {
							JSONObject json = new JSONObject(object.toString());
							String userInfoJson = json.getString("info");
							
	                        //返回了用户信息，自动登录成功
							UserInfo userInfo = BaseJsonParser.parseUserInfo(userInfoJson);
							// The user info is stored only if it parses, but the success screen
							// opens either way.
							if(userInfo != null)
								((LotteryApplication)getApplication()).setUserInfo(userInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent();
						intent.setClass(RegisterActivity2.this, RegisterSuccessActivity.class);
						intent.putExtra("userName", mUserAcount);
						startActivity(intent);
					}
				}
				finish();
			}
		};
		mCaipiaoService.doLogin(ta, mUserName,  mPwd);
		PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
	}
	
	/**
	 * Returns the first entry of "actionMessages" when "success" is true, and of "actionErrors"
	 * when it is false. If parsing throws, the empty string is returned, and mRegSuccess keeps its
	 * old value if "success" itself could not be read.
	 */
	public String parseJSON(String s){

		String strMsg="";
		try{
			JSONObject jsonObject=new JSONObject(s);
			mRegSuccess = jsonObject.getBoolean("success");
			if(mRegSuccess)
			{
				JSONArray jsonArray2=jsonObject.getJSONArray("actionMessages");
				strMsg=(String) jsonArray2.get(0);

			}else
			{
				JSONArray jsonArray=jsonObject.getJSONArray("actionErrors");
				strMsg=(String) jsonArray.get(0);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return strMsg;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:// 点done键响应注册事件
			doRegister();
			break;
		}
		// Returning false lets the keyboard's default handling of the action go on after
		// registration starts.
		return false;
	}
	
	TransactionHandler mHandler=new TransactionHandler(){
		@Override
		public void handleError(int type, int action, int errorCode, Object obj) {
			dismissProgressDialog();
			showToast("注册失败，请重试...");
		}

		@Override
		public void handleMessage(int type, int action, int status, Object object) {
			dismissProgressDialog();
			PalLog.e(TAG, object.toString());
			if (status == 0){
				// parseJSON is called here before mRegSuccess is tested, because that call is what
				// sets the flag.
				ToastManager.showLongToast(RegisterActivity2.this, parseJSON(object.toString()));
				if(mRegSuccess){
					((LotteryApplication)getApplication()).setHasLogin(true);
					PreferencesSaver.setStringAttr(mContext, "last_login_mblno", mUserAcount);
					// The saved password is removed, so only the account name stays stored for the
					// next login screen.
					PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
					// Any login screen still open is closed, so going back after registering does
					// not return to it.
					Activity activity=LocalActivityMgr.getInstance().findActivity(LoginActivity.class.getName());
					if(activity!=null)
						activity.finish();
					doLogin();
				}
			}else {
				showToast(object.toString());
			}
		}
	};
	
	private void doRegister(){
		if(checkInput()){
			showProgressDialog("正在提交个人信息....");
			// Both passwords, the phone number, the code and the invite code all come from the
			// checkInput call just made.
			mCaipiaoService.doRegister2(mHandler, mUserAcount, mPwd, mPwdAg, phoneNumber, code, mAgentId);
		}
	}
}
