/*
 * Hosts a registration screen that embeds one fragment and forwards its login, verification-code
 * and SMS requests to the shared service. Each request is asynchronous, and its reply comes back
 * through mHandler, which switches on the message code. Login replies go through parseJSON, which
 * sets mLoginSuccess as a side effect that loginSuccess then reads, so parsing must come before
 * that check. After a successful login resultCode becomes 200. finish() then reports it to the
 * caller and, when the caller was the mine tab, moves the main screen to a tab that matches the
 * login state.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.valsalix.sports.score.fragment.BaseFragment;
import com.soldaro.newlottery.data.TabEntity;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.InfoShouji;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.jklottery.RegisterNew1Fragment;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivityNew extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private CaipiaoService mCaipiaoService;
	private String user_name, pass_word;	
	private ParseXMLtoBaiduChannel baiduChannel;
	private LinearLayout layout1;
	private LinearLayout ll_server;
	public static final String FROM_TAG = "fromTag";
	public static final String FROM_TAG_MINE_ITEM_CLICK = "mine_item_click";
	public static final String FROM_TAG_SETTING = "setting";
	/**
	 * This default is overwritten in doFinish by the intent extra, so a missing extra leaves it
	 * null and neither branch there matches.
	 */
	private String fromTag = FROM_TAG_MINE_ITEM_CLICK;
	private RegisterNew1Fragment registerNew1Fragment;
	/**
	 * Passed to setResult on every finish; it stays 0 unless loginSuccess sets it to 200.
	 */
	private int resultCode = 0;

	/**
	 * 是否成功登录
	 */
	private boolean mLoginSuccess;    
	/**
	 * Filled in onCreate with the single fragment and one tab entity for each entry of the
	 * login_new_tabs array.
	 */
	private List<BaseFragment> mFragments;
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
	private List<String> mTabTitles;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_new1);
		// Must run first because it sets mContext and mCaipiaoService, which getLoginText and the
		// handler use.
		initLastView();
		
		ll_server = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_server);
		
		//初始化
		registerNew1Fragment = new RegisterNew1Fragment();
		boolean fromGame = getIntent().getBooleanExtra("fromGame", false);
		mFragments = new ArrayList<BaseFragment>();
		mFragments.add(registerNew1Fragment);
		
		mTabTitles = Arrays.asList(getResources().getStringArray(R.array.login_new_tabs));
		for (String mTabTitle : mTabTitles) {
			mTabEntities.add(new TabEntity(mTabTitle, 0, 0));
		}
		
		// The handler calls methods on this same instance later, so the fragment must be the one
		// held in registerNew1Fragment.
		getSupportFragmentManager().beginTransaction().add(com.telsaren.lottery.R.id.content, registerNew1Fragment).commit();
		
		setListeners();		
		// The banner text reply arrives as message 1102 and is pushed into the fragment's
		// description.
		getLoginText();
	}
	
	private void initLastView(){
		mContext = this;
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		setCenterTitle(getString(R.string.register));		
		setTitleLeftButtonVisibility(true);
		baiduChannel = ParseXMLtoBaiduChannel.getInstance(getApplicationContext());		
	}

	private void setListeners() {
		ll_server.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		// Only the customer-service row is handled here; it opens the help web view.
		if (v.getId() == com.telsaren.lottery.R.id.ll_server) {
			Intent intent1 = new Intent(this, KeFuWebView.class);
			startActivity(intent1);
		}
	}
	
	/**
	 * 忘记密码处理
	 * 
	 */
	private void doForgetPassword() {
		Intent intentReg = new Intent();
		intentReg.setClass(this, ForgetPwdActivity.class);
		startActivity(intentReg);
	}

	
	/**
	 * 登录返回 JASON分析
	 */
	public String parseJSON(String str) {
		// mLoginSuccess is reset before parsing, so a parse exception or a null UserInfo leaves it
		// false and the returned text empty or partial. For example,
		// {"success":false,"actionErrors":["bad password"]} returns "bad password" with the flag
		// false.
		String ret = "";
		mLoginSuccess = false;
		try {
			JSONObject oJson = new JSONObject(str);
			JSONArray array = null;
			if (oJson.getBoolean("success")) {
				array = oJson.getJSONArray("actionMessages");
				ret = (String) array.get(0);
				
				String info = oJson.getString("info");
				UserInfo userInfo = BaseJsonParser.parseUserInfo(info);
				if (userInfo != null) {
					((LotteryApplication)getApplication()).setUserInfo(userInfo);
					mLoginSuccess = true;
				}
			} else {
				array = oJson.getJSONArray("actionErrors");
				ret = (String) array.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 第三方登录返回 JASON分析
	 */
	public String parseJSONThirdLogin(String str) {
		// Unlike parseJSON, this sets the flag true for errCode 0 even if UserInfo parses to null.
		// An exception before errCode is read leaves the previous flag value in place.
		String ret = "";
		try {
			JSONObject oJson = new JSONObject(str);
			int recode = oJson.getInt("errCode");
			if (recode==0) {
				mLoginSuccess = true;
			} else {
				mLoginSuccess = false;
			}
			if (mLoginSuccess) {
				ret = oJson.getString("errMsg");
				
				String info = oJson.getString("info");
				UserInfo userInfo = BaseJsonParser.parseUserInfo(info);
				if (userInfo != null) {
					((LotteryApplication)getApplication()).setUserInfo(userInfo);
				}
				
			} else {
				// Stored for a later verification-code login, which takes the third-party user id
				// as an argument.
				thirdUserId=oJson.getInt("thirdUserId");
				ret = oJson.getString("errMsg");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public void finish() {
		// doFinish runs before setResult and super.finish, so the main screen's tab is switched
		// while this screen is closing.
		doFinish();
		setResult(resultCode);
		super.finish();
	}

	private void doFinish() {
		// The tag is read from the intent here, not from the field's default.
		fromTag = getIntent().getStringExtra(FROM_TAG);
		MainActivity mActivity = getMainHostActivity();
		if (FROM_TAG_MINE_ITEM_CLICK.equals(fromTag)) {
			if (mActivity != null) {
				// A logged-in user is sent to the mine tab; otherwise the home tab is shown.
				if (((LotteryApplication) getApplication()).getHasLogin()) {
					mActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
				} else {
					mActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
				}
			}
		} else if (FROM_TAG_SETTING.equals(fromTag)) {
		}
	}
	
	/**
	 * Builds a diagnostic panel of seven key/value rows, where the last row holds a toggle for the
	 * test server. A touch outside the dialog closes it.
	 */
	private void showDismissDebugDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setCancelable(false);
	    
	    final AlertDialog dlg = alert.create();
	    dlg.setCanceledOnTouchOutside(true);  
		RelativeLayout debugLayout = (RelativeLayout)View.inflate(this,R.layout.debug_dialog_panel, null);
		TextView key_tv1 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv1);
		TextView key_tv2 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv2);
		TextView key_tv3 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv3);
		TextView key_tv4 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv4);
		TextView key_tv5 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv5);
		TextView key_tv6 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv6);
		TextView key_tv7 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.key_tv7);
		
		TextView value_tv1 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv1);
		TextView value_tv2 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv2);
		TextView value_tv3 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv3);
		TextView value_tv4 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv4);
		TextView value_tv5 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv5);
		TextView value_tv6 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv6);
		TextView value_tv7 = (TextView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_tv7);
		ImageView value_iv7 = (ImageView)debugLayout.findViewById(com.telsaren.lottery.R.id.value_iv7);
		
		key_tv1.setText("应用版本："); 
		value_tv1.setText(CaipiaoProtocal.VERS + "");
		
		key_tv2.setText("操作系统："); 
		value_tv2.setText(InfoShouji.getAndroidVersion()+"");
		
		key_tv3.setText("手机型号："); 
		value_tv3.setText(InfoShouji.getShoujixinghao()+"");
		
		key_tv4.setText("imei:"); 
		value_tv4.setText(InfoShouji.getImei(this) + "");
		
		ParseXMLtoBaiduChannel mChannel = ParseXMLtoBaiduChannel.getInstance(getApplicationContext());
		key_tv5.setText("统计渠道:"); 
		value_tv5.setText(mChannel.baiduChannel+"");
		
		key_tv6.setText("分辨率:"); 
		value_tv6.setText(getScreenWidth() + "x" + getScreenHeight());
		
		key_tv7.setText("切换为测试服务器:"); 
		boolean isTestServer = PreferencesSaver.getBooleanAttr(this, "request_test_server");
		switchRequestServer(isTestServer, value_iv7);
		// The tag holds the current state; the click handler applies the flipped value first and
		// then stores it, so the icon, the tag and the saved preference stay in step.
		value_iv7.setTag(isTestServer);
		value_iv7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchRequestServer(!((Boolean)v.getTag()), (ImageView)v);
				v.setTag(!((Boolean)v.getTag()));
				
			}
		});
		
		value_tv7.setTextColor(Color.RED);
		value_tv7.setText("仅用于测试，不可正常使用");
		
		
		
		// The no-title feature has to be requested before show, which is why this call comes
		// before dlg.show().
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dlg.setView(debugLayout);
	    dlg.show();		
	}
	
	private void switchRequestServer(boolean request_test_server, ImageView imgView){
		Bitmap btm = null;
		if(request_test_server){//下一个状态是true
			btm = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_on);
		}else{
			btm = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_off);
			// This reads the old stored flag because the new value is written only afterwards. The
			// saved password is therefore dropped only when the switch really turns test mode off.
			if (PreferencesSaver.getBooleanAttr(this, "request_test_server")) {
				PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
			}
		}
		
		imgView.setImageBitmap(btm);
		// The flag is saved before setServer is called.
		PreferencesSaver.setBooleanAttr(this, "request_test_server", request_test_server);
		CaipiaoProtocal.setServer();
	}
	
	/*登陆*/
	private void doLogin() {
		// checkInput shows its own toast on failure, so nothing more is done here.
		if(checkInput()){
			// 每次登录前清除cookie
			LotteryApplication.getInstace().setCookie(""); 
			showProgressDialog(getString(R.string.logining));
			// The reply arrives in mHandler as message 102.
			mCaipiaoService.doLogin(mHandler, user_name, pass_word);
			PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
	
			PalLog.i("LHF", "LoginActivity.doLogin.imsi:"+ InfoShouji.getImsi(LotteryApplication.getInstace().getApplicationContext()));
			PalLog.i("LHF", "LoginActivity.doLogin.imei:"+ InfoShouji.getImei(LotteryApplication.getInstace().getApplicationContext()));
		}
	}
	
	/**
	 * 获取登录页面顶部广告语
	 */
	private void getLoginText() {
		mCaipiaoService.getLoginText(mHandler);
	}
	
	public void sendVerificationCode(String mobilePhone) {
		if(TextUtils.isEmpty(mobilePhone)) {
			Toast.makeText(this, "请输入手机号!", Toast.LENGTH_LONG).show();
			return;
		}
		// The reply arrives as message 1105.
		mCaipiaoService.sendVerificationCodeRegister(mHandler, mobilePhone);
	}
	
	/**
	 * The checks run in order: empty name, then empty password, then the debug credentials on a
	 * debuggable build only. The first failing check shows its toast and returns false, so doLogin
	 * sends no request.
	 */
	public boolean checkInput () {
		boolean ok=true;
		if (TextUtils.isEmpty(user_name)) {
			Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_LONG).show();
			ok=false;
		}else if(TextUtils.isEmpty(pass_word)){
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_LONG).show();
			ok=false;
		} else if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				&& user_name.equals("debuguser") && pass_word.equals("DEBUG_PASSWORD_PLACEHOLDER")){
			// 调试账号：弹出调试面板而不登录
			showDismissDebugDialog();
			ok=false;
		}
		return ok;
	}
		
	/*验证码登录*/
	public void submitLogin(String userName, String code, String thirdUserId) {
		// Any input of at least 11 characters passes. A 10-character entry gets the wrong-number
		// toast, while 11 characters with an empty code gets the enter-code toast. The reply
		// arrives as message 1104.
		if(!TextUtils.isEmpty(userName) && !(userName.length() < 11)) {	
			if(TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码!", Toast.LENGTH_LONG).show();
				return;
			}
			mCaipiaoService.submitVerificationCodeLogin(mHandler, userName, code, thirdUserId);
		}else{
			Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
		}
	}
	/*登录或注册*/
	public void submitLoginOrRegist(String user_name,String pass_word) {
		// These fields are what checkInput and doLogin read, so they must be set before doLogin.
		this.user_name = user_name;
		this.pass_word = pass_word;
		doLogin();
	}

	/*
	 * 登录返回处理
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		// Every error, whatever the request, dismisses the progress dialog and shows the same
		// retry toast.
		@Override
		public void handleError(int type, int what, int arg,
				Object errorResult) {
			dismissProgressDialog();
			String exmsg = "登录出错，请重试...";
			showToast(exmsg);
		}

		@Override
		public void handleMessage(final int type, final int what, final int arg,
				final Object result) {
			// Runs for every message, including replies to requests that never showed a progress
			// dialog.
			dismissProgressDialog();
			JSONObject oJson;
			switch (what) {
			case 102:
				// 返回结果
				loginSuccess(arg, result);
				break;
			case 1102:
				try {
					// The content field becomes the fragment's description; a JSON error is only
					// logged and the text stays unchanged.
					oJson = new JSONObject(result.toString());
					String messageText = oJson.getString("content");
					if(registerNew1Fragment!=null){
						registerNew1Fragment.setTv_desc(messageText);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1105://发送验证码
				try {
					oJson = new JSONObject(result.toString());
					boolean success = oJson.getBoolean("success");
		            // The fragment's code step runs only on success, but the server's message is
		            // shown as a toast either way.
		            if(registerNew1Fragment!=null && success){
		            	registerNew1Fragment.sendCode();
		            }
		            ToastManager.showShortToast(mContext, oJson.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1104://验证码登录
				// This shares loginSuccess with message 102, so the reply is parsed with the same
				// success/actionMessages/info shape.
				loginSuccess(arg, result);
				break;
			default:
				break;
			}
		}

		// An arg of 0 means result is a JSON body; any other arg shows result as plain text. On
		// success it records login state and finishes; on failure it removes the stored cookie,
		// last number and password.
		private void loginSuccess(int arg, Object result) {
			if (arg == 0) {
				String msg = parseJSON(result.toString());
				ToastManager.showShortToast(RegisterActivityNew.this, msg);
				// 登陆成功
				if (mLoginSuccess) {
					resultCode = 200;
					PreferencesSaver.clearThirdPlatFormRecrd(mContext);
					LotteryApplication app = (LotteryApplication) getApplication();
					app.setHasLogin(true);
					// Reads the UserInfo stored by parseJSON, which sets mLoginSuccess only after
					// storing a non-null one.
					PreferencesSaver.setStringAttr(mContext, "last_login_mblno", getApp().getUserInfo().getUserName());
					// 移除登录界面
					LocalActivityMgr.getInstance().cleanActivity(LoginActivity.class.getName());

					finish();
				} else {
					//登录失败
					PreferencesSaver.removeStringAttr(mContext, "zclogin_cookie");
					PreferencesSaver.removeStringAttr(mContext, "last_login_mblno");
					PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
				}
			} else {
				showToast(result.toString());
			}
		}
	};
	/**
	 * Written only on the failure branch of parseJSONThirdLogin.
	 */
	private int thirdUserId = 0;
}
