/*
 * Hosts the app's main screen: five tab activities in a TabHost, switched by a custom row of
 * toggle buttons, beside a side panel in a ScrollLayout that shows account details. Checking a
 * bottom-menu button runs BottomMenu.setChooseTogBtn, then setSelectedTab, then either
 * mTabHost.setCurrentTab or, for the "mine" tab, the login gate in doClick. On each resume,
 * RefreshManager sends the stored cookie to doCheckLogin, and the callback updates login state,
 * the side panel and the login banner. Broadcasts, deep-link URIs and the back key also reach this
 * activity. The static fields oldSelectedTab, scrollToZero and isNeedUpdate carry state across
 * these paths.
 */
package com.soldaro.pay.activity;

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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valsalix.sports.score.activity.LiveScoreDetailActivity;
import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.Financial;
import com.soldaro.newlottery.serializable.HomePageNewEntity.ButtonMsg;
import com.soldaro.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.soldaro.newlottery.serializable.MBlackground;
import com.soldaro.newlottery.serializable.RegisterBean;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.UserRankTool;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SkinInterface;
import com.soldaro.newlottery.util.SkinManager;
import com.soldaro.newlottery.util.SkinTools;
import com.soldaro.pay.R;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.ShowRedBagDialog;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.service.UrlService;
import com.soldaro.pay.util.UpdateUtil;
import com.soldaro.pay.view.HomeCustomerServiceView;
import com.soldaro.pay.view.LoginMessageAnimView;
import com.soldaro.pay.view.ScrollLayout;
import com.soldaro.system.SysTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the side-panel views and, through SkinInterface, has refreshSkin
 * called by SkinManager after it registers in onCreate.
 */
public class MainActivity extends CustomTabActivity implements OnClickListener, SkinInterface {
    public static final String TAG = "MainActivity";
    /**
     * These indices are both the bottom-menu child positions and the TabHost tab order set in
     * setupIntent: 0 home, 1 score, 2 copy hall, 3 draw hall, 4 mine. Index 3 has no constant.
     */
    public final static int  MENU_ITEM_HP = 0;
    public final static int MENU_ITEM_SCORE = 1;
    public final static int MENU_ITEM_CD = 2;    // 抄单大厅
    public final static int MENU_ITEM_MINE = 4;
    private Intent mHPHallIntent;
    private Intent mScoreIntent;
    private Intent mGenDanIntent;
    private Intent mKJHallIntent;
    private Intent mMyLotteryIntent;

    ToggleButton tbHome;
    ToggleButton tbSocre;
    ToggleButton tbKJGS;
    ToggleButton tbMe;
    ToggleButton tbGenDan;
    public final static String SHOW_LOGIN_VIEW_BROADCAST = "SHOW_LOGIN_VIEW_BROADCAST";

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    /**
     * Static, so it outlives a single activity instance. The avatar broadcast sets it false so the
     * next setViewData skips the network photo load once, and that pass sets it back to true.
     */
    private static boolean isNeedUpdate = true;
    private RelativeLayout iv_shadow;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires window features to be requested before content is set, so this
        // line must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        startService(new Intent(this, UrlService.class));

        // initIntent must run first because setupIntent builds its TabSpecs from these intents.
        // setupIntent must come before initView, since the BottomMenu built there switches tabs
        // through mTabHost.
        initIntent();

        setupIntent();
        initViewLeft();
        initView();

        // Registers this activity so createExitDialog can clear every tracked activity through
        // clearActivity.
        LocalActivityMgr.getInstance().pushActivity(this);

        IntentFilter filter=new IntentFilter();
        filter.addAction(IVTOUXIANG_CHANGE_BROADCAST);
        filter.addAction(IVYINGJING_CHANGE_BROADCAST);
        filter.addAction(SHOW_LOGIN_VIEW_BROADCAST);
        // Registered here and unregistered in onDestroy. The same receiver handles the avatar, the
        // side-panel icon and the login banner actions.
        registerReceiver(bitmapBroadcastReceiver, filter);

        // Handles a deep link that started the activity. Links arriving while it is alive go
        // through onNewIntent.
        schemeAction(getIntent());
        SkinManager.getInstance().addSkinChangeListener(this);

        UpdateUtil.checkUpdate(this); //check update
        cus_server=(HomeCustomerServiceView) findViewById(com.telsaren.lottery.R.id.cus_server);

        cus_server.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		/**首页点击客服时的防止在未登录的情况下,获取用户数据*/
		if(checkToLogin()){
				// This line is reached only when checkToLogin returned true. If the user was not
				// logged in, checkToLogin has already opened LoginActivity.
				UserInfo userInfo = ((LotteryApplication)MainActivity.this.getApplication()).getUserInfo();
				Intent openSoucr=new Intent(MainActivity.this, KeFuWebView.class) ;
				openSoucr.putExtra("userName", userInfo.getUserName()) ;
				MainActivity.this.startActivity(openSoucr);
		} 
		
			}
		});
    }

    /**
     * Shows the red-bag dialog only for a non-null registration result. The dialog is shown first
     * and then given its data.
     */
    private void showPopup(RegisterBean register) {
        Intent intent = getIntent();

        if (null != register) {
        	ShowRedBagDialog dialog=new ShowRedBagDialog(this);
        	dialog.show();
        	dialog.setData(register);
        }

    }
    private HomeCustomerServiceView cus_server;
    private ImageView guide_image_iv;

    private LinearLayout bottom_Menu_ll;
    private BottomMenu bottomMenu;

    private void initView() {
        // The first flag is written on every start. The guide image view is looked up only while
        // "guideConfig3.5" is false; otherwise guide_image_iv stays null, so showGuiderImage and
        // dismissGuiderImage rely on that flag being false.
        PreferencesSaver.setBooleanAttr(this,"guideConfig", true);
        if (!PreferencesSaver.getBooleanAttr(this,"guideConfig3.5")) {
        	 guide_image_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.guide_image_iv);
        }
        bottom_Menu_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.bottom_menu);
        // The constructor checks the first button before attaching listeners, so no tab switch
        // fires during setup.
        bottomMenu = new BottomMenu(bottom_Menu_ll);
        bottomMenu.show();
        iv_shadow = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.iv_shadow);
        // Starts hidden. onResume hands this view to MBlackground so other code can toggle it.
        iv_shadow.setVisibility(View.GONE);
        login_view=(LoginMessageAnimView)findViewById(com.telsaren.lottery.R.id.login_view);
    }

    public void showHemaidating() {
    	// Selects the home tab through the menu. setChecked fires the listener only when the state
    	// changes, so calling this while home is already selected does nothing.
    	bottomMenu.setItemSelect(MENU_ITEM_HP);
    }

    public void showGoucaijilu() {
    	// Selecting the mine tab goes through doClick, which sends a logged-out user to login. The
    	// bet-record screen is then started either way.
    	bottomMenu.setItemSelect(MENU_ITEM_MINE);
        goGoucaijilu();
    }

    /**
     * 显示 我的
     */
    public void showWode() {
    		bottomMenu.setItemSelect(MENU_ITEM_MINE);
    }

    /**
     * 抄单大厅
     */
    public void showCopyHall() {
    	bottomMenu.setItemSelect(MENU_ITEM_CD);
    }
    /**
     * 比分直播
     */
    public void showScoreLive(String relate,String match_key) {
    	// The relate argument is used as the extra's key, with the fixed value "4", and the match
    	// key travels under "matchKey".
    	bottomMenu.setItemSelect(MENU_ITEM_SCORE);
		Intent intent = new Intent(this,LiveScoreDetailActivity.class);
		intent.putExtra(relate,"4");
		intent.putExtra("matchKey",match_key);
		startActivity(intent);
    	
    }
    public void goGoucaijilu(){
    	Intent intent = new Intent();
    	// A positive count for message icon 100 makes the bet-record screen open with type 4. The
    	// same count drives the mine-tab badge in setIsShowJiangIcon.
    	if (MsgCenterMgr.getMsgCenterMgr().getMsgIconNum(100) > 0) {
			intent.putExtra("betRecordType", 4);
		}
    	intent.setClass(this, BetRecordActivity.class);
    	startActivity(intent);
    }

    /**
     * 底部menuIcon设置是否选中状态
     */
    public void setbottomMenuBack() {
        // bottomMenu is null until initView runs, so a skin refresh arriving earlier returns here
        // without touching the menu.
        if (bottomMenu == null) {
            return;
        }
        setIsShowJiangIcon();
    }

    private void setIsShowJiangIcon(){
    	if (MsgCenterMgr.getMsgCenterMgr().getMsgIconNum(100) > 0) {
    		bottomMenu.setWodeBackground(true);
    	}else {
    		bottomMenu.setWodeBackground(false);
		}
        
    }

    private void setIsShowMyGuanZhuHmSchemeNewIcon(){
    	// The count for message icon 104 chooses the background of menu item 2.
    	int msgNum = MsgCenterMgr.getMsgCenterMgr().getMsgIconNum(104);
    	PalLog.d("setIsShowMyGuanZhuHmSchemeNewIcon", msgNum+"");
    	if (msgNum > 0) {
    		bottomMenu.setHMBackground(true);;
    	}else {
    		bottomMenu.setHMBackground(false);
		}
    }

    private void initIntent() {
        mHPHallIntent = new Intent(this, HomePageActivityNew1.class);
        mScoreIntent = new Intent(this,NewEditionScoreActivitynew.class);
        mGenDanIntent = new Intent(this, GenDanHallActivityNew.class);
        mKJHallIntent = new Intent(this, KJHallActivity.class);
        mMyLotteryIntent = new Intent(this, MyLottery365Activity3.class);
    }

    private boolean hasMeasured = false;

    /**
     * Adds a pre-draw listener that sets hasMeasured on the first draw. It returns true so drawing
     * proceeds, and it stays attached for later draws.
     */
    private void calTabHostSize(View v) {
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                }
                return true;
            }
        });
    }

    private TabHost mTabHost;
    private final String TAG_HMHALL = "tag_hmhall";
    private final String TAG_HPHALL = "tag_home_page";
    private final String TAG_SCORE = "tag_score_live";
    private final String TAG_KJHALL = "tag_kjhall";
    private final String TAG_GGHALL = "tag_guoguan";
    private final String TAG_MYLOTTERY = "tag_mylottery";
    private final String TAG_GENDAN = "tag_gendan";

    private void setupIntent() {
        // getTabHost comes from CustomTabActivity. The toggle buttons are looked up inside the
        // TabHost's view tree.
        mTabHost = getTabHost();
        tbHome = (ToggleButton)mTabHost.findViewById(com.telsaren.lottery.R.id.tbHome);
        tbSocre = (ToggleButton)mTabHost.findViewById(com.telsaren.lottery.R.id.tbSocre);
        tbKJGS = (ToggleButton)mTabHost.findViewById(com.telsaren.lottery.R.id.tbKJGS);
        tbMe = (ToggleButton)mTabHost.findViewById(com.telsaren.lottery.R.id.tbMe);
        tbGenDan = (ToggleButton)mTabHost.findViewById(com.telsaren.lottery.R.id.tbGenDan);
        // Runs after the five buttons are found, so the guard in setTabBg passes here.
        setTabBg();
        TabSpec hpHallhost = mTabHost.newTabSpec(TAG_HPHALL)
                .setIndicator(null, getResources().getDrawable(R.drawable.tab_home_page)).setContent(mHPHallIntent);

        TabSpec socreHallhost = mTabHost.newTabSpec(TAG_SCORE)
                .setIndicator(null, getResources().getDrawable(R.drawable.tab_score)).setContent(mScoreIntent);
        TabSpec genDanHallhost = mTabHost.newTabSpec(TAG_GENDAN)
                .setIndicator(null, getResources().getDrawable(R.drawable.tab_gendan)).setContent(mGenDanIntent);

        TabSpec kjHallhost = mTabHost.newTabSpec(TAG_KJHALL)
                .setIndicator(null, getResources().getDrawable(R.drawable.tab_award)).setContent(mKJHallIntent);

        TabSpec myLotteryHost = mTabHost.newTabSpec(TAG_MYLOTTERY)
                .setIndicator(null, getResources().getDrawable(R.drawable.tab_mine)).setContent(mMyLotteryIntent);

        // The add order fixes the tab indices that the MENU_ITEM constants and setSelectedTab rely
        // on.
        mTabHost.addTab(hpHallhost);
        mTabHost.addTab(socreHallhost);
        mTabHost.addTab(genDanHallhost);
        mTabHost.addTab(kjHallhost);
        mTabHost.addTab(myLotteryHost);
        // Clicks on the mine tab indicator go through doClick, so this tab is gated by login the
        // same way as the bottom menu.
        mTabHost.getTabWidget().getChildAt(4).setOnClickListener(mTagListener);

        // The loop starts at 1, so only the first tab indicator keeps its background.
        for (int i = 1; i < mTabHost.getTabWidget().getChildCount(); i++) {
            mTabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(null);
        }
        calTabHostSize(mTabHost.getTabWidget());

    }



    public void setTabBg(){
    	// Only tbHome is checked; the other four are assumed to have been found with it. The
    	// drawable ids come from the current skin.
    	if(tbHome != null){
        tbHome.setBackgroundResource(SkinTools.getTitleDrawableId("tab_home_page"));
        tbSocre.setBackgroundResource(SkinTools.getTitleDrawableId("tab_score"));
        tbKJGS.setBackgroundResource(SkinTools.getTitleDrawableId("tab_award"));
        tbMe.setBackgroundResource(SkinTools.getTitleDrawableId("tab_mine"));
        tbGenDan.setBackgroundResource(SkinTools.getTitleDrawableId("tab_gendan"));
    	}
    }
    private Bitmap photo;
    /**
     * Request code for the photo picker, matched in onActivityResult to upload and broadcast the
     * chosen avatar.
     */
    private final int m2sCode = 100;

    @Override
    protected void onResume() {
        super.onResume();

        MBlackground.getInstance().setIv_shadow(iv_shadow);



        // A null argument makes setButtonMsg fall back to the application-wide message, so the
        // banner reflects the current login state.
        setButtonMsg(null);


        // Sends the cookie check asynchronously. The side panel and login state change only when
        // the callback arrives.
        refreshManager.refresh();

        // One-shot flag: it is cleared after use so later resumes do not reselect the mine tab.
        if (PreferencesSaver.getBooleanAttr(this, "fromBetRecordActivity")) {
            bottomMenu.setItemSelect(MENU_ITEM_MINE);
            PreferencesSaver.setBooleanAttr(this, "fromBetRecordActivity", false);
            GlobleAlertDialogTool.getInstance().dismissFangChenMiAlertDialog();
        }

        if (PreferencesSaver.getBooleanAttr(this,"fromWebview")) {
            PreferencesSaver.setBooleanAttr(this,"fromWebview",false);
            // The stored value is used directly as a menu index. setItemSelect indexes the menu
            // list, so it must lie between 0 and 4.
            int toWhereId =   PreferencesSaver.getIntAttr(this,"toWhereId");
            bottomMenu.setItemSelect(toWhereId);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PalLog.d("MainTabActivity", "---------onKeyDown--------");
        // Consumes every back key-down and never finishes the activity directly. exit() runs first
        // on every press, so the toast or exit dialog appears even when the press only moves the
        // side panel back to screen 1.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            if (sl.getCurScreen() != 1) {
                sl.snapToScreen(1);
                return true;
            }
            // On the home tab, this resets a selection mode on the HomePageActivity instance found
            // through LocalActivityMgr, if that instance exists and the mode is active.
            if (getTabHost().getCurrentTab() == MENU_ITEM_HP) {
                HomePageActivity homePageActivity = (HomePageActivity) LocalActivityMgr.getInstance().findActivity(HomePageActivity.class.getName());
                if (homePageActivity != null && homePageActivity.kuaiJieFeatureManager.itemStateSel) {
                    homePageActivity.kuaiJieFeatureManager.changeItemsShowState(KuaiJieCaiZhongInfo.STATE_NORMAL);
                    homePageActivity.kuaiJieFeatureManager.notifyDataSetChanged();
                    homePageActivity.kuaiJieFeatureManager.itemStateSel = false;
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exit() {

        // Two presses within 2000 ms open the dialog. For example, a press at t=10000 shows the
        // toast and stores 10000; a press at 11500 gives 1500, which is within the window, so the
        // dialog opens; a press at 12500 instead gives 2500, so the toast shows again and the time
        // resets.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            createExitDialog();
        }
    }

    private void createExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clears the tracked activities, finishes this one, then ends the process
                        // with System.exit.
                        LocalActivityMgr.getInstance().clearActivity();
                        finish();
                        System.exit(0);
                    }
                }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setView(null);

        builder.show();

    }

    /**
     * Public static. It is set true whenever the selection leaves the mine tab, after
     * setChooseTogBtn clears it.
     */
    public static boolean scrollToZero = false;
    /**
     * Index of the last selected menu item. setSelectedTab compares against it to detect leaving
     * the mine tab.
     */
    public static int oldSelectedTab = 0;


    private OnClickListener mTagListener = new OnClickListener() {


        @Override
        public void onClick(View v) {
            doClick();
        }
    };

    //    我的页面的点击事件
    public void doClick() {
        LotteryApplication application = (LotteryApplication) getApplication();
        // A logged-out user is switched to the home menu item and sent to login. Because the mine
        // button is already checked, checking home fires setChooseTogBtn(0), which runs a nested
        // setSelectedTab(0): oldSelectedTab is 4, so scrollToZero becomes true, oldSelectedTab
        // becomes 0 and tab 0 is shown.
        if (application.getHasLogin()) {
            mTabHost.setCurrentTab(MENU_ITEM_MINE);
            oldSelectedTab = MENU_ITEM_MINE;
        } else {
            setCurrentMenuItem(MENU_ITEM_HP);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromTag", "mine_item_click");
            startActivity(intent);
        }
    }

    private void setSelectedTab(int index) {
        // Leaving index 4 for any other index sets the flag before oldSelectedTab is overwritten.
        if (oldSelectedTab == 4 && oldSelectedTab != index) {
            scrollToZero = true;
        }
        oldSelectedTab = index;
        // The mine tab goes through the login gate in doClick, and every other index switches the
        // tab directly.
        if (index == 4) {
            doClick();
        } else {
            // Selecting home also reloads account data from the server.
            if (index == 0 && refreshManager != null) {
                refreshManager.getData();
            }
            mTabHost.setCurrentTab(index);
        }

    }

    public void registerSelectedTab(RegisterBean register) {
        // Sets the tab and oldSelectedTab directly, then syncs the menu. If home is already
        // checked no listener fires; otherwise setSelectedTab(0) runs again and reloads data.
        mTabHost.setCurrentTab(MENU_ITEM_HP);
        oldSelectedTab = MENU_ITEM_HP;
        setCurrentMenuItem(MENU_ITEM_HP);
        showPopup(register);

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
        // guide_image_iv is assigned only in initView while "guideConfig3.5" is false.
        guide_image_iv.setVisibility(View.VISIBLE);
    }

    public void dismissGuiderImage() {
        guide_image_iv.setVisibility(View.GONE);
    }

    private ScrollLayout sl;
    private ImageView ivDenglu;
    private ImageView ivZhuye;
    private ImageView ivShezhi;
    private ImageView ivWode;
    private ImageView ivChongzhi;
    private ImageView ivLaohuji;
    private ImageView ivYingjing;

    private TextView tvYonghuming;
    private LinearLayout llZongjine;
    private LinearLayout llHongbao;
    private TextView tvZongjine;
    private TextView tvXianjin;
    private TextView tvHongbao;
    /**
     * Starts at 1 and is updated only from a non-zero rank in setViewData. The upgrade dialog
     * opened from the level title receives it.
     */
    private int level = 1;
    private String userName;
    /**
     * Created at field initialisation, so it exists before onResume and setSelectedTab call it.
     */
    private RefreshManager refreshManager = new RefreshManager();
    private ImageView ivTouxiang;
    private LoginMessageAnimView login_view;
    private LinearLayout llTouxiang;
    private TextView tvLevelText;
    private ImageView ivLevelImg;

    private void initViewLeft() {
        sl = (ScrollLayout) findViewById(com.telsaren.lottery.R.id.ScrollLayoutTest);
        sl.setIsStop(true);//停止滚动

        LinearLayout llLevelTitle = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_level_title);
        llLevelTitle.setOnClickListener(this);

        ivDenglu = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_denglu);
        // The side-panel images get a touch listener instead of a click listener. The same
        // listener darkens the image and calls onClick on release.
        ivDenglu.setOnTouchListener(onTouchListener);

        ivZhuye = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_zhuye);
        ivZhuye.setOnTouchListener(onTouchListener);

        ivShezhi = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_shezhi);
        ivShezhi.setOnTouchListener(onTouchListener);

        ivWode = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_wode);
        ivWode.setOnTouchListener(onTouchListener);

        ivChongzhi = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_chongzhi);
        ivChongzhi.setOnTouchListener(onTouchListener);

        ivLaohuji = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_laohuji);
        ivLaohuji.setOnTouchListener(onTouchListener);
        ivYingjing = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_yingjing);
        ivYingjing.setOnTouchListener(onTouchListener);

        tvYonghuming = (TextView) findViewById(com.telsaren.lottery.R.id.tv_yonghuming);

        llZongjine = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_zongjine);
        llHongbao = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_hongbao);
        tvZongjine = (TextView) findViewById(com.telsaren.lottery.R.id.tv_zongjine);
        tvXianjin = (TextView) findViewById(com.telsaren.lottery.R.id.tv_xianjin);
        tvHongbao = (TextView) findViewById(com.telsaren.lottery.R.id.tv_hongbao);
        Log.i("===我是包名====", getPackageName());

        llTouxiang = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_touxiang);
        ivTouxiang = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_touxiang);
        ivTouxiang.setOnTouchListener(onTouchListener);

        tvLevelText = (TextView) findViewById(com.telsaren.lottery.R.id.tv_level_text);
        ivLevelImg = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_level_img);

        findViewById(com.telsaren.lottery.R.id.tv_ke_fu_dian_hua).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ComTools.callCsPhone(MainActivity.this);
            }
        });

    }

    /**
     * When logged out, the account texts are INVISIBLE, so they keep their layout space, while the
     * avatar row is GONE. The login image shows in its place, and the "wode" icon swaps to its
     * registration image.
     */
    private void setViewLeftIsLogin(boolean b) {
        if (b) {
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

    public OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every view given this listener must be an ImageView with a drawable. Key-down
            // darkens it, key-up restores it and calls onClick(view), and cancel only restores it.
            // Returning true keeps the later events of the gesture coming to this listener.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeLight((ImageView) view, true);
                    break;

                case MotionEvent.ACTION_UP:
                    changeLight((ImageView) view, false);

                    onClick(view);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    changeLight((ImageView) view, false);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 图片高亮效果
     *
     * @param view     图片
     * @param pressed 是否点击
     */
    public void changeLight(ImageView view, boolean pressed) {
        if (pressed) {
            // MULTIPLY with gray scales each colour channel down, darkening the image while
            // pressed. A null filter restores it.
            view.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            view.getDrawable().setColorFilter(null);
        }
        view.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the upgrade dialog with the userName and level from the last setViewData, and
            // only when logged in.
            case com.telsaren.lottery.R.id.ll_level_title:
                if (((LotteryApplication)getApplication()).getHasLogin()){
                    GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userName,level);
                }
                break;

            // Opens the photo picker behind the login check. The avatar case below opens it
            // without a check, because llTouxiang is shown only when logged in.
            case com.telsaren.lottery.R.id.iv_denglu:
            	if(checkToLogin()){
            		Intent intent1 = new Intent(this,SelectPicPopupWindow.class);
            		startActivityForResult(intent1, m2sCode);
            	}
                break;

            case com.telsaren.lottery.R.id.iv_zhuye:
                // Screen 1 is the main content. dispatchKeyEvent uses the same index to return
                // from the side panel.
                sl.snapToScreen(1);
                break;


            case com.telsaren.lottery.R.id.iv_shezhi:
            	if(checkToLogin()){
            		Intent intent3 = new Intent();
            		intent3.setClass(this, MyLottery365MoreActivity.class);
            		startActivity(intent3);
            	}
                break;

            case com.telsaren.lottery.R.id.iv_wode:
                LotteryApplication app = (LotteryApplication) getApplication();
                // A logged-in user goes back to the main screen with the mine tab selected.
                // Otherwise a registration screen opens, and which one depends on the channel read
                // by ParseXMLtoBaiduChannel.
                if (app.getHasLogin()) {
                    sl.snapToScreen(1);


                    bottomMenu.setItemSelect(MENU_ITEM_MINE);
                } else {

                    Intent intent = new Intent();
                    if (CaipiaoProtocal.CHANDLE_AK_ID_YY151.equals(ParseXMLtoBaiduChannel.getInstance(getApplicationContext()).baiduChannel)) {
                        intent.setClass(this, RegisterActivity2.class);
                    } else {
                        intent.setClass(this, RegisterActivity.class);
                    }
                    startActivity(intent);
                }
                break;

            case com.telsaren.lottery.R.id.iv_chongzhi:
            	if(checkToLogin()){
            		   		
            		Intent intent5 = new Intent();
            		intent5.setClass(this, SelectRechargeWayActivity2.class);
            		startActivity(intent5);
            	}
                break;

            case com.telsaren.lottery.R.id.iv_laohuji:

                Intent intent4 = new Intent();
                intent4.setClass(this, MyLottery365GameZoneActivity.class);
                startActivity(intent4);
                break;
            case com.telsaren.lottery.R.id.iv_touxiang:
                Intent intent1 = new Intent(this,SelectPicPopupWindow.class);
                startActivityForResult(intent1, m2sCode);
                break;
            case com.telsaren.lottery.R.id.iv_yingjing:
            	
            	if(checkToLogin()){
            		Intent intent2 = new Intent();
            		// A "financial" entry in GlobalContainer that reports needDisplay takes over
            		// the click. Otherwise YingJingActivity opens.
            		Financial fiv = GlobalContainer.getInstance().getParam("financial",Financial.class);
            		if(fiv != null && fiv.needDisplay()){
            			fiv.startFinancial(this);
            		}else{
            			intent2.setClass(this, YingJingActivity.class);
            			startActivity(intent2);
            		}
            		
            	}
                break;
            default:
                break;
        }
    }


    AlertDialog checkPasswordDialog;

    /**
     * Builds a password dialog. The 400 ms delay lets the dialog window attach before focus is
     * requested and the soft keyboard is shown. The confirm button passes the typed text to
     * doCheck.
     */
    private void checkPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        checkPasswordDialog = builder.create();
        checkPasswordDialog .setCanceledOnTouchOutside(true);
        LinearLayout passwordDia = (LinearLayout) View.inflate(this, R.layout.check_password_dialog, null);
        final EditText et_password_input = (EditText) passwordDia.findViewById(com.telsaren.lottery.R.id.et_password_input);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        et_password_input.postDelayed(new Runnable() {
            public void run() {
                et_password_input.setFocusableInTouchMode(true);
                et_password_input.requestFocus();
                imm.showSoftInput(et_password_input, 0);
            }
        }, 400);
        Button bt_cancle = (Button) passwordDia.findViewById(com.telsaren.lottery.R.id.bt_cancle);
        Button bt_queding = (Button) passwordDia.findViewById(com.telsaren.lottery.R.id.bt_queding);

        checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkPasswordDialog.setView(passwordDia);
        checkPasswordDialog.show();
        et_password_input.requestFocus();

        bt_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPasswordDialog.dismiss();
            }
        });
        bt_queding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_password_input.getText().toString();
                doCheck(password);
            }
        });
    }

    /**
     * An empty password only shows a toast. Otherwise it logs in with the stored
     * "last_login_mblno" value; the local userName hides the field of the same name. The
     * preference after the call is written as soon as the request is sent, before any reply.
     */
    protected void doCheck(String password) {
        if (!TextUtils.isEmpty(password)) {
        	String userName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
        	TransactionHandler transHandler = new TransactionHandler(){

    			@Override
    			public void handleMessage(int what, int arg1, int arg2, Object obj) {
    				// arg2 == 0 marks a delivered response; anything else falls through silently.
    				// Only a true "success" value logs the user in, stores the parsed info, closes
    				// checkPasswordDialog and opens UserInfoActivity.
    				if(arg2 == 0){
    					
            			Map<String, Object> loginResultMap = BaseJsonParser.parseJsonToMap(obj.toString());
            			if (loginResultMap!=null) {
    						boolean loginResult = (Boolean)loginResultMap.get("success");
    						if (loginResult==true) {
    							((LotteryApplication)getApplication()).setHasLogin(true);
    							try {
									JSONObject jo = new JSONObject(obj.toString());
									String userInfoJSONStr = jo.getString("info");
									UserInfo userInfo = BaseJsonParser.parseUserInfo(userInfoJSONStr);
									if(userInfo != null) {
										((LotteryApplication)getApplication()).setUserInfo(userInfo);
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

    			@Override
    			public void handleError(int what, int arg1, int arg2, Object obj) {
    				Log.d("tag", what + "");
    			}
                
            };
            ((LotteryApplication) getApplication()).getCaipiaoService().doLogin(transHandler, userName, password);
            PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);//普通登录
        } else {
        	ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
        }
    }

    /**
     * Returns true when logged in. Otherwise it starts LoginActivity and returns false, so callers
     * skip their action.
     */
    public boolean checkToLogin() {
        LotteryApplication app = (LotteryApplication) getApplication();
        if (!app.getHasLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Holds the account refresh. getData asks the server whether the stored cookie is still logged
     * in and pushes the reply into the application state and the side panel.
     */
    class RefreshManager {
        private Animation operatingAnim = null;

        private boolean isIconRotatIng = false;

        public void refresh() {
            getData();
        }


        private void getData() {
            TransactionHandler handler = new TransactionHandler() {

                @Override
                public void handleMessage(int what, int arg1, int arg2, Object obj) {

                    // Only arg2 == 0 is parsed. A JSONException is printed and leaves views and
                    // login state unchanged.
                    if (arg2 == 0) {
                        try {

                            JSONObject listObj = new JSONObject(obj.toString());

                            boolean success=listObj.getBoolean("success");
                            if (success) {
                            	((LotteryApplication) getApplication()).setHasLogin(true);;
                            	// Called after setHasLogin(true), so the banner hides. The user
                            	// info is then stored on the application and shown.
                            	setButtonMsg(null);
                                UserInfo userInfo = BaseJsonParser.parseJsonToBean(listObj.get("info").toString().toString(),UserInfo.class);
                                if(userInfo != null) {

                                    ((LotteryApplication) getApplication()).setUserInfo(userInfo);
                                }
                                setViewData(userInfo);
                            } else {
                                ((LotteryApplication) getApplication()).setHasLogin(false);
                            }
                            // Runs for both outcomes, so a rejected cookie switches the side panel
                            // to its logged-out layout.
                            setViewLeftIsLogin(success);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void handleError(int what, int arg1, int arg2, Object obj) {
                    Log.d("tag", what + "");
                }
            };
            String coookie = LotteryApplication.getInstace().getCookie();
            // With no stored cookie no request is sent, and the panel keeps whatever it last
            // showed.
            if (coookie != null) {
                ((LotteryApplication) getApplication()).getCaipiaoService().doCheckLogin(handler, coookie);
            }

        }

        public boolean isIconRotatIng() {
            return isIconRotatIng;
        }

        public void setIconRotatIng(boolean isIconRotatIng) {
            this.isIconRotatIng = isIconRotatIng;
        }

        private void setViewData(UserInfo userInfo) {
            // A null user info leaves every view unchanged.
            if(userInfo != null) {
                userName = userInfo.getUserName();
                String defaultAccountRemainMoney = userInfo.getDefaultAccountRemainMoney();
                String hongbao = userInfo.getRedBag();
                // Cash is the account balance minus the red-bag amount; see calculate.
                String xianjin = calculate(defaultAccountRemainMoney, hongbao);

                // When the avatar broadcast has just set a local bitmap, this pass skips the
                // network load so that bitmap is not replaced, and the flag is re-armed.
                if(isNeedUpdate){
                    String photoPath = userInfo.getPhotoPath();
                    // A null or empty path, or one equal to the bare host URL, counts as no photo
                    // and shows the default image.
                    if (photoPath == null || photoPath.equals("") || photoPath.equals(SysTools.getHostUrl())) {
                        ivTouxiang.setImageResource(R.drawable.default_photo);
                    } else {
                        // The fetcher is sized from the view's current width and height, which are
                        // 0 before the view has been laid out.
                        ImageFetcher imageFetcher = new ImageFetcher(MainActivity.this, ivTouxiang.getWidth(), ivTouxiang.getHeight());
                        imageFetcher.loadImage(photoPath, ivTouxiang);
                    }
                }else{
                    isNeedUpdate = true;
                }

                tvYonghuming.setText(userName);
                tvZongjine.setText(defaultAccountRemainMoney);
                tvXianjin.setText(xianjin);
                tvHongbao.setText(hongbao);

                tvLevelText.setVisibility(View.VISIBLE);
                ivLevelImg.setVisibility(View.VISIBLE);
                Drawable drawable;
                // A null or "0" rank shows level one and leaves the level field at its previous
                // value. A rank such as "3" sets level to 3 and loads the drawable named
                // "level_img_3".
                if (userInfo.getRank() != null && !userInfo.getRank().equals("0")) {
                    level = Integer.parseInt(userInfo.getRank());
                    drawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_" + userInfo.getRank(), MainActivity.this));
                    tvLevelText.setText("级别" + UserRankTool.getRankLevel(level) + ":" + UserRankTool.getRankName(level));
                } else {
                    drawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_1", MainActivity.this));
                    tvLevelText.setText("级别一" + ":" + UserRankTool.getRankName(1));
                }
                ivLevelImg.setBackgroundDrawable(drawable);

            }
        }

        /**
         * Strips thousands separators, subtracts as doubles and formats with two decimals. For
         * example, "1,234.50" and "34.5" give 1234.5 - 34.5 = 1200.0, shown as "1200.00". A null
         * or non-numeric argument is caught and returns null, which the TextView shows as empty
         * text.
         */
        private String calculate(String z, String h) {
            String c = null;
            try{
                BigDecimal b1 = new BigDecimal(z.replace(",", ""));
                BigDecimal b2 = new BigDecimal(h.replace(",", ""));
                double b = b1.doubleValue() - b2.doubleValue();
                DecimalFormat format =new DecimalFormat("#0.00");
                c = format.format(b)+"";
            }catch(Exception e){
                e.printStackTrace();
            }


            return c;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's bitmap arrives in the "data" extra. The upload call runs for any bundle;
        // only the broadcast that updates the avatar is skipped when the bitmap is null.
        if(requestCode == m2sCode){
            if (data!=null) {
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    photo=(Bitmap) bundle.getParcelable("data");

                    MyLottery365Activity3.uploadPhoto2server(photo, this);
                    if(photo!=null){
                        // 发个广播通知下，改变一下头像
                        Intent broadcastintent = new Intent(IVTOUXIANG_CHANGE_BROADCAST);
                        broadcastintent.putExtra("bitmap", photo);
                        sendBroadcast(broadcastintent);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored here.
            unregisterReceiver(bitmapBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        SkinManager.getInstance().removeSkinChangeListener(this);
    }

    public static final String IVTOUXIANG_CHANGE_BROADCAST = "IVTOUXIANG_CHANGE_BROADCAST";
    public static final String IVYINGJING_CHANGE_BROADCAST = "IVYINGJING_CHANGE_BROADCAST";
    /**
     * Handles three actions: a new avatar bitmap, which also suppresses the next network photo
     * load; a fixed icon for the yingjing image; and a ButtonMsg for the login banner. Each branch
     * also requires its target view to be non-null.
     */
    private BroadcastReceiver bitmapBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ivTouxiang != null && intent.getAction().equals(IVTOUXIANG_CHANGE_BROADCAST)) {
                isNeedUpdate = false;
                ivTouxiang.setImageBitmap((Bitmap)intent.getParcelableExtra("bitmap"));
            }else if(ivYingjing !=null && intent.getAction().equals(IVYINGJING_CHANGE_BROADCAST)){
                ivYingjing.setImageResource(R.drawable.img_slide_left_dingtoulc);
            }else if(login_view!=null&&intent.getAction().equals(SHOW_LOGIN_VIEW_BROADCAST)){
            	ButtonMsg buttonMsg=(ButtonMsg)intent.getSerializableExtra("buttonMsg");
            	setButtonMsg(buttonMsg);
            }
        }
    };



    /**
     * Only links with scheme "m" and the exact host tested below reach dispatchAction. Any other
     * scheme, host or missing data is ignored.
     */
    private void schemeAction(Intent intent) {
        String scheme = intent.getScheme();
        if(scheme == null){
            return;
        }
        Uri uri = intent.getData();
        if(scheme.equals("m") && uri!= null && "lottery.example".equals(uri.getHost())){
            dispatchAction(uri);
        }
    }

    private void dispatchAction(Uri uri) {
        try {
            String path =  uri.getPath();
            PalLog.d(TAG, "Scheme Path:" + path);
            // The path must have the form "/{...}". Dropping the leading slash leaves a JSON
            // object with "mode" and "data". Any other path, or JSON missing a required key, opens
            // SplashActivity. An unknown mode does nothing.
            if(path.startsWith("/{") && path.endsWith("}")) {
                path = path.substring(1);
                JSONObject json = new JSONObject(path);
                String mode = json.getString("mode");
                JSONObject data =  json.getJSONObject("data");
                if("schemeDetail".equals(mode)){
                    startToBetSchemeDetailActivity(data.getString("scheme"), data.getString("key"), data.getString("isTogether"));
                }else if("copyDetail".equals(mode)){
                    startToGenDanDetailActivity(data.getString("scheme"), data.getString("key"));
                }else if("jump2challenge".equals(mode)){
                    startActivity(new Intent(this, LTSRingRaceActivity.class));
                }
            }else{
                startToMainActivity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            startToMainActivity();
        }
    }

    private  void startToMainActivity(){
        Intent intent = new Intent();
        intent.setClass(this, SplashActivity.class);
        startActivity(intent);
    }

    private void startToBetSchemeDetailActivity(String schemeId, String key, String isTogether) {
        Intent intent = new Intent();
        intent.setClass(this, BetSchemeDetailActivity.class);
        // The scheme number is sent empty; the detail screen receives the id and lottery type.
        intent.putExtra("scheme_number", "");
        intent.putExtra("scheme_id", schemeId);
        // The key is lowercased before the lookup and must be present in LotteryTypeMap. A missing
        // entry falls back to SplashActivity.
        if (ComTools.LotteryTypeMap.get(key.toLowerCase()) == null) {
            startToMainActivity();
            return;
        }
        intent.putExtra("lottery_type", ComTools.LotteryTypeMap.get(key.toLowerCase()).intValue());
        startActivity(intent);
    }

    private void startToGenDanDetailActivity(String schemeId, String key) {
        Intent intent = new Intent();
        intent.putExtra("scheme_id", schemeId);
        intent.setClass(this, GenDanDetailActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PalLog.d(TAG, "onNewIntent Scheme:" + intent.getScheme());
        // Links delivered to the running instance are dispatched here exactly as in onCreate.
        schemeAction(intent);
    }

    @Override
    public void refreshSkin() {
        // mTabHost is set in setupIntent, so tab backgrounds are restyled only after the tabs
        // exist.
        if (mTabHost != null) {
            setTabBg();
        }

        String tag = PreferencesSaver.getStringAttr(LotteryApplication.getAppContext(), "skin");
        // The "mine" badge is reapplied only for the "telsaren" and "none" skins.
        if ("telsaren".equals(tag) || "none".equals(tag)) {
            setbottomMenuBack();
        }
    }

    /**
     * With a null argument the application-wide message is used. When logged out, the banner shows
     * its noLoginMsg, or a default label if that text is empty, and a click starts login. Each
     * call attaches a new click listener.
     */
    public void setButtonMsg(ButtonMsg buttonMsg){
    	if(buttonMsg==null){
    		buttonMsg=LotteryApplication.getInstace().getButtonMsg();
    	}

    	if(LotteryApplication.getInstace().getHasLogin()){
    		login_view.setVisibility(View.GONE);
    	}else{
    		login_view.setVisibility(View.VISIBLE);
    		if(buttonMsg==null||TextUtils.isEmpty(buttonMsg.noLoginMsg)){
    			login_view.getTv_().setText("去登陆");
    		}else{
    			login_view.getTv_().setText(buttonMsg.noLoginMsg);
    		}
    		login_view.getLLParent().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LotteryApplication.getInstace().goToLogin(MainActivity.this);
				}
			});
    	}
    }

    /**
     * Makes the toggle buttons act as a radio group: exactly one stays checked, and checking one
     * switches the matching tab through setSelectedTab.
     */
    class BottomMenu implements CompoundButton.OnCheckedChangeListener {
        private ArrayList<ToggleButton> menuItems;
        LinearLayout menuPanel;

        public BottomMenu(LinearLayout menuPanel) {
            this.menuPanel = menuPanel;
            initTogBtns();
        }

        public ToggleButton getToggleButton(int index) {
            // The index is the button's position in the panel, which matches the tab order.
            return menuItems.get(index);
        }

        // 每个按钮的 id 设为它在菜单中的下标
        private void initTogBtns() {
            menuItems = new ArrayList<ToggleButton>();
            for (int i = 0; i < menuPanel.getChildCount(); i++) {
                ToggleButton item = (ToggleButton) menuPanel.getChildAt(i);
                // Setting the id to the position lets onCheckedChanged map a button straight to a
                // tab index. setWodeBackground and setHMBackground reach positions 4 and 2, so the
                // panel must hold at least five buttons.
                item.setId(i);
                if (i == 0) {
                    // Checked before the listener is attached, so building the menu does not
                    // trigger a tab switch.
                    item.setChecked(true);
                }
                item.setOnCheckedChangeListener(this);
                menuItems.add(item);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int index = buttonView.getId();
            if (isChecked) {
                setChooseTogBtn(index);
            } else {
                // 已选中的按钮不能被取消选中
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
            }
        }

        private void setChooseTogBtn(int index) {
            for (int i = 0; i < menuItems.size(); i++) {
                if (index != i) {
                    // Listeners are removed around each uncheck; otherwise the unchecked branch of
                    // onCheckedChanged would immediately re-check every other button.
                    menuItems.get(i).setOnCheckedChangeListener(null);
                    menuItems.get(i).setChecked(false);
                    menuItems.get(i).setOnCheckedChangeListener(this);
                }
            }
            // Cleared before setSelectedTab, which sets it true again only when leaving the mine
            // tab.
            scrollToZero = false;
            setSelectedTab(index);
        }

        public void setItemSelect(int index) {
            // The listener fires only when the state actually changes, so selecting the item that
            // is already checked does not run setSelectedTab.
            menuItems.get(index).setChecked(true);
        }

        public void dismiss() {
            menuPanel.setVisibility(View.GONE);
        }

        public void show() {
            menuPanel.setVisibility(View.VISIBLE);
        }

        public void setWodeBackground(boolean showJiang) {
            if (showJiang) {
                // Position 4 is the mine tab. The badge version of its background is shown while
                // message icon 100 has a positive count.
                menuItems.get(4).setBackgroundResource(R.drawable.tab_mine_jiang);
            } else {
                menuItems.get(4).setBackgroundResource(R.drawable.tab_mine);
            }
        }

        public void setHMBackground(boolean hasNew) {
            if (hasNew) {
                menuItems.get(2).setBackgroundResource(R.drawable.tab_score);
            } else {
                menuItems.get(2).setBackgroundResource(R.drawable.tab_score);
            }
        }
    }
}
