/*
 * Shows the signed-in user's account page (balances, rank, avatar, coupon badge and message
 * badges) and sends taps on its rows to other screens. onCreate inflates the layout and registers
 * every clickable view with onClick. onResume asks the application to check the login with the
 * server; when a UserInfo comes back, setViewData fills the views and keeps the info and level
 * that later clicks use. A picked avatar comes back through onActivityResult, where it is decoded,
 * compressed, shown and uploaded with the session cookie under a static loading dialog shared by
 * the static upload helpers. Logout and the password check before the profile screen each start a
 * service call whose handler updates application state.
 */
package com.soldaro.pay.activity;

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

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.serializable.UserInfoCouponMap;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ShareTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.UserRankTool;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.jklottery.MyQRCodeActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.util.BitmapUtil;
import com.soldaro.pay.view.CustomLoadingProgressDialog;
import com.soldaro.system.SysTools;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的彩票的首页
 *
 */
public class MyLottery365Activity2 extends BaseActivity{

	private ImageView ivJiang;
	private ImageView ivNew;
	private ScrollView scrollView;
	private ImageView user_photo_iv,coupon_count;
	private ImageView iv_level_img;
	private TextView user_account,tv_level_text,caijin,rmb,hongbao,tv_jifen;
	private TextView tvActivityMsg;
	/**
	 * The freshly picked, compressed avatar; the next setViewData shows it instead of the server
	 * image and then clears it.
	 */
	private Bitmap photo; //上传的头像

	/**
	 * Progress dialog shown while logging out; createConfirmDialog sets it and doExit's handler
	 * dismisses it.
	 */
	private Dialog dialog;
	/**
	 * Starts as an empty UserInfo so onClick can read getUserName before server data arrives;
	 * setViewData replaces it.
	 */
	private UserInfo userInfo = new UserInfo();
	/**
	 * Rank passed to the upgrade dialog from ll_category; stays 1 until a rank above zero is
	 * loaded.
	 */
	private int level = 1;

	/**
	 * Request code for the avatar picker, matched again in onActivityResult.
	 */
	private static final int m2sCode = 100;
	/**
	 * Static, so it is shared by the static upload helpers and can outlive one activity instance;
	 * onDestroy calls dismissDialog so it is not left showing.
	 */
	private static CustomLoadingProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(false);
		mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();
		setContentView(R.layout.my365_activity2);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a logged-in user triggers the server refresh, and it runs on every resume, so
		// returning from recharge, profile or the avatar picker reloads the figures.
		if(((LotteryApplication)getApplication()).getHasLogin()){
			initData();//已登录时请求数据
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the static upload loading dialog, not the logout dialog held in the field.
		dismissDialog();
	}

	private void initView() {
		//彩讯相关处理
		LinearLayout llCaiXun = (LinearLayout) findViewById(com.telsaren.lottery.R.id.llCT);
		if("0".equals(PreferencesSaver.getStringAttr(this, "gcFlag"))){
			llCaiXun.setVisibility(View.GONE);
		}else{
			llCaiXun.setVisibility(View.GONE);
		}

		scrollView = (ScrollView) findViewById(qiu.niorgai.R.id.scrollView);
		user_photo_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.user_photo_iv);
		iv_level_img = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_level_img);
		user_account = (TextView) findViewById(com.telsaren.lottery.R.id.user_account);
		tv_level_text = (TextView) findViewById(com.telsaren.lottery.R.id.tv_level_text);
		caijin = (TextView) findViewById(com.telsaren.lottery.R.id.caijin);
		rmb = (TextView) findViewById(com.telsaren.lottery.R.id.rmb);
		hongbao = (TextView) findViewById(com.telsaren.lottery.R.id.hongbao);
		tv_jifen = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen);
		coupon_count = (ImageView) findViewById(com.telsaren.lottery.R.id.coupon_count);
		// setListener runs after user_photo_iv is assigned because it registers that field
		// directly; the three views found after it are not used there.
		setListener();
		ivJiang = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_jiang);
		ivNew = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_new);
		tvActivityMsg = (TextView) findViewById(com.telsaren.lottery.R.id.tvActivityMsg);
	}

	private void setListener() {
		// The activity itself is the listener for every row; onClick dispatches on the view id.
		user_photo_iv.setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.user_account).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_category).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll__jifen).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.cpb_ll_caijin).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.cpb_ll_rmb).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_hongbao).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_recharge_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_tixian_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_bet_record_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_coupon_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_wodejiangzhuang_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_myshuoshuo).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_yingjing_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_zhuanqu).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_gamezone).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_kefu).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_more).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_bet_record).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_qr_code).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_user_info).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_change_pwd).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_service).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_exit).setOnClickListener(this);
	}

	/**
	 * 获取用户信息
	 */
	private void initData() {
		LotteryApplication.CheckLoginCallBack callback = new LotteryApplication.CheckLoginCallBack() {
			// onStart is ignored and a null UserInfo leaves the views as they were.
			@Override public void onStart() {}
			
			@Override public void onBack(UserInfo userInfo) {
				if(userInfo != null){
					setViewData(userInfo);
				}
			}
		};
		getApp().checkLoginFromServer(callback);
	}

	/**
	 * 设置数据
	 * @param userInfo
	 */
	private void setViewData(UserInfo userInfo) {
		
		// Kept so the click handlers (customer service, coupons, upgrade dialog) use the latest
		// data.
		this.userInfo = userInfo;
		if(TextUtils.isEmpty(userInfo.getActivityMsg())){
			tvActivityMsg.setVisibility(View.GONE);
		}else{
			tvActivityMsg.setVisibility(View.VISIBLE);
			tvActivityMsg.setText(userInfo.getActivityMsg());
		}

		String money2 = userInfo.getDefaultAccountRemainMoney(); //彩金
		String hongbao2 = userInfo.getRedBag(); //红包
		String photoPath = userInfo.getPhotoPath();
		// Avatar priority: a just-picked bitmap wins once and is then cleared; otherwise a
		// non-empty path that is not just the host URL is fetched; otherwise the default head
		// image is shown.
		if(photo != null){
			user_photo_iv.setImageBitmap(photo);
			photo = null;
		}else if(photoPath != null && !photoPath.equals("") && !photoPath.equals(SysTools.getHostUrl())){
			ImageFetcher mImageFetcher = new ImageFetcher(this, user_photo_iv.getWidth(), user_photo_iv.getHeight());
			mImageFetcher.loadImage(photoPath, user_photo_iv);
		}else{
			user_photo_iv.setImageResource(R.drawable.default_user_head);
		}
		// A null or "0" rank shows the vip_1 image and rank 1 and sets level to 1. level is
		// what the ll_category dialog receives.
		if(userInfo.getRank() != null && !userInfo.getRank().equals("0")){
			// Example: rank "3" sets level 3, looks up the drawable named vip_3 by name and shows
			// the rank name for 3; a non-numeric rank makes parseInt throw.
			level = Integer.parseInt(userInfo.getRank());
			int res = CPBCharSequenceTool.getResourceId("vip_"+userInfo.getRank(), this);
			Drawable drawable = getResources().getDrawable(res);
			tv_level_text.setText(UserRankTool.getRankName(level));
			iv_level_img.setImageDrawable(drawable);
		}else{
			int res = CPBCharSequenceTool.getResourceId("vip_"+1, this);
			Drawable drawable = getResources().getDrawable(res);
			level = 1;
			tv_level_text.setText(UserRankTool.getRankName(1));
			iv_level_img.setImageDrawable(drawable);
		}

		//从彩金中分离出现金
		String rmbStr = calculate(money2,hongbao2);
		user_account.setText(userInfo.getUserName());
		
		caijin.setText(""+money2);
		rmb.setText(""+rmbStr);
		hongbao.setText(""+hongbao2);
		
		UserInfoCouponMap couponMap = userInfo.getCouponMap();
		//优惠券
		if(couponMap!=null&&couponMap.getFlag().equals("1")){//优惠券
			setCouponCount(couponMap.getCount2());//优惠券张数
		}else{
			coupon_count.setVisibility(View.GONE);
		}
		//中奖提示
		MsgCenterMgr msgMgr = MsgCenterMgr.getMsgCenterMgr();
		// Pending messages of type 100 drive the prize icon; goGoucaijilu removes that message
		// when the bet record is opened.
		int num = msgMgr.getMsgIconNum(100);
		if(num>0){
			setZhongjiangTubiao(true);
		}else{
			setZhongjiangTubiao(false);
		}
		//游戏专区的新消息提示
		int gaMeZoneNum=msgMgr.getMsgIconNum(107);
		if(gaMeZoneNum>0){
			ivNew.setVisibility(View.VISIBLE);
		}else{
			ivNew.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A logged-out user is sent to login from any click, so the cases below can assume a
		// session; super.onClick still runs first.
		if(!getApp().getHasLogin()){
			getApp().goToLogin(this);
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.user_photo_iv:
			intent = new Intent(this,SelectPicPopupWindow.class);
			// The chosen picture returns in onActivityResult under m2sCode.
			startActivityForResult(intent,m2sCode);
			break;
		case com.telsaren.lottery.R.id.user_account:
		case com.telsaren.lottery.R.id.tv_user_info:
			// Opening the profile first asks for the password again; see doCheck.
			checkPassword();
			break;
		// 等级
		case com.telsaren.lottery.R.id.ll_category:
			// The user name check covers the empty default UserInfo used before data has loaded.
			if(userInfo.getUserName() != null && ((LotteryApplication)getApplication()).getHasLogin()){
				GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userInfo.getUserName(), level);
			}
			break;
		case com.telsaren.lottery.R.id.tv_service: //客服
		case com.telsaren.lottery.R.id.ll_item_kefu:
			intent = new Intent(this, KeFuWebView.class);
			intent.putExtra("userName", userInfo.getUserName());
			startActivity(intent);
			break;
		case com.telsaren.lottery.R.id.tv_bet_record: //注单记录
		case com.telsaren.lottery.R.id.ll_bet_record_item: 
			goGoucaijilu();
			break;
		case com.telsaren.lottery.R.id.ll_tixian_item: //提现
			doTiXian();
			break;
		case com.telsaren.lottery.R.id.ll_coupon_item: //优惠券
			if(checkToLogin()){
				if(userInfo.getCouponMap()!=null){
				// Opens the coupon page URL from the loaded coupon map; with no map the tap does
				// nothing.
				Intent intentyhq=	WorldClubWebView.getIntentToWorldClubWebView(this,userInfo.getCouponMap().getUrl()+"");
					startActivity(intentyhq);
				}
			}else{
				Toast.makeText(this, "登录后才能查看",Toast.LENGTH_SHORT).show();
			}
			break;
		
		case com.telsaren.lottery.R.id.ll_recharge_item: // 充值
			startActivity(new Intent(this, SelectRechargeWayActivity2.class));
			break;
		//点击进入详情界面
		case com.telsaren.lottery.R.id.cpb_ll_caijin://点击钱数，跳转到明细界面
		case com.telsaren.lottery.R.id.cpb_ll_rmb:
		case com.telsaren.lottery.R.id.ll_account_detail_item:
		case com.telsaren.lottery.R.id.ll_hongbao:
			startActivity(new Intent(this, AccountDetailActivityNew.class));
			break;
		case com.telsaren.lottery.R.id.ll__jifen:
			intent = new Intent();
			intent.setClass(this, MyLottery365JiFenActivity.class);
			startActivity(intent);
			break;
		case com.telsaren.lottery.R.id.ll_wodejiangzhuang_item:
			//开始进入这个界面
			intent=	new Intent(this, WodejiangzhuangActivity.class);
			startActivity(intent);
			break;
		case com.telsaren.lottery.R.id.ll_yingjing_item: //影镜视界
			//开始进入
			if(checkToLogin()){
				Intent intentyj=	new Intent(this, YingJingActivity.class);
				startActivity(intentyj);
			}
			
			break;
		case com.telsaren.lottery.R.id.ll_item_gamezone:
			intent = new Intent();
			intent.setClass(this, MyLottery365GameZoneActivity.class);
			startActivity(intent);
			// Removing message 107 hides the "new" icon on the next refresh.
			MsgCenterMgr.getMsgCenterMgr().removeMsg(107, "");
			break;
		case com.telsaren.lottery.R.id.ll_item_myshuoshuo: //我的说说
			if(checkToLogin()){
				getApp().checkLoginCookie(this);
			}
			break;
		case com.telsaren.lottery.R.id.ll_item_zhuanqu:
			startActivity(new Intent(this, MyLottery365ZhuanquActivity.class));
			break;
		case com.telsaren.lottery.R.id.tv_qr_code:
			startActivity(new Intent(this, MyQRCodeActivity.class));
			break;
		case com.telsaren.lottery.R.id.tv_change_pwd:
			intent = new Intent();
			intent.setClass(this, ModifyPwdActivity.class);
			startActivity(intent);
		break;
		//更多按钮的处理
		case com.telsaren.lottery.R.id.ll_item_more: //更多
			intent = new Intent();
			intent.setClass(this, MyLottery365MoreActivity.class);
			startActivity(intent);
			break;
		case com.telsaren.lottery.R.id.tv_exit:
			createConfirmDialog();
			break;
		}
	}
	
	private void createConfirmDialog() {
		// The positive button clears the saved account and third-party login records, shows the
		// logout progress dialog, and only then calls the server in doExit.
		new AlertDialog.Builder(this)
			.setMessage(getString(R.string.exit_app_logout_confirm))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					//显示正在退出对话框
					MyLottery365Activity2.this.dialog=DialogUtil.showProgressDialog(MyLottery365Activity2.this,"登出", "正在登出...", null);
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
	

	/**
	 * 退出登录
	 */
	private void doExit() {
		// The handler always closes the static loading dialog first. Only resultState 27905 clears
		// login and cookie in the application, sets the autologin and exit flags, removes the
		// saved password and, if MainActivity is still alive, calls its doClick.
		getService().doExit(new TransactionHandler() {
			@Override
			public void handleMessage(int resultState, int eventID, int code, Object value) {
				dismissDialog();
				if (resultState == 27905) {
					Activity activity = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
					((LotteryApplication)getApplication()).setHasLogin(false);
					((LotteryApplication)getApplication()).setCookie(null);
					PreferencesSaver.setBooleanAttr(MyLottery365Activity2.this, "autologin", true);
					PreferencesSaver.setBooleanAttr(MyLottery365Activity2.this, "KEY_IS_DOEXIT", true);
					PreferencesSaver.removeStringAttr(MyLottery365Activity2.this, "last_login_pswd");
					if(activity != null && activity instanceof MainActivity){
						MainActivity tabActivity = (MainActivity) activity;
						tabActivity.doClick();
					}
					// Closes the logout progress dialog created in createConfirmDialog.
					dialog.dismiss();
				}
			}

			@Override
			public void handleError(int transactionId, int eventId, int errorCode, Object value) {
				dismissDialog();
				dialog.dismiss();
			}
		});
	}


	public void goGoucaijilu(){
		Intent intent = new Intent();
		MsgCenterMgr msgMgr = MsgCenterMgr.getMsgCenterMgr();
		int num = msgMgr.getMsgIconNum(100);
		// With pending prize messages the bet record opens with betRecordType 6 and the pending
		// message is removed, so the prize icon hides on the next refresh.
		if(num > 0){
			intent.putExtra("betRecordType", 6);
			msgMgr.removeMsg(100,"111_111");
		}
		intent.setClass(this, BetRecordActivity.class);
		startActivity(intent);
	}

	/**
	 * 提现
	 */
	private void doTiXian(){ //先判断是否完善个人资料
		
		// Withdrawal needs a completed profile; otherwise the user is sent to UserInfoActivity to
		// fill it in.
		if(checkUserInfo()){//完善资料的情况下直接提现
			gotoTiXian();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 判断是否完善资料
	 */
	private boolean checkUserInfo(){
		// Reads the application-wide UserInfo, which doCheck also replaces, rather than this
		// activity's field.
		UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
		return userInfo.isWanShanShenFen();
	}
	/**
	 * 去提现
	 */
	private void gotoTiXian(){
		Intent intent = new Intent();
		intent.setClass(this, TiXianWebView.class);
		startActivity(intent);
	}


	/**
	 * 添加中奖图标
	 * @param isVisable
	 */
	public void setZhongjiangTubiao(boolean isVisable){
		if(isVisable){
			ivJiang.setVisibility(View.VISIBLE);
		}else{
			ivJiang.setVisibility(View.GONE);
		}
	}

	/**
	 * 求现金
	 * 第一个参数减去第二个参数
	 */
	private String calculate(String a,String b){
		// Removes thousands separators, parses both strings as BigDecimal, subtracts as doubles
		// and formats to two decimals. Example: "1,250.5" and "200" give 1050.5, returned as
		// "1050.50". Any exception, such as a null argument or non-numeric text, is caught and the
		// method returns null.
		try {
			a = a.replace(",","");
			b = b.replace(",","");
			BigDecimal decimal = new BigDecimal(a);
			BigDecimal decimal2 = new BigDecimal(b);
			double result = decimal.doubleValue()-decimal2.doubleValue();
			DecimalFormat formatter = new DecimalFormat("#0.00");
			return  ""+formatter.format(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置优惠券张数
	 * @param count
	 */
	private void setCouponCount(String count){
		// Empty text leaves the badge as it was. Zero or less hides it; 1 to 9 picks
		// coupon_count_N at list index N-1 (3 gives index 2, coupon_count_3); above 9 shows
		// coupon_count_more. Non-numeric text makes parseInt throw.
		if(TextUtils.isEmpty(count)){
			return;
		}
		int couponCount = Integer.parseInt(count);
		if(couponCount <=0){
			coupon_count.setVisibility(View.GONE);
			return;
		}
		coupon_count.setVisibility(View.VISIBLE);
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
		if(couponCount <= 9){
			coupon_count.setImageResource(list.get(couponCount-1));
		}else{
			coupon_count.setImageResource(R.drawable.coupon_count_more);
		}
	}


	AlertDialog checkPasswordDialog;
	private void checkPassword(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MyLottery365Activity2.this);
		// Back cannot cancel the dialog, but a touch outside it can.
		builder.setCancelable(false);
		checkPasswordDialog = builder.create();
		checkPasswordDialog.setCanceledOnTouchOutside(true);
		LinearLayout layout = (LinearLayout) View.inflate(MyLottery365Activity2.this, R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText)layout.findViewById(com.telsaren.lottery.R.id.et_password_input);
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The delayed post lets the dialog show before the field takes focus and the soft keyboard
		// is requested.
		et_password_input.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);
		Button bt_cancle = (Button) layout.findViewById(com.telsaren.lottery.R.id.bt_cancle);
		Button bt_queding = (Button) layout.findViewById(com.telsaren.lottery.R.id.bt_queding);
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
				String newPassword = et_password_input.getText().toString();
				// The raw text goes to doCheck, which closes the dialog only when the text is not
				// empty.
				doCheck(newPassword);
				
			}
		});
		
	}
	
	protected void doCheck(String newPassword) {
		// Re-logs in with the last saved mobile number and the typed password. On code 0 and
		// success true, it marks the session logged in, stores the parsed info and opens
		// UserInfoActivity. Otherwise it shows actionErrors as a toast or, without them, a generic
		// message. Any other code only closes the progress dialog.
		if(!TextUtils.isEmpty(newPassword)){
			checkPasswordDialog.dismiss();
			showProgressDialog();
			String mobileNo = PreferencesSaver.getStringAttr(this, "last_login_mblno");
			// 监听事件 
			TransactionHandler handler = new TransactionHandler() {
				
				@Override
				public void handleMessage(int resultState, int eventID, int code, Object value) {
					if(code == 0){
						try {
							JSONObject result = new JSONObject(value.toString());
							if(result.getBoolean("success")){
								((LotteryApplication)getApplication()).setHasLogin(true);
								UserInfo info = BaseJsonParser.parseUserInfo(result.getString("info"));
								if(info != null){
									((LotteryApplication)getApplication()).setUserInfo(info);
								}
								//没有异常，及检查通过
								Intent intent = new Intent();
								intent.setClass(MyLottery365Activity2.this, UserInfoActivity.class);
								startActivity(intent);
							}else if(result.has("actionErrors")){
								String alert = result.getString("actionErrors");
								//错误提示
								ToastManager.showShortToast(MyLottery365Activity2.this, alert);
							}else{
								ToastManager.showShortToast(MyLottery365Activity2.this, getResources().getString(R.string.check_password_alert_message));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					dismissProgressDialog();
				}
				
				@Override
				public void handleError(int resultState, int eventID, int code, Object value) {
					dismissProgressDialog();
					// Shows the result state and the error value as text.
					ToastManager.showShortToast(MyLottery365Activity2.this, resultState+"  "+value.toString());
				}
			};
			//登录接口
			getService().doLogin(handler, mobileNo, newPassword);
			
			// Set as soon as the request is sent, before any response arrives.
			PreferencesSaver.setBooleanAttr(MyLottery365Activity2.this, "KEY_IS_NORMALPLATFORM", true);
		}else{
			ToastManager.showShortToast(MyLottery365Activity2.this, getResources().getString(R.string.empty_password));
		}
	
	}


	/**
	 * 接受照片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only the avatar request with a content URI is handled; resultCode is not checked.
			// Because onResume follows this callback, setViewData runs next and shows the kept
			// photo before clearing it.
			if(requestCode == m2sCode && data != null && data.getData() != null){
				Uri originalUri = data.getData();
				//对获取到的照片进行处理
				photo = BitmapUtil.compressImage((getBitmap(getContentResolver(), originalUri)));
				//上传服务器
                uploadPhoto2server(photo,MyLottery365Activity2.this);
                // 将图片显示在界面上
                this.setPicToView(photo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取bitmap
	 * @param cr
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // Decodes the whole stream at full size before closing it; an IOException from opening
        // goes to the caller's catch.
        InputStream input = cr.openInputStream(url);
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        return bitmap;
    }
	
	public static void uploadPhoto2server(Bitmap bitmap, final Activity activity){
		// The Handler binds to the calling thread's looper, so upload results are handled on the
		// thread that called this method. On 1001 a "1" or "0" result gets its own toast and any
		// other value only closes the dialog; 1002 closes it and asks the user to retry.
		Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001: //上传完成
					dismissDialog();
				    String data = msg.obj.toString();
				    if(data.equals("1")){ //图像设置为成功
						ToastManager.showShortToast(activity, "头像上传成功");
					}else if(data.equals("0")){
						ToastManager.showShortToast(activity, "头像上传失败");
					}
					
					break;
				case 1002: //上传出错
					dismissDialog();
					ToastManager.showShortToast(activity, "头像上传失败,再试一次");
					break;

				default:
					break;
				}
			};
		};
		
		String cookie = LotteryApplication.getInstace().getCookie();
		if(cookie != null){
			// Only the part before the first ';' is sent, with the ZCLOGIN= prefix removed; for
			// example "ZCLOGIN=abc; Path=/" becomes "abc". With no cookie nothing is uploaded and
			// no dialog appears.
			String[] splitCookie = cookie.split(";");
			cookie = splitCookie[0];
			if(cookie.contains("ZCLOGIN=")){
				cookie = cookie.replace("ZCLOGIN=","");
			}
			showDialog(activity);
			ImageUtil.uploadPhoto(mHandler,bitmap, cookie);
		}
	} 
	private static void showDialog(final Activity context)
	{
		// Reuses an existing dialog, showing it again if hidden; otherwise it builds a new one
		// tied to the given activity.
		if(loadingDialog!=null){
			if(!loadingDialog.isShowing()){
				 loadingDialog.show();
			}
		}else{
			loadingDialog = (CustomLoadingProgressDialog)CustomLoadingProgressDialog.createDialog(context);
			loadingDialog.show();
		}
	}
	
	private static void dismissDialog(){
		// The field is nulled whether or not the dialog was showing, so the next showDialog() builds a
		// fresh one for the current activity.
		if(loadingDialog != null){
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			loadingDialog=null;
		}
	}
	private void setPicToView(Bitmap mBitmap) {
		// The decoder can return null for an unreadable picture, which leaves the current avatar
		// in place.
		if (mBitmap != null) {
			user_photo_iv.setImageBitmap(mBitmap);
		}
	}

}
