/*
 * Hosts a two-tab login screen whose public methods sendVerificationCode, submitLogin and
 * submitLoginOrRegist each start a request through the application's CaipiaoService, with mHandler
 * as the callback. mHandler routes each reply by response code, and login replies go through
 * parseJSON, which sets mLoginSuccess and stores the user info and pop bean. loginSuccess then
 * saves or clears the remembered login preferences. A successful login sets the result to 200 and
 * finishes, and finish picks the main activity's menu tab from the fromTag extra.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.LoginNew1Fragment;
import com.telsaren.lottery.activity.jklottery.LoginNew2Fragment;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PopPayBean;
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.valsalix.sports.score.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Written by parseJSON and parseJSONThirdLogin, and read by loginSuccess right after parseJSON
	 * returns, so it reflects only the most recent parse.
	 */
	private boolean mLoginSuccess; // 登录是否成功
	/**
	 * Filled only by submitLoginOrRegist, because doLogin and checkInput read these fields rather
	 * than taking parameters.
	 */
	private String user_name, pass_word;
	/**
	 * The default here is replaced in doFinish by the intent extra, and it becomes null when that
	 * extra is absent.
	 */
	private String fromTag = FROM_TAG_MINE_ITEM_CLICK;
	/**
	 * Stays RESULT_CANCELED unless loginSuccess sets it to 200, and finish hands it to setResult.
	 */
	private int resultCode = Activity.RESULT_CANCELED;

	private LinearLayout ll_server;



	private Context mContext;
	/**
	 * Set by sendVerificationCode and saved as last_login_phone after a successful login;
	 * submitLogin does not update it.
	 */
	private String tel;

	private LinearLayout layout1;



	private ParseXMLtoBaiduChannel baiduChannel;
	public static final String FROM_TAG = "fromTag";
	public static final String FROM_TAG_SETTING = "setting";

	public static final String FROM_TAG_MINE_ITEM_CLICK = "mine_item_click";

	private CommonTabLayout segmentTabLayout;
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	private List<String> mTabTitles;
	private List<BaseFragment> mFragments;

	private LoginNew1Fragment loginNew1Fragment;
	private LoginNew2Fragment loginNew2Fragment;


	private CaipiaoService mCaipiaoService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new1);

		initLastView();
		segmentTabLayout = (CommonTabLayout) findViewById(R.id.sliding_tab_layout);
		ll_server = (LinearLayout) findViewById(R.id.ll_server);


		loginNew1Fragment = new LoginNew1Fragment();
		// The fromGame extra defaults to false when the launching intent omits it.
		loginNew2Fragment = LoginNew2Fragment.newInstance(getIntent().getBooleanExtra("fromGame", false));

		mFragments = new ArrayList<>();
		mFragments.add(loginNew1Fragment);
		mFragments.add(loginNew2Fragment);


		// The titles are paired with mFragments by position, so the string array is expected to
		// list the password tab's title after the first fragment's.
		mTabTitles = Arrays.asList(getResources()
				.getStringArray(R.array.login_new_tabs));
		for (final String item : mTabTitles) {
			mTabEntities.add(new TabEntity(item, 0, 0));
		}

		// The raw ArrayList cast lets the BaseFragment list pass where the tab library expects its
		// own fragment list type.
		segmentTabLayout.setTabData(mTabEntities,
				this,
				R.id.content, (ArrayList) mFragments);

		setListeners();
		// The reply arrives in mHandler, where the 1102 branch passes its content text to
		// loginNew1Fragment.
		getLoginText();
	}

	private void initLastView() {
		mContext = this;
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		setCenterTitle(getString(R.string.login));
		setTitleLeftButtonVisibility(true);
		// 注册按钮
		setTitleRightButton((byte) 0, R.string.register, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, RegisterActivityNew.class));
			}
		});


		baiduChannel = ParseXMLtoBaiduChannel.getInstance(getApplicationContext());
	}

	private void setListeners() {
		ll_server.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		if (v.getId() == R.id.ll_server) {
			intent.setClass(this, KeFuWebView.class);
			startActivity(intent);
		}
	}

	private void doForgetPassword() {
		Intent intent = new Intent();
		intent.setClass(this, ForgetPwdActivity.class);
		startActivity(intent);
	}


	/**
	 * 解析JSON
	 *
	 * @param JSON
	 * @return 解析结果
	 */
	public String parseJSON(String JSON) {
		// If the text is not valid JSON or lacks a required key, the exception is only printed,
		// the empty string is returned, and mLoginSuccess keeps its earlier value when the failure
		// happens before the success flag is read.
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(JSON);
			mLoginSuccess = jsonObject.getBoolean("success");
			if (mLoginSuccess) {
				JSONArray actionMessages = jsonObject
						.getJSONArray("actionMessages");
				// Only the first action message is used as the toast text; the cast assumes it is
				// a string.
				result = (String) actionMessages.get(0);

				UserInfo userInfo = BaseJsonParser.parseUserInfo(jsonObject
						.getString("info"));

				// A null parse leaves the application's previous user info in place.
				if (userInfo != null)
					((LotteryApplication) getApplication())
							.setUserInfo(userInfo);

				JSONObject data = jsonObject.getJSONObject("data");

				// User info is already stored by this point, so a missing data or pop object
				// throws here and skips only the pop handling.
				bean = BaseJsonParser.parsePop(data.getJSONObject("pop")
						.toString());
				Log.i("====调试===", new Gson().toJson(bean));
				if (bean != null) {
					// Any isPop value other than "0" marks the popkeys preference as "1"; a "0"
					// leaves that preference as it was.
					if (!bean.getIsPop().equals("0")) {
						PreferencesSaver.setStringAttr(this, "popkeys", "1");
					}
				}
				if (bean != null) {
					((LotteryApplication) getApplication()).setPopBean(bean);
				}
			} else {
				JSONArray actionErrors = jsonObject
						.getJSONArray("actionErrors");
				result = (String) actionErrors.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Holds the last pop bean parsed by parseJSON.
	 */
	private PopPayBean bean;





	/**
	 * Treats errCode 0 as success and any other value as failure; on success it stores the user
	 * info, and on failure it records thirdUserId, returning errMsg in both cases.
	 */
	public String parseJSONThirdLogin(String JSON) {
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(JSON);
			int errCode = jsonObject.getInt("errCode");
			if (errCode == 0) {
				mLoginSuccess = true;
			} else {
				mLoginSuccess = false;
			}
			if (mLoginSuccess) {
				result = jsonObject.getString("errMsg");
				UserInfo userInfo = BaseJsonParser.parseUserInfo(jsonObject
						.getString("info"));
				if (userInfo != null)
					((LotteryApplication) getApplication())
							.setUserInfo(userInfo);
			} else {
				// This is read before errMsg, so a failure reply without thirdUserId throws and
				// returns an empty result.
				thirdUserId = jsonObject.getInt("thirdUserId");
				result = jsonObject.getString("errMsg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * doFinish runs first, and setResult must come before super.finish, otherwise the caller does
	 * not receive resultCode.
	 */
	@Override
	public void finish() {
		doFinish();
		setResult(resultCode);
		super.finish();
	}

	private void doFinish() {
		// When the extra is missing, fromTag becomes null and neither branch changes the main
		// activity's tab.
		fromTag = getIntent().getStringExtra(LoginActivity.FROM_TAG);
		MainActivity mainActivity = getMainHostActivity();
		if (LoginActivity.FROM_TAG_MINE_ITEM_CLICK.equals(fromTag)) {
			if (mainActivity != null) {
				boolean hasLogin = ((LotteryApplication) getApplication()).getHasLogin();
				if (hasLogin) {
					// A logged-in user lands on the "mine" tab, and otherwise the main activity
					// falls back to the home-page tab.
					mainActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
				} else {
					mainActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
				}
			}
		} else if (LoginActivity.FROM_TAG_SETTING.equals(fromTag)) {

		}
	}

	/**
	 * Builds a panel showing the app version, OS, model, IMEI, channel and screen size, plus an
	 * image toggle for the test-server preference.
	 */
	private void showDismissDebugDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		RelativeLayout customLayout = (RelativeLayout) View.inflate(this,
				R.layout.debug_dialog_panel, null);

		TextView keyTv1 = (TextView) customLayout.findViewById(R.id.key_tv1);
		TextView keyTv2 = (TextView) customLayout.findViewById(R.id.key_tv2);
		TextView keyTv3 = (TextView) customLayout.findViewById(R.id.key_tv3);
		TextView keyTv4 = (TextView) customLayout.findViewById(R.id.key_tv4);
		TextView keyTv5 = (TextView) customLayout.findViewById(R.id.key_tv5);
		TextView keyTv6 = (TextView) customLayout.findViewById(R.id.key_tv6);
		TextView keyTv7 = (TextView) customLayout.findViewById(R.id.key_tv7);
		TextView valueTv1 = (TextView) customLayout.findViewById(R.id.value_tv1);
		TextView valueTv2 = (TextView) customLayout.findViewById(R.id.value_tv2);
		TextView valueTv3 = (TextView) customLayout.findViewById(R.id.value_tv3);
		TextView valueTv4 = (TextView) customLayout.findViewById(R.id.value_tv4);
		TextView valueTv5 = (TextView) customLayout.findViewById(R.id.value_tv5);
		TextView valueTv6 = (TextView) customLayout.findViewById(R.id.value_tv6);
		TextView valueTv7 = (TextView) customLayout.findViewById(R.id.value_tv7);
		ImageView valueIv7 = (ImageView) customLayout
				.findViewById(R.id.value_iv7);
		keyTv1.setText("应用版本：");
		valueTv1.setText(CaipiaoProtocal.VERS + "");
		keyTv2.setText("操作系统：");
		valueTv2.setText(InfoShouji.getAndroidVersion() + "");
		keyTv3.setText("手机型号：");
		valueTv3.setText(InfoShouji.getShoujixinghao() + "");
		keyTv4.setText("imei:");
		valueTv4.setText(InfoShouji.getImei(this) + "");

		// The returned instance is discarded, and the next lines read the static
		// ParseXMLtoBaiduChannel.baiduChannel field instead.
		ParseXMLtoBaiduChannel.getInstance(getApplicationContext());
		keyTv5.setText("统计渠道:");
		valueTv5.setText(ParseXMLtoBaiduChannel.baiduChannel + "");

		keyTv6.setText("分辨率:");
		valueTv6.setText(getScreenWidth() + "x" + getScreenHeight());

		keyTv7.setText("切换为测试服务器:");
		boolean isTestServer = PreferencesSaver.getBooleanAttr(this,
				"request_test_server");
		switchRequestServer(isTestServer, valueIv7);
		// The tag holds the toggle's current state. For example, a tag of true makes a click call
		// switchRequestServer(false) and then store false.
		valueIv7.setTag(isTestServer);
		valueIv7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchRequestServer(!(Boolean) v.getTag(), (ImageView) v);
				v.setTag(!(Boolean) v.getTag());
			}
		});
		valueTv7.setTextColor(Color.RED);
		valueTv7.setText("仅用于测试，不可正常使用");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setView(customLayout);
		dialog.show();
	}

	/**
	 * Shows the on or off image and saves the preference, then calls CaipiaoProtocal.setServer;
	 * this also happens when the dialog first opens with the stored value.
	 */
	private void switchRequestServer(boolean isTestServer, ImageView iv) {
		Bitmap b = null;
		if (isTestServer) {
			b = BitmapFactory.decodeResource(getResources(),
					R.drawable.auto_login_on);
		} else {
			b = BitmapFactory.decodeResource(getResources(),
					R.drawable.auto_login_off);
			// The preference is checked before the write below, so this detects a true-to-false
			// switch and drops last_login_pswd only in that case.
			if (PreferencesSaver.getBooleanAttr(mContext, "request_test_server")) {
				PreferencesSaver.removeStringAttr(mContext,
						"last_login_pswd");
			}
		}
		iv.setImageBitmap(b);
		PreferencesSaver.setBooleanAttr(this,
				"request_test_server", isTestServer);
		// 切换服务器
		CaipiaoProtocal.setServer();
	}

	/**
	 * Every reply or error dismisses the progress dialog before any other handling.
	 */
	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleMessage(int requestCode, int responseCode,
								  int resultCode, Object obj) {
			dismissProgressDialog();
			switch (responseCode) {
				// Responses 102 and 1104 both go through loginSuccess, and 1104 first logs the raw
				// reply.
				case 102:
				{
					this.loginSuccess(resultCode, obj);
				}
					break;
				case 1102:
				{
					try {
						JSONObject object = new JSONObject(obj.toString());
						// A reply that is not JSON or lacks content is only printed, leaving the
						// fragment text unchanged.
						String content =object.getString("content");
						if (loginNew1Fragment!=null)
							loginNew1Fragment.setTv_desc(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
					break;
				case 1103:
					try {

						JSONObject object = new JSONObject(obj.toString());
						// A missing success flag throws here, so neither a code send nor a toast
						// follows.
						boolean isSuc = object.getBoolean("success");
						if (object.has("isReg")) {
							String isReg = object.getString("isReg");

							// "1" opens the register dialog without a toast, "0" sends the code
							// when success is true and toasts the message, and any other isReg
							// value does nothing.
							if (isReg.equals("1")) {//注册

								loginNew1Fragment.showRegisterDialog();

							} else if (isReg.equals("0")) {//直接发送验证码
								if (loginNew1Fragment!=null&&isSuc)
									loginNew1Fragment.sendCode();
								ToastManager.showShortToast(mContext, object.getString("message"));
							}

						} else {

							// Replies without isReg are handled like isReg "0".
							if (loginNew1Fragment!=null&&isSuc)
								loginNew1Fragment.sendCode();

							ToastManager.showShortToast(mContext, object.getString("message"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 1104: {
					String json = obj.toString();
					Log.i("==========json======", new Gson().toJson(json));

					this.loginSuccess(resultCode, obj);
				}
				break;
				default:
					break;

			}
		}

		// The resultCode parameter shadows the activity field, which is why the success branch
		// writes LoginActivity.this.resultCode. A value of 0 means the reply body should be
		// parsed, and any other value shows the raw object as a toast.
		private void loginSuccess(int resultCode, Object obj) {
			if (resultCode == 0) {
				String result = parseJSON(obj.toString());
				ToastManager.showShortToast(LoginActivity.this, result);
				if (mLoginSuccess) {
					LoginActivity.this.resultCode = 200;
					// 登陆成功后，清除第三方登录的数据，如果有的话
					PreferencesSaver.clearThirdPlatFormRecrd(mContext);
					((LotteryApplication) getApplication())
							.setHasLogin(true);
					// 登陆成功,存储用户名
					PreferencesSaver.setStringAttr(LoginActivity.this.mContext,
							"last_login_mblno", getApp()
									.getUserInfo().getUserName());
					PreferencesSaver.removeStringAttr(LoginActivity.this.mContext,
							"last_login_pswd");
					// tel is null here unless sendVerificationCode ran during this activity's
					// life.
					PreferencesSaver.setStringAttr(LoginActivity.this.mContext,
							"last_login_phone",
							LoginActivity.this.tel);

					// Goes through the overridden finish, so the result of 200 and the menu tab
					// are applied.
					LoginActivity.this.finish();
				} else {

					// A rejected login drops the saved cookie and all remembered login fields.
					PreferencesSaver.removeStringAttr(LoginActivity.this.mContext, "zclogin_cookie");
					// 登陆不成功，清除存储的该用户名
					PreferencesSaver.removeStringAttr(
							LoginActivity.this.mContext,
							"last_login_mblno");
					PreferencesSaver.removeStringAttr(
							LoginActivity.this.mContext,
							"last_login_pswd");
					PreferencesSaver.removeStringAttr(
							LoginActivity.this.mContext,
							"last_login_phone");

				}
			} else {
				LoginActivity.this.showToast(obj.toString());
			}
		}
		@Override
		public void handleError(int requestCode, int resultCode, int errCode,
								Object obj) {
			dismissProgressDialog();
			// Every transport error shows the same retry message, whatever errCode holds.
			LoginActivity.this.showToast("登录出错，请重试...");
		}
	};

	/**
	 * Set only by the failure branch of parseJSONThirdLogin.
	 */
	private int thirdUserId = 0;

	/**
	 * The cookie is emptied before the request, so the login starts without the previous session.
	 * The normal-platform flag is set as soon as the request is sent, before any reply.
	 */
	private void doLogin() {
		if (this.checkInput()) {
			LotteryApplication.getInstace().setCookie("");
			this.showProgressDialog(this.getString(R.string.logining));
			this.mCaipiaoService
					.doLogin(this.mHandler, user_name, pass_word);
			PreferencesSaver.setBooleanAttr(this,
					"KEY_IS_NORMALPLATFORM", true);
			PalLog.i("LHF", "LoginActivity.doLogin.imsi:"
					+ InfoShouji.getImsi(LotteryApplication
					.getInstace().getApplicationContext()));
			PalLog.i("LHF", "LoginActivity.doLogin.imei:"
					+ InfoShouji.getImei(LotteryApplication
					.getInstace().getApplicationContext()));
		}
	}

	private void getLoginText() {
		this.mCaipiaoService
				.getLoginText(this.mHandler);
	}

	public void sendVerificationCode(String tel) {

		// An empty number shows a toast and sends nothing, and tel keeps its previous value.
		if (TextUtils.isEmpty(tel)) {
			Toast.makeText(this, "请输入手机号!", Toast.LENGTH_LONG).show();
			return;
		}
		this.tel = tel;
		this.mCaipiaoService
				.sendVerificationCode(this.mHandler, tel);
	}

	/**
	 * The empty checks come first, so the debug combination is tested only with both fields
	 * filled; matching it opens the panel and returns false, which stops doLogin from sending a
	 * request.
	 */
	public boolean checkInput() {
		if (TextUtils.isEmpty(user_name)) {
			Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(pass_word)) {
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}

		// 调试账号：弹出调试面板
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				&& user_name.equals("debug_user") && pass_word.equals("DEBUG_PASSWORD_PLACEHOLDER")) {
			this.showDismissDebugDialog();
			return false;
		}

		return true;
	}

	public void submitLogin(String tel, String captcha, String inviteCode) {

		// Null, empty or shorter than 11 characters is rejected, so "1380013800" (10 characters)
		// fails; longer strings and non-digits pass this check.
		if (TextUtils.isEmpty(tel) || tel.length() < 11) {
			Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(captcha)) {
			Toast.makeText(this, "请输入验证码!", Toast.LENGTH_LONG).show();
			return;
		}
		this.mCaipiaoService
				.submitVerificationCodeLogin(this.mHandler, tel, captcha,
						inviteCode);
	}

	/*
	 * 调用注册或登陆接口
	 */
	public void submitLoginOrRegist(String user_name, String pass_word) {
		this.user_name = user_name;
		this.pass_word = pass_word;
		doLogin();

	}
}
