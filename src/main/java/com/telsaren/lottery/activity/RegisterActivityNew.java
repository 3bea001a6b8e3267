/*
 * Hosts the registration screen. It adds one registration fragment to the content container and
 * asks the service for login text, and the fragment calls back into public methods here to send a
 * verification code or log in by password or phone code. Every request goes through
 * mCaipiaoService with mHandler as the callback. handleMessage dispatches on the request code and
 * feeds login replies to parseJSON, which sets the shared mLoginSuccess flag that loginSuccess
 * then reads. A successful login sets resultCode to 200, and finish() uses the intent's fromTag to
 * adjust the main activity's menu tab before returning that result.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.RegisterNew1Fragment;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.data.TabEntity;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.InfoShouji;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.ParseXMLtoBaiduChannel;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.valsalix.sports.score.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivityNew extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private CaipiaoService mCaipiaoService;
	public static final String FROM_TAG = "fromTag";
	public static final String FROM_TAG_SETTING = "setting";
	public static final String FROM_TAG_MINE_ITEM_CLICK = "mine_item_click";
	private LinearLayout layout1;
	private String fromTag = FROM_TAG_MINE_ITEM_CLICK;
	private ParseXMLtoBaiduChannel baiduChannel;
	// 登录请求操作是否成功
	private boolean mLoginSuccess;
	private List<BaseFragment> mFragments;
	/**
	 * One tab entry per title in the login_new_tabs string array, each with zero for both icon
	 * ids.
	 */
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
	private List<String> mTabTitles;
	private LinearLayout ll_server;
	private RegisterNew1Fragment registerNew1Fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_new1);
		// Must run first: it sets mContext and mCaipiaoService, which getLoginText and the handler
		// rely on.
		initLastView();
		ll_server = (LinearLayout) findViewById(R.id.ll_server);
		registerNew1Fragment = new RegisterNew1Fragment();
		getIntent().getBooleanExtra("fromGame", false);
		mFragments = new ArrayList<BaseFragment>();
		mFragments.add(registerNew1Fragment);

		mTabTitles = Arrays.asList(this.getResources().getStringArray(
				R.array.login_new_tabs));
		for (String mTabTitle : mTabTitles) {
			mTabEntities.add(new TabEntity(mTabTitle, 0, 0));
		}

		getSupportFragmentManager().beginTransaction()
				.add(R.id.content, registerNew1Fragment)
				.commit();
		setListeners();
		// Asks for the fragment's description text. The reply comes back through mHandler and,
		// under request code 1102, its content field is passed to the fragment.
		getLoginText();
	}

	private void initLastView() {

		mContext = this;
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		setCenterTitle(getString(R.string.register));

		setTitleLeftButtonVisibility(true);
		baiduChannel = ParseXMLtoBaiduChannel.getInstance(this
				.getApplicationContext());
	}


	private void setListeners() {
		ll_server.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the switch below handles the service-entry
		// layout.
		super.onClick(v);
		Intent in = new Intent();
		switch (v.getId()) {
		case R.id.ll_server:
			in = new Intent(this, KeFuWebView.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	private void doForgetPassword() {
		Intent intent = new Intent();
		Intent w = new Intent();
		w.setClass(this, ForgetPwdActivity.class);
		startActivity(w);
	}

	/**
	 * Parses a password-login reply. With success true, it returns the first actionMessages entry
	 * and parses info into a UserInfo stored on the application; mLoginSuccess becomes true only
	 * if that parse gives non-null. Otherwise it returns the first actionErrors entry. The flag is
	 * reset to false first, so any JSON error leaves it false and returns whatever message had
	 * been read, possibly empty.
	 */
	public String parseJSON(String res) {
		String ret = "";
		mLoginSuccess = false;
		try {
			JSONObject jsonResult = new JSONObject(res);
			boolean success = jsonResult.getBoolean("success");
			if (success) {
				JSONArray msgArr = jsonResult.getJSONArray("actionMessages");
				ret = (String) msgArr.get(0);
				String userinfo = jsonResult.getString("info");
				UserInfo user = BaseJsonParser.parseUserInfo(userinfo);
				if (user != null) {
					((LotteryApplication) getApplication()).setUserInfo(user);
					mLoginSuccess = true;
				}
			} else {
				JSONArray msgArr = jsonResult.getJSONArray("actionErrors");
				ret = (String) msgArr.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private int thirdUserId = 0;

	/**
	 * Parses a third-party login reply keyed by errCode. Zero means success: it returns errMsg and
	 * stores the user if it parses. Any other code stores thirdUserId and returns errMsg. Unlike
	 * parseJSON, the flag comes from errCode alone, and an error before errCode is read leaves the
	 * previous flag value in place.
	 */
	public String parseJSONThirdLogin(String res) {
		String ret = "";
		try {
			JSONObject jsonResult = new JSONObject(res);
			int code = jsonResult.getInt("errCode");
			if (code == 0) {
				mLoginSuccess = true;
			} else {
				mLoginSuccess = false;
			}
			if (mLoginSuccess) {
				ret = jsonResult.getString("errMsg");
				String userinfo = jsonResult.getString("info");
				UserInfo user = BaseJsonParser.parseUserInfo(userinfo);
				if (user != null) {
					((LotteryApplication) getApplication()).setUserInfo(user);
				}
			} else {
				thirdUserId = jsonResult.getInt("thirdUserId");
				ret = jsonResult.getString("errMsg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void finish() {
		doFinish();
		// resultCode stays RESULT_CANCELED unless loginSuccess set it to 200 just before calling
		// finish.
		setResult(resultCode);
		super.finish();
	}

	/***
	 * 活动来源为个人注册，并且个人中心的item点击
	 */
	private void doFinish() {
		// Reread from the intent each time, so a missing extra gives null and neither branch below
		// runs, whatever the field held before.
		fromTag = getIntent().getStringExtra(RegisterActivityNew.FROM_TAG);
		MainActivity ma = getMainHostActivity();
		if (FROM_TAG_MINE_ITEM_CLICK.equals(fromTag)) { // 活动来源为个人注册，并且个人中心的item点击
			if (ma != null) {
				// Logged in selects the mine tab; otherwise the main activity falls back to the
				// home tab.
				if (((LotteryApplication) getApplication()).getHasLogin()) {
					ma.setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
				} else {
					ma.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
				}
			}
		} else if (FROM_TAG_SETTING.equals(fromTag)) { // 活动来源为个人注册，并且从设置页面进入
		}
	}

	private int resultCode = Activity.RESULT_CANCELED;

	/**
	 * Receives every reply to requests made here, and each path first dismisses the progress
	 * dialog. handleError shows the same login-error toast whatever the request was.
	 */
	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleError(int error, int transactionId, int extra,
								Object data) {
			dismissProgressDialog();
			showToast("登录出错，请重试...");
		}

		@Override
		public void handleMessage(int tid, int reqCode, int extra, Object data) {
			dismissProgressDialog();
			switch (reqCode) {
			// Request codes 102 and 1104 both go through the same login handling.
			case 102:
				loginSuccess(extra, data);
				break;
			case 1104:
				loginSuccess(extra, data);
				break;
			case 1105:
				try {
					JSONObject jsonResult = new JSONObject(data.toString());
					boolean success = jsonResult.getBoolean("success");

					// The fragment's sendCode runs only when the server reports success, but the
					// server's message is toasted either way.
					if (registerNew1Fragment != null && success) {
						registerNew1Fragment.sendCode();
					}
					String message = jsonResult.getString("message");
					ToastManager.showShortToast(mContext, message);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 1102:
				try {
					JSONObject jsonResult = new JSONObject(data.toString());
					String content = jsonResult.getString("content");
					if (registerNew1Fragment != null) {
						registerNew1Fragment.setTv_desc(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		private void loginSuccess(int extra, Object data) {
			// An extra of 0 means data is a JSON body to parse; any other value shows data itself
			// as the toast text.
			if (extra == 0) {
				String loginSuccessText = parseJSON(data.toString());
				ToastManager.showShortToast(RegisterActivityNew.this,
						loginSuccessText);
				if (mLoginSuccess) {
					// On success, 200 is returned through finish and stored third-party records
					// are cleared. The username is also remembered under last_login_mblno, and any
					// LoginActivity is cleaned up before this screen closes.
					resultCode = 200;
					PreferencesSaver.clearThirdPlatFormRecrd(mContext);
					((LotteryApplication) getApplication()).setHasLogin(true);
					PreferencesSaver.setStringAttr(mContext, "last_login_mblno",
							getApp().getUserInfo().getUserName());
					LocalActivityMgr.getInstance().cleanActivity(
							LoginActivity.class.getName());
					finish();

				} else {
					// A rejected login removes the saved cookie as well as the remembered username
					// and password.
					PreferencesSaver.removeStringAttr(mContext, "zclogin_cookie");
					// 清空上录登录的用户名
					PreferencesSaver.removeStringAttr(mContext, "last_login_mblno");
					// 清空上次登录的密码
					PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
				}
			} else {
				showToast(data.toString());
			}
		}

	};

	/**
	 * Builds a panel of seven key/value rows showing app version, OS version, phone model, IMEI,
	 * statistics channel and screen size, plus an image that toggles the test server.
	 */
	private void showDismissDebugDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		final AlertDialog infoDialog = builder.create();

		infoDialog.setCanceledOnTouchOutside(true);
		RelativeLayout infoLayout = (RelativeLayout) View.inflate(mContext,
				R.layout.debug_dialog_panel, null);

		TextView key_tv1 = (TextView) infoLayout.findViewById(R.id.key_tv1);
		TextView key_tv2 = (TextView) infoLayout.findViewById(R.id.key_tv2);
		TextView key_tv3 = (TextView) infoLayout.findViewById(R.id.key_tv3);
		TextView key_tv4 = (TextView) infoLayout.findViewById(R.id.key_tv4);
		TextView key_tv5 = (TextView) infoLayout.findViewById(R.id.key_tv5);
		TextView key_tv6 = (TextView) infoLayout.findViewById(R.id.key_tv6);
		TextView key_tv7 = (TextView) infoLayout.findViewById(R.id.key_tv7);

		TextView value_tv1 = (TextView) infoLayout
				.findViewById(R.id.value_tv1);
		TextView value_tv2 = (TextView) infoLayout
				.findViewById(R.id.value_tv2);
		TextView value_tv3 = (TextView) infoLayout
				.findViewById(R.id.value_tv3);
		TextView value_tv4 = (TextView) infoLayout
				.findViewById(R.id.value_tv4);
		TextView value_tv5 = (TextView) infoLayout
				.findViewById(R.id.value_tv5);
		TextView value_tv6 = (TextView) infoLayout
				.findViewById(R.id.value_tv6);
		TextView value_tv7 = (TextView) infoLayout
				.findViewById(R.id.value_tv7);

		ImageView value_iv7 = (ImageView) infoLayout
				.findViewById(R.id.value_iv7);

		key_tv1.setText("应用版本：");
		value_tv1.setText("" + CaipiaoProtocal.VERS);
		key_tv2.setText("操作系统：");
		value_tv2.setText("" + InfoShouji.getAndroidVersion());
		key_tv3.setText("手机型号：");
		value_tv3.setText("" + InfoShouji.getShoujixinghao());
		key_tv4.setText("imei:");
		value_tv4.setText("" + InfoShouji.getImei(this));
		ParseXMLtoBaiduChannel.getInstance(this.getApplicationContext());
		key_tv5.setText("统计渠道:");
		value_tv5.setText("" + ParseXMLtoBaiduChannel.baiduChannel);
		key_tv6.setText("分辨率:");
		value_tv6.setText(getScreenWidth() + "x" + getScreenHeight());

		key_tv7.setText("切换为测试服务器:");
		boolean default_value = PreferencesSaver.getBooleanAttr(
                RegisterActivityNew.this, "request_test_server");

		// Applied once on open with the stored value, so the image matches it and the server
		// setting is reapplied.
		switchRequestServer(default_value, value_iv7);

		// The image's tag holds the current on/off state. Each tap passes the flipped state to
		// switchRequestServer and then stores it back in the tag.
		value_iv7.setTag(default_value);
		value_iv7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchRequestServer(!(Boolean) v.getTag(), (ImageView) v);
				v.setTag(!(Boolean) v.getTag());
			}
		});

		value_tv7.setTextColor(Color.RED);
		value_tv7.setText("仅用于测试，不可正常使用");

		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setView(infoLayout);
		infoDialog.show();

	}

	/**
	 * Shows the on or off image and persists the choice as request_test_server.
	 * CaipiaoProtocal.setServer is called only after that write, so it sees the new value.
	 */
	private void switchRequestServer(boolean isNew, ImageView iv) {

		if (isNew) {

			iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.auto_login_on));

		} else {
			iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.auto_login_off));
			// 清空上次登录的密码 (only when leaving the test server)
			if (PreferencesSaver.getBooleanAttr(mContext, "request_test_server")) {
				// This check reads the old flag, so it must stay before the setBooleanAttr below
				// overwrites it.
				PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
			}
		}

		PreferencesSaver.setBooleanAttr(RegisterActivityNew.this,
				"request_test_server", isNew);

		CaipiaoProtocal.setServer();
	}

	/**
	 * 用户名密码登录
	 */
	private String user_name;
	/**
	 * Filled by submitLoginOrRegist so that checkInput and doLogin can read the input.
	 */
	private String pass_word;
	public void submitLoginOrRegist(String user_name1,String pass_word1){
		user_name = user_name1;
		pass_word = pass_word1;
		doLogin();
	}
	private void doLogin() {
		// Nothing is sent unless checkInput passes. The cookie is cleared before the request so
		// the login does not carry the old session.
		if (checkInput()) {
			// 清除旧的Cookie
			LotteryApplication.getInstace().setCookie("");
			showProgressDialog(getString(R.string.logining));
			mCaipiaoService.doLogin(mHandler, user_name, pass_word);

			// 记录正常平台用户名密码登录标志
			PreferencesSaver.setBooleanAttr(RegisterActivityNew.this,
					"KEY_IS_NORMALPLATFORM", true);


			PalLog.i("DEV", "LoginActivity.doLogin.imsi:"
					+ InfoShouji.getImsi(LotteryApplication.getInstace().getApplicationContext()));
			PalLog.i("DEV", "LoginActivity.doLogin.imei:"
					+ InfoShouji.getImei(LotteryApplication.getInstace().getApplicationContext()));

		}
	}
	private void getLoginText() {
		mCaipiaoService.getLoginText(mHandler);
	}
	public void sendVerificationCode(String phone){
		// An empty phone number is rejected with a toast before any request is made.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this,"请输入手机号!",Toast.LENGTH_LONG).show();
			return;
		}
		mCaipiaoService.sendVerificationCodeRegister(mHandler, phone);
	}

	/**
	 * Returns false with a toast for an empty username or password. In a debuggable build, one
	 * fixed username and password pair opens the debug panel and also returns false, so no login
	 * request is sent.
	 */
	public boolean checkInput() {
		if (TextUtils.isEmpty(user_name)) {
			Toast.makeText(this,"用户名不能为空!",Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(pass_word)) {
			Toast.makeText(this,"密码不能为空!",Toast.LENGTH_LONG).show();
			return false;

		}

		// 特定账号密码打开调试面板
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				&& user_name.equals("debuguser") && pass_word.equals("a1b2c3")) {
			showDismissDebugDialog();
			return false;
		}
		return true;
	}

	/**
	 * 手机验证码登录(登录注册)
	 */
	public void submitLogin(String user_name, String sjyzm, String tjr) {
		// The phone must be non-empty and at least 11 characters; longer input passes, and a
		// 10-character entry is rejected. The code must be non-empty, while tjr is passed on as
		// given, even if empty.
		if (TextUtils.isEmpty(user_name)||user_name.length()<11) {
			Toast.makeText(this,"请输入正确的手机号!",Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(sjyzm)) {
			Toast.makeText(this,"请输入验证码!",Toast.LENGTH_LONG).show();
			return;
		}
		mCaipiaoService.submitVerificationCodeLogin(mHandler,user_name, sjyzm,tjr);
	}
}
