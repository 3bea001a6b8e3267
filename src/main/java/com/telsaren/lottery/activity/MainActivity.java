/*
 * Runs the app's main screen: a TabHost of five embedded activity pages, a row of bottom toggle
 * buttons that drives tab switching, and an account side panel on another screen of a
 * ScrollLayout. A bottom-menu selection goes from BottomMenu.onCheckedChanged through
 * setChooseTogBtn into setSelectedTab, where the "mine" tab is gated by the login flag held in
 * LotteryApplication. On every resume, RefreshManager sends a login check with the stored cookie,
 * and the reply sets the login flag, the panel visibility and the account figures. Broadcasts,
 * activity results and custom-scheme intents come in from outside: a picked photo is uploaded and
 * rebroadcast to the avatar, and links whose path holds a JSON object are routed to detail
 * screens. The static oldSelectedTab, scrollToZero and isNeedUpdate flags carry state between
 * these paths.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.ShowRedBagDialog;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.service.UrlService;
import com.telsaren.lottery.util.UpdateUtil;
import com.telsaren.lottery.view.HomeCustomerServiceView;
import com.telsaren.lottery.view.LoginMessageAnimView;
import com.telsaren.lottery.view.ScrollLayout;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.Financial;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.telsaren.newlottery.serializable.MBlackground;
import com.telsaren.newlottery.serializable.RegisterBean;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.UserRankTool;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.ParseXMLtoBaiduChannel;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SkinInterface;
import com.telsaren.newlottery.util.SkinManager;
import com.telsaren.newlottery.util.SkinTools;
import com.telsaren.system.SysTools;
import com.valsalix.sports.score.activity.LiveScoreDetailActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序主程序
 */
public class MainActivity extends CustomTabActivity implements View.OnClickListener,SkinInterface {

	/**
	 * Indices shared by the bottom-menu toggle list and the TabHost tabs, which setupIntent adds
	 * in the same order; value 3, the fourth tab, has no constant here.
	 */
	public static final int MENU_ITEM_HP = 0;
	public static final int MENU_ITEM_SCORE = 1;
	public static final int MENU_ITEM_CD = 2;
	public static final int MENU_ITEM_MINE = 4;

	/** 彩店大厅 */
	private final String TAG_HMHALL = "tag_hmhall";

	/** 首页大厅 */
	private final String TAG_HPHALL = "tag_home_page";

	/** 比分直播大厅 */
	private final String TAG_SCORE = "tag_score_live";

	/** 开奖大厅: */
	private final String TAG_KJHALL = "tag_kjhall";

	/** 过关统计 */
	private final String TAG_GGHALL = "tag_guoguan";

	/** 我的彩票 */
	private final String TAG_MYLOTTERY = "tag_mylottery";

	/** 跟单大厅 */
	private final String TAG_GENDAN = "tag_gendan";

	/** 上一次选中的标签页 */
	public static int oldSelectedTab;

	/** 是否需要滚动到0屏 */
	public static boolean scrollToZero;
	/**
	 * Hosts the five tabs whose order matches the MENU_ITEM_* indices.
	 */
	private TabHost mTabHost;
	/** 应用程序容器 */
	private ScrollLayout sl;

	/**
	 * Created in initView, so methods that touch it before that must null-check it, as
	 * setbottomMenuBack and show/dismissBottomMenu do.
	 */
	private BottomMenu bottomMenu;

	private Intent mHPHallIntent;
	private Intent mScoreIntent;
	private Intent mKJHallIntent;
	private Intent mMyLotteryIntent;
	private Intent mGenDanIntent;
	private ImageView ivChongzhi;
	private ImageView ivLaohuji;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;
	private ImageView ivZhuye;
	private ImageView ivShezhi;

	private ImageView ivYingjing;

	private LinearLayout bottom_Menu_ll;

	ToggleButton tbHome;
	ToggleButton tbSocre;
	ToggleButton tbKJGS;
	ToggleButton tbMe;
	ToggleButton tbGenDan;

	private ImageView guide_image_iv;
	private ImageView ivWode;
	public static final String IVTOUXIANG_CHANGE_BROADCAST = "IVTOUXIANG_CHANGE_BROADCAST";
	public static final String IVYINGJING_CHANGE_BROADCAST = "IVYINGJING_CHANGE_BROADCAST";
	public static final String SHOW_LOGIN_VIEW_BROADCAST = "SHOW_LOGIN_VIEW_BROADCAST";
	private ImageView ivDenglu;
	private TextView tvYonghuming;
	private String userName;
	private LinearLayout llZongjine;
	private LinearLayout llHongbao;
	private TextView tvZongjine;
	private TextView tvXianjin;
	private TextView tvHongbao;

	private LinearLayout llTouxiang;
	private TextView tvLevelText;
	private ImageView ivLevelImg;
	private ImageView ivTouxiang;
	/**
	 * Cleared when an avatar bitmap arrives by broadcast, so the next setViewData keeps that
	 * bitmap instead of reloading the server photo; setViewData then sets it back to true.
	 */
	private static boolean isNeedUpdate = true;
	/**
	 * Rank from the last login reply, defaulting to 1; it is passed to the upgrade dialog when the
	 * level title is tapped.
	 */
	private int level = 1;
	private HomeCustomerServiceView cus_server;

	int curIndex = 0;
	int preIndex = 0;

	/**
	 * Attached to the fifth tab indicator in setupIntent, so tapping it goes through the login
	 * gate in doClick instead of the TabHost's own tab switch.
	 */
	private View.OnClickListener mTagListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doClick();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which the window feature API requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The order below matters: initIntent must fill the intents before setupIntent builds tab
		// specs from them, and the views must exist before the receiver and scheme handling can
		// update them.
		setContentView(R.layout.main_activity);
		startService(new Intent(this,UrlService.class));

		/* 初始化 */
		initIntent();
		/* 初始化TabHost */
		setupIntent();

		initViewLeft();
		initView();
		// Registering here lets createExitDialog clear the stack and lets dispatchKeyEvent find
		// sibling pages through findActivity.
		LocalActivityMgr.getInstance().pushActivity(this);
		IntentFilter bitmapintentFilter = new IntentFilter();
		bitmapintentFilter.addAction(IVTOUXIANG_CHANGE_BROADCAST);
		bitmapintentFilter.addAction(IVYINGJING_CHANGE_BROADCAST);
		bitmapintentFilter.addAction(SHOW_LOGIN_VIEW_BROADCAST);

		// Unregistered in onDestroy.
		registerReceiver(bitmapBroadcastReceiver, bitmapintentFilter);

		// Handles a link that launched the activity; links that arrive later go through
		// onNewIntent.
		schemeAction(getIntent());

		SkinManager.getInstance().addSkinChangeListener(this);
		// 检查更新
		UpdateUtil.checkUpdate(this);

		cus_server = (HomeCustomerServiceView) findViewById(R.id.cus_server);
		cus_server.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// checkToLogin opens LoginActivity and returns false when no user is logged in, so
				// the chat page only opens for a logged-in user.
				if (checkToLogin()) {
					UserInfo user = ((LotteryApplication) getApplication())
							.getUserInfo();
					Intent intent1 = new Intent(MainActivity.this,
							KeFuWebView.class);
					intent1.putExtra("userName", user.getUserName());
					MainActivity.this.startActivity(intent1);
				}
			}
		});

	}

	/**
	 * Shows the red-bag dialog only for a non-null bean; setData is called after show().
	 */
	private void showPopup(RegisterBean bean) {
		Intent myIntent = getIntent();
		if (bean != null) {
			ShowRedBagDialog dialog = new ShowRedBagDialog(this);
			dialog.show();
			dialog.setData(bean);
		}
	}

	// 广播
	private BroadcastReceiver bitmapBroadcastReceiver = new BroadcastReceiver() {
		// Each action is handled by the first matching branch, which then returns; a branch whose
		// view is still null is skipped and the action matches nothing else.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ivTouxiang != null) {
				if (intent.getAction().equals(IVTOUXIANG_CHANGE_BROADCAST)) {
					// Stops the next login refresh from replacing this bitmap with the photo URL.
					isNeedUpdate = false;
					ivTouxiang.setImageBitmap((Bitmap) intent
							.getParcelableExtra("bitmap"));
					return;
				}
			}
			if (ivYingjing != null) {
				if (intent.getAction().equals(IVYINGJING_CHANGE_BROADCAST)) {
					ivYingjing
							.setImageResource(R.drawable.img_slide_left_dingtoulc);
					return;
				}
			}
			if(login_view!=null){
				if(intent.getAction().equals(SHOW_LOGIN_VIEW_BROADCAST)){
					HomePageNewEntity.ButtonMsg buttonMsg = (HomePageNewEntity.ButtonMsg) intent.getSerializableExtra("buttonMsg");
					setButtonMsg(buttonMsg);
					return;
				}
			}
		}
	};

	private RelativeLayout iv_shadow;
	private LoginMessageAnimView login_view ;
	/**
	 * guide_image_iv is looked up only while "guideConfig3.5" is unset, so showGuiderImage and
	 * dismissGuiderImage find it assigned only in that case.
	 */
	private void initView() {
		PreferencesSaver.setBooleanAttr(MainActivity.this, "guideConfig", true);
		if (!PreferencesSaver.getBooleanAttr(MainActivity.this, "guideConfig3.5")) {
			guide_image_iv = (ImageView) findViewById(R.id.guide_image_iv);
		}
		bottom_Menu_ll = (LinearLayout) findViewById(R.id.bottom_menu);

		// The constructor checks toggle 0 before any listener is attached, so building the menu
		// does not trigger a tab switch.
		bottomMenu = new BottomMenu(bottom_Menu_ll);
		bottomMenu.show();
		iv_shadow = (RelativeLayout) findViewById(R.id.iv_shadow);
		iv_shadow.setVisibility(View.GONE);
		
		login_view = (LoginMessageAnimView) findViewById(R.id.login_view);
	}

	/**
	 * 切换到首页
	 */
	public void showHemaidating() {
		// setItemSelect checks the toggle, and the check callback unchecks the others and calls
		// setSelectedTab; if the toggle is already checked, nothing is called.
		bottomMenu.setItemSelect(MENU_ITEM_HP);
	}

	/**
	 * 切换到我的彩票并打开购彩记录
	 */
	public void showGoucaijilu() {
		// Selecting "mine" runs the login gate in doClick, and the bet record page is then started
		// whether or not that gate opened the login screen.
		bottomMenu.setItemSelect(MENU_ITEM_MINE);
		goGoucaijilu();
	}

	/**
	 * 设置彩店热点
	 */
	public void showCopyHall() {
		bottomMenu.setItemSelect(MENU_ITEM_CD);

	}

	public void showWode() {
		bottomMenu.setItemSelect(MENU_ITEM_MINE);
	}

	/**
	 * fromTag is used as the extra's key, with the value "4".
	 */
	public void showScoreLive(String fromTag, String match_key) {
		bottomMenu.setItemSelect(MENU_ITEM_SCORE);
		Intent lsIntent = new Intent(this, LiveScoreDetailActivity.class);
		lsIntent.putExtra(fromTag, "4");
		lsIntent.putExtra("matchKey", match_key);
		startActivity(lsIntent);
	}

	public void goGoucaijilu() {
		Intent intent = new Intent();
		// A pending message count under id 100 opens the record page with type 4; otherwise no
		// type extra is sent.
		if (MsgCenterMgr.getMsgCenterMgr().getMsgIconNum(100) > 0) {
			intent.putExtra("betRecordType", 4);
		}
		intent.setClass(this, BetRecordActivity.class);
		startActivity(intent);
	}

	/**
	 * 切换回来设置按钮背景
	 */
	public void setbottomMenuBack() {
		// Returns early until initView has built the menu.
		if (bottomMenu == null) {
			return;
		}
		setIsShowJiangIcon();
	}

	/**
	 * Swaps the "mine" toggle background for its marked version while messages under id 100 are
	 * pending.
	 */
	private void setIsShowJiangIcon() {
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		int num = mgr.getMsgIconNum(100);
		if (num > 0) {// 我的彩票有新消息
			bottomMenu.setWodeBackground(true);
		} else {
			bottomMenu.setWodeBackground(false);
		}

	}
	
	/** 设置彩店是否有新推荐 */
	private void setIsShowMyGuanZhuHmSchemeNewIcon() {
		// Reads the message count under id 104 and logs it before choosing the background of
		// toggle 2.
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		int num = mgr.getMsgIconNum(104);
		PalLog.d("setIsShowMyGuanZhuHmSchemeNewIcon", num+"");
		if (num > 0) {
			bottomMenu.setHMBackground(true);
		} else {
			bottomMenu.setHMBackground(false);
		}

	}
	

	/** 初始化Intent对象 */
	private void initIntent() {
		mHPHallIntent = new Intent(this, HomePageActivityNew1.class);

		mScoreIntent = new Intent(this, NewEditionScoreActivitynew.class);
		mGenDanIntent = new Intent(this, GenDanHallActivityNew.class);

		// 开奖大厅
		mKJHallIntent = new Intent(this, KJHallActivity.class);

		// 我的彩票
		mMyLotteryIntent = new Intent(this, MyLottery365Activity3.class);
	}

	/**
	 * Set true on the first pre-draw pass of the tab widget; the listener stays attached and
	 * returns true so each frame still draws.
	 */
	private boolean hasMeasured = false;

	private void calTabHostSize(final View target) {
		ViewTreeObserver observer = target.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					hasMeasured = true;
				}
				return true;
			}

		});
	}

	/** 初始化TabHost */
	private void setupIntent() {

		// The toggle buttons are looked up inside the tab host and get their skin backgrounds
		// before the tabs are added.
		mTabHost = getTabHost();
		tbHome = (ToggleButton) mTabHost.findViewById(R.id.tbHome);
		tbSocre = (ToggleButton) mTabHost.findViewById(R.id.tbSocre);
		tbKJGS = (ToggleButton) mTabHost.findViewById(R.id.tbKJGS);
		tbMe = (ToggleButton)mTabHost.findViewById(R.id.tbMe);
		tbGenDan = (ToggleButton)mTabHost.findViewById(R.id.tbGenDan);
		setTabBg();
		// The tabs are added in the order home, score, follow hall, draw hall, mine, giving
		// indices 0 to 4, which the MENU_ITEM_* constants and the bottom-menu child order rely on.
		mTabHost.addTab(buildTabSpec(TAG_HPHALL, R.string.home_page, R.drawable.tab_home_page, mHPHallIntent));
		mTabHost.addTab(buildTabSpec(TAG_SCORE, R.string.hm_score, R.drawable.tab_score, mScoreIntent));
		mTabHost.addTab(buildTabSpec(TAG_GENDAN, R.string.hm_cd, R.drawable.tab_gendan, mGenDanIntent));
		mTabHost.addTab(buildTabSpec(TAG_KJHALL, R.string.kj_hall, R.drawable.tab_award, mKJHallIntent));

		mTabHost.addTab(buildTabSpec(TAG_MYLOTTERY, R.string.personal, R.drawable.tab_mine, mMyLotteryIntent));

		// Child 4 is the "mine" indicator; this listener routes its clicks through doClick.
		mTabHost.getTabWidget().getChildAt(4).setOnClickListener(mTagListener);

		// Starts at 1, so only indicator 0 keeps its background drawable.
		for (int i = 1; i < mTabHost.getTabWidget().getChildCount(); i++) {
			TabWidget tabWidget = mTabHost.getTabWidget();
			View view = tabWidget.getChildAt(i);
			view.setBackgroundDrawable(null);
		}
		calTabHostSize(mTabHost.getTabWidget());
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		// The indicator gets a null label and only the icon drawable.
		return mTabHost.newTabSpec(tag).setIndicator(null, getResources().getDrawable(resIcon)).setContent(content);
	}
	
	/**
	 * Resolves each tab background by name from SkinTools, so it picks up the current skin; one
	 * null check on tbHome guards all five, since setupIntent assigns them together.
	 */
	public void setTabBg(){
		if(null != tbHome){
			tbHome.setBackgroundResource(SkinTools.getTitleDrawableId("tab_home_page"));
			tbSocre.setBackgroundResource(SkinTools.getTitleDrawableId("tab_score"));
			tbKJGS.setBackgroundResource(SkinTools.getTitleDrawableId("tab_award"));
			tbMe.setBackgroundResource(SkinTools.getTitleDrawableId("tab_mine"));
			tbGenDan.setBackgroundResource(SkinTools.getTitleDrawableId("tab_gendan"));
		}
		
	}

	@Override
	protected void onResume() {
		// Each resume refreshes the login prompt and sends a login check, then applies one-shot
		// flags left by other screens.
		super.onResume();
		MBlackground.getInstance().setIv_shadow(iv_shadow);
		setButtonMsg(null);
		refreshManager.refresh();
		// Set by the bet record screen; it is cleared right away, so only the first resume
		// afterwards selects "mine".
		if (PreferencesSaver.getBooleanAttr(this, "fromBetRecordActivity")) {
			bottomMenu.setItemSelect(MENU_ITEM_MINE);
			PreferencesSaver.setBooleanAttr(this, "fromBetRecordActivity", false);
			GlobleAlertDialogTool.getInstance().dismissFangChenMiAlertDialog();
		}
		if (PreferencesSaver.getBooleanAttr(this, "fromWebview")) {
			PreferencesSaver.setBooleanAttr(this, "fromWebview", false);
			// Used directly as a bottom-menu index, so it must lie in 0 to 4, or setItemSelect's
			// list lookup fails.
			int toWhereId = PreferencesSaver.getIntAttr(this, "toWhereId");
			bottomMenu.setItemSelect(toWhereId);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		PalLog.d("MainTabActivity", "---------onKeyDown--------");
		// Consumes every back-key press: exit() runs first, then a visible side panel is snapped
		// back to screen 1, or the home page leaves its quick-item edit state; super never sees
		// the key, so the default back action never finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			exit();
			if (sl.getCurScreen() != 1) {
				sl.snapToScreen(1);
				return true;
			}
			if (getTabHost().getCurrentTab() == MENU_ITEM_HP) {
				// 首页处于快捷彩种编辑状态时恢复为普通状态
				HomePageActivity homePage = (HomePageActivity) LocalActivityMgr.getInstance()
						.findActivity(HomePageActivity.class.getName());
				// The page is looked up through LocalActivityMgr and may be absent, hence the null
				// check before reading its manager.
				if (homePage != null && homePage.kuaiJieFeatureManager.itemStateSel) {
					homePage.kuaiJieFeatureManager.changeItemsShowState(KuaiJieCaiZhongInfo.STATE_NORMAL);
					homePage.kuaiJieFeatureManager.notifyDataSetChanged();
					homePage.kuaiJieFeatureManager.itemStateSel = false;
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/** 两秒内再次按返回键时弹出退出确认框 */
	private void exit() {
		// Example: exitTime 0 → toast, exitTime = t; next press at t+1500 → 1500 ≤ 2000 → exit
		// dialog; a press at t+2500 instead shows the toast again and resets the timer.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			createExitDialog();
		}
	}

	private void createExitDialog() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.confirm_exit))
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the managed activities, finishes this one, then ends the whole
						// process.
						LocalActivityMgr.getInstance().clearActivity();
						finish();
						System.exit(0);
					}
				}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setView(null).show();
	}

	/** 点击"我的"标签，未登录时跳转登录页 */
	public void doClick() {
		// A logged-in user goes straight to tab 4; otherwise the menu falls back to home, which
		// switches the tab to 0 through the check callbacks, and the login screen opens with
		// fromTag "mine_item_click".
		if (((LotteryApplication) getApplication()).getHasLogin()) {
			mTabHost.setCurrentTab(MENU_ITEM_MINE);
			oldSelectedTab = MENU_ITEM_MINE;
		} else {
			setCurrentMenuItem(MENU_ITEM_HP);
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromTag", "mine_item_click");
			startActivity(intent);
		}
	}

	/**
	 * Reached only from setChooseTogBtn, which has just cleared scrollToZero, so the flag ends up
	 * true only when leaving "mine" for another tab.
	 */
	private void setSelectedTab(int index) {
		if (oldSelectedTab == MENU_ITEM_MINE && oldSelectedTab != index) {
			scrollToZero = true;
		}
		oldSelectedTab = index;
		if (index == MENU_ITEM_MINE) {
			doClick();
		} else {
			if (index == MENU_ITEM_HP) {
				// Selecting home also sends a new login check.
				if (refreshManager != null) {
					refreshManager.getData();
				}
			}
			mTabHost.setCurrentTab(index);
		}
	}

	/**
	 * Sets the tab and oldSelectedTab directly, then checks the home toggle, whose callback runs
	 * setSelectedTab only if home was not already checked.
	 */
	public void registerSelectedTab(RegisterBean bean) {
		mTabHost.setCurrentTab(MENU_ITEM_HP);
		oldSelectedTab = MENU_ITEM_HP;
		setCurrentMenuItem(MENU_ITEM_HP);
		showPopup(bean);
	}

	public void setCurrentMenuItem(int index) {
		bottomMenu.setItemSelect(index);
	}

	public void showBottomMenu() {
		if (bottomMenu != null) {
			bottomMenu.show();
		}
	}

	public void dismissBottomMenu() {
		if (bottomMenu != null) {
			bottomMenu.dismiss();
		}
	}

	public void showGuiderImage() {
		guide_image_iv.setVisibility(View.VISIBLE);
	}

	public void dismissGuiderImage() {
		guide_image_iv.setVisibility(View.GONE);
	}

	private final int m2sCode = 100;

	/**
	 * 底部菜单
	 */
	class BottomMenu implements CompoundButton.OnCheckedChangeListener {
		LinearLayout menuPanel;

		public BottomMenu(LinearLayout menuPanel) {

			this.menuPanel = menuPanel;
			initTogBtns();
		}

		public ToggleButton getToggleButton(int index) {
			return menuItems.get(index);
		}

		private ArrayList<ToggleButton> menuItems;

		private void initTogBtns() {
			menuItems = new ArrayList<ToggleButton>();
			for (int i = 0; i < this.menuPanel.getChildCount(); i++) {
				ToggleButton togBtn = (ToggleButton) menuPanel.getChildAt(i);
				// Replaces the layout id with the child index, so onCheckedChanged can use getId()
				// as the menu index.
				togBtn.setId(i);
				if (i == 0) {
					togBtn.setChecked(true);

				}
				togBtn.setOnCheckedChangeListener(this);
				menuItems.add(togBtn);
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			if (isChecked) {
				setChooseTogBtn(id);

			} else {
				// A user uncheck is undone; the listener is detached while re-checking so the undo
				// does not call back into this method.
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(true);
				buttonView.setOnCheckedChangeListener(this);
			}

		}

		private void setChooseTogBtn(int index) {
			for (int i = 0; i < menuItems.size(); i++) {
				if (index != i) {
					// The listener is detached while unchecking the others so their callbacks do
					// not run.
					menuItems.get(i).setOnCheckedChangeListener(null);
					menuItems.get(i).setChecked(false);
					menuItems.get(i).setOnCheckedChangeListener(this);
				}
			}

			scrollToZero = false;
			MainActivity.this.setSelectedTab(index);
		}

		/**
		 * Does nothing if the item is already checked, because setChecked(true) on a checked
		 * button fires no change callback.
		 */
		public void setItemSelect(int index) {
			menuItems.get(index).setChecked(true);
		}

		public void dismiss() {
			menuPanel.setVisibility(View.GONE);
		}

		public void show() {
			menuPanel.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Index 4 is the "mine" toggle.
		 */
		public void setWodeBackground(boolean isHaveImg) {
			if (isHaveImg) {
				menuItems.get(4).setBackgroundResource(R.drawable.tab_mine_jiang);
			} else {
				menuItems.get(4).setBackgroundResource(R.drawable.tab_mine);
			}
		}
		
		public void setHMBackground(boolean isnew) {
			if (isnew) {
				menuItems.get(2).setBackgroundResource(R.drawable.tab_score);
			} else {
				menuItems.get(2).setBackgroundResource(R.drawable.tab_score);
			}
		}
	}

	/**
	 * Created with the activity, so it exists before onResume and setSelectedTab call it.
	 */
	private RefreshManager refreshManager = new RefreshManager();

	/**
	 * Checks the login state with the server and fills the side panel from the returned user info.
	 */
	class RefreshManager {
		private Animation operatingAnim = null;
		private boolean isIconRotatIng = false;

		public void refresh() {
			getData();
		}

		private void getData() {
			TransactionHandler th = new TransactionHandler() {

				@Override
				public void handleError(int what, int arg1, int arg2, Object obj) {
					Log.d("tag", what + "");
				}

				@Override
				public void handleMessage(int what, int arg1, int arg2, Object obj) {
					// Only responses with arg2 == 0 are handled. Other values are
					// ignored, and the login state is left as it was.
					if (arg2 == 0) {
						try {
							JSONObject rst = new JSONObject(obj.toString());
							boolean successFlag = rst.getBoolean("success");
							if (successFlag) {
								((LotteryApplication) getApplication()).setHasLogin(true);
								setButtonMsg(null);
								UserInfo u = BaseJsonParser.parseJsonToBean(rst.get("info").toString().toString(), UserInfo.class);
								if (u != null) {
									((LotteryApplication) getApplication()).setUserInfo(u);
								}
								// setViewData does nothing when parsing gave null.
								RefreshManager.this.setViewData(u);
								
							} else {
								((LotteryApplication) getApplication()).setHasLogin(false);
							}
							setViewLeftIsLogin(successFlag);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};
			// Without a cookie no request is sent, and the login flag and panel keep their
			// previous state.
			String cookie = LotteryApplication.getInstace().getCookie();
			if (cookie != null) {
				((LotteryApplication) MainActivity.this.getApplication()).getCaipiaoService().doCheckLogin(th, cookie);
			}
		}

		public boolean isIconRotatIng() {
			return isIconRotatIng;
		}

		public void setIconRotatIng(boolean isIconRotatIng) {
			this.isIconRotatIng = isIconRotatIng;
		}

		/**
		 * Fills the side panel; cash is derived as total minus red-bag by calculate.
		 */
		private void setViewData(UserInfo user) {
			if (user != null) {
				userName = user.getUserName();
				String total = user.getDefaultAccountRemainMoney();
				String hongbao = user.getRedBag();
				String xianjin = calculate(total, hongbao);
				if (isNeedUpdate) {
					String url = user.getPhotoPath();
					// An empty path or one equal to the bare host URL shows the default photo;
					// otherwise the image is fetched at the view's current size, which is 0 before
					// layout.
					if (url != null && !url.equals("") && !url.equals(SysTools.getHostUrl())) {
						ImageFetcher mImageWorker = new ImageFetcher(MainActivity.this, ivTouxiang.getWidth(), ivTouxiang.getHeight());
						mImageWorker.loadImage(url, ivTouxiang);
					} else {
						ivTouxiang.setImageResource(R.drawable.default_photo);
					}
				} else {
					// Skips one reload after an avatar broadcast, then rearms the flag for the
					// next refresh.
					isNeedUpdate = true;
				}
				tvYonghuming.setText(userName);
				tvZongjine.setText(total);
				tvXianjin.setText(xianjin);
				tvHongbao.setText(hongbao);
				tvLevelText.setVisibility(View.VISIBLE);
				ivLevelImg.setVisibility(View.VISIBLE);
				Drawable drawable;
				// Rank null or "0" shows level 1; any other rank must parse as an int, and it
				// picks the drawable named "level_img_<rank>" and the text from UserRankTool.
				if (user.getRank() != null && !user.getRank().equals("0")) {

					level = Integer.parseInt(user.getRank());
					drawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_" + user.getRank(), MainActivity.this));
					tvLevelText.setText("级别" + UserRankTool.getRankLevel(level) + ":" + UserRankTool.getRankName(level));
				} else {
					drawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_" + 1, MainActivity.this));
					tvLevelText.setText("级别一:" + UserRankTool.getRankName(1));
				}
				ivLevelImg.setBackgroundDrawable(drawable);

			}
		}

		/**
		 * Strips thousands separators, which BigDecimal rejects, and subtracts as doubles.
		 * Example: "1,234.50" and "34.5" → 1234.50 − 34.5 = 1200.0 → "1200.00". Any exception,
		 * such as from a null argument, is caught and null is returned.
		 */
		private String calculate(String total, String hongbao) {
			String ok = null;
			try {
				BigDecimal b1 = new BigDecimal(total.replace(",", ""));
				BigDecimal b2 = new BigDecimal(hongbao.replace(",", ""));
				double c = b1.doubleValue() - b2.doubleValue();
				DecimalFormat df = new DecimalFormat("#0.00");
				String s = df.format(c);
				ok = s + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ok;
		}

	}

	/**
	 * 初始化左侧菜单
	 */
	private void initViewLeft() {
		// The panel image buttons share onTouchListener, which handles both the pressed tint and
		// the click; the level title uses a plain click listener.
		sl = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
		sl.setIsStop(true);
		ivLevelImg = (ImageView) findViewById(R.id.iv_level_img);
		findViewById(R.id.ll_level_title).setOnClickListener(this);
		ivDenglu = (ImageView) findViewById(R.id.iv_denglu);
		ivDenglu.setOnTouchListener(onTouchListener);
		ivZhuye = (ImageView) findViewById(R.id.iv_zhuye);
		ivZhuye.setOnTouchListener(onTouchListener);
		ivShezhi = (ImageView) findViewById(R.id.iv_shezhi);
		ivShezhi.setOnTouchListener(onTouchListener);
		ivWode = (ImageView) findViewById(R.id.iv_wode);
		ivWode.setOnTouchListener(onTouchListener);
		ivChongzhi = (ImageView) findViewById(R.id.iv_chongzhi);
		ivChongzhi.setOnTouchListener(onTouchListener);
		ivLaohuji = (ImageView) findViewById(R.id.iv_laohuji);
		ivLaohuji.setOnTouchListener(onTouchListener);
		ivYingjing = (ImageView) findViewById(R.id.iv_yingjing);
		ivYingjing.setOnTouchListener(onTouchListener);

		tvYonghuming = (TextView) findViewById(R.id.tv_yonghuming);

		llZongjine = (LinearLayout) findViewById(R.id.ll_zongjine);

		llHongbao = (LinearLayout) findViewById(R.id.ll_hongbao);
		tvZongjine = (TextView) findViewById(R.id.tv_zongjine);
		tvXianjin = (TextView) findViewById(R.id.tv_xianjin);
		tvHongbao = (TextView) findViewById(R.id.tv_hongbao);
		Log.i("===我是包名====", getPackageName());
		llTouxiang = (LinearLayout) findViewById(R.id.ll_touxiang);
		ivTouxiang = (ImageView) findViewById(R.id.iv_touxiang);
		ivTouxiang.setOnTouchListener(onTouchListener);
		tvLevelText = (TextView) findViewById(R.id.tv_level_text);
		findViewById(R.id.tv_ke_fu_dian_hua).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ComTools.callCsPhone(MainActivity.this);
				
			}
		});

	}

	/**
	 * When logged out, the text rows use INVISIBLE, which keeps their layout space, while the
	 * avatar block is GONE and the login image is shown.
	 */
	private void setViewLeftIsLogin(boolean isLogin) {
		if (isLogin) {
			tvYonghuming.setVisibility(View.VISIBLE);
			llZongjine.setVisibility(View.VISIBLE);
			llHongbao.setVisibility(View.VISIBLE);
			ivLevelImg.setVisibility(View.VISIBLE);
			tvLevelText.setVisibility(View.VISIBLE);
			ivDenglu.setVisibility(View.GONE);
			llTouxiang.setVisibility(View.VISIBLE);
			ivWode.setImageResource(R.drawable.img_slide_left_wode);
		} else {
			tvYonghuming.setVisibility(View.INVISIBLE);
			llZongjine.setVisibility(View.INVISIBLE);
			llHongbao.setVisibility(View.INVISIBLE);
			ivLevelImg.setVisibility(View.INVISIBLE);
			tvLevelText.setVisibility(View.INVISIBLE);
			ivDenglu.setVisibility(View.VISIBLE);
			llTouxiang.setVisibility(View.GONE);
			ivWode.setImageResource(R.drawable.img_slide_left_zhuce);
		}
	}

	/**
	 * Returning true consumes the whole gesture, so the click comes only from ACTION_UP here, even
	 * when the finger is lifted outside the view.
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				changeLight((ImageView) v, true);
				break;
			case MotionEvent.ACTION_CANCEL:
				changeLight((ImageView) v, false);
				break;
			case MotionEvent.ACTION_UP:
				changeLight((ImageView) v, false);
				onClick(v);
				break;
			}
			return true;
		}
	};

	/**
	 * @param imageview
	 * @param touchFlag
	 */
	public void changeLight(ImageView imageview, boolean touchFlag) {
		if (touchFlag) {
			// 改变为选中状态
			imageview.getDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
		} else {
			// 此处是恢复正常状态
			imageview.getDrawable().setColorFilter(null);
		}
		imageview.invalidate();
	}

	/**
	 * Handles taps on the side-panel buttons, which arrive through onTouchListener, and on the
	 * level title.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_chongzhi:
			if (checkToLogin()) {
				Intent intent = new Intent();
				intent.setClass(this, SelectRechargeWayActivity2.class);
				startActivity(intent);
			}
			break;

		case R.id.iv_shezhi:
			if (checkToLogin()) {
				Intent intent = new Intent();
				intent.setClass(this, MyLottery365MoreActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_laohuji:
			Intent intent = new Intent();
			intent.setClass(this, MyLottery365GameZoneActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_zhuye:
			sl.snapToScreen(1);
			break;

		case R.id.iv_touxiang:
			// Request code 100 is matched in onActivityResult to upload and show the picked photo.
			startActivityForResult(new Intent(MainActivity.this, SelectPicPopupWindow.class), 100);
			break;

		case R.id.ll_level_title:
			// The upgrade dialog uses userName and level stored by the last setViewData.
			if (((LotteryApplication) getApplication()).getHasLogin()) {
				GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userName, level);
			}
			break;

		case R.id.iv_wode:
			if (((LotteryApplication) getApplication()).getHasLogin()) {
				sl.snapToScreen(1);
				bottomMenu.setItemSelect(MENU_ITEM_MINE);
			} else {
				Intent i = new Intent();
				// Chooses between the two register screens by comparing the channel read through
				// ParseXMLtoBaiduChannel with this constant; getInstance is called before the
				// static field is read.
				String company_id = CaipiaoProtocal.CHANDLE_AK_ID_YY151;
				ParseXMLtoBaiduChannel.getInstance(getApplicationContext());
				if (company_id.equals(ParseXMLtoBaiduChannel.baiduChannel)) {
					i.setClass(MainActivity.this, RegisterActivity2.class);
				} else {
					i.setClass(MainActivity.this, RegisterActivity.class);
				}
				startActivity(i);
			}
			break;
		case R.id.iv_denglu:
			if (checkToLogin()) {
				startActivityForResult(new Intent(MainActivity.this, SelectPicPopupWindow.class), 100);
			}
			break;
		case R.id.iv_yingjing:
			if (checkToLogin()) {
				Intent yjIntent = new Intent();
				// A Financial stored in GlobalContainer that reports needDisplay starts its own
				// flow; otherwise YingJingActivity opens.
				Financial mFinancial = GlobalContainer.getInstance().getParam("financial", Financial.class);
				if (mFinancial != null && mFinancial.needDisplay()) {
					mFinancial.startFinancial(MainActivity.this);
				} else {
					yjIntent.setClass(MainActivity.this, YingJingActivity.class);
					startActivity(yjIntent);
				}
			}
			break;
		default:
			break;
		}
	}

	// 检查密码
	AlertDialog checkPasswordDialog;

	/**
	 * Builds a dialog that asks for the password and sends it to doCheck on confirm.
	 */
	private void checkPassword() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setCancelable(false);
		checkPasswordDialog = builder.create();
		checkPasswordDialog.setCanceledOnTouchOutside(true);

		LinearLayout view = (LinearLayout) View.inflate(MainActivity.this, R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) view.findViewById(R.id.et_password_input);
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Deferred 400 ms, so the focus and soft-keyboard request run after the dialog is shown
		// below.
		et_password_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);
		Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
		Button bt_queding = (Button) view.findViewById(R.id.bt_queding);

		checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkPasswordDialog.setView(view);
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

	/**
	 * An empty password shows a toast; otherwise it logs in with the last stored phone number, and
	 * on success stores the user, closes the dialog and opens the user info page.
	 */
	protected void doCheck(String password) {
		if (TextUtils.isEmpty(password)) {
			ToastManager.showShortToast(MainActivity.this, getResources().getString(R.string.empty_password));
		} else {
			String userAccount = PreferencesSaver.getStringAttr(this, "last_login_mblno");// 手机号
			TransactionHandler th = new TransactionHandler() {
				@Override
				public void handleError(int what, int arg1, int arg2, Object obj) {
					Log.d("tag", what + "");
				}

				@Override
				public void handleMessage(int what, int arg1, int arg2, Object obj) {
					// Only replies with arg2 == 0 are handled; a failed "success" shows the
					// wrong-password toast and leaves the dialog open.
					if (arg2 == 0) {

						Map<String, Object> map = null;
						map = BaseJsonParser.parseJsonToMap(obj.toString());
						if (map != null) {
							if ((Boolean) map.get("success")) {

								((LotteryApplication) getApplication()).setHasLogin(true);
								try {
									JSONObject jsonObject = new JSONObject(obj.toString());
									String info =jsonObject.getString("info");
									UserInfo u = BaseJsonParser.parseUserInfo(info);

									if (null != u) {
										((LotteryApplication) getApplication()).setUserInfo(u);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								checkPasswordDialog.dismiss();
								Intent intent = new Intent();
								intent.setClass(MainActivity.this, UserInfoActivity.class);
								startActivity(intent);

							} else {
								ToastManager.showShortToast(MainActivity.this, MainActivity.this.getResources().getString(R.string.check_password_alert_message));
							}
						}
					}
				}
			};
			((LotteryApplication) getApplication()).getCaipiaoService().doLogin(th, userAccount, password);
			// This flag is written as soon as the request is sent, before any reply.
			PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
		}
	}

	/**
	 * Returns true when logged in; otherwise starts LoginActivity and returns false, so callers
	 * run their action only on true.
	 */
	public boolean checkToLogin() {
		if (!((LotteryApplication) getApplication()).getHasLogin()) {

			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
			return false;
		}
		return true;

	}

	private Bitmap photo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 100 is handled; resultCode is not checked, so any result carrying a
		// "data" extra is uploaded, and a non-null bitmap is also broadcast to the avatar
		// receiver.
		if (requestCode == 100 && data != null) {
			Bundle b = data.getExtras();
			if (b != null) {
				photo = b.getParcelable("data");
				MyLottery365Activity3.uploadPhoto2server(photo, this);
				if (photo != null) {
					Intent intent = new Intent(IVTOUXIANG_CHANGE_BROADCAST);
					intent.putExtra("bitmap", photo);
					sendBroadcast(intent);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; that case is ignored here.
			unregisterReceiver(bitmapBroadcastReceiver);
		}catch(IllegalArgumentException e){
			
		}
		// Stops SkinManager from calling refreshSkin on this destroyed activity.
		SkinManager.getInstance().removeSkinChangeListener(this);
	}

	/**
	 * 处理自定义scheme
	 * 
	 * @param intent
	 */
	private void schemeAction(Intent intent) {
		String scheme = intent.getScheme();
		if (scheme == null) {
			return;
		}
		Uri uri = intent.getData();
		// Only the "m" scheme with the host "telsaren.com" is acted on. All other intents are
		// ignored.
		if (scheme.equals("m") && uri != null) {
			String host = uri.getHost();
			if ("telsaren.com".equals(host)) {
				dispatchAction(uri);
			}
		}
	}

	/**
	 * Example: path "/{"mode":"copyDetail","data":{"scheme":"12","key":"a"}}" → substring(1) drops
	 * the slash → JSON parsed → GenDanDetailActivity with scheme_id "12". An unknown mode does
	 * nothing; a path not wrapped in braces, or bad JSON, opens SplashActivity.
	 */
	private void dispatchAction(Uri uri) {
		try {
			String path = uri.getPath();
			PalLog.d("MainActivity", "Scheme Path:" + path);
			if (path.startsWith("/{") && path.endsWith("}")) {
				path = path.substring(1, path.length());
				JSONObject json = new JSONObject(path);
				String mode = json.getString("mode");
				JSONObject data = json.getJSONObject("data");
				if ("schemeDetail".equals(mode)) {
					String scheme = data.getString("scheme");
					String key = data.getString("key");
					String isTogether = data.getString("isTogether");
					startToBetSchemeDetailActivity(scheme, key, isTogether);
				} else if ("copyDetail".equals(mode)) {
					String scheme = data.getString("scheme");
					String key = data.getString("key");
					startToGenDanDetailActivity(scheme, key);
				} else if ("jump2challenge".equals(mode)) {
					Intent intent = new Intent(this, LTSRingRaceActivity.class);
					startActivity(intent);
				}
			} else {
				startToMainActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			startToMainActivity();
		}

	}

	private void startToMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, SplashActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the scheme detail with an empty scheme number and the lottery type mapped from the
	 * key; isTogether is not put into the intent.
	 */
	private void startToBetSchemeDetailActivity(String scheme, String key, String isTogether) {
		Intent i = new Intent();
		i.setClass(this, BetSchemeDetailActivity.class);
		i.putExtra("scheme_number", "");
		i.putExtra("scheme_id", scheme);
		// The key is lowercased before the lookup. A key missing from LotteryTypeMap falls back to
		// SplashActivity.
		if (ComTools.LotteryTypeMap.get(key.toLowerCase()) == null) {
			startToMainActivity();
			return;
		}
		// The same lowercased key is looked up again to get the int type.
		i.putExtra("lottery_type", ComTools.LotteryTypeMap.get(key.toLowerCase()).intValue());
		startActivity(i);
	}

	/**
	 * Only scheme is sent as "scheme_id".
	 */
	private void startToGenDanDetailActivity(String scheme, String key) {
		Intent i = new Intent();
		i.putExtra("scheme_id", scheme);
		i.setClass(this, GenDanDetailActivity.class);
		startActivity(i);
	}

	public static final String TAG = "MainActivity";

	/**
	 * Links delivered to the running instance get the same handling as the launch intent;
	 * getIntent() is not replaced here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PalLog.d(TAG, "onNewIntent Scheme:" + intent.getScheme());
		schemeAction(intent);
	}
	
	@Override
	public void refreshSkin() {
		if(null != mTabHost){
			setTabBg();
		}
		
		String skin = PreferencesSaver.getStringAttr(LotteryApplication.getAppContext(), "skin");
		// The bottom-menu icons are reset only for the "telsaren" and "none" skins.
		if ("telsaren".equals(skin) || "none".equals(skin)) {
			setbottomMenuBack();
		}
	}

	/**
	 * A null message falls back to the one stored in LotteryApplication; logged-in users get no
	 * prompt, others see the message's noLoginMsg or the default text, and the click handler is
	 * set again on each call.
	 */
	public void setButtonMsg(HomePageNewEntity.ButtonMsg buttonMsg) {

		if(buttonMsg==null){
			buttonMsg = LotteryApplication.getInstace().getButtonMsg();
		}
		
		if (LotteryApplication.getInstace().getHasLogin()) {	
			login_view.setVisibility(View.GONE);	
		}else{
			login_view.setVisibility(View.VISIBLE);
			if(buttonMsg!=null && !TextUtils.isEmpty(buttonMsg.noLoginMsg)){
				login_view.getTv_().setText(buttonMsg.noLoginMsg);
			}else{
				login_view.getTv_().setText("去登陆");
			}
			
			login_view.getLLParent().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LotteryApplication.getInstace().goToLogin(MainActivity.this);
									
				}
			});
		}
		
	}
	

}
