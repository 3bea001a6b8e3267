/*
 * Shows the logged-in user's account page (photo, rank badge, username and balances) and routes
 * taps to recharge, withdrawal, details, support and logout. Each onResume asks the application to
 * check the login with the server, and setViewData fills the views from the returned UserInfo,
 * keeping it in the userInfo field and the rank in level for later clicks. A photo picked through
 * startActivityForResult is stored in photo, uploaded, broadcast, and shown once by the next
 * setViewData. A static loadingDialog is shared by the photo upload and the logout flow, so
 * whichever finishes first closes it.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ShareTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.UserRankTool;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.CustomLoadingProgressDialog;
import com.soldaro.system.SysTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLottery365ActivitySuper extends BaseActivity {

	private ImageView user_photo_iv, iv_level_img;
	private TextView user_account, tv_level_text;

	private TextView rmb, caijin, hongbao;
	/**
	 * Request code that ties the photo-picker launch in onClick to the check in onActivityResult.
	 */
	private static final int m2sCode = 100;

	/**
	 * Starts as an empty object rather than null, so clicks that arrive before the first server
	 * reply can call getUserName without a null reference.
	 */
	private UserInfo userInfo = new UserInfo();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(true);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(getResources().getString(R.string.myTelsaren));
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		setContentView(R.layout.my365_activity_super);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped when logged out; the views then keep their layout defaults and any tap is sent
		// to login by onClick.
		if (((LotteryApplication) getApplication()).getHasLogin())
			initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog is static, so destroying this screen also closes an upload or logout
		// dialog it opened and clears the shared reference.
		dismissDialog();
	}

	private ScrollView scrollView;

	private void initView() {
		LinearLayout llCT = (LinearLayout) findViewById(R.id.llCT);
		// Only the exact value "0" hides this row; a missing or any other value shows it.
		String gcFlag = PreferencesSaver.getStringAttr(this, "gcFlag");
		if ("0".equals(gcFlag)) {
			llCT.setVisibility(View.GONE);
		} else {
			llCT.setVisibility(View.VISIBLE);
		}
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		user_photo_iv = ((ImageView) findViewById(R.id.user_photo_iv));
		iv_level_img = ((ImageView) findViewById(R.id.iv_level_img));

		user_account = ((TextView) findViewById(R.id.user_account));
		tv_level_text = (TextView) findViewById(R.id.tv_level_text);

		caijin = (TextView) findViewById(R.id.caijin);
		rmb = (TextView) findViewById(R.id.rmb);
		hongbao = (TextView) findViewById(R.id.hongbao);

		setListener();
	}

	private void setListener() {
		user_photo_iv.setOnClickListener(this);
		findViewById(R.id.user_account).setOnClickListener(this);
		findViewById(R.id.ll_category).setOnClickListener(this);
		findViewById(R.id.ll__jifen).setOnClickListener(this);
		findViewById(R.id.cpb_ll_caijin).setOnClickListener(this);
		findViewById(R.id.cpb_ll_rmb).setOnClickListener(this);
		findViewById(R.id.ll_hongbao).setOnClickListener(this);
		findViewById(R.id.ll_recharge_item).setOnClickListener(this);
		findViewById(R.id.ll_tixian_item).setOnClickListener(this);
		findViewById(R.id.llMyGoods).setOnClickListener(this);
		findViewById(R.id.llMyPersonInfo).setOnClickListener(this);
		findViewById(R.id.llMyZHMX).setOnClickListener(this);
		findViewById(R.id.llMyJFMX).setOnClickListener(this);
		findViewById(R.id.llMyKeFu).setOnClickListener(this);
		findViewById(R.id.llMyPraise).setOnClickListener(this);
		findViewById(R.id.ll_item_close).setOnClickListener(this);
	}

	private void initData() {
		LotteryApplication.CheckLoginCallBack checkLoginCallback = new LotteryApplication.CheckLoginCallBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onBack(UserInfo userInfo) {
				if (userInfo != null) {
					setViewData(userInfo);
				}
			}
		};

		LotteryApplication app = getApp();
		// Asynchronous: views change only when onBack delivers a non-null UserInfo, and the empty
		// onStart shows no progress.
		app.checkLoginFromServer(checkLoginCallback);
	}

	/**
	 * Defaults to 1 and is overwritten by setViewData; the upgrade dialog in onClick reads it.
	 */
	private int level = 1;
	private void setViewData(UserInfo userInfo) {
		this.userInfo = userInfo;
		String caipiaocoin = userInfo.getDefaultAccountRemainMoney();
		String hongbao_ = userInfo.getRedBag();
		String photoPath = userInfo.getPhotoPath();
		// loadImage
		if (photo != null) {
			user_photo_iv.setImageBitmap(photo);
			photo = null;
		} else if (photoPath != null && !photoPath.equals("") && !photoPath.equals(SysTools.getHostUrl())) {
			new ImageFetcher(this, user_photo_iv.getWidth(),
					user_photo_iv.getHeight()).loadImage(photoPath,
					user_photo_iv);
		} else {
			user_photo_iv.setImageResource(R.drawable.default_user_head);
		}
	
		// Example: rank "3" sets level 3 and loads the drawable named "vip_3"; null or "0" falls
		// back to "vip_1" and level 1. The rank must be a decimal integer string here, since
		// parseInt throws otherwise.
		if (userInfo.getRank() != null && !userInfo.getRank().equals("0")) {//设置VIP 图标
		    level = Integer.parseInt(userInfo.getRank());
			
			Drawable drawable = getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("vip_" + userInfo.getRank(), this));
			tv_level_text.setText(UserRankTool.getRankName(level));
			iv_level_img.setImageDrawable(drawable);
		}else{
			Drawable drawable = getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("vip_1", this));
			level = 1;
			tv_level_text.setText(UserRankTool.getRankName(1));
			iv_level_img.setImageDrawable(drawable);
		}

		// Derived figure shown in the rmb field: total remaining money minus the red-bag amount,
		// or empty text when calculate fails.
		String rmb_ = calculate(caipiaocoin, hongbao_);

		user_account.setText(userInfo.getUserName());
		caijin.setText("" + caipiaocoin);
		rmb.setText(rmb_ == null ? "" : rmb_);
		hongbao.setText("" + hongbao_);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		LotteryApplication app = getApp();
		// Every tap is gated here, so when logged out even the photo or logout rows only open the
		// login screen.
		if (!app.getHasLogin()) {
			app.goToLogin(MyLottery365ActivitySuper.this);
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_recharge_item:
			intent = new Intent(this, SelectRechargeWayActivity2.class);
			this.startActivity(intent);
			break;
		case R.id.ll_tixian_item:
			doTiXian();
			break;
		case R.id.user_account:
			// Returns instead of breaking; the username tap first asks for the password before
			// opening user info.
			checkPassword();
			return;
		case R.id.user_photo_iv:
			intent = new Intent(this, SelectPicPopupWindow.class);
			this.startActivityForResult(intent, m2sCode);
			break;
		case R.id.ll_category:
			// Repeats the login check and also needs a loaded username, so before the first
			// refresh the tap does nothing.
			if (userInfo.getUserName() == null || !((LotteryApplication) getApplication()).getHasLogin())//判断用户是否登录
				return;
			GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userInfo.getUserName() ,level);
			break;
		case R.id.ll__jifen:
			intent = new Intent(this, MyLottery365JiFenActivity.class);
			startActivity(intent);
			return;

		case R.id.llMyGoods:
			intent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(
					this, SysTools.getHostUrl() + "/webView/emall/e-items.jsp?a=0");
			startActivity(intent);
			break;

		case R.id.llMyPersonInfo:
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
			break;

		case R.id.llMyZHMX:
			intent = new Intent(this, AccountDetailActivityNew.class);
			startActivity(intent);
			break;
		case R.id.llMyJFMX:// 积分明细
			intent = new Intent(this, MyLottery365JiFenActivity.class);
			startActivity(intent);
			break;
		case R.id.llMyKeFu:// 客服
			intent = new Intent(this, KeFuWebView.class);
			intent.putExtra("userName", userInfo.getUserName());
			startActivity(intent);
			break;
		case R.id.ll_item_close:// 退出登录
			creatConfirmDialog();
			break;
		case R.id.ll_hongbao:
		case R.id.cpb_ll_caijin:
		case R.id.cpb_ll_rmb:
			// The red-bag, balance and rmb tiles all open the same account detail screen.
			Intent intent1 = new Intent(this, AccountDetailActivityNew.class);
			startActivity(intent1);
			break;
		}
	}

	private void doTiXian() {
		if (checkUserInfo()) {
			gotoTiXian();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
		}
	}

	private boolean checkUserInfo() {
		// Reads the application-wide UserInfo, not the userInfo field of this screen; true sends
		// the user to withdrawal, false to completing their profile.
		return LotteryApplication.getInstace().getUserInfo().isWanShanShenFen();
	}

	private void gotoTiXian() {
		Intent intent = new Intent();
		intent.setClass(this, TiXianWebView.class);
		startActivity(intent);
	}

	private String calculate(String caichiBi, String hongbao) {
		try {
			// Thousands separators are removed first; example: "1,234.50" and "200.00" give
			// 1034.5, formatted as "1034.50".
			BigDecimal cb = new BigDecimal(caichiBi.replace(",", ""));
			BigDecimal hb = new BigDecimal(hongbao.replace(",", ""));
			double rmb = cb.doubleValue() - hb.doubleValue();
			DecimalFormat df = new DecimalFormat("#0.00");
			return "" + df.format(rmb);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	AlertDialog checkPasswordDialog;

	private void checkPassword() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		// Not cancelable by the back key, but touching outside still closes it, so the only ways
		// out are outside touch, cancel, or a non-empty password.
		builder.setCancelable(false);
		checkPasswordDialog = builder.create();
		checkPasswordDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		LinearLayout inflate = (LinearLayout) View.inflate(this,
				R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) inflate
				.findViewById(R.id.et_password_input);
		final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The 400 ms delay lets show() below attach the field to the dialog window before focus
		// and the soft keyboard are requested.
		et_password_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);
		Button bt_cancle = (Button) inflate.findViewById(R.id.bt_cancle);
		Button bt_queding = (Button) inflate.findViewById(R.id.bt_queding);

		checkPasswordDialog
				.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		checkPasswordDialog.setView(inflate);
		checkPasswordDialog.show();
		et_password_input.requestFocus();
		bt_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPasswordDialog.dismiss();
			}
		});

		bt_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = et_password_input.getText().toString();
				// The dialog stays open here; doCheck closes it only when the password is
				// non-empty.
				doCheck(password);
			}
		});

	}

	protected void doCheck(String password) {
		// An empty password only shows a toast and leaves the dialog open for another try.
		if (!TextUtils.isEmpty(password)) {
			checkPasswordDialog.dismiss();
			showProgressDialog();

			// Re-authenticates with the phone number saved at the last login and the typed
			// password, through the regular login call.
			String phoneNum = PreferencesSaver.getStringAttr(this,
					"last_login_mblno");
			TransactionHandler handler = new TransactionHandler() {

				@Override
				public void handleMessage(int requestId, int loopNo,
						int status, Object result) {
					// A non-zero status shows nothing and just closes the progress dialog below.
					if (status == 0) {
						try {
							JSONObject json = new JSONObject(result.toString());
							boolean success = json.getBoolean("success");
							// On success the application is marked logged in, its UserInfo is
							// replaced only if parsing gives a non-null result, and the user info
							// screen opens.
							if (success) {
								((LotteryApplication) getApplication())
										.setHasLogin(true);
								String info = json.getString("info");
								UserInfo parseUserInfo = BaseJsonParser
										.parseUserInfo(info);
								if (parseUserInfo != null) {
									((LotteryApplication) getApplication())
											.setUserInfo(parseUserInfo);
								}

								Intent intent = new Intent();
								intent.setClass(MyLottery365ActivitySuper.this,
										UserInfoActivity.class);
								startActivity(intent);
							} else {
								// Server text from actionErrors is shown when present; otherwise a
								// fixed message from resources.
								if (json.has("actionErrors")) {
									String error = json
											.getString("actionErrors");
									ToastManager.showShortToast(
											MyLottery365ActivitySuper.this,
											error);
								} else {
									String string = getResources().getString(
											R.string.check_password_alert_message);
									ToastManager.showShortToast(
											MyLottery365ActivitySuper.this,
											string);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Placed after the try/catch so the progress dialog closes even when the reply
					// is not valid JSON.
					dismissProgressDialog();
				}

				@Override
				public void handleError(int requestId, int loopNo,
						int errorCode, Object result) {
					dismissProgressDialog();
					ToastManager.showShortToast(
							MyLottery365ActivitySuper.this, requestId + "  "
									+ result.toString());
				}
			};
			getService().doLogin(handler, phoneNum, password);
			// Set as soon as the request is queued, whatever the login outcome turns out to be.
			PreferencesSaver.setBooleanAttr(this,
					"KEY_IS_NORMALPLATFORM", true);
		} else {
			ToastManager.showShortToast(this, getResources().getString(
					R.string.empty_password));
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; any returned Intent with extras is treated as a picked
		// photo.
		if (requestCode == m2sCode && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The bitmap is kept in the field so the setViewData triggered by the following
				// onResume shows it once instead of the server image.
				photo = extras.getParcelable("data");
				uploadPhoto2server(photo, this);
				setPicToView(photo);
				if (photo != null) {
					// 发送广播 给别的页面 换头像
					Intent intent = new Intent("IVTOUXIANG_CHANGE_BROADCAST");
					intent.putExtra("bitmap", photo);
					MyLottery365ActivitySuper.this.sendBroadcast(intent);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Bitmap photo;
	private static CustomLoadingProgressDialog loadingDialog;

	public static void uploadPhoto2server(Bitmap bitmap,
			final Activity activity) {
		// Created on the calling thread, so upload results are handled on that thread's looper,
		// here the UI thread.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					dismissDialog();
					// A result other than "1" or "0" closes the dialog without any toast.
					String result = msg.obj.toString();
					if (result.equals("1")) {
						ToastManager.showShortToast(activity, "头像上传成功");
					} else if (result.equals("0")) {
						ToastManager.showShortToast(activity, "头像上传失败");
					}

					break;
				case 1002:
					dismissDialog();
					ToastManager.showShortToast(activity, "头像上传失败,再试一次");
					break;
				}
			}
		};
		String cookie = LotteryApplication.getInstace().getCookie();
		// With no cookie nothing happens: no dialog is shown and no upload is started.
		if (cookie != null) {
			// the upload is authorized with the login token from the first cookie entry
			String[] cookie1 = cookie.split(";");
			// Example: a cookie "ZCLOGIN=abc; path=/" yields the first entry "ZCLOGIN=abc", which
			// becomes "abc"; an entry without that prefix is sent as it is.
			String login_token = cookie1[0];
			String photo_cookie = "";
			if (login_token.contains("ZCLOGIN=")) {
				photo_cookie = login_token.replace("ZCLOGIN=", "");
			} else {
				photo_cookie = login_token;
			}
			showDialog(activity);
			ImageUtil.uploadPhoto(handler, bitmap, photo_cookie);
		}
	}

	private static void showDialog(Activity activity) {
		// Reuses an existing dialog and only calls show when it is hidden, so repeated uploads
		// never stack dialogs.
		if (null != loadingDialog) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			loadingDialog = CustomLoadingProgressDialog.createDialog(activity);
			loadingDialog.show();
		}
	}

	/**
	 * The reference is always cleared, so the next showDialog builds a fresh dialog on the
	 * activity passed in.
	 */
	private static void dismissDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	private void setPicToView(Bitmap photo) {
		if (photo != null) {
			user_photo_iv.setImageBitmap(photo);
		}
	}

	Dialog dialog;

	/** 退出登录对话框 */
	private void creatConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.exit_app_logout_confirm))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								dialog.dismiss();
								// Kept in a field so both doExit callbacks can close it when the
								// server answers.
								MyLottery365ActivitySuper.this.dialog = DialogUtil
										.showProgressDialog(
												MyLottery365ActivitySuper.this,
												"登出", "正在登出...", null);
								ShareTools
										.removeAccount(MyLottery365ActivitySuper.this
												.getBaseContext());
								PreferencesSaver
										.clearThirdPlatFormRecrd(MyLottery365ActivitySuper.this);
								// Local account data is cleared before the server call, so it is
								// gone even if logout then fails.
								doExit();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).show();
	}

	private void doExit() {
		getService().doExit(new TransactionHandler() {
			@Override
			public void handleMessage(int requestId, int loopNo, int status,
					Object object) {
				dismissDialog();
				if (MyLottery365ActivitySuper.this.dialog != null)
					MyLottery365ActivitySuper.this.dialog.dismiss();
				// Login state is reset only when requestId is 27905; any other id just closes the
				// dialogs and keeps this screen open.
				if (requestId == 27905) {
					Activity mainActivity = LocalActivityMgr.getInstance()
							.findActivity(MainActivity.class.getName());
					((LotteryApplication) getApplication()).setHasLogin(false);
					((LotteryApplication) getApplication()).setCookie(null);
					PreferencesSaver.setBooleanAttr(
							MyLottery365ActivitySuper.this,
							"autologin", true);
					PreferencesSaver.setBooleanAttr(
							MyLottery365ActivitySuper.this,
							"KEY_IS_DOEXIT", true);// 点击主动登出
					// The stored password is removed while autologin stays true, and KEY_IS_DOEXIT
					// records that this logout was chosen by the user.
					PreferencesSaver.removeStringAttr(
							MyLottery365ActivitySuper.this,
							"last_login_pswd");
					// MainActivity is looked up among registered activities and notified only when
					// it is still present.
					if (mainActivity != null
							&& mainActivity instanceof MainActivity)
						((MainActivity) mainActivity).doClick();

					MyLottery365ActivitySuper.this.finish();
				}

			}

			@Override
			public void handleError(int requestId, int loopNo, int errorCode,
					Object result) {
				// On error only the dialogs close; the login flag, cookie and preferences are left
				// unchanged.
				dismissDialog();
				if (MyLottery365ActivitySuper.this.dialog != null)
					MyLottery365ActivitySuper.this.dialog.dismiss();
			}
		});
	}

}
