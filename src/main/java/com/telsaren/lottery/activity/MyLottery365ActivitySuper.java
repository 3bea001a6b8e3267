/*
 * Activity for the logged-in user's account page. It shows the avatar, the rank level and the
 * balances, and has rows that lead to other screens. Each resume while logged in asks the server
 * for fresh user data, and the callback fills the views through setViewData. onClick sends every
 * tap to login first when there is no session; otherwise it opens a screen, re-checks the
 * password, picks and uploads a new avatar, or logs out. A static loading dialog is shared by the
 * avatar upload handler, the logout handlers and onDestroy.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ShareTools;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.UserRankTool;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setListener passes this activity to setOnClickListener, so through BaseActivity it acts as the
 * View.OnClickListener, and every row tap lands in onClick.
 */
public class MyLottery365ActivitySuper extends BaseActivity
{
	private ScrollView scrollView;
	private ImageView user_photo_iv;
	/**等级图标**/
	private ImageView iv_level_img;
	private TextView user_account;
	/**等级名称**/
	private TextView tv_level_text;
	private TextView caijin;
	private TextView rmb;
	private TextView hongbao;
	/**
	 * Request code for the avatar picker; onActivityResult acts only on results that carry this
	 * code.
	 */
	private static final int m2sCode = 100;
	/**
	 * Bitmap decoded from the picked file. setViewData shows it once, in place of the server photo
	 * path, and then clears it.
	 */
	private Bitmap photo;
	/**
	 * Starts as an empty object so onClick can call getUserName before the server reply arrives;
	 * setViewData replaces it.
	 */
	private UserInfo userInfo = new UserInfo();
	/**
	 * Logout progress dialog; both doExit handlers dismiss it when it is not null.
	 */
	Dialog dialog;
	/**
	 * Rank last shown on screen, passed to the upgrade dialog when the level row is tapped.
	 */
	private int level = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(true);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(getResources().getString(R.string.myTelsaren));
		mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();
		setContentView(R.layout.my365_activity_super);
		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The refresh runs on every resume, so balances update after returning from recharge or
		// withdrawal screens; when logged out the views keep their layout defaults.
		if(((LotteryApplication)getApplication()).getHasLogin())
		{
			initData();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dismissDialog();
	}
	
	private void initView()
	{
		LinearLayout chongti = (LinearLayout) findViewById(R.id.llCT);
        // Only the exact value "0" hides the row; a missing value (null) or any other value shows
        // it.
        String isHiddenGc =  PreferencesSaver.getStringAttr(this, "gcFlag");
		if ("0".equals(isHiddenGc)) {
			chongti.setVisibility(View.GONE);
		} else {
			chongti.setVisibility(View.VISIBLE);
	    }
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
		iv_level_img = (ImageView) findViewById(R.id.iv_level_img);
		user_account = (TextView) findViewById(R.id.user_account);
		tv_level_text = (TextView) findViewById(R.id.tv_level_text);
		
		caijin = (TextView) findViewById(R.id.caijin);
		rmb = (TextView) findViewById(R.id.rmb);
		hongbao = (TextView) findViewById(R.id.hongbao);

		setListener();
	}
	
	private void setListener()
	{
		user_photo_iv.setOnClickListener(this);
		findViewById(R.id.user_account).setOnClickListener(this);

		findViewById(R.id.ll_category).setOnClickListener(this);//等级
		findViewById(R.id.ll__jifen).setOnClickListener(this);  //积分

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
	private void initData()
	{
		LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onBack(UserInfo info) {
				if (info != null) {
					setViewData(info);
				}
			}
		};
		getApp().checkLoginFromServer(callBack);

	}
	
	private void setViewData(UserInfo result)
	{
		userInfo = result;
		String caiJin = result.getDefaultAccountRemainMoney();//彩金
		String redBag = result.getRedBag();//红包
		String photoPath = result.getPhotoPath();
		// Avatar priority: a freshly picked bitmap, then the remote photo path, then the default
		// head image.
		if(this.photo !=null)
		{
			user_photo_iv.setImageBitmap(photo);
			this.photo = null;
		} else if (photoPath != null && !photoPath.equals("") && !photoPath.equals(SysTools.getHostUrl())) {
			ImageFetcher imageFetcher = new ImageFetcher(this, user_photo_iv.getWidth(), user_photo_iv.getHeight());
			imageFetcher.loadImage(photoPath,user_photo_iv);
		} else {
			user_photo_iv.setImageResource(R.drawable.default_user_head);
		}

		// A missing or zero rank is shown as level 1, and the level field is set to 1.
		if(result.getRank() == null || result.getRank().equals("0"))
		{
			Drawable drawable = this.getResources().getDrawable(CPBCharSequenceTool.getResourceId("vip_"+1, this));
			level = 1;
			tv_level_text.setText(UserRankTool.getRankName(1));
			iv_level_img.setImageDrawable(drawable);
		}else
		{
			// The drawable name is built from the rank text, so rank "3" gives resource vip_3 and
			// level 3.
			level = Integer.parseInt(result.getRank());
			Drawable drawable = this.getResources().getDrawable(CPBCharSequenceTool.getResourceId("vip_"+result.getRank(), this));
			tv_level_text.setText(UserRankTool.getRankName(level));
			iv_level_img.setImageDrawable(drawable);
		}
		
		// Cash shown is the bonus balance minus the red bag, e.g. "1,200.50" and "200" give
		// "1000.50".
		String rmbString = calculate(caiJin, redBag);//人民币
		
		user_account.setText(result.getUserName());

		caijin.setText(caiJin+"");

		// When calculate failed, rmbString is null and the label is left empty.
		rmb.setText(rmbString == null ? "" : rmbString);

		hongbao.setText(redBag+"");
	}
	
	@Override
	public void onClick(View v)
	{
		// BaseActivity's own click handling runs before the login check below.
		super.onClick(v);
		// Without a login, every tap only opens the login flow and nothing else happens.
		if(!getApp().getHasLogin())
		{
			getApp().goToLogin(this);
			return;
		}
		// This shared intent is used only by the personal info case.
		Intent intent = new Intent();
		switch(v.getId())
		{
		case R.id.user_photo_iv:
			Intent intent2 = new Intent(this, SelectPicPopupWindow.class);
			// The picked image comes back in onActivityResult under m2sCode.
			startActivityForResult(intent2, m2sCode);
			break;
		case R.id.llMyZHMX:
			startActivity(new Intent(this,AccountDetailActivityNew.class));
			break;
		case R.id.ll_recharge_item:
			Intent intent1 = new Intent(this,SelectRechargeWayActivity2.class);
			startActivity(intent1);
			break;
		case R.id.ll_tixian_item:
			doTiXian();
			break;
		case R.id.cpb_ll_caijin://彩金
		// All three balance rows open the same account detail screen.
		case R.id.cpb_ll_rmb:
		case R.id.ll_hongbao://红包
			Intent intent11 = new Intent(this,AccountDetailActivityNew.class);
			startActivity(intent11);
			break;
		case R.id.llMyKeFu:
			Intent intent9 = new Intent(this, KeFuWebView.class);
			intent9.putExtra("userName", userInfo.getUserName());
			startActivity(intent9);
			break;
		case R.id.llMyPersonInfo:
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llMyJFMX:
			Intent intent2jf = new Intent(this, MyLottery365JiFenActivity.class);
			startActivity(intent2jf);
			break;
		case R.id.ll_category:
			// Requires a user name already loaded from the server; before the first refresh the
			// tap does nothing.
			if(userInfo.getUserName() != null && ((LotteryApplication) getApplication()).getHasLogin())
			{
				GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userInfo.getUserName(),level);
			}
			break;
		case R.id.user_account:
			// Tapping the account name asks for the password, logs in again and then opens user
			// info.
			checkPassword();
			break;
		case R.id.ll__jifen:
			startActivity(new Intent(this,MyLottery365JiFenActivity.class));
			break;
		case R.id.llMyGoods:
			Intent intent34 = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(this , SysTools.getHostUrl()+"/webView/emall/e-items.jsp?a=0");
			startActivity(intent34);
			break;
		case R.id.llMyPraise:
			// The praise row has no action.
			break;
			case R.id.ll_item_close:
				creatConfirmDialog();
				break;
		default:
			break;
		}
		
	}

	// 提现
	private void doTiXian() {
		// Withdrawal opens only once identity details are complete.
		if (checkUserInfo()) {
			gotoTiXian();
		} else {
			// 跳转到用户基本信息，需检查输入身份证信息
			Intent intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
		}
	}

	private boolean checkUserInfo() {
		// Reads the application-wide UserInfo, not this activity's userInfo field.
		return LotteryApplication.getInstace().getUserInfo()
				.isWanShanShenFen();
	}

	private void gotoTiXian() {
		Intent intent = new Intent();
		intent.setClass(this, TiXianWebView.class);
		startActivity(intent);
	}

	private String calculate(String caiJin,String redBag)
	{
		
		try
		{
			// Commas are thousands separators and BigDecimal would reject them; a null input
			// throws here and ends in the catch below.
			caiJin = caiJin.replace(",", "");
			redBag = redBag.replace(",", "");

			BigDecimal bd1 = new BigDecimal(caiJin);
			
			BigDecimal bd2 = new BigDecimal(redBag);
			
			// The subtraction is done in double and then rounded to two decimals, e.g. 999.5
			// formats as "999.50"; a larger red bag gives a negative result.
			double result = bd1.doubleValue() - bd2.doubleValue();
			
			DecimalFormat df = new DecimalFormat("#0.00");
			return  df.format(result);

		}catch(Exception e)
		{
			// Any parse failure is printed and null is returned, which setViewData shows as an
			// empty label.
			e.printStackTrace();
		}

		return null;

	}
	
	/**
	 * Kept as a field so doCheck can dismiss the dialog after a non-empty password.
	 */
	AlertDialog checkPasswordDialog;
	
	private void checkPassword()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		checkPasswordDialog = dialog.create();
		// Set after create, this lets a touch outside close the dialog despite the builder's
		// setCancelable(false).
		checkPasswordDialog.setCanceledOnTouchOutside(true);
		LinearLayout layout = (LinearLayout) View.inflate(this,
				R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) layout.findViewById(R.id.et_password_input);
		final	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		// 自动弹出键盘
		et_password_input.postDelayed(new Runnable() {
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);

		Button cancel = (Button) layout.findViewById(R.id.bt_cancle);
		Button confirm = (Button) layout.findViewById(R.id.bt_queding);
		checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 在show之前使用有效
		checkPasswordDialog.setView(layout);
		checkPasswordDialog.show();
		et_password_input.requestFocus();
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkPasswordDialog.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String password = et_password_input.getText().toString();
				doCheck(password);
			}
		});
	}

	protected void doCheck(String inputPswd) {
		// An empty password only shows a toast and leaves the dialog open.
		if (!TextUtils.isEmpty(inputPswd)) {
			checkPasswordDialog.dismiss();
			showProgressDialog();
			// The re-login pairs the last stored phone number with the typed password.
			String phone = PreferencesSaver.getStringAttr(this,
					"last_login_mblno");

			TransactionHandler transactionHandler = new TransactionHandler() {

				public void handleMessage(int requestCode, int arg1,
										  int errorCode, Object result) {
					// A nonzero errorCode skips parsing, but the progress dialog is still
					// dismissed below.
					if (errorCode == 0) {
						try {
							JSONObject jsonObject = new JSONObject(result.toString());
							if (jsonObject.getBoolean("success")) {
								((LotteryApplication) getApplication()).setHasLogin(true);
								UserInfo userInfo = BaseJsonParser.parseUserInfo(jsonObject.getString("info"));
								// The app's user data is replaced only when parsing gives a
								// non-null result; user info opens either way.
								if (userInfo != null) {
									((LotteryApplication) getApplication()).setUserInfo(userInfo);
								}
								Intent intent = new Intent();
								intent.setClass(MyLottery365ActivitySuper.this,UserInfoActivity.class);
								startActivity(intent);
							} else {
								if (jsonObject.has("actionErrors")) {
									String erro = jsonObject.getString("actionErrors");
									ToastManager.showShortToast(MyLottery365ActivitySuper.this, erro);
								} else {
									ToastManager.showShortToast(MyLottery365ActivitySuper.this, getResources().getString(R.string.check_password_alert_message));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					dismissProgressDialog();
				}

				public void handleError(int requestCode, int arg1,
										int errorCode, Object errorMessage) {
					dismissProgressDialog();
					// The toast shows the request code followed by the error message.
					ToastManager.showShortToast(MyLottery365ActivitySuper.this, requestCode+"  "+errorMessage.toString());
				}
			};
			getService().doLogin(transactionHandler, phone, inputPswd);
			// Set as soon as the request is sent, whatever the login result.
			PreferencesSaver.setBooleanAttr(this,
					"KEY_IS_NORMALPLATFORM", true);
		} else {
			ToastManager.showShortToast(this,
					getResources().getString(R.string.empty_password));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
		case m2sCode:
		{
			// No intent data, for example when the picker is cancelled, leaves the avatar
			// unchanged; resultCode is not checked.
			if(data ==  null)
			{
				break;
			}
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The picker returns a file URI string under "uri"; decodeFile gives null when the
				// file cannot be decoded.
				photo = BitmapFactory.decodeFile(Uri.parse(extras.getString("uri")).getPath());
				// The photo field stays set, so the next setViewData shows this bitmap instead of
				// the remote path.
				uploadPhoto2server(photo, this);
				setPicToView(photo);
				if(photo != null)
				{
					String IVTOUXIANG_CHANGE_BROADCAST = "IVTOUXIANG_CHANGE_BROADCAST";
					Intent localIntent = new Intent(IVTOUXIANG_CHANGE_BROADCAST);
					// Other screens listening for this action get the new bitmap as a parcelable
					// extra.
					localIntent.putExtra("bitmap", photo);
					sendBroadcast(localIntent);
				}
			}
			break;
		}
		default:
		{
			break;
		}
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Static so the static upload method and the instance methods share one dialog, even across
	 * activity instances.
	 */
	private static CustomLoadingProgressDialog loadingDialog = null;
	public static void uploadPhoto2server(Bitmap bitmap,final Activity activity)
	{
		// Created on the calling thread, here the main thread, so upload results are handled on
		// the UI thread; 1001 carries "1" or "0", and any other value only closes the dialog.
		Handler mhandler = new Handler()
		{

		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1002: // 上传失败
				dismissDialog();
				ToastManager.showShortToast(activity, "头像上传失败,再试一次");
				break;
			case 1001: // 上传完成
				dismissDialog();
				String returnResult = msg.obj.toString();
				if(returnResult.equals("1"))
				{
					ToastManager.showShortToast(activity, "头像上传成功");
				}else if(returnResult.equals("0"))
				{
					ToastManager.showShortToast(activity, "头像上传失败");
				}
				break;
			default:
				break;
			}
		}
		};

		// The first cookie segment, without its ZCLOGIN= prefix, is the upload token, e.g.
		// "ZCLOGIN=abc; Path=/" gives "abc"; with no cookie nothing is uploaded and no dialog is
		// shown.
		String cookieStr = LotteryApplication.getInstace().getCookie();
		if(cookieStr != null)
		{
			String[] cookieStrPice=cookieStr.split(";");
			String mString = cookieStrPice[0];
			if (mString.contains("ZCLOGIN=")){
				mString = mString.replace("ZCLOGIN=", "");
			}
			showDialog(activity);
			ImageUtil.uploadPhoto(mhandler, bitmap,mString);
		}

	}

	/**
	 * An existing dialog is reused; otherwise a new one is built on the given activity.
	 */
	private static void showDialog(Activity activity){
		if (loadingDialog != null){
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}else{
			loadingDialog = CustomLoadingProgressDialog.createDialog(activity);
			loadingDialog.show();
		}
	}
	/**
	 * The field is always cleared, so the next showDialog builds a fresh dialog on the activity
	 * passed in.
	 */
	private static void dismissDialog(){
		if (loadingDialog!=null){
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss() ;
			}
			loadingDialog = null ;
		}
	}


	/**
	 * A null bitmap leaves the current image in place.
	 */
	private void setPicToView(Bitmap photo2)
	{
		if(photo2 != null)
		{
			user_photo_iv.setImageBitmap(photo2);
		}
	}
	private void creatConfirmDialog() {
		// Confirming shows a progress dialog, removes the shared account and the third-party login
		// record, and then sends the logout request.
		new AlertDialog.Builder(this).setMessage(
				getString(R.string.exit_app_logout_confirm)).setPositiveButton(
				R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MyLottery365ActivitySuper.this.dialog = DialogUtil.showProgressDialog(
								MyLottery365ActivitySuper.this, "登出", "正在登出...", null);
						ShareTools.removeAccount(getBaseContext());
						PreferencesSaver
								.clearThirdPlatFormRecrd(MyLottery365ActivitySuper.this);

						doExit();
					}

				}).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	private void doExit() {
		// Both callbacks dismiss the static loading dialog and the instance logout dialog before
		// any other step.
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int requestCode, int arg1,int errorCode, Object result) {
				dismissDialog();
				if (MyLottery365ActivitySuper.this.dialog != null)
					MyLottery365ActivitySuper.this.dialog.dismiss();
				// 退出请求的返回码
				if (requestCode == 27905) {

					// Only this request code clears the session: login flag off, cookie removed,
					// auto-login and exit flags set, stored password deleted, MainActivity
					// notified through doClick, and this page finished.
					Activity activity = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
					((LotteryApplication) getApplication()).setHasLogin(false);
					((LotteryApplication) getApplication()).setCookie(null);
					PreferencesSaver.setBooleanAttr(MyLottery365ActivitySuper.this,"autologin", true);
					PreferencesSaver.setBooleanAttr(MyLottery365ActivitySuper.this,
							"KEY_IS_DOEXIT", true);

					PreferencesSaver.removeStringAttr(MyLottery365ActivitySuper.this,"last_login_pswd");
					if(activity != null)
					{
						if (activity instanceof MainActivity) {
							((MainActivity) activity).doClick();
						}

					}
					finish();
				}
			}

			@Override
			public void handleError(int requestCode, int arg1,
					int reasonResponseCode, Object error) {
				// On error only the dialogs close; login state is kept and the page stays open.
				dismissDialog();
				if (MyLottery365ActivitySuper.this.dialog != null)
					MyLottery365ActivitySuper.this.dialog.dismiss();

			}

		};
		// The result arrives in the handler above.
		getService().doExit(transactionHandler);
	}
}
