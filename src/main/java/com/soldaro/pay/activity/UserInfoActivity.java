/*
 * Shows the user's profile (account, real name, ID card number, phone) and lets the user fill in
 * missing fields, bind a phone and change the avatar. onCreate runs init, which finds the views,
 * sets click listeners and runs initData; initData requests the profile from the service and fills
 * the fields from the application's cached UserInfo. Clicks on get_code or btn_ok call
 * getRandomCode or askToEditUserInfo. Replies arrive in mHandlerListener, which switches on
 * requestId to start the countdown, open the bind dialog, store phoneFlag, or update the cached
 * user and close. phoneFlag, hasGetRandomCode, the two dialog-choice flags, code and the request*
 * fields are shared state that decide which branch the next click takes.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.InfoShouji;
import com.soldaro.newlottery.tools.SmsUtil;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.MD5;
import com.soldaro.newlottery.util.RegularExpression;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.HashMap;

public class UserInfoActivity extends BaseActivity {
	/**
	 * Bitmap taken from the picker result in onActivityResult, then uploaded, shown and broadcast.
	 */
	private Bitmap photo;
	/**
	 * Request code for the avatar picker; onActivityResult handles a result only when it carries
	 * this code.
	 */
	private final int m2sCode = 100;
	private TextView modify_password;
	private EditText user_account;
	private EditText user_real_name;
	private EditText user_ID_number;
	private EditText user_phone_number;
	private EditText et_auth_code;
	private ImageView user_photo_iv;
	private TextView get_code;
	private Button btn_ok;
	private TextView getCodeMessage;

	private TextView zscjAlertMessage;
	private String userName;
	/**
	 * Starts true; askToEditUserInfo sets it to false when phoneFlag is "2", and nothing in this
	 * class sets it back.
	 */
	private boolean isBindPhone = true;
	private LinearLayout get_code_panel;
	private String code;
	/**
	 * At most one countdown runs: a new one is created only after the previous one is cancelled,
	 * and onDestroy cancels it.
	 */
	private MyCountDownTimer countDownTimer;

	private UserInfo userInfo;
	/**
	 * Read again from the phone field on every click; getRandomCode and checkCodeInput validate
	 * this field, not their own arguments.
	 */
	private String phoneNumber;
	// 短信发送的号码及内容
	private String msgNum;
	/**
	 * Both stay null until a successful reply to request 133 carries a msg with a hyphen. The
	 * dialog text and the "现在发送" SMS read them.
	 */
	private String msgCode;
	// 绑定手机状态
	private String phoneFlag = "0";

	/** EncKey数组 */
	public static String[] EncKeyArr = { "KEY_0", "KEY_1", "KEY_2", "KEY_3", "KEY_4", "KEY_5", "KEY_6", "KEY_7",
			"KEY_8", "KEY_9" };

	/**
	 * Both callbacks first dismiss the progress dialog, so each path that shows it before a
	 * service call relies on one of them to close it.
	 */
	TransactionHandler mHandlerListener = new TransactionHandler() {

		@Override
		public void handleError(int taskId, int requestId, int responseCode, Object responseContent) {
			dismissProgressDialog();
			get_code.setClickable(true);
			// Clearing the flag after a failed request 133 makes the next btn_ok click ask for a
			// code again instead of submitting the edit.
			if (requestId == 133) {
				hasGetRandomCode = false;
			}
			showToast("请求出错，请重试...");
		}

		@Override
		public void handleMessage(int taskId, int requestId, int responseCode, Object responseContent) {
			dismissProgressDialog();
			// A non-zero responseCode only shows a toast. Otherwise the JSON is turned into a map
			// and its "success" flag picks the branch.
			if (responseCode == 0) {
				HashMap<String, Object> data = BaseJsonParser.parseJsonToMap(responseContent.toString());
				Boolean success = (Boolean) data.get("success");
				Log.e("UserInfoActivity", "UserInfo.parseJsonToMap = " + responseContent.toString());
				if (success) {
					switch (requestId) {
					case 133:
						int index;
						String msgStr = (String) data.get("msg");
						// With phoneFlag "1" a 60-second countdown runs on get_code, ticking once
						// a second, and the code panel is shown. get_code stays unclickable until
						// onFinish.
						if (phoneFlag.equals("1")) {
							if (countDownTimer != null) {
								countDownTimer.cancel();
							}
							countDownTimer = new MyCountDownTimer(60 * 1000L, 1000, get_code);
							countDownTimer.start();
							ToastManager.showLongToast(UserInfoActivity.this, "验证码已发送到你的手机，请注意查收!");
							get_code_panel.setVisibility(View.VISIBLE);
							return;
						}
						// Otherwise msg has the form number-hyphen-text, split at the first
						// hyphen. For example "A-B-C" gives msgNum "A" and msgCode "B-C". Without
						// a hyphen nothing more happens.
						if (!msgStr.contains("-")) {
							return;
						}
						index = msgStr.indexOf('-');
						msgNum = msgStr.substring(0, index);
						msgCode = msgStr.substring(index + 1);
						// From btn_ok the dialog's main button submits (isQueDingBtn true). From
						// get_code a dialog opens only when phoneFlag is "2", and its main button
						// just defers.
						if (isClickBtnOk) {
							bangDingShouJiHaoDialog(UserInfoActivity.this, "未绑定手机", "稍后绑定", getContent2(requestPhoneNumber),
									true);
						} else {
							if (phoneFlag.equals("2"))
								bangDingShouJiHaoDialog(UserInfoActivity.this, "绑定手机", "稍后发送", getContent(phoneNumber), false);
						}
						break;
					case 167:
						// Stores the server's binding state. phoneFlag decides the countdown
						// branch above, the dialog branch in onClick and isBindPhone in
						// askToEditUserInfo.
						phoneFlag = (String) ((HashMap<String, String>) data.get("info"))
								.get("phoneFlag");
						break;
					case 136:
						Log.i("========我是个人信息====", new Gson().toJson(responseContent));
						ToastManager.showShortToast(UserInfoActivity.this, "提交成功");

						String realName = user_real_name.getText().toString();
						String idCard = user_ID_number.getText().toString();
						phoneNumber = user_phone_number.getText().toString();

						// Only fields that were not already complete are copied into the
						// application's cached user, using what is on screen now. The screen then
						// switches the host to the mine tab and finishes.
						if (!userInfo.isWanIdCard()) {
							getApp().getUserInfo().setIdCard(idCard);
						}
						if (!userInfo.isWanRealName()) {
							getApp().getUserInfo().setRealName(realName);
						}
						if (!userInfo.isWanShanPhone()) {
							getApp().getUserInfo().setPhoneNumber(user_phone_number.getText().toString());
						}
						getMainHostActivity().setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
						finish();

						break;
					}
				} else {
					try {
						// On a failed reply get_code is re-enabled so the user can retry. The
						// catch turns a map whose msg is not a String into a "解析数据失败" toast.
						get_code.setClickable(true);
						// 请求失败
						String msg = (String) data.get("msg");
						ToastManager.showLongToast(UserInfoActivity.this, msg);
						if ("您已经绑定过手机号了".equals(msg)) {
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastManager.showLongToast(UserInfoActivity.this, "解析数据失败");
					}
				}

			} else {
				ToastManager.showLongToast(UserInfoActivity.this, "获取数据失败");
			}
		}

	};
	boolean hasClickOnce = false;
	private Dialog alertDialogSingle;
	private ImageView img_close1;
	private ImageView img_close2;
	private ImageView img_close3;
	private ImageView img_close4;
	
	
	boolean hasGetRandomCode;
	boolean isShaoHouFaSongClicked;
	boolean isXianZaiFaSongClicked;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service must be set before init, because initData calls it at once.
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		setContentView(R.layout.user_info_activity);
		this.setCenterTitle(getString(R.string.my_info));
		this.setTitleLeftButtonVisibility(true);
		this.init();
	}

	private void init() {
		// Views must be bound before listeners are attached and before initData fills them.
		findViewById();
		setOnClickListener();
		initData();
	}

	private void findViewById() {
		// 上传头像
		findViewById(com.telsaren.lottery.R.id.upload_photo).setOnClickListener(this);
		// 修改密码
		modify_password = (TextView) findViewById(com.telsaren.lottery.R.id.modify_password);
		ColorStateList colors = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
		modify_password.setTextColor(colors);
		modify_password.setOnClickListener(this);
		// 用户体系
		// 头像
		user_photo_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.user_photo_iv);
		// 账号
		user_account = (EditText) findViewById(com.telsaren.lottery.R.id.user_account);
		// 姓名
		user_real_name = (EditText) findViewById(com.telsaren.lottery.R.id.user_real_name);
		// 身份证号码
		user_ID_number = (EditText) findViewById(com.telsaren.lottery.R.id.user_ID_number);
		// 手机号码
		user_phone_number = (EditText) findViewById(com.telsaren.lottery.R.id.user_phone_number);
		// 获取验证码框
		get_code_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.get_code_panel);
		// 验证码
		et_auth_code = (EditText) findViewById(com.telsaren.lottery.R.id.et_auth_code);

		// 获取验证码
		get_code = (TextView) findViewById(com.telsaren.lottery.R.id.get_code);
		getCodeMessage = (TextView) findViewById(com.telsaren.lottery.R.id.getCodeMessage);

		zscjAlertMessage = (TextView) findViewById(com.telsaren.lottery.R.id.alertMessage);

		btn_ok = (Button) findViewById(com.telsaren.lottery.R.id.btn_ok);
	}

	private void initData() {
		mCaipiaoService.doShowUserInfo(mHandlerListener);
		userInfo = ((LotteryApplication) getApplication()).getUserInfo();
		if (userInfo != null) {

			String userName = userInfo.getUserName();
			String photoUrl = userInfo.getPhotoPath();
			if (photoUrl != null && !photoUrl.equals("")) {
				// The picker is sized from the ImageView's current width and height, and the photo
				// is loaded only when a non-empty URL is cached.
				ImageFetcher mImageFetcher = new ImageFetcher(this, user_photo_iv.getWidth(), user_photo_iv.getHeight());
				mImageFetcher.loadImage(photoUrl, user_photo_iv);
			}
			setViewEditable(user_account, userName);
			setViewEditable(user_ID_number, userInfo.getShowIdCard());
			setViewEditable(user_phone_number, userInfo.getShowPhoneNumber());
			setViewEditable(user_real_name, userInfo.getShowRealName());

			// When every field is complete there is nothing to submit, so the submit button is
			// hidden.
			if (userInfo.isAllWanShan()) {
				btn_ok.setVisibility(View.GONE);
			}

			if (userInfo.isWanShanShenFen()) {
				zscjAlertMessage.setVisibility(View.GONE);
			} else {
				zscjAlertMessage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * An empty value leaves the field editable, and for the phone field also hides the code panel.
	 * A non-empty value is shown read-only, and for the phone field get_code is hidden too, so an
	 * existing phone cannot be rebound here.
	 */
	private void setViewEditable(EditText view, String userInfoVal) {
		if (userInfoVal == null || userInfoVal.equals("")) {
			view.setClickable(true);
			view.setFocusable(true);
			if (view.getId() == com.telsaren.lottery.R.id.user_phone_number) {
				get_code_panel.setVisibility(View.GONE);
			}
		} else {
			view.setText(userInfoVal);
			view.setClickable(false);
			view.setFocusable(false);
			if (view.getId() == com.telsaren.lottery.R.id.user_phone_number) {
				get_code.setVisibility(View.GONE);
				get_code_panel.setVisibility(View.GONE);
			}

		}
	}

	private void setOnClickListener() {
		btn_ok.setOnClickListener(this);
		get_code.setOnClickListener(this);
	}

	String requestRealName = "";
	String requestIdCard = "";
	String requestPhoneNumber = "";
	private boolean isClickBtnOk = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Reset on every click so that only the btn_ok branch marks a reply as coming from submit.
		isClickBtnOk = false;
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.get_code:
			// 获取验证码
			// 判断手机号是否为空，手机号正则
			phoneNumber = user_phone_number.getText().toString();
			// An empty phone or one that fails RegularExpression.checkPhoneNumber stops before any
			// request, and get_code stays clickable.
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastManager.showShortToast(this, "手机号不能为空");
				return;
			}
			if (!RegularExpression.checkPhoneNumber(UserInfoActivity.this, phoneNumber)) {
				return;
			}

			requestRealName = user_real_name.getText().toString();
			requestIdCard = user_ID_number.getText().toString();
			getRandomCode(phoneNumber, requestIdCard, requestRealName);// 获取验证码
			getCodeMessage.setText(getResources().getString(R.string.userinfo_getcode_des));
			getCodeMessage.setVisibility(View.VISIBLE);
			// Re-enabled by handleError, a failed reply, the countdown's onFinish, or either
			// dialog button.
			get_code.setClickable(false);// 不允许快速点击获取验证码
			break;
		case com.telsaren.lottery.R.id.btn_ok:

			// 标记一下，在其他地方点击提交不会产生影响
			isClickBtnOk = true;

			userName = user_account.getText().toString();
			// 真实姓名
			requestRealName = user_real_name.getText().toString();
			// 身份证号码
			requestIdCard = user_ID_number.getText().toString();
			// 手机号码
			phoneNumber = user_phone_number.getText().toString();

			boolean checkResult = false;
			// Phone already complete: only the name and ID are checked and sent, with bind true
			// and an empty phone. code is whatever the last code-panel submit stored, possibly
			// null.
			if (userInfo.isWanShanPhone()) {// 已完善手机号码
				// 检查输入是否符合要求
				boolean inputOK = checkRealNameInput(requestRealName) && checkIdInput(requestIdCard);
				if (inputOK) {// 已完善手机号码
					// 直接提交请求
					showProgressDialog(getString(R.string.logining));
					mCaipiaoService.doEditUserInfo(mHandlerListener, requestRealName, requestIdCard, true, "", code, "");
				}
				return;
			} else {// 未完善手机号码
				// A visible code panel means the user was asked for a code, so the phone and the
				// code are checked as well.
				if (get_code_panel.getVisibility() == View.VISIBLE) {
					// 已加载验证码输入一栏
					code = et_auth_code.getText().toString();


					checkResult = checkInput(requestRealName, requestIdCard, phoneNumber, code);
				} else {
					// 检查输入是否符合要求
					checkResult = checkRealNameInput(requestRealName) && checkIdInput(requestIdCard);
				}
			}
			if (checkResult) {
				requestPhoneNumber = phoneNumber;

				// Fields that are already complete are sent with their cached values, not with
				// what is on screen.
				if (userInfo.isWanRealName()) {// 已完善真实姓名，这种状态请求时应该是用原来的数据
					requestRealName = userInfo.getRealName();
				}
				if (userInfo.isWanIdCard()) {// 已完善身份证，这种状态请求时应该是用原来的数据
					requestIdCard = userInfo.getIdCard();
				}

				if (userInfo.isWanShanPhone()) {// 已完善手机号码，这种状态请求时应该是用原来的数据
					requestPhoneNumber = userInfo.getPhoneNumber();
				}

				// With phoneFlag "2", a dialog choice already made ("稍后发送" or "现在发送") reopens a
				// dialog instead of asking for a new code. Otherwise the first submit asks for a
				// code and later ones send the edit.
				if (phoneFlag != null && phoneFlag.equals("2") && isShaoHouFaSongClicked) {
					bangDingShouJiHaoDialog(UserInfoActivity.this, "未绑定手机", "稍后绑定",
							getContent2(requestPhoneNumber), true);
				} else if (phoneFlag != null && phoneFlag.equals("2") && isXianZaiFaSongClicked) {
					bangDingShouJiHaoDialog(UserInfoActivity.this, "提示", "知道了",
							"如果您已确认发送短信，短信接收可能花费一些时间，如未及时绑定，请耐心等待", true);
				} else {
					// 请求获取验证码
					if (!hasGetRandomCode) {
						getRandomCode(phoneNumber, requestIdCard, requestRealName);// 获取验证码
					} else {
						// 请求修改数据
						askToEditUserInfo();
					}

				}

			}
			break;
		case com.telsaren.lottery.R.id.modify_password:
			// 修改密码
			Intent m2sIntent = new Intent();
			m2sIntent.setClass(this, ModifyPwdActivity.class);
			startActivity(m2sIntent);
			break;
		case com.telsaren.lottery.R.id.upload_photo:
			Intent intent = new Intent(this, SelectPicPopupWindow.class);
			startActivityForResult(intent, m2sCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Each check short-circuits, so only the first failing field's toast appears.
	 */
	private boolean checkInput(String realName, String idCard, String phone, String code) {
		return checkRealNameInput(realName) && checkIdInput(idCard) && RegularExpression.checkPhoneNumber(this, phone)
				&& checkCodeInput(code);
	}

	private boolean checkRealNameInput(String realName) {
		if (TextUtils.isEmpty(realName)) {
			ToastManager.showShortToast(this, getResources().getString(R.string.register_real_name_empty));
			return false;
		} else {
			return true;
		}
	}

	private boolean checkIdInput(String idCard) {
		if (TextUtils.isEmpty(idCard)) {
			ToastManager.showShortToast(this, getResources().getString(R.string.register_personal_id_empty));
			return false;
		} else {
			return true;
		}
	}

	private boolean checkCodeInput(String code) {
		// 手机号正则
		if (!RegularExpression.checkPhoneNumber(UserInfoActivity.this, phoneNumber)) {
			return false;
		}
		if (TextUtils.isEmpty(code)) {
			ToastManager.showShortToast(this, "验证码不能为空！");
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker's extras carry the bitmap under "data". A null bitmap is still passed to
		// uploadPhoto2server, but it is neither shown nor broadcast.
		if (requestCode == m2sCode && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				photo = extras.getParcelable("data");
				MyLottery365Activity2.uploadPhoto2server(photo, this);
				setPicToView(photo);
				if (photo != null) {// 向各主界面发送头像变更通知
					Intent intent2 = new Intent("IVTOUXIANG_CHANGE_BROADCAST");
					intent2.putExtra("bitmap", photo);

					sendBroadcast(intent2);
				}
			}
		}
		// The superclass is called after local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setPicToView(Bitmap photo) {
		if (photo != null) {
			user_photo_iv.setImageBitmap(photo);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending onTick/onFinish calls from touching get_code after the activity
		// is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	private void getRandomCode(String phone, String requestIdCard2, String requestRealName) {
		// A fresh code request clears any earlier dialog choice, so the next submit goes back to
		// getting a code or editing.
		isShaoHouFaSongClicked = false;
		isXianZaiFaSongClicked = false;
		
		if (RegularExpression.checkPhoneNumber(UserInfoActivity.this, phoneNumber)) {
			showProgressDialog();
			// Set before the reply arrives. handleError clears it again for request 133, and
			// askToEditUserInfo is reached only while it is true.
			hasGetRandomCode = true;
			mCaipiaoService.doGetRandomCode(mHandlerListener, phone, requestIdCard2, requestRealName);
		}
	}

	private class MyCountDownTimer extends CountDownTimer {
		private TextView tv;

		public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
			super(millisInFuture, countDownInterval);
			this.tv = tv;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds left, e.g. 42500 ms shows "42s重新获取".
			tv.setText(millisUntilFinished / 1000 + "s重新获取");
		}

		@Override
		public void onFinish() {
			tv.setText("获取验证码");
			tv.setClickable(true);
		}

	}

	public void bangDingShouJiHaoDialog(final Activity context, String title, String btnTitle, String content,
			final boolean isQueDingBtn) {
		// The dialog and its inflater use the top activity from LocalActivityMgr, not the context
		// parameter. The context is used only for the SMS and the width.
		AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
		// Any dialog still showing is dismissed first, so only one bind dialog is on screen.
		if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
			alertDialogSingle.dismiss();
			alertDialogSingle = null;
		}
		alertDialogSingle = builder.create();
		alertDialogSingle.setCancelable(false);
		alertDialogSingle.setCanceledOnTouchOutside(false);// 防止返回键和点击外部消失
		if (alertDialogSingle != null && !alertDialogSingle.isShowing()) {
			// The custom view is set on the window after show(), and the window is then sized to
			// 80% of the display width, e.g. 1080 px gives 864.
			alertDialogSingle.show();
		}
		LayoutInflater inflater = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity());
		View view = inflater.inflate(R.layout.dialog_homepage_pop, null);
		TextView upgradeTitle = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_title);
		upgradeTitle.setText(title);

		TextView upgradeBanben = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_content);
		Spanned s = Html.fromHtml(content);
		upgradeBanben.setText(s);

		View removeImg = view.findViewById(com.telsaren.lottery.R.id.remove_iv);
		removeImg.setVisibility(View.GONE);

		View view_01 = (View) view.findViewById(com.telsaren.lottery.R.id.View01);
		view_01.setVisibility(View.VISIBLE);

		TextView btn_finish = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_btntitle);

		btn_finish.setText(btnTitle);
		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialogSingle.dismiss();

				// The main button either submits or only defers. When the identity is complete it
				// refreshes the login via checkData, otherwise it sends the edit request.
				if (isQueDingBtn) {
					if (userInfo.isWanShanShenFen()) {// 已完善身份证，调登录，更新用户本地信息，再跳入界面

						checkData();

					} else { // 未完善身份证，发起修改请求
						askToEditUserInfo();
					}
				} else {
					isShaoHouFaSongClicked = true;
					get_code.setClickable(true);// 点击后恢复button响应
				}
			}
		});

		// "知道了" dialogs have a single button. The others also get "现在发送", which sends msgCode to
		// msgNum through SmsUtil.
		if (!btnTitle.equals("知道了")) {
			TextView btn_finish2 = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_btntitle2);
			btn_finish2.setVisibility(View.VISIBLE);
			btn_finish2.setText("现在发送");
			btn_finish2.setClickable(true);
			btn_finish2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialogSingle.dismiss();
					get_code.setClickable(true);// 点击后恢复button响应
					SmsUtil.sendSmsWithBody(context, msgNum, msgCode);

					// isXianZaiFaSongClicked is recorded only while a code request is outstanding,
					// so onClick shows the wait notice only in that state.
					if (hasGetRandomCode) {
						isXianZaiFaSongClicked = true;
					}
				}
			});

		}

		WindowManager wm = context.getWindow().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();

		Window window = alertDialogSingle.getWindow();
		window.setContentView(view);
		window.setLayout((int) (0.8 * width), LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 检查用户
	 */
	private void checkData() {
		// 网络回调，检测数据
		LotteryApplication.CheckLoginCallBack checkLoginCallBack = new LotteryApplication.CheckLoginCallBack() {

			@Override
			public void onStart() {
				showProgressDialog();
			}

			// Whatever UserInfo comes back, the progress dialog closes and the activity finishes.
			@Override
			public void onBack(UserInfo userInfo) {
				dismissProgressDialog();
				finish();
			}
		};

		// 从服务器端进行用户状态查询
		getApp().checkLoginFromServer(checkLoginCallBack);
	}

	/**
	 * HTML for Html.fromHtml: msgCode and msgNum appear in red. The phoneNumber argument is not
	 * used in the text.
	 */
	private String getContent(String phoneNumber) {
		return "\t请编辑短信内容“" + "<FONT COLOR=RED>" + msgCode + "</FONT>" + "”发送到："
				+ "<FONT COLOR=RED>" + msgNum + "</FONT>" + "，即可完成手机绑定操作！";
	}

	private String getContent2(String phoneNumber) {
		return "  您还未绑定手机<br/>"
				+ "  可编辑短信内容“" + "<FONT COLOR=RED>" + msgCode + "</FONT>"
				+ "”发送到：" + "<FONT COLOR=RED>" + msgNum + "</FONT>"
				+ "，即可完成手机绑定操作！";
	}

	/**
	 * Returns an empty prefix when the device's number matches, otherwise a red warning line
	 * ending in <br/>.
	 */
	private String ifIsSamePhoneNum(String phone) {
		if (isSamePhoneNum(phone)) {
			return "";
		} else {
			return "<FONT COLOR=RED>请使用需要绑定的手机号发送短信！</FONT>" + "<br/>";
		}
	}

	private boolean isSamePhoneNum(String phone) {
		String curPhone = InfoShouji.getPhoneNumber(this);
		// Compares the number InfoShouji reads for this device with the given phone, as strings.
		if (curPhone.equals(phone)) {

			return true;
		}
		return false;
	}

	/**
	 * 加密：按str中每位数字取EncKey，逐次做MD5
	 */
	public static String getMD5MobileEnc(String text, String str) {
		// Each digit of str picks a key. For example, str "52" gives
		// md5(md5(md5(text)+"KEY_5")+"KEY_2"). Empty pieces from split("") are skipped, and a
		// non-digit throws NumberFormatException. With no digits the empty initial string is
		// returned.
		String[] parts = str.split("");
		String s = "";
		int index;
		for (String part : parts) {
			if (part.equals(""))
				continue;
			index = Integer.valueOf(part);
			if (s.equals("")) {
				s = MD5.md5(text);
			}
			s = MD5.md5(s + EncKeyArr[index]);
		}
		return s;
	}

	private void askToEditUserInfo() {
		showProgressDialog(getString(R.string.logining));
		// Stays empty when no code was entered; otherwise it is derived from the requested phone
		// with the code's digits as key order.
		String newMobileCodeEnc = "";
		// 如果code（验证码）已获取，进行MD5加密
		if (code != null) {
			newMobileCodeEnc = getMD5MobileEnc(requestPhoneNumber, code);
		}
		// phoneFlag "2" turns binding off in this request and in every later one from this
		// activity.
		if (phoneFlag.equals("2"))
			isBindPhone = false;
		mCaipiaoService.doEditUserInfo(mHandlerListener, requestRealName, requestIdCard, isBindPhone, requestPhoneNumber,
				code, newMobileCodeEnc);
	}

}
