/*
 * Shows the signed-in user's personal center: on every resume it asks the application to re-check
 * the login with the server, then fills the header (avatar, rank badge, balances, coupon badge,
 * message icons) from the returned UserInfo. All rows and bottom buttons go to one onClick, which
 * first sends a signed-out user to login and then opens the matching screen or starts a flow.
 * Three flows go through the shared service: logout (confirm, progress dialog, doExit, then local
 * login state cleared), password re-check (dialog, doLogin, then the user info screen) and avatar
 * change (picker result, decode, compress, upload with the session cookie). The userInfo field
 * written by setViewData is what later clicks read, and a static loading dialog is shared by the
 * upload helpers.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.MyQRCodeActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.UserInfoCouponMap;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ShareTools;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.UserRankTool;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击底部“我的”
 */
public class MyLottery365Activity2 extends BaseActivity{
	/** 个人中心ScrollView*/
	private ScrollView scrollView;
	/**
	 * Starts as an empty object and is replaced each time the server check returns. Click handlers
	 * such as the coupon, upgrade and customer-service rows read it, so until the first reply they
	 * see this empty instance.
	 */
	private UserInfo userInfo = new UserInfo();
	/**用户头像*/
	private ImageView user_photo_iv;
	/**用户等级*/
	private int level = 1;
	private ImageView iv_level_img;
	/**金豆*/
	private TextView caijin;
	/**
	 * Shows the balance minus the red-bag amount, as computed by calculate.
	 */
	private TextView rmb;
	/**红包*/
	private TextView hongbao;
	/**
	 * Shows the user name; tapping it opens the password check.
	 */
	private TextView user_account;
	/**用户等级名称*/
	private TextView tv_level_text;
	/**用户积分*/
	private TextView tv_jifen;
	/**
	 * Bitmap picked in onActivityResult. setViewData shows it once in place of the server photo
	 * and then clears it, so the refresh after that loads from photoPath again.
	 */
	private Bitmap photo;
	/**
	 * Progress dialog created when logout is confirmed and dismissed from doExit's callbacks.
	 */
	private Dialog dialog;
	/**
	 * Badge image whose picture depends on the coupon count (1 to 9, or a "more" image).
	 */
	private ImageView coupon_count;
	
	/**
	 * ivJiang is shown while the message center holds type-100 icons, ivNew while it holds
	 * type-107 icons.
	 */
	private ImageView ivNew,ivJiang;
	/**
	 * Hidden when the server sends an empty activity message.
	 */
	private TextView tvActivityMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleViewVisibility(false);
		final LotteryApplication app = (LotteryApplication)getApplication();
		// The service is taken from the application before the layout is set; getService() is
		// later used for logout and the password check.
		mCaipiaoService = app.getCaipiaoService();
		setContentView(R.layout.my365_activity2);	
		
		// initView calls findViewById, so it has to run after setContentView.
		initView();
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LotteryApplication application = (LotteryApplication)getApplication();
		// Data is reloaded on every resume, not only on create, so values change after returning
		// from the screens this one opens. When not logged in, the views keep their layout
		// defaults.
		if (application.getHasLogin()) {
			initData();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also clears the static upload dialog so it does not stay attached to this activity's
		// window.
		dismissDialog();
	}

	private void initView(){
		LinearLayout llCT = (LinearLayout)findViewById(R.id.llCT);
		if ("0".equals(PreferencesSaver.getStringAttr(this, "gcFlag"))) {
			llCT.setVisibility(View.GONE);
		} else {
			llCT.setVisibility(View.GONE);
		}
		
		// Views are looked up once here and kept in fields, because setViewData and the click
		// handlers reuse them on every refresh.
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
		iv_level_img = (ImageView) findViewById(R.id.iv_level_img);
		user_account = (TextView) findViewById(R.id.user_account);
		tv_level_text = (TextView) findViewById(R.id.tv_level_text);
		caijin = (TextView) findViewById(R.id.caijin);
		rmb = (TextView) findViewById(R.id.rmb);
		hongbao = (TextView) findViewById(R.id.hongbao);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		coupon_count = (ImageView)findViewById(R.id.coupon_count);
		setListener();
		ivJiang = (ImageView)findViewById(R.id.iv_jiang);
		ivNew = (ImageView)findViewById(R.id.iv_new);
		tvActivityMsg = (TextView)findViewById(R.id.tvActivityMsg);
	}
	
	/**
	 * Every view here uses this activity as its listener, and onClick tells them apart by id.
	 */
	private void setListener(){
		user_photo_iv.setOnClickListener(this);
		findViewById(R.id.user_account).setOnClickListener(this);
		findViewById(R.id.ll_category).setOnClickListener(this);
		findViewById(R.id.ll__jifen).setOnClickListener(this);
		findViewById(R.id.cpb_ll_caijin).setOnClickListener(this);//金豆
		findViewById(R.id.cpb_ll_rmb).setOnClickListener(this);
		findViewById(R.id.ll_hongbao).setOnClickListener(this);//红包
		findViewById(R.id.ll_recharge_item).setOnClickListener(this);//充值
		findViewById(R.id.ll_tixian_item).setOnClickListener(this);//提现
		findViewById(R.id.ll_bet_record_item).setOnClickListener(this);//购彩记录
		findViewById(R.id.ll_coupon_item).setOnClickListener(this);//免单券
		findViewById(R.id.ll_wodejiangzhuang_item).setOnClickListener(this);//领取派奖
		findViewById(R.id.ll_item_myshuoshuo).setOnClickListener(this);//发买彩票说说
		findViewById(R.id.ll_yingjing_item).setOnClickListener(this);//赢菁开奖图
		findViewById(R.id.ll_item_zhuanqu).setOnClickListener(this);
		findViewById(R.id.ll_item_gamezone).setOnClickListener(this);//娱乐游戏
		findViewById(R.id.ll_item_kefu).setOnClickListener(this);//客服中心
		findViewById(R.id.ll_item_more).setOnClickListener(this);
		//bottom button
		findViewById(R.id.tv_bet_record).setOnClickListener(this);
		findViewById(R.id.tv_qr_code).setOnClickListener(this);
		findViewById(R.id.tv_user_info).setOnClickListener(this);
		findViewById(R.id.tv_change_pwd).setOnClickListener(this);
		findViewById(R.id.tv_service).setOnClickListener(this);
		findViewById(R.id.tv_exit).setOnClickListener(this);
	}

	/**
	 * 个人中心信息接口
	 */
	private void initData() {
		
		// onStart does nothing; onBack with a null UserInfo leaves the views unchanged.
		final LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {
			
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
		
		getApp().checkLoginFromServer(callBack);
	}
	
	private void setViewData(UserInfo userInfo) {
		// Stored so later clicks (coupon URL, user name, level) use the latest server data.
		MyLottery365Activity2.this.userInfo = userInfo;
		
		String activityMsg = userInfo.getActivityMsg();
		if(TextUtils.isEmpty(activityMsg)){
			tvActivityMsg.setVisibility(View.GONE);
		} else {
			tvActivityMsg.setVisibility(View.VISIBLE);
			tvActivityMsg.setText(userInfo.getActivityMsg());
		}
		String balance =  userInfo.getDefaultAccountRemainMoney();
		String redBag = userInfo.getRedBag();
		String photoPath = userInfo.getPhotoPath();
		// Avatar priority: a freshly picked local bitmap, then the server path unless it is empty
		// or equal to the bare host URL, and otherwise the default head image.
		if (photo != null) {
			user_photo_iv.setImageBitmap(photo);
			photo = null;
		} else if(photoPath != null && !photoPath.equals("") && !photoPath.equals( SysTools.getHostUrl())) {
			// The fetcher is sized to the image view's current width and height.
			new ImageFetcher(this,user_photo_iv.getWidth(),user_photo_iv.getHeight()).loadImage(photoPath, user_photo_iv);
		} else {
			//默认图片
			user_photo_iv.setImageResource(R.drawable.default_user_head);
		}
		// A null or "0" rank shows the level-1 badge and sets level to 1. Any other rank must be
		// numeric, or parseInt throws, and a drawable named "vip_" plus the rank must exist.
		if(userInfo.getRank() != null && !userInfo.getRank().equals("0")){
			level = Integer.parseInt(userInfo.getRank());
			// The badge is found by resource name; for example rank "3" looks up the drawable
			// "vip_3".
			int vipId = CPBCharSequenceTool.getResourceId("vip_"+userInfo.getRank(), this);
			Drawable levelDrawable = getResources().getDrawable(vipId);
			tv_level_text.setText(UserRankTool.getRankName(level));
			iv_level_img.setImageDrawable(levelDrawable);
		}else{
			Drawable levelDrawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("vip_1", this));
			level = 1;
			tv_level_text.setText(UserRankTool.getRankName(1));
			iv_level_img.setImageDrawable(levelDrawable);
		}
		// Example: balance "1,200.50" and red bag "200" have their commas removed, 1200.5 - 200 =
		// 1000.5, and the result is formatted as "1000.50".
		String rmbStr = calculate(balance, redBag);
		user_account.setText(userInfo.getUserName());
		caijin.setText(""+balance);
		rmb.setText(""+ rmbStr);
		hongbao.setText(""+ redBag);
		UserInfoCouponMap couponMap = userInfo.getCouponMap();
		// The coupon badge is shown only when the map exists and its flag is "1"; its number comes
		// from count2.
		if(couponMap != null && couponMap.getFlag().equals("1")){
			setCouponCount(couponMap.getCount2());
		}else{
			coupon_count.setVisibility(View.GONE);
		}
		
		//消息中心
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		// Type-100 icons are cleared by goGoucaijilu and type-107 icons by the game-zone click, so
		// these icons go away on the next refresh after those screens are opened.
		if(mgr.getMsgIconNum(100)>0){
			setZhongjiangTubiao(true);
		}else{
			setZhongjiangTubiao(false);
		}
		if(mgr.getMsgIconNum(107)>0){
			ivNew.setVisibility(View.VISIBLE);
		}else{
			ivNew.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first. After that, no id below is handled while the user is logged
		// out; the user is sent to login instead.
		if(!getApp().getHasLogin()){
			getApp().goToLogin(this);
			return;
		}
		
		switch (v.getId()) {
		case R.id.user_photo_iv://更换头像
			Intent intent = new Intent(MyLottery365Activity2.this, SelectPicPopupWindow.class);
			// Request code 100 matches m2sCode, which onActivityResult checks before reading the
			// picked image.
			startActivityForResult(intent, 100);
			break;
		case R.id.user_account://检查密码
		case R.id.tv_user_info:
			checkPassword();
			break;
		case R.id.cpb_ll_caijin://金豆
		case R.id.cpb_ll_rmb:
		case R.id.ll_hongbao://红包
		case R.id.ll_account_detail_item://账户明细
			startActivity(new Intent(this, AccountDetailActivityNew.class));//账户明细
			break;
		case R.id.ll__jifen://积分
			Intent intentForJifen = new Intent();
			intentForJifen.setClass(MyLottery365Activity2.this, MyLottery365JiFenActivity.class);
			startActivity(intentForJifen);
			break;
		case R.id.ll_coupon_item://获取免单券
			if(checkToLogin()){
				// The coupon page URL comes from the last server reply. Nothing happens if that
				// reply had no coupon map.
				if(userInfo.getCouponMap() != null){
					startActivity(WorldClubWebView.getIntentToWorldClubWebView(this, "" + userInfo.getCouponMap().getUrl()));
				}
			}else{
				Toast.makeText(this, "登录后才能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_bet_record://购彩记录
		case R.id.ll_bet_record_item://购彩记录
			goGoucaijilu();
			break;
		case R.id.ll_category:
			// Needs a user name from a server reply, so before the first refresh the upgrade
			// dialog does not open.
			if (userInfo.getUserName() != null && ((LotteryApplication)getApplication()).getHasLogin()) {
				GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userInfo.getUserName(), level);
			}
			break;
		case R.id.ll_item_myshuoshuo:
			if(checkToLogin()){
				getApp().checkLoginCookie(MyLottery365Activity2.this);//买彩说说
			}
			break;
		case R.id.ll_item_more:
			Intent intentForMore = new Intent();
			intentForMore.setClass(MyLottery365Activity2.this, MyLottery365MoreActivity.class);
			startActivity(intentForMore);
			break;
		case R.id.ll_item_gamezone://娱乐游戏
			Intent intentForGameZone = new Intent();
			intentForGameZone.setClass(MyLottery365Activity2.this, MyLottery365GameZoneActivity.class);
			startActivity(intentForGameZone);
			// Removes the type-107 messages so ivNew is hidden on the next refresh.
			MsgCenterMgr.getMsgCenterMgr().removeMsg(107, "");
			break;
		case R.id.ll_recharge_item://充值
			startActivity(new Intent(MyLottery365Activity2.this, SelectRechargeWayActivity2.class));//充值选择
			break;
		case R.id.ll_yingjing_item://赢菁开奖图
			if (checkToLogin()) {
				startActivity(new Intent(this, YingJingActivity.class));
			}
			break;
		case R.id.ll_tixian_item://提现
			doTiXian();
			break;
		case R.id.ll_wodejiangzhuang_item://领取派奖
			startActivity(new Intent(this, WodejiangzhuangActivity.class));
			break;
		case R.id.ll_item_kefu://客服中心
		case R.id.tv_service:
			Intent it = new Intent(MyLottery365Activity2.this, KeFuWebView.class);
			// Passes the user name from the last server reply to the service page.
			it.putExtra("userName", userInfo.getUserName());
			startActivity(it);
			break;
		case R.id.ll_item_zhuanqu:
			startActivity(new Intent(this, MyLottery365ZhuanquActivity.class));
			break;
		case R.id.tv_change_pwd://改密码
			Intent intentForofmodify = new Intent();
			intentForofmodify.setClass(this, ModifyPwdActivity.class);
			startActivity(intentForofmodify);
			break;
		case R.id.tv_exit://登出
			createConfirmDialog();
			break;
		case R.id.tv_qr_code://二维码
			Intent intentForqrCode = new Intent(this,MyQRCodeActivity.class);
			startActivity(intentForqrCode);
			break;
		default:
			break;
		}
	}

	/**
	 * On OK the confirm dialog closes, a progress dialog is stored in the dialog field, the shared
	 * account and third-platform records are cleared locally, and only then is the server logout
	 * sent. The local records are therefore gone whatever the server answers.
	 */
	private void createConfirmDialog() {
		new AlertDialog.Builder(MyLottery365Activity2.this).setMessage(getString(R.string.exit_app_logout_confirm))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MyLottery365Activity2.this.dialog = DialogUtil.showProgressDialog(MyLottery365Activity2.this, "登出", "正在登出...", null);
						ShareTools.removeAccount(getBaseContext());
						PreferencesSaver.clearThirdPlatFormRecrd(MyLottery365Activity2.this);
						doExit();
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	private void doExit() {
		// Both callbacks dismiss the static loading dialog and the progress dialog that
		// createConfirmDialog stored in the dialog field.
		getService().doExit(new TransactionHandler() {		
			@Override
			public void handleMessage(int messageId, int subId, int resultCode, Object data) {
				dismissDialog();
				// 27905：登出成功
				if (messageId == 27905) {
				// MainActivity is found through LocalActivityMgr and may not exist, which is why
				// the lookup result is checked before doClick is called.
				Activity activity = LocalActivityMgr.getInstance()
						.findActivity(MainActivity.class.getName());
				((LotteryApplication)MyLottery365Activity2.this.getApplication()).setHasLogin(false);
				((LotteryApplication)MyLottery365Activity2.this.getApplication())
						.setCookie(null);
				// Marks that the user logged out on purpose and removes the saved password, so the
				// next start cannot sign in with the old password.
				PreferencesSaver.setBooleanAttr(MyLottery365Activity2.this, "autologin", true);
				PreferencesSaver.setBooleanAttr(MyLottery365Activity2.this, "KEY_IS_DOEXIT", true);
				PreferencesSaver.removeStringAttr(MyLottery365Activity2.this, "last_login_pswd");
				if(activity != null && activity instanceof MainActivity) {
					((MainActivity)activity).doClick();
				}
				dialog.dismiss();
				}
			}
			@Override
			public void handleError(int messageId, int subId, int resultCode, Object data) {
				dismissDialog();
				dialog.dismiss();
			}
		});
	}
	
	/** 购彩纪录*/
	public void goGoucaijilu(){
		Intent intent = new Intent();
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		// When type-100 messages are pending, the record screen opens with betRecordType 6 and
		// those messages are removed under key "111_111".
		if(mgr.getMsgIconNum(100)>0){
			intent.putExtra("betRecordType", 6);
			mgr.removeMsg(100, "111_111");
		}
		// Without pending messages the record screen opens with no type extra.
		intent.setClass(MyLottery365Activity2.this, BetRecordActivity.class);
		startActivity(intent);
	}
	
	/** 提现界面*/
	private void doTiXian(){
		// The check reads the application-wide UserInfo. If isWanShanShenFen is true the withdraw
		// web page opens; otherwise UserInfoActivity opens.
		if(checkUserInfo()){
			gotoTiXian();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
		}
	}

	/** 检查用户资料*/
	private boolean checkUserInfo(){
		// Reads the application's UserInfo, not this activity's userInfo field, so it reflects
		// whatever the application last stored.
		return LotteryApplication.getInstace().getUserInfo().isWanShanShenFen();
	}

	private void gotoTiXian(){
		Intent intent = new Intent();
		intent.setClass(this, TiXianWebView.class);
		startActivity(intent);
	}
	
	/** 中奖图标显示控制*/
	public void setZhongjiangTubiao(boolean isShow){
		if(isShow){
			ivJiang.setVisibility(View.VISIBLE);
		}else{
			ivJiang.setVisibility(View.GONE);
		}
	}

	/**
	 * 相减
	 * @param blance
	 * @param hongbao
	 * @return String
	 */
	private String calculate(String blance, String hongbao) {
		// Removes thousands separators, subtracts the two amounts as doubles and formats the
		// result with two decimals. Any exception, such as a null or non-numeric input, is printed
		// and null is returned.
		BigDecimal bb1 = null;
		BigDecimal bb2 = null;
		double operator = 0.00;
		try {
			bb1 = new BigDecimal(blance.replace(",", ""));
			bb2 = new BigDecimal(hongbao.replace(",", ""));
			operator = bb1.doubleValue()-bb2.doubleValue();
			return "" + new DecimalFormat("#0.00").format(operator);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * An empty count returns early and leaves the badge as it was. A non-numeric count throws
	 * NumberFormatException from parseInt.
	 */
	private void setCouponCount(String couponCountStr){
		if(TextUtils.isEmpty(couponCountStr))
			return;
		int couponCount  = Integer.parseInt(couponCountStr);
		if(couponCount>0){
			coupon_count.setVisibility(View.VISIBLE);
		}else{
			coupon_count.setVisibility(View.GONE);
			return;
		}
		// Index i holds the badge for count i+1, so counts 1 to 9 map directly to an image.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(R.drawable.coupon_count_1);
		list.add(R.drawable.coupon_count_2);
		list.add(R.drawable.coupon_count_3);
		list.add(R.drawable.coupon_count_4);
		list.add(R.drawable.coupon_count_5);
		list.add(R.drawable.coupon_count_6);
		list.add(R.drawable.coupon_count_7);
		list.add(R.drawable.coupon_count_8);
		list.add(R.drawable.coupon_count_9);
		if(couponCount<=9){
			// For example, a count of 3 reads index 2, which is coupon_count_3. Counts of 10 or
			// more use the "more" image.
			coupon_count.setImageResource(list.get(couponCount-1));
		}else{
			coupon_count.setImageResource(R.drawable.coupon_count_more);
		}
	}
	
	/**
	 * 检测用户密码是否正确(弹框)
	 */
	AlertDialog checkPasswordDialog;
	/**
	 * Back cannot close the dialog, but a touch outside it can. Each call builds a new dialog and
	 * stores it in checkPasswordDialog, which doCheck dismisses.
	 */
	private void checkPassword() {
		AlertDialog.Builder bulider = new AlertDialog.Builder(this);
		bulider.setCancelable(false);
		checkPasswordDialog = bulider.create();
		checkPasswordDialog.setCanceledOnTouchOutside(true);
		LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) layout.findViewById(R.id.et_password_input);
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		// The keyboard is requested after a 400 ms delay, so focus is requested after the dialog
		// has been shown below.
		et_password_input.postDelayed(new Runnable() {
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);

		Button bt_cancle = (Button) layout.findViewById(R.id.bt_cancle);
		Button bt_queding = (Button) layout.findViewById(R.id.bt_queding);
		// Android requires requestWindowFeature to be called before the dialog's content is added,
		// so it comes before setView and show.
		checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkPasswordDialog.setView(layout);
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
				// Empty input is rejected inside doCheck, which leaves the dialog open.
				String password = et_password_input.getText().toString();
				doCheck(password);
			}
		});
	}
	
	/**
	 * Re-logs in with the saved user name "last_login_mblno" and the typed password. On success it
	 * marks the app logged in, stores the parsed UserInfo and opens UserInfoActivity. On failure
	 * it shows the server's actionErrors text or a default message.
	 */
	protected void doCheck(String password) {
		if (!TextUtils.isEmpty(password)) {
			checkPasswordDialog.dismiss();
			showProgressDialog();
			String username = PreferencesSaver.getStringAttr(this, "last_login_mblno");
			TransactionHandler transactionHandler = new TransactionHandler() {

				@Override
				public void handleMessage(int protocolMessage, int subProtocol, int resultCode, Object data) {
					// Only result code 0 is parsed. Other codes just reach the dismiss below.
					if(resultCode == 0){
						try {
							JSONObject jsonData = new JSONObject(data.toString());
							boolean success = jsonData.getBoolean("success");
							if (success) {
								((LotteryApplication)getApplication()).setHasLogin(true);
				        		String info = jsonData.getString("info");
				        		UserInfo u = BaseJsonParser.parseUserInfo(info);
				    				if(u != null){
				    					((LotteryApplication)getApplication()).setUserInfo(u);
				    			}
								Intent intent = new Intent();
								intent.setClass(MyLottery365Activity2.this, UserInfoActivity.class);
								startActivity(intent);
				        	}else{
				        		if(jsonData.has("actionErrors")){
					        		String actionErrors = jsonData.getString("actionErrors");
					    			ToastManager.showShortToast(MyLottery365Activity2.this, actionErrors);
				        		}else{
					    			ToastManager.showShortToast(MyLottery365Activity2.this, getResources().getString(R.string.check_password_alert_message));
				        		}
				        	}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The progress dialog is dismissed for every result code, including parse
					// errors.
					dismissProgressDialog();
				}

				@Override
				public void handleError(int messageId, int subId, int errorCode, Object extraObj) {
					dismissProgressDialog();
					// Shows the message id and the extra object's text; a null extra object would
					// throw here.
					ToastManager.showShortToast(MyLottery365Activity2.this, messageId + "  " + extraObj.toString());
				}

			};
			getService().doLogin(transactionHandler, username, password);
			// The flag is set as soon as the request is sent, whatever its result.
			PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
		} else {
			ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
		}
	}
	
	private static final int m2sCode = 100;
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  
         try {
            // resultCode is not checked, so any return that carries a data URI is treated as a
            // picked image.
            if (requestCode == m2sCode && intent != null) {  
            	if(intent.getData()!=null){
            		Uri photoUri = intent.getData();
            		// The decoded image is compressed before upload. It is also kept in photo so
            		// that the refresh on resume shows it instead of the server's older path.
            		photo = BitmapUtil.compressImage(getBitmap(getContentResolver(), photoUri));
                    uploadPhoto2server(photo, MyLottery365Activity2.this);
            		
            		setPicToView(photo);
            	}
            }  
         } catch (IOException e) {
			e.printStackTrace();
		}
        // The superclass is called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, intent);  
    }  
	
	 /**
	  * Opens the content stream, decodes the full image and closes the stream. It returns whatever
	  * decodeStream produces for the data.
	  */
	 public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
	        InputStream in = resolver.openInputStream(uri);
	        Bitmap bitmap = BitmapFactory.decodeStream(in);
	        in.close();
	        return bitmap;
	    }
	
	 /**
	  * Static, so the dialog is shared by every caller of uploadPhoto2server, showDialog and
	  * dismissDialog.
	  */
	 private static CustomLoadingProgressDialog loadingDialog;
	public static void uploadPhoto2server(Bitmap photo, final Activity ac) {
		// new Handler() binds to the calling thread's looper, so upload replies are handled on the
		// thread that started the upload. what 1001 carries "1" or "0" and shows a success or
		// failure toast; 1002 shows a retry toast. Both dismiss the loading dialog.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					dismissDialog();
					String result = msg.obj.toString();
					if (result.equals("1")) {
						ToastManager.showShortToast(ac, "头像上传成功");
					} else if (result.equals("0")) {
						ToastManager.showShortToast(ac, "头像上传失败");
					}
					break;
				case 1002:
					dismissDialog();
					ToastManager.showShortToast(ac, "头像上传失败,再试一次");
					break;
				}
			}
		};
		String cookie = LotteryApplication.getInstace().getCookie();
		if (cookie != null) {
			// Keeps the part of the cookie before the first ";" and strips the "ZCLOGIN=" prefix;
			// for example "ZCLOGIN=abc; Path=/" becomes "abc". Without a cookie there is no dialog
			// and no upload.
			String itemcookie = cookie.split(";")[0];
			if(itemcookie.contains("ZCLOGIN=")){
				itemcookie=itemcookie.replace("ZCLOGIN=", "");
			}
			showDialog(ac);
			ImageUtil.uploadPhoto(mHandler, photo, itemcookie);
		}

	}

	/**
	 * Reuses the existing dialog and shows it if hidden; otherwise builds a new one on the given
	 * activity.
	 */
	private static void showDialog(Activity activity) {
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			loadingDialog = CustomLoadingProgressDialog.createDialog(activity);
			loadingDialog.show();
		}
	}

	private static void dismissDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// It is cleared whether or not it was showing, so the next showDialog builds a fresh
			// one on the current activity.
			loadingDialog = null;
		}
	}

    /**
     * A null bitmap leaves the current avatar unchanged.
     */
    private void setPicToView(Bitmap m) {
		if (m != null) {
			user_photo_iv.setImageBitmap(m);
		}
	}

}
