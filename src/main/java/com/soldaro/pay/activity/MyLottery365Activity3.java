/*
 * Shows the signed-in user's account page and routes its many rows to other screens, dialogs and
 * server calls. On each resume while logged in, initData asks the server for fresh user info and
 * setViewData fills the balances, rank badge, coupon badge and message icons from it. All rows
 * share one onClick, which sends the user to login first and otherwise dispatches by view id.
 * Picking an avatar returns through onActivityResult; the bitmap is decoded, compressed, uploaded
 * by a static helper that drives a shared static loading dialog, and kept in photo so the next
 * refresh shows it once instead of the server URL. Logout holds a progress dialog in the dialog
 * field and clears login state only when the server answers with type 27905.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.util.Log;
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

import com.google.gson.Gson;
import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.ChooseLotteryShopItem;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.serializable.UserInfoCouponMap;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CookieManager;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.UserRankTool;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.ADActivityLayout;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PopPayBean;
import com.soldaro.pay.dialog.ShareAppDialog;
import com.soldaro.pay.dialog.ShowAboutOusDialog;
import com.soldaro.pay.dialog.SignDialog;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.util.BitmapUtil;
import com.soldaro.pay.view.CustomLoadingProgressDialog;
import com.soldaro.pay.view.HomeCustomerServiceView;
import com.soldaro.pay.view.ShowMyPayDialog;
import com.soldaro.system.SysTools;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account screen built on BaseActivity, whose onClick runs first and which supplies getApp,
 * getService, checkToLogin and the mCaipiaoService field used here.
 */
public class MyLottery365Activity3 extends BaseActivity {
	private ImageView ivChangeName;
	private Button btn_quit;
	private HomeCustomerServiceView cus_server;
	private ImageView user_photo_iv, iv_level_img;
	private TextView user_account, tv_level_text, tv_jifen, caijin, rmb, hongbao;
	/**
	 * Locally picked avatar. onActivityResult sets it and setViewData shows it and then clears it,
	 * so it overrides the server photo for one refresh only.
	 */
	private Bitmap photo;
	/**
	 * Request code that marks avatar picker results in onActivityResult.
	 */
	private static final int m2sCode = 100;
	private ImageView ivJiang, ivNew;
	private ImageView coupon_count;
	/**
	 * Progress dialog shown while logging out; dismissQuitDialog dismisses it and sets it back to
	 * null.
	 */
	Dialog dialog;
	private ScrollView scrollView;
	private TextView tvActivityMsg;
	private TextView tv_shop;
	private ImageView iv_img_shop;

	private ADActivityLayout adLayout;

	/**
	 * Starts as an empty object so onClick can read it before the first refresh finishes;
	 * setViewData replaces it with the server's copy.
	 */
	private UserInfo userInfo = new UserInfo();
	/**
	 * Rank number from the last refresh, defaulting to 1, passed to the upgrade dialog.
	 */
	private int level = 1;

	/**
	 * Receives the answer to getSignInfo. Status 0 means result is JSON text: a true "success"
	 * opens the sign dialog with the "day" count, otherwise the server "message" is toasted. A
	 * non-zero status toasts result itself, and a JSONException is only logged.
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		@Override
		public void handleMessage(int type, int arg1, int status, Object result) {

			if (status == 0) {
				JSONObject jsonObject;
				try {
					Log.e("==========", new Gson().toJson(result.toString()));
					jsonObject = new JSONObject(result.toString());
					if (jsonObject.getBoolean("success")) {
						int day = jsonObject.getInt("day");
						showSignDialog(day);
					} else {
						ToastManager.showLongToast(MyLottery365Activity3.this,
								jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastManager.showLongToast(MyLottery365Activity3.this,
						result.toString());
			}
		}

		// Calls result.toString(), so this path expects a non-null result.
		public void handleError(int type, int arg1, int status, Object result) {
			ToastManager.showLongToast(MyLottery365Activity3.this,
					result.toString());
		}
	};

	/**
	 * Decodes a bitmap from a content URI. The finally block closes the stream even when decoding
	 * throws, and decodeStream gives null for data it cannot decode.
	 */
	public static Bitmap getBitmap(ContentResolver cr, Uri url)
			throws IOException {
		InputStream input = cr.openInputStream(url);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			return bitmap;
		} finally {
			input.close();
		}
	}

	/**
	 * 上传头像到服务器
	 * 
	 * @param photo
	 */
	public static void uploadPhoto2server(final Bitmap photo,
			final Activity act) {

		// A Handler built on each call; it receives the upload outcome as message 1001, whose obj
		// is "1" or "0", or as 1002 on failure. Both cases dismiss the shared loading dialog. A
		// 1001 reply with any other value dismisses the dialog without a toast.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String obj;
				switch (msg.what) {
				case 1001:
					// 上传头像 服务器返回是否成功
					dismissDialog();
					obj = msg.obj.toString();
					if (obj.equals("1")) {// 成功
						ToastManager.showShortToast(act, "头像上传成功");
					} else if (obj.equals("0")) {
						ToastManager.showShortToast(act, "头像上传失败");
					}
					break;
				case 1002:
					// 上传头像失败
					dismissDialog();
					ToastManager.showShortToast(act, "头像上传失败,再试一次");

					break;
				}
			}
		};
		// Only the first ';'-separated part of the cookie is sent, with "ZCLOGIN=" removed, so
		// "ZCLOGIN=abc; Path=/" becomes "abc". With no cookie, nothing is uploaded and no dialog
		// appears.
		String cookie = LotteryApplication.getInstace().getCookie();
		if (cookie != null) {
			String[] strings = cookie.split(";");
			String ckieStr = strings[0];
			String startStr = "ZCLOGIN=";
			if (ckieStr.contains(startStr)) {
				ckieStr = ckieStr.replace(startStr, "");
			}
			// The dialog is shown before the upload starts so that the handler's dismissDialog has
			// something to close.
			showDialog(act);
			ImageUtil.uploadPhoto(mHandler, photo, ckieStr);

		}
	}

	/**
	 * Static so the static upload path can reach it; it is shared by every instance of this screen
	 * and is created from the activity passed to the first showDialog.
	 */
	private static CustomLoadingProgressDialog loadingDialog = null;

	/**
	 * Reuses an existing dialog and only calls show() when it is hidden; otherwise it creates a
	 * new dialog tied to act.
	 */
	private static void showDialog(Activity act) {

		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			loadingDialog = CustomLoadingProgressDialog.createDialog(act);
			loadingDialog.show();
		}
	}

	/**
	 * Dismisses the dialog if it is showing and always clears the field, so the next showDialog
	 * creates a new one.
	 */
	private static void dismissDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(false);

		// The service is fetched before the views are bound because click handlers and dialogs
		// pass it on.
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();

		this.setContentView(R.layout.my365_activity3);

		// Runs after setContentView because every lookup in initView needs the inflated layout.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes only while logged in; otherwise the views keep their layout defaults.
		if (((LotteryApplication) getApplication()).getHasLogin()) {
			// 刷新用户信息
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static dialog so it does not outlive this activity.
		dismissDialog();
	}

	private void initView() {

		LinearLayout llCT = (LinearLayout) findViewById(R.id.llCT);
		// A stored "0" hides llCT; any other value, or no value, shows it, because "0".equals
		// tolerates null.
		String gcFlag = PreferencesSaver.getStringAttr(this, "gcFlag");
		if("0".equals(gcFlag)){
			llCT.setVisibility(View.GONE);
		}else{
			llCT.setVisibility(View.VISIBLE);
		}
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);

		iv_level_img = ((ImageView) this.findViewById(R.id.iv_level_img));
		user_account = (TextView) this.findViewById(R.id.user_account);
		tv_level_text = (TextView) findViewById(R.id.tv_level_text);
		caijin = (TextView) this.findViewById(R.id.caijin);
		rmb = (TextView) this.findViewById(R.id.rmb);
		hongbao = (TextView) this.findViewById(R.id.hongbao);
		tv_jifen = (TextView) this.findViewById(R.id.tv_jifen);
		coupon_count = (ImageView) findViewById(R.id.coupon_count);
		btn_quit = (Button) findViewById(R.id.btn_quit);
		cus_server = (HomeCustomerServiceView) findViewById(R.id.cus_server);

		// This listener has its own login check and reads the user name from the application's
		// UserInfo, not from this.userInfo.
		cus_server.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (checkToLogin()) {
					UserInfo userInfo = ((LotteryApplication) getApplication())
							.getUserInfo();
					Intent intent = new Intent(MyLottery365Activity3.this,
							KeFuWebView.class);
					intent.putExtra("userName", userInfo.getUserName());
					startActivity(intent);
				}
			}
		});
		// Must run after user_photo_iv and btn_quit are found, since setListener registers clicks
		// on those fields.
		setListener();

		ivJiang = (ImageView) this.findViewById(R.id.iv_jiang);
		ivNew = (ImageView) this.findViewById(R.id.iv_new);
		tv_shop = (TextView) this.findViewById(R.id.tv_shop);
		iv_img_shop = (ImageView) this.findViewById(R.id.iv_img_shop);
		tvActivityMsg = (TextView) findViewById(R.id.tvActivityMsg);

		// The ad strip is filled once at creation from the application's cached mine-page info and
		// is not refreshed on resume.
		adLayout = (ADActivityLayout) findViewById(R.id.layout_ad);
		adLayout.loadByMineInfo(LotteryApplication.getInstace()
				.getMinePageInfo());
	}

	private void setListener() {

		// Every row registers this activity as its listener, so onClick picks the action by view
		// id. ivChangeName is also found here, and setViewData relies on it.
		user_photo_iv.setOnClickListener(this);

		findViewById(R.id.rl_share_app).setOnClickListener(this);
		findViewById(R.id.rl_about_ous).setOnClickListener(this);
		findViewById(R.id.rl_addbankcard).setOnClickListener(this);
		findViewById(R.id.rl_sign).setOnClickListener(this);
		findViewById(R.id.user_account).setOnClickListener(this);
		findViewById(R.id.ll_category).setOnClickListener(this);
		findViewById(R.id.ll__jifen).setOnClickListener(this);
		findViewById(R.id.cpb_ll_caijin).setOnClickListener(this);
		findViewById(R.id.cpb_ll_rmb).setOnClickListener(this);
		findViewById(R.id.ll_hongbao).setOnClickListener(this);

		findViewById(R.id.ll_recharge_item).setOnClickListener(this);// 充值

		findViewById(R.id.ll_tixian_item).setOnClickListener(this);// 提现

		findViewById(R.id.ll_bet_record_item).setOnClickListener(this);// 购彩记录

		findViewById(R.id.ll_coupon_item).setOnClickListener(this);

		findViewById(R.id.ll_wodejiangzhuang_item).setOnClickListener(this);// 我的奖状

		findViewById(R.id.ll_item_myshuoshuo).setOnClickListener(this);// 我的说说

		findViewById(R.id.ll_yingjing_item).setOnClickListener(this);// 赢经

		findViewById(R.id.ll_item_zhuanqu).setOnClickListener(this);// 赛事专区

		findViewById(R.id.ll_item_gamezone).setOnClickListener(this);// 游戏专区

		findViewById(R.id.ll_item_kefu).setOnClickListener(this);// 客服

		findViewById(R.id.ll_item_more).setOnClickListener(this);// 更多

		findViewById(R.id.ll_capital_details).setOnClickListener(this);
		findViewById(R.id.ll_coupon).setOnClickListener(this);
		findViewById(R.id.rl_user_info).setOnClickListener(this);
		findViewById(R.id.ll_change_pwd).setOnClickListener(this);

		// 绑定监听
		btn_quit.setOnClickListener(this);
		ivChangeName = (ImageView) findViewById(R.id.iv_changeName);
		ivChangeName.setOnClickListener(this);

	}

	/**
	 * 初始化数据(刷新信息)
	 */
	private void initData() {
		// Receives the server's user info. A null info leaves the screen unchanged; otherwise the
		// views, the shop name and the shop image are updated.
		LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onBack(UserInfo info) {
				if (info != null) {
					// 更新界面
					setViewData(info);

					ChooseLotteryShopItem chooseLotteryShopItem = info
							.getCaidian();
					String name = chooseLotteryShopItem.getName();
					tv_shop.setText(name);
					PicassoUtil.load(MyLottery365Activity3.this,
							chooseLotteryShopItem.getPic(), iv_img_shop);
					String value = PreferencesSaver.getStringAttr(
							MyLottery365Activity3.this, "popkeys");
					// The pay popup appears only when the "popkeys" preference is "1" and the
					// application holds a PopPayBean. The preference is then set to "0", so later
					// resumes do not show it again.
					if (value.equals("1")) {
						// 只有当开关打开时，才会执行
						PopPayBean bean = ((LotteryApplication) getApplication())
								.getPopBean();
						if (bean != null) {
							ShowMyPayDialog my = new ShowMyPayDialog(
									MyLottery365Activity3.this, bean,
									mCaipiaoService);
							my.show();
							PreferencesSaver.setStringAttr(
									MyLottery365Activity3.this, "popkeys", "0");
						}
					}
				}
			}
		};

		// The callback's onBack delivers the refreshed info that drives the rest of this screen.
		getApp().checkLoginFromServer(callBack);
	}

	/**
	 * 更新界面
	 * 
	 * @param info
	 */
	private void setViewData(UserInfo info) {

		// 先保存用户信息到内存
		this.userInfo = info;
		// 显示活动信息
		if (TextUtils.isEmpty(info.getActivityMsg()))
			tvActivityMsg.setVisibility(View.GONE);
		else {
			tvActivityMsg.setVisibility(View.VISIBLE);
			tvActivityMsg.setText(info.getActivityMsg());
		}
		// 更新余额 红包 头像地址
		String accountMoney = info.getDefaultAccountRemainMoney();
		String redBagRemain = info.getRedBag();
		String photoPath = info.getPhotoPath();
		// A freshly picked bitmap wins once and is then nulled, so later refreshes fall back to
		// the server URL. An empty path, or one equal to the host URL, counts as no photo and
		// shows the default head.
		if (photo != null) {// 本地图片文件
			user_photo_iv.setImageBitmap(photo);
			photo = null;
		} else if (photoPath != null && !photoPath.equals("")
				&& !photoPath.equals(SysTools.getHostUrl())) {// 头像网络地址
			// The fetcher is sized from the view's current width and height, which are 0 before
			// the first layout pass.
			ImageFetcher mImageFetcher = new ImageFetcher(
					MyLottery365Activity3.this, user_photo_iv.getWidth(),
					user_photo_iv.getHeight());
			mImageFetcher.loadImage(photoPath, user_photo_iv);
		} else {
			// 设置默认头像
			user_photo_iv.setImageResource(R.drawable.default_user_head);
		}

		// A null or "0" rank shows vip_1 and the rank-1 name and sets level to 1. Any other rank
		// must be numeric, since Integer.parseInt throws otherwise. It picks the drawable named
		// "vip_" plus the rank, so "3" gives vip_3.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			level = Integer.parseInt(info.getRank());
			Drawable level_img = getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("vip_" + info.getRank(),
							this));
			tv_level_text.setText(UserRankTool.getRankName(level));
			iv_level_img.setImageDrawable(level_img);
		} else {
			Drawable level_img = getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("vip_1", this));
			level = 1;
			tv_level_text.setText(UserRankTool.getRankName(1));
			iv_level_img.setImageDrawable(level_img);
		}

		// Shows the account balance minus the red-bag balance. For example, "1,200.50" and "200"
		// give "1000.50". If calculate fails it returns null, and the text then reads "null".
		String calRMBAmount = calculate(accountMoney, redBagRemain);

		// 显示统一格式
		user_account.setText(info.getUserName());
		caijin.setText(accountMoney + "");
		rmb.setText(calRMBAmount + "");

		hongbao.setText(redBagRemain + "");

		UserInfoCouponMap couponMap = info.getCouponMap();
		// The coupon badge appears only when a coupon map exists and its flag is "1"; otherwise
		// the badge is hidden.
		if (couponMap != null && couponMap.getFlag().equals("1")) {
			// 显示优惠券数量
			setCouponCount(couponMap.getCount2());
		} else {
			coupon_count.setVisibility(View.GONE);
		}

		// 更新消息中心图标
		MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
		// Message-center type 100 controls the prize icon and type 107 the game-zone "new" marker.
		// The click handlers below remove those messages so the icons clear on the next refresh.
		if (msgCenterMgr.getMsgIconNum(100) > 0) {
			setZhongjiangTubiao(true);
		} else {
			setZhongjiangTubiao(false);
		}

		// 玩彩站 new标识图标
		if (msgCenterMgr.getMsgIconNum(107) > 0) {
			ivNew.setVisibility(View.VISIBLE);
		} else {
			ivNew.setVisibility(View.GONE);
		}
		
		// A lock flag of "1" hides the rename icon; any other value shows it.
		if (info.getIsLockName().equals("1")) {
			ivChangeName.setVisibility(View.GONE);
		}else {
			ivChangeName.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// The base handler runs first. Any click made while logged out goes to login and stops
		// here, so every case below runs logged in.
		super.onClick(v);
		if (!getApp().getHasLogin()) {
			getApp().goToLogin(this);
			return;
		}
		switch (v.getId()) {

		// 注销登录
		case R.id.btn_quit:
			creatConfirmDialog();// 确定退出
			break;
		case R.id.iv_changeName:
			Intent intent = new Intent(MyLottery365Activity3.this,
					ChangeNameActivity.class);
			startActivity(intent);
			break;
		// 积分
		case R.id.ll__jifen:
			Intent intent2 = new Intent();
			intent2.setClass(this, MyLottery365JiFenActivity.class);
			startActivity(intent2);
			break;
		// 资金明细打开 资金
		case R.id.ll_account_detail_item:
		// All five ids open the same account detail screen.
		case R.id.ll_capital_details:
		case R.id.cpb_ll_caijin:
		case R.id.cpb_ll_rmb:
		case R.id.ll_hongbao:
			startActivity(new Intent(this, AccountDetailActivityNew.class));
			break;

		// 充值
		case R.id.ll_recharge_item:
			startActivity(new Intent(this, SelectRechargeWayActivity2.class));
			break;
		// 提现
		case R.id.ll_tixian_item:
			// Withdrawal needs completed identity details. Without them, a prompt opens, and its
			// confirm button leads to UserInfoActivity.
			if (checkUserInfo()) {
				Intent intent3 = new Intent();
				intent3.setClass(this, SquareAccountActivity.class);
				startActivity(intent3);
			} else {
				showUncompletedAlertDialog("您还未完善资料，完善资料后才能使用清账功能");
			}
			break;
		// 购彩记录
		case R.id.ll_bet_record_item:
			goGoucaijilu();
			break;

		// 优惠券
		case R.id.ll_coupon_item:
		case R.id.ll_coupon:
			// Opens the coupon page at the map's URL; nothing happens when the map is null.
			// Appending "" turns a null URL into "null".
			if (checkToLogin()) {
				if (userInfo.getCouponMap() != null) {
					startActivity(WorldClubWebView
							.getIntentToWorldClubWebView(MyLottery365Activity3.this,
									userInfo.getCouponMap().getUrl() + ""));
				}
			}else {
				Toast.makeText(MyLottery365Activity3.this, "登录后才能查看", Toast.LENGTH_SHORT).show();
			}
			break;

		// 等级
		case R.id.ll_category:
			// The upgrade dialog needs a user name, which normally comes from a completed refresh,
			// and uses level from that same refresh.
			if (userInfo.getUserName() != null) {
				// 打开升级透明弹框
				if (((LotteryApplication) getApplication()).getHasLogin()) {
					GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(
							userInfo.getUserName(), level);
				}
			}
			break;

		// 个人中心
		case R.id.rl_user_info:
		case R.id.user_account:
			Intent myIntent = new Intent();
			myIntent.setClass(this, UserInfoActivity.class);
			startActivity(myIntent);
			break;

		// 更多
		case R.id.ll_item_more:
			Intent moreIntent = new Intent();
			moreIntent.setClass(this, MyLottery365MoreActivity.class);
			startActivity(moreIntent);
			break;
		// 客服
		case R.id.ll_item_kefu:
			Intent intent1 = new Intent(this, KeFuWebView.class);
			intent1.putExtra("userName", userInfo.getUserName());
			startActivity(intent1);
			break;
		// 游戏专区
		case R.id.ll_item_gamezone:
			Intent gamezone = new Intent();
			gamezone.setClass(this, MyLottery365GameZoneActivity.class);
			startActivity(gamezone);
			// -- 去掉new标识
			MsgCenterMgr.getMsgCenterMgr().removeMsg(107, "");
			break;
		// 赛事专区
		case R.id.ll_item_zhuanqu:
			Intent competition = new Intent(this,
					MyLottery365ZhuanquActivity.class);
			startActivity(competition);
			break;
		// 赢经（登录后查看）
		case R.id.ll_yingjing_item:
			if (checkToLogin()) {
				Intent yingjing = new Intent(this, YingJingActivity.class);
				startActivity(yingjing);

			}

			break;

		// 我的奖状
		case R.id.ll_wodejiangzhuang_item:
			Intent wodejiangzhuang = new Intent(this,
					WodejiangzhuangActivity.class);
			startActivity(wodejiangzhuang);
			break;
		// 我的说说
		case R.id.ll_item_myshuoshuo:
			if (checkToLogin()) {
				getApp().checkLoginCookie(this);
			}
			break;

		// 签到
		case R.id.rl_sign:
			// Asks for sign-in data; the reply is handled by mHandler above.
			mCaipiaoService.getSignInfo(mHandler, false, 0);
			break;

		// 添加银行卡
		case R.id.rl_addbankcard:

			if (checkUserInfo()) {
				Intent intent3 = new Intent(this, AddBankCardActivity.class);
				// The source extra of 1 tells AddBankCardActivity where the request came from.
				intent3.putExtra("source", 1);
				startActivity(intent3);
			} else {
				showUncompletedAlertDialog("您还未完善资料，完善资料后才能添加银行卡");
			}

			break;
		case R.id.rl_share_app:
			ShareAppDialog shareAppDialog = new ShareAppDialog(this);
			shareAppDialog.show();
			break;
		case R.id.user_photo_iv:
			// The picker's answer comes back to onActivityResult under m2sCode.
			startActivityForResult(new Intent(this,
					SelectPicPopupWindow.class), m2sCode);
			break;
		case R.id.rl_about_ous:
			getAboutOusData();
			break;

		/**
		 * 修改密码
		 */
		case R.id.ll_change_pwd:
			Intent chanegPwd = new Intent();
			chanegPwd.setClass(MyLottery365Activity3.this,
					ModifyPwdActivity.class);
			startActivity(chanegPwd);
			break;

		default:
			break;
		}
	}

	private void showUncompletedAlertDialog(String msg) {
		// The confirm button opens UserInfoActivity; the cancel button has no listener, so it only
		// closes the prompt.
		DialogUtil.createDialog(this, -1, "提示", msg, "去完善", "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(MyLottery365Activity3.this,
								UserInfoActivity.class);
						startActivity(intent);
					}
				}, null);
	}

	private void showSignDialog(int day) {
		new SignDialog(MyLottery365Activity3.this, day, mCaipiaoService).show();
	}

	/**
	 * Safe to call with no dialog open; it sets the field back to null so a later logout starts
	 * fresh.
	 */
	private void dismissQuitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void creatConfirmDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exit_app_logout_confirm))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						// The confirm box closes first, then the logout progress dialog is stored
						// in dialog so doExit's callbacks can close it.
						dialoginterface.dismiss();
						dialog = DialogUtil.showProgressDialog(
								MyLottery365Activity3.this, "登出",
								"正在登出...", null);
						PreferencesSaver
								.clearThirdPlatFormRecrd(MyLottery365Activity3.this);
						doExit();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
						dialoginterface.dismiss();
					}
				}).show();
	}

	private void doExit() {
		// Any reply or error closes the progress dialog. Only a reply of type 27905 clears
		// cookies, the login flag and the stored cookie, sets the "autologin" and "KEY_IS_DOEXIT"
		// flags, removes the saved password and asks MainActivity to doClick.
		getService().doExit(new TransactionHandler() {

			@Override
			public void handleMessage(int type, int arg1, int status,
					Object result) {
				dismissQuitDialog();
				if (type == 27905) {
					CookieManager.getCookieManager().clean();

					// MainActivity is looked up before the state is cleared. If it is not found,
					// top is null and instanceof is false, so doClick is skipped.
					Activity top = LocalActivityMgr.getInstance().findActivity(
							MainActivity.class.getName());
					((LotteryApplication) getApplication())
							.setHasLogin(false);
					((LotteryApplication) getApplication()).setCookie(null);
					PreferencesSaver.setBooleanAttr(MyLottery365Activity3.this,
							"autologin", true);
					PreferencesSaver.setBooleanAttr(
							MyLottery365Activity3.this, "KEY_IS_DOEXIT", true);
					PreferencesSaver.removeStringAttr(
							MyLottery365Activity3.this, "last_login_pswd");
					if (top instanceof MainActivity) {
						((MainActivity) top).doClick();
					}
				}
			}

			@Override
			public void handleError(int type, int arg1, int status,
					Object result) {
				dismissQuitDialog();
			}
		});
	}

	/**
	 * 获取关于我们文字
	 */
	private void getAboutOusData() {
		// Fetches the about text and shows it in a dialog at 0.85 of the width. The result is
		// turned into text with + "", and errors are only logged.
		getService().getAboutOusData(new TransactionHandler() {

			@Override
			public void handleMessage(int type, int arg1, int status,
					Object result) {
				Log.d("tag", result.toString());
				ShowAboutOusDialog showAboutOusDialog = new ShowAboutOusDialog(
						MyLottery365Activity3.this);
				showAboutOusDialog.setWidth(0.85f);
				showAboutOusDialog.show();
				showAboutOusDialog.setAboutOusData(result + "");

			}

			@Override
			public void handleError(int type, int arg1, int status,
					Object result) {
				Log.d("tag", result.toString());
			}
		});
	}

	// 购彩记录点击事件
	public void goGoucaijilu() {
		// When message type 100 has entries, the bet record screen opens with betRecordType 6, and
		// message "111_111" is removed first so the prize icon clears on the next refresh.
		Intent intent = new Intent();
		// ---- 刷新记录数
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		int msgIconNum = mgr.getMsgIconNum(100);
		if (msgIconNum > 0) {
			intent.putExtra("betRecordType", 6);

			// --- 清除记录
			mgr.removeMsg(100, "111_111");
		}

		intent.setClass(this, BetRecordActivity.class);
		startActivity(intent);
	}

	private void doTiXian() {
		// Unlike the withdrawal click, missing identity details send the user straight to
		// UserInfoActivity without a prompt.
		if (checkUserInfo()) {
			gotoTiXian();
		} else {
			Intent tixiaIntent = new Intent();
			tixiaIntent.setClass(this, UserInfoActivity.class);
			startActivity(tixiaIntent);
		}
	}

	/**
	 * 检查用户是否完善身份信息
	 * */
	private boolean checkUserInfo() {
		// Reads the application's UserInfo, not this.userInfo, so it reflects whatever the
		// application last stored.
		return LotteryApplication.getInstace().getUserInfo()
				.isWanShanShenFen();
	}

	private void gotoTiXian() {
		Intent intent = new Intent();
		intent.setClass(this, SquareAccountActivity.class);
		startActivity(intent);
	}

	/**
	 * 设置中奖图标是否显示
	 **/
	public void setZhongjiangTubiao(boolean vesion) {

		// GONE rather than INVISIBLE, so the hidden icon takes no space.
		if (vesion) {
			ivJiang.setVisibility(View.VISIBLE);
		} else {
			ivJiang.setVisibility(View.GONE);
		}
	}

	/**
	 * Strips thousands commas, parses both strings as BigDecimal, subtracts as doubles and formats
	 * with "#0.00". For example, "10" minus "25.5" gives "-15.50" and 0.5 gives "0.50". A null or
	 * non-numeric input is caught, logged and returns null.
	 */
	private String calculate(String amountStr, String redMoneyStr) {
		try {
			amountStr = amountStr.replace(",", "");
			redMoneyStr = redMoneyStr.replace(",", "");
			BigDecimal amount = new BigDecimal(amountStr);
			BigDecimal redMoney = new BigDecimal(redMoneyStr);
			double result = amount.doubleValue() - redMoney.doubleValue();
			DecimalFormat df = new DecimalFormat("#0.00");
			String rmbstr = "" + df.format(result);
			return rmbstr;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private void setCouponCount(String str) {

		// Empty input leaves the badge as it was; non-numeric input throws NumberFormatException
		// from parseInt.
		if (TextUtils.isEmpty(str)) {
			return;
		}
		int count = Integer.parseInt(str);
		if (count <= 0) {
			coupon_count.setVisibility(View.GONE);
			return;
		} else {
			coupon_count.setVisibility(View.VISIBLE);
		}

		List<Integer> arrays = new ArrayList<Integer>();
		arrays.add(R.drawable.coupon_count_1);
		arrays.add(R.drawable.coupon_count_2);
		arrays.add(R.drawable.coupon_count_3);
		arrays.add(R.drawable.coupon_count_4);
		arrays.add(R.drawable.coupon_count_5);
		arrays.add(R.drawable.coupon_count_6);
		arrays.add(R.drawable.coupon_count_7);
		arrays.add(R.drawable.coupon_count_8);
		arrays.add(R.drawable.coupon_count_9);
		// Counts 1 to 9 map to index count - 1, so 3 shows coupon_count_3; anything above 9 shows
		// coupon_count_more.
		if (count <= 9) {
			coupon_count.setImageResource(arrays.get(count - 1));
		} else {
			coupon_count.setImageResource(R.drawable.coupon_count_more);
		}
	}

	AlertDialog checkPasswordDialog;

	/**
	 * Builds a password prompt whose confirm button passes the typed text to doCheck and whose
	 * cancel button only dismisses it.
	 */
	private void checkPassword() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setCancelable(false);
		checkPasswordDialog = builder2.create();
		checkPasswordDialog.setCanceledOnTouchOutside(true);
		LinearLayout llView = (LinearLayout) View.inflate(this,
				R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) llView
				.findViewById(R.id.et_password_input);

		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs on the main thread 400 ms later, once the dialog has been shown, to focus the field
		// and raise the soft keyboard.
		et_password_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);

		Button bt_cancle = (Button) llView.findViewById(R.id.bt_cancle);
		Button bt_queding = (Button) llView.findViewById(R.id.bt_queding);
		// Requested before show(), because window features cannot be requested after the content
		// is added.
		checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkPasswordDialog.setView(llView);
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
				doCheck(password);
			}
		});
	}

	protected void doCheck(String password) {

		// An empty password only toasts and leaves the prompt open. Otherwise the prompt closes, a
		// progress dialog appears and login is retried with the saved "last_login_mblno" value.
		if (!TextUtils.isEmpty(password)) {
			checkPasswordDialog.dismiss();
			showProgressDialog();
			String strTrim = PreferencesSaver.getStringAttr(this,
					"last_login_mblno");
			TransactionHandler handler = new TransactionHandler() {
				@Override
				public void handleMessage(int type, int arg1, int status,
						Object result) {// 重新登录时的handler

					if (status == 0) {
						try {
							JSONObject jsonObject = new JSONObject(result
									.toString());
							// On success the login flag is set, the parsed user info is stored
							// only if parsing returns non-null, and UserInfoActivity opens. On
							// failure "actionErrors" is toasted if present, and a default message
							// otherwise.
							if (jsonObject.getBoolean("success")) {// 登录成功
								((LotteryApplication) getApplication())
										.setHasLogin(true);
								String info = jsonObject.getString("info");
								UserInfo uif = BaseJsonParser.parseUserInfo(info);
								if (uif != null) {
									((LotteryApplication) getApplication())
											.setUserInfo(uif);
								}
								Intent intent = new Intent();
								intent.setClass(MyLottery365Activity3.this,
										UserInfoActivity.class);
								startActivity(intent);

							} else {// 登录失败
								if (jsonObject.has("actionErrors")) {
									String error = jsonObject
											.getString("actionErrors");
									ToastManager.showShortToast(
											MyLottery365Activity3.this, error);
								} else {
									ToastManager.showShortToast(
											MyLottery365Activity3.this,
											getResources()
													.getString(
															R.string.check_password_alert_message));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// Reached for every status, so the progress dialog closes even when status is
					// non-zero and nothing else happens.
					dismissProgressDialog();
				}

				@Override
				public void handleError(int type, int arg1, int status,
						Object result) {
					dismissProgressDialog();
					ToastManager.showShortToast(MyLottery365Activity3.this,
							type + "  " + result.toString());
				}
			};
			getService().doLogin(handler, strTrim, password);
			// Set as soon as the request is sent, without waiting for its outcome.
			PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM",
					true);
		} else {
			ToastManager.showShortToast(this,
					getResources().getString(R.string.empty_password));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked and resultCode is ignored; the picked URI arrives in
		// the "uri" extra.
		if (requestCode == m2sCode) { // 用户选择的照片
			if (data != null) {
				String result = data.getStringExtra("uri");
				Uri originUri = Uri.parse(result);
				try {
					// The bitmap is decoded, compressed, uploaded and shown. Because it stays in
					// photo, the onResume that follows this callback refreshes, shows it through
					// setViewData and clears it. An IOException is logged and skips all of these
					// steps.
					photo = getBitmap(getContentResolver(), originUri);
					photo = BitmapUtil.compressImage(photo);
					uploadPhoto2server(photo, this);
					setPicToView(photo);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置图片到view
	 * 
	 * @param photo
	 */
	private void setPicToView(Bitmap photo) {
		// Skips a null bitmap, which decodeStream returns for undecodable data.
		if (photo != null)
			user_photo_iv.setImageBitmap(photo);
	}

}
