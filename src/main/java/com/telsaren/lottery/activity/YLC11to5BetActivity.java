/*
 * Runs a chip-betting screen for a numbered lottery draw and keeps it in step with the current
 * draw period. Hit areas and chip anchor points are read from JSON assets and scaled by bili
 * (screen width / 640). A tap, a shake or an automatic hint on one of two swipeable pages ends in
 * doAddChipToZone, which animates a chip and updates the CasinoZone and CasinoValue totals shown
 * as expected profit. Period data arrives through refreshData, which RefreshTask retries on
 * failure; the parsed info restarts the shared countdown and drives the history, last-draw text
 * and winner list. Two background loops post to handler every 5 s and 10.2 s; a pause or a new
 * onResume generation stops them.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.lottery.anim.BetChipAnim;
import com.telsaren.lottery.anim.Coordinate;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.MyScrollLayoutYLC11to5;
import com.telsaren.lottery.view.YLC11X5History;
import com.telsaren.lottery.view.YLC11to5CaculateRectView;
import com.telsaren.lottery.view.YLC11to5FudaiAnimView;
import com.telsaren.lottery.view.YLC11to5LinearLayout;
import com.telsaren.lottery.view.YLC11x5RunTurnTable;
import com.telsaren.newlottery.client.OnViewChangeListener;
import com.telsaren.newlottery.data.casino.CasinoValue;
import com.telsaren.newlottery.data.casino.CasinoZone;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.RectItem;
import com.telsaren.newlottery.serializable.YLC11to5NumberZoneAddChip;
import com.telsaren.newlottery.serializable.YLC11to5PeriodInfo;
import com.telsaren.newlottery.serializable.ZuiHaoSettingInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.BuildVersionControl;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.NetWorkUtil;
import com.telsaren.newlottery.util.SoundManager;
import com.telsaren.system.SysTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YLC11to5BetActivity extends SubBaseActivity implements
		OnViewChangeListener, View.OnTouchListener {
	/**
	 * Intent extra key under which goToZHSetting passes the current CasinoValue to the chasing
	 * settings screen.
	 */
	public static String I_CASINO_VALUE = "I_CASINO_VALUE";
	/**
	 * Intent extra key; goToZHSetting sets it to true.
	 */
	public static String YLCFLAG = "YLCFLAG";
	private MyScrollLayoutYLC11to5 mScrollLayout;

	YLC11to5CaculateRectView rectView; // 号码区域
	YLC11to5CaculateRectView rectView2; // 大小区域
	private YLC11x5RunTurnTable runTurnTable; // 转盘
	private YLC11to5FudaiAnimView fudaiAnimView;
	public Vibrator vib;

	/**
	 * 计时切换
	 */
	public class TimerThread implements Runnable {
		/**
		 * Holds the value of runGeneration at construction. onResume increments runGeneration
		 * before creating a new loop, so a loop from an earlier resume sees the mismatch and
		 * exits.
		 */
		private final int generation = runGeneration;

		@Override
		public void run() {
			// The condition is checked only between sleeps, so after onPause the loop can still
			// post one more SHOW_RENQI message before it stops.
			while (!isOnPause && generation == runGeneration) {
				try {
					Thread.sleep(5000);
					Message message = new Message();
					message.what = SHOW_RENQI;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Puts the previously selected chip back to its plain drawable, remembers v, and gives it the
	 * highlighted drawable for the five chip ids. A view with any other id becomes the selection
	 * but keeps its background.
	 */
	private void theCMSelected(View v) {
		// 设置点击的筹码显示/或者点击记忆住筹码选择
		if (oldSelectChip != null) {
			theCMNormal(oldSelectChip);// 参照上次的view进行恢复原状态
		}
		oldSelectChip = v;
		switch (v.getId()) {
		case R.id.iv_ylc11to5_2:
			v.setBackgroundResource(R.drawable.ylc11to5_2);
			break;
		case R.id.iv_ylc11to5_10:

			v.setBackgroundResource(R.drawable.ylc11to5_10);
			break;
		case R.id.iv_ylc11to5_50:
			v.setBackgroundResource(R.drawable.ylc11to5_50);
			break;
		case R.id.iv_ylc11to5_100:
			v.setBackgroundResource(R.drawable.ylc11to5_100);
			break;
		case R.id.iv_ylc11to5_500:
			v.setBackgroundResource(R.drawable.ylc11to5_500);
			break;

		}
		linearlayout_ylc.placeViewByPoint(v);
	}

	/**
	 * Mirrors theCMSelected with the "_1" drawables. It is used to undo the highlight on the chip
	 * that was selected before.
	 */
	private void theCMNormal(View v) {
		// 参照传进来的v进行恢复原状
		switch (v.getId()) {
		case R.id.iv_ylc11to5_2:
			v.setBackgroundResource(R.drawable.ylc11to5_2_1);
			break;
		case R.id.iv_ylc11to5_10:
			v.setBackgroundResource(R.drawable.ylc11to5_10_1);
			break;
		case R.id.iv_ylc11to5_50:
			v.setBackgroundResource(R.drawable.ylc11to5_50_1);
			break;
		case R.id.iv_ylc11to5_100:
			v.setBackgroundResource(R.drawable.ylc11to5_100_1);
			break;
		case R.id.iv_ylc11to5_500:
			v.setBackgroundResource(R.drawable.ylc11to5_500_1);
			break;
		}
		linearlayout_ylc.placeViewByPoint(v);
	}

	/** 音乐 */
	private SoundManager sm;

	/**
	 * Message codes handled by handler below: SHOW_RENQI comes from TimerThread and
	 * UPDATE_WONLISTS from TextUpdateThread.
	 */
	private final int SHOW_RENQI = 1;
	private final int UPDATE_WONLISTS = 2;

	/**
	 * Filled in initIntent from ComTools.LotteryTypeMap. It is passed to the bet screens and to
	 * ZuiHaoSettingInfo.
	 */
	public int lotteryType = 0;// 彩种类型
	public int playWayType = 8;// 玩法类型

	/**
	 * Filled in initData with 15 zones of types 1 to 15. addChip finds a zone by matching its type
	 * against the id i + 1 built from the zone list index.
	 */
	private ArrayList<CasinoZone> iCasinoZoneList = new ArrayList<CasinoZone>(15);
	private CasinoValue iCasinoValue = new CasinoValue();
	private boolean isFirstIn = true;
	private boolean tempOnce = true;

	/**
	 * Value of the selected chip: 2, 10, 50, 100 or 500, set by the chip taps. addChip passes it
	 * to CasinoZone.changesWithChipType.
	 */
	private int casinoChipMoneyType = 2;// 默认筹码

	/** 第1个1,第2个2 */
	List<YLC11to5NumberZoneAddChip> zoneListNum;

	/** 图标动画的位置链表 */
	private List<Coordinate> chipPositionList;

	/** 显示热度的位置链表 */
	private List<Coordinate> renqiPositionList;

	/** 一键大小单双的位置链表大大、大小、小大、小小 */
	private List<Coordinate> betMoreZoneDXDS;

	private LinearLayout ylc11to5_times;
	private YLC11to5LinearLayout linearlayout_ylc;
	private ImageView iv_ylc11to5_2;
	ViewGroup viewgroup;

	private TextView tv_last_period; // 视角1,上期开奖
	private TextView tv_award_no; // 视角1,号码
	private TextView tv_award_info; // 视角1,走势信息
	private TextView tv_describ; // 视角1,信息描述
	private ViewFlipper mFlipper; // 视角1,中奖信息
	private TextView tv_num11;
	private TextView tv_num12;
	private YLC11X5History history;

	private ArrayList<Integer> resPics;

	/**
	 * Created while the activity is being built, so the background loops' messages are handled on
	 * that thread, where the views can be touched.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_RENQI:
				showRenQi();
				break;
			case UPDATE_WONLISTS:
				// wonInfoLists stays null until the first refreshView, so ticks that arrive
				// earlier do nothing.
				if(wonInfoLists!=null){
					updateTextView(tv_num11);
					updateTextView(tv_num12);
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Both fields are volatile because the TimerThread and TextUpdateThread loops read them from
	 * their own threads.
	 */
	private volatile boolean isOnPause;
	private volatile int runGeneration;
	/**
	 * One cursor shared by both winner text views, so each tick shows consecutive entries. With 3
	 * entries: tv_num11 gets 0 and tv_num12 gets 1, then on the next tick tv_num11 gets 2 and
	 * tv_num12 wraps to 0.
	 */
	int wonInfoListIndex;
	private ImageView iv_goleft;
	private ImageView iv_goright;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// bili and the intent fields are set before the base class's onCreate runs. The zone
		// tables scaled later in initData depend on bili.
		bili = getBiLi(this);
		initIntent();
		super.onCreate(savedInstanceState);

	}

	/**
	 * 初始化去那种彩种的意向
	 */
	private void initIntent() {
		Intent mIntent = getIntent();
		lotteryTypeKey = mIntent.getStringExtra("lottery_type");
		lotteryName = mIntent.getStringExtra("lottery_name");
		// The result is unboxed into an int, so the "lottery_type" extra must be a key that
		// LotteryTypeMap holds.
		lotteryType = ComTools.LotteryTypeMap.get(lotteryTypeKey);

	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.ylc11to5_betactivity);

	}

	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);
		if (view == 0) {
			iv_goright.setVisibility(View.VISIBLE);
			iv_goleft.setVisibility(View.GONE);
		} else {
			iv_goright.setVisibility(View.GONE);
			iv_goleft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ignores indexes outside 0..count-1 and the page already current. currentItemScroLayout
	 * decides which zones viewOnTouch, the shake handler and showRenQi use.
	 */
	private void setcurrentPoint(int index) {
		if (index < 0 || index > count - 1 || currentItemScroLayout == index) {
			return;
		}
		currentItemScroLayout = index;

	}

	/** 滑动界面 */
	private int count; // 共几个分页概览图
	private int currentItemScroLayout;// 当前是哪一张分页概览图

	@Override
	public void slipToLast() {

	} 

	private String lotteryName;
	private String lotteryTypeKey;

	@Override
	protected void findView() {
		// Both bet views carry the same id gossipview, so each one is looked up inside its own
		// container layout.
		mScrollLayout = (MyScrollLayoutYLC11to5) findViewById(R.id.scrollLayout);
		rectView = (YLC11to5CaculateRectView) findViewById(R.id.layout_zone1)
				.findViewById(R.id.gossipview);
		rectView.setOnTouchListener(this);
		rectView2 = (YLC11to5CaculateRectView) findViewById(R.id.layout_zone2)
				.findViewById(R.id.gossipview);
		rectView2.setOnTouchListener(this);

		ylc11to5_times = (LinearLayout) findViewById(R.id.layout_times);
		linearlayout_ylc = (YLC11to5LinearLayout) findViewById(R.id.layout_title);

		findViewById(R.id.iv_back).setOnClickListener(this);

		iv_goright = (ImageView) findViewById(R.id.iv_goright);
		iv_goleft = (ImageView) findViewById(R.id.iv_goleft);

		mFlipper = (ViewFlipper) findViewById(R.id.flipper); // 视角1,中奖信息

		findViewById(R.id.btn_bet).setOnClickListener(this);

		iv_ylc11to5_2 = (ImageView) findViewById(R.id.iv_ylc11to5_2);
		iv_ylc11to5_2.setOnClickListener(this);
		findViewById(R.id.iv_ylc11to5_10).setOnClickListener(this);
		findViewById(R.id.iv_ylc11to5_50).setOnClickListener(this);
		findViewById(R.id.iv_ylc11to5_100).setOnClickListener(this);
		findViewById(R.id.iv_ylc11to5_500).setOnClickListener(this);
		findViewById(R.id.iv_ylc11to5_clear).setOnClickListener(this);

		findViewById(R.id.bt_zhuihaoshezhi).setOnClickListener(this);
		findViewById(R.id.tv_mybet).setOnClickListener(this);
		findViewById(R.id.ylc11to5_righttop).setOnClickListener(this);
		
		// The instance is stopped before a new listener is built, so a countdown left running
		// elsewhere does not keep ticking into this screen.
		countDownTimeManager = CountDownTimeManager.getInstance();
		countDownTimeManager.stopCountDown();
		initTopAward();

		viewgroup = (ViewGroup) findViewById(R.id.viewgroup);

		// 近五期走势
		history = new YLC11X5History(this, viewgroup);
		history.setOnClickReloadListener(new YLC11X5History.OnClickReloadListener() {

			@Override
			public void onClickReload() {
				if (refreshManager != null) {
					refreshManager.getNewPeriodTask.toDo();
					viewgroup.invalidate();
				}
			}
		});
		// 转盘和福袋
		runTurnTable = new YLC11x5RunTurnTable(viewgroup, this);
		fudaiAnimView = new YLC11to5FudaiAnimView(viewgroup, this);

		// 上期信息区域视角1
		tv_last_period = (TextView) findViewById(R.id.tv_last_period);
		tv_award_no = (TextView) findViewById(R.id.tv_award_no);
		tv_award_info = (TextView) findViewById(R.id.tv_award_info);
		tv_describ = (TextView) findViewById(R.id.tv_describ);
		tv_num11 = (TextView) findViewById(R.id.tv_num11);
		tv_num12 = (TextView) findViewById(R.id.tv_num12);
		
		((TextView) findViewById(R.id.tv_lotteryname)).setText(lotteryName);

	}

	/**
	 * Returns on a missing or empty list. It wraps the cursor back to 0 before reading, so the
	 * index never goes past the list.
	 */
	private void updateTextView(TextView tv_num2) {
		if(wonInfoLists==null||wonInfoLists.size() == 0){
			return ;
		}
		if (wonInfoListIndex >= wonInfoLists.size()) {
			wonInfoListIndex = 0;
		}
		tv_num2.setText(wonInfoLists.get(wonInfoListIndex));
		wonInfoListIndex++;
	}

	/**
	 * Runs after findView, because it uses viewgroup and the views found there. The coordinate
	 * lists are created before getRectZones fills them in place.
	 */
	@Override
	protected void initData() {

		// 初始化显示数据0 筹码价格是2元
		for (int i = 0; i < 15; i++) {
			CasinoZone ac = new CasinoZone(i + 1);
			iCasinoZoneList.add(ac);
		}

		// 初始化2个界面滑动
		count = mScrollLayout.getChildCount();
		currentItemScroLayout = 0;
		mScrollLayout.SetOnViewChangeListener(this);

		zoneListNum = new ArrayList<YLC11to5NumberZoneAddChip>();
		chipPositionList = new ArrayList<Coordinate>();
		renqiPositionList = new ArrayList<Coordinate>();
		betMoreZoneDXDS = new ArrayList<Coordinate>();
		getRectZones();

		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();

		betChipAnim = new BetChipAnim(this, viewgroup);

		resPics = new ArrayList<Integer>();
		resPics.add(R.drawable.ylc11to5_money_green);
		resPics.add(R.drawable.ylc11to5_money_yellow);
		resPics.add(R.drawable.ylc11to5_money_blue);
		resPics.add(R.drawable.ylc11to5_money_purple);
		resPics.add(R.drawable.ylc11to5_money_red);

		// 初始化音效
		sm = SoundManager.getInstance(YLC11to5BetActivity.this, 4);
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		rectView.setSoundManager(sm);
		rectView2.setSoundManager(sm);

		// viewflipper布局初始化
		mFlipper.startFlipping();
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));

		// Starts the rotation and its sound 500 ms after setup, and only on SDK levels at or above
		// BuildVersionControl.dividingVersionControl.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 福袋动画
				if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
					fudaiAnimView.startRotateAnimation();
					playSound(R.raw.ylc_11to5_fudai, 0);
				}
			}
		}, 500);

		initDescrib();
		// Matches the default casinoChipMoneyType of 2 with the first (green) chip image at the
		// scaled point (90, 566). oldSelectChip is set to that chip so the first chip tap restores
		// its plain drawable.
		betChipAnim.whichChipRes(new Coordinate((int) (90 * bili),
				(int) (566 * bili)), resPics.get(0), casinoChipMoneyType);
		oldSelectChip = iv_ylc11to5_2;

	}
	private View oldSelectChip;

	/** 刷新数据 */
	private void refreshView() {
		tv_last_period.setText(info.getLastPeriodNumber() + "期开奖");
		tv_award_no.setText(info.getLastPrizeResult());
		tv_award_info.setText(YLC11X5History.kaijiangKind(info
				.getLastPrizeResult()));
		isFirstIn = false;
		wonInfoLists = info.getWinPeopleList();

		if (!TextUtils.isEmpty(info.getMost()) && !"null".equals(info.getMost())) {
			setBetMore(Integer.valueOf(info.getMost()));
		}
		updateTextView(tv_num11);
		updateTextView(tv_num12);
	}

	/** 清除所有的筹码 */
	private void clearAllChip() {
		iCasinoValue.clearData();
		for (int i = 0; i < iCasinoZoneList.size(); i++) {
			CasinoZone ac = iCasinoZoneList.get(i);
			ac.clearData();
		}
		updateProfitClear();
	}

	private void updateProfitClear() {
		betChipAnim.clearAllChip();
		rectView.clearAllChip();
		rectView2.clearAllChip();
		initDescrib();
	}

	private void initDescrib() {
		tv_describ
				.setText(Html
						.fromHtml("猜对开奖号码第一位数即中奖，单注奖金<font color=\"#ffc84c\">13</font>元"));

	}

	/** 更新盈利,总注数 */
	private void updateProfitAdd() {
		/* 盈利信息 */
		if (iCasinoValue.getiMinPrize() == (iCasinoValue.getiMaxPrize())) {
			tv_describ
					.setText(Html
							.fromHtml("您投入<font color='#ffc84c'>"
									+ iCasinoValue.getiAmountOfMoney()
									+ "</font>元，预计盈利:<font color=#ffc84c>"
									+ ((iCasinoValue.getiMinPrize()) - iCasinoValue
											.getiAmountOfMoney())
									+ "</font>元"));
		} else {
			tv_describ
					.setText(Html
							.fromHtml("您投入<font color='#ffc84c'>"
									+ iCasinoValue.getiAmountOfMoney()
									+ "</font>元，预计盈利范围<font color=#ffc84c>"
									+ ((iCasinoValue.getiMinPrize()) - iCasinoValue
											.getiAmountOfMoney())
									+ "</font>至<font color='#ffc84c'>"
									+ ((iCasinoValue.getiMaxPrize()) - iCasinoValue
											.getiAmountOfMoney())
									+ "</font>元"));
		}

	}

	/** 增加筹码操作 */
	private void addChip(int currentChipValue, int currentZoneCode) {
		for (int i = 0; i < iCasinoZoneList.size(); i++) {

			CasinoZone ac = iCasinoZoneList.get(i);
			if (ac.getZoneType() == currentZoneCode) {
				ac.changesWithChipType(currentChipValue);
				break;
			}
		}
		iCasinoValue.changeWithCasinDataDic(iCasinoZoneList);
		updateProfitAdd();
	}

	/** 监听单击事件 */
	@Override
	protected void setListener() {
		iv_goright.setOnClickListener(this);
		iv_goleft.setOnClickListener(this);

	}

	@Override
	protected void onClickEvent(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_goleft:
			iv_goright.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			mScrollLayout.snapToScreen(0);
			break;
		case R.id.iv_goright:
			iv_goleft.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			mScrollLayout.snapToScreen(1);

			break;
		case R.id.btn_bet:
			// Before opening the confirm screen it checks login, then that at least one note is
			// placed, then that period info has arrived. The bet JSON carries the current period
			// number and the lottery key.
			if (checkToLogin()) {
				if (iCasinoValue.getiNoteNumber() == 0) {
					ToastManager.showLongToast(getBaseContext(), "请投注筹码后在点击立即提交");
				} else if (info == null) {
					ToastManager.showLongToast(getBaseContext(), "获取数据失败！");
				} else {

					String createFormJson = iCasinoValue.getCreateFormJson(
							info.getPeriodNumber(), lotteryTypeKey);
					PalLog.i("LHF",
							"YLC11to5BetActivity.onClickEvent.btn_bet.json:"
									+ createFormJson.toString());
					doBetNew(createFormJson);
				}
			}

			break;
		case R.id.iv_ylc11to5_2:
			theCMSelected(view);
			casinoChipMoneyType = 2;
			betChipAnim.whichChipRes((Coordinate) view.getTag(),
					resPics.get(0), casinoChipMoneyType);
			break;
		case R.id.iv_ylc11to5_10:
			theCMSelected(view);
			casinoChipMoneyType = 10;
			betChipAnim.whichChipRes((Coordinate) view.getTag(),
					resPics.get(1), casinoChipMoneyType);
			break;
		case R.id.iv_ylc11to5_50:
			theCMSelected(view);
			casinoChipMoneyType = 50;
			betChipAnim.whichChipRes((Coordinate) view.getTag(),
					resPics.get(2), casinoChipMoneyType);
			break;
		case R.id.iv_ylc11to5_100:
			theCMSelected(view);
			casinoChipMoneyType = 100;
			betChipAnim.whichChipRes((Coordinate) view.getTag(),
					resPics.get(3), casinoChipMoneyType);
			break;
		case R.id.iv_ylc11to5_500:
			theCMSelected(view);
			casinoChipMoneyType = 500;
			betChipAnim.whichChipRes((Coordinate) view.getTag(),
					resPics.get(4), casinoChipMoneyType);
			break;
		case R.id.iv_ylc11to5_clear:
			clearAllChip();
			break;
		case R.id.bt_zhuihaoshezhi:
			goToZHSetting();
			break;
		case R.id.tv_mybet:
			if (checkToLogin()) {
				intent = new Intent();
				intent.setClass(this, BetRecordActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.ylc11to5_righttop:
			intent = new Intent();
			intent.setClass(this, YLC11To5ListXqActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	/** 监听触屏事件 */
	float lastX;
	float lastY;

	@Override
	public boolean onTouch(View view, MotionEvent move) {
		float x = move.getX();
		float y = move.getY();
		switch (move.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_UP:
			viewOnTouch(view, x, y);
			break;

		default:
			// 其他动作不记录坐标
			return true;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	long addChipsMillis;

	/** 投注区域和筹码提交点击判断。1.看看按下哪个区域 */
	private boolean viewOnTouch(View view, float x, float y) {
		boolean returnchecked = false;
		if (currentItemScroLayout == 0) {
			for (int i = 11; i < zoneListNum.size(); i++) {
				YLC11to5NumberZoneAddChip zone = zoneListNum.get(i);
				List<RectF> listZone = zone.getRectFs();
				boolean chcked = false;
				for (int j = 0; j < listZone.size(); j++) {
					RectF rectF = listZone.get(j);
					chcked = rectF.contains(x, y);
					if (chcked) {
						// Zone index 14 animates 2 chips and 11 to 13 animate 3; the shake handler
						// uses the same numbers. For example, a tap in zone 12 animates 3 chips
						// and adds to zone type 13.
						int count = i == 14 ? 2 : 3;
						doAddChipToZone(chipPositionList.get(i), count,
								rectView, i + 1);
						returnchecked = true;
						break;
					}
				}
				if (returnchecked)
					return returnchecked;
			}
			return returnchecked;
		} else if (currentItemScroLayout == 1) {
			for (int i = 0; i < zoneListNum.size() - 4; i++) {
				YLC11to5NumberZoneAddChip zone = zoneListNum.get(i);
				List<RectF> listZone = zone.getRectFs();
				boolean chcked = false;
				for (int j = 0; j < listZone.size(); j++) {
					RectF rectF = listZone.get(j);
					chcked = rectF.contains(x, y);
					if (chcked) {
						doAddChipToZone(chipPositionList.get(i), 1, rectView2,
								i + 1);
						returnchecked = true;
						break;
					}
				}
				if (returnchecked)
					return returnchecked;
			}
		}

		return returnchecked;
	}

	/**
	 * 实际向投注区域加筹码方法
	 * 
	 * @param coordinate
	 * @param id
	 *            投注区域的id
	 */
	private void doAddChipToZone(Coordinate coordinate, int count,
			YLC11to5CaculateRectView betRVYLCView, int id) {
		// 投注号码：从第一直到第15一共15个位置。
		long l = System.currentTimeMillis();

		if ((l - addChipsMillis) > 525 && betChipAnim.getNowChipsInAnimCount() <= 1) {
			// 开始向当前投注的位置加筹码
			betChipAnim.startAnim(coordinate, count, betRVYLCView,
					currentItemScroLayout);
			addChip(casinoChipMoneyType, id);
			addChipsMillis = l;
		} else {
			ToastManager.showShortToast(getBaseContext(), "点击太频繁啦");
		}
	}

	private BetChipAnim betChipAnim;
	protected RefreshPeriodManager refreshManager;
	/**
	 * Cleared when a shake starts and set again when the turntable animation ends, so shakes
	 * cannot overlap.
	 */
	protected boolean shakeFlag = true;

	@Override
	protected void onResume() {
		super.onResume();
		// The increment comes before both threads are created, so they capture the new generation
		// while loops from earlier resumes exit.
		runGeneration++;
		isOnPause = false;
		new Thread(new TimerThread()).start();// 上期开奖切换信息
		new Thread(new TextUpdateThread()).start();// 中奖名单切换信息

		// onPause nulls shake, so each resume builds and registers a fresh listener.
		if (shake == null) {
			shake = new ShakeListener(this);
			// 摇一摇 事件监听
			shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
				private int chipsCount;
				private int zoneIndex;

				@Override
				public void onShake() {
					if (shakeFlag) {
						shakeFlag = false;
						// 开始震动
						vib.vibrate(500);// 震动0.5秒
						zoneIndex = 0;
						Random rand = new Random();
						// nextInt(11) gives 0 to 10. Page 0 maps it to one of the four zones 11 to
						// 14; page 1 uses it as the number zone directly. The turntable is spun to
						// the value + 1.
						shakeRamdonNumber = rand.nextInt(11);
						if (currentItemScroLayout == 0) {
							zoneIndex = makeBigSmallDanShuangRandom(shakeRamdonNumber);
						} else {
							zoneIndex = shakeRamdonNumber;
						}
						chipsCount = 1;
						// Chip counts follow viewOnTouch: 3 for zones 11 to 13, 2 for zone 14, and
						// 1 for every number zone.
						switch (zoneIndex) {
						case 11:
						case 12:
						case 13:
							chipsCount = 3;
							break;
						case 14:
							chipsCount = 2;
							break;
						}
						runTurnTable.startRotateAnimation(shakeRamdonNumber + 1, true);
						playSound(R.raw.rotarysond, 1);
						// A new end listener replaces the old one on each shake. It reads
						// zoneIndex and chipsCount from this shake listener's fields when the
						// animation finishes.
						runTurnTable.setOnAnimationEndListener(new YLC11x5RunTurnTable.OnAnimationEndListener() {

							@Override
							public void animationEndListener() {
								doAddChipToZone(chipPositionList
										.get(zoneIndex), chipsCount,
										currentItemScroLayout == 0 ? rectView
												: rectView2, zoneIndex + 1);
								shakeFlag = true;
							}
						});

					}
				}
				/**
				 * 自动随机号码
				 * 
				 * @param shakeRamdonNumber
				 * @return
				 */
				private int makeBigSmallDanShuangRandom(
						int shakeRamdonNumber) {
					int zoneIndex = 0;
					switch (shakeRamdonNumber) {
					case 0:
					case 2:
					case 4:
						zoneIndex = DXDSBetFlag;
						break;
					case 1:
					case 3:
						zoneIndex = DSDSBetFlag;
						break;
					case 5:
					case 7:
					case 9:
						zoneIndex = XDXSBetFlag;
						break;
					case 6:
					case 8:
					case 10:
						zoneIndex = XDDSBetFlag;
						break;
					}
					return zoneIndex;
				}
			});

		}

		/*-
		 * 这里是继续倒计时
		 */
		if (countDownTimeManager != null && countDownListener != null) {
			countDownTimeManager.setCountDownListener(countDownListener);
			isDropToZNZHSettingActivityflag = false;
		}
	}

	/**
	 * Time of the last period-closed dialog. onFinish shows the dialog at most once every 60 000
	 * ms.
	 */
	private long theTimeShowDialog;
	/**
	 * 屏幕宽相对640的缩放比例
	 */
	public static double bili = -1;

	/**
	 * @return 屏幕宽/640
	 */
	public static double getBiLi(Context context) {
		int screenW = context.getResources().getDisplayMetrics().widthPixels;
		int scaleW = 640;
		int w = screenW * 10000 / scaleW;
		return (double) w / 10000;
	}

	/**
	 * Fills the four lists in place, so initData must have created them first. The two coordinate
	 * readers call clear on the list directly and need a non-null list.
	 */
	public void getRectZones() {
		initZoneListNum(getRectZoneFile(YLC11to5BetActivity.this,
				"ylc11to5betzone"), zoneListNum);
		initZoneListDSDSChip(getRectZoneFile(YLC11to5BetActivity.this,
				"ylc11to5cm"), chipPositionList);
		initZoneListDSDSChip(getRectZoneFile(YLC11to5BetActivity.this,
				"ylc11to5renqi"), renqiPositionList);
		initZoneListDXDS(getRectZoneFile(YLC11to5BetActivity.this,
				"ylc11to5dxdsbetmore"), betMoreZoneDXDS);
			}

	/**
	 * 初始化区域
	 */

	private static String getRectZoneFile(Context context, String fileName) {
		String result = null;
		InputStream is = null;
		try {
			StringBuffer sb = new StringBuffer();
			is = context.getResources().getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
			// 将Buffer转为字符串
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Keys "1" to "11" give the number zones, then getPosition gives keys "a" to "d". Each
	 * rectangle is scaled by getRect. A JSONException stops the loop and leaves the list partly
	 * filled.
	 */
	private void initZoneListNum(String jsonStr,
			List<YLC11to5NumberZoneAddChip> list) {
		List<YLC11to5NumberZoneAddChip> zoneListNum = list;
		if (zoneListNum == null) {
			zoneListNum = new ArrayList<YLC11to5NumberZoneAddChip>();
		}
		zoneListNum.clear();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			for (int i = 1; i < 12; i++) {
				JSONArray jsonObject2 = jsonObject.getJSONArray("" + i);

				YLC11to5NumberZoneAddChip numberZoneAddChip = new YLC11to5NumberZoneAddChip();

				numberZoneAddChip.setIndex("" + (i));

				List<RectF> listZone = new ArrayList<RectF>();
				RectItem rectItem;
				for (int j = 0; j < jsonObject2.length(); j++) {
					rectItem = new RectItem();
					JSONObject jsonObject_id = (JSONObject) jsonObject2.get(j);
					rectItem.setIndex(jsonObject_id.getString("index"));
					rectItem.setH(jsonObject_id.getString("h"));
					rectItem.setW(jsonObject_id.getString("w"));
					rectItem.setX(jsonObject_id.getString("x"));
					rectItem.setY(jsonObject_id.getString("y"));
	 
					listZone.add(getRect(rectItem));
				}

				numberZoneAddChip.setRectFs(listZone);
				zoneListNum.add(numberZoneAddChip);
			}

			for (int i = 1; i < 5; i++) {
				JSONArray jsonObject2 = jsonObject.getJSONArray(getPosition(i));

				YLC11to5NumberZoneAddChip numberZoneAddChip = new YLC11to5NumberZoneAddChip();
				numberZoneAddChip.setIndex(getPosition(i));
				List<RectF> listZone = new ArrayList<RectF>();
				RectItem rectItem;
				for (int j = 0; j < jsonObject2.length(); j++) {
					rectItem = new RectItem();
					JSONObject jsonObject_id = (JSONObject) jsonObject2.get(j);
					rectItem.setIndex(jsonObject_id.getString("index"));
					rectItem.setH(jsonObject_id.getString("h"));
					rectItem.setW(jsonObject_id.getString("w"));
					rectItem.setX(jsonObject_id.getString("x"));
					rectItem.setY(jsonObject_id.getString("y"));
	 
					listZone.add(getRect(rectItem));
				}
				numberZoneAddChip.setRectFs(listZone);
				zoneListNum.add(numberZoneAddChip);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only keys "a" to "d" and appends every point in each array. Coordinates must be
	 * integer strings for Integer.valueOf and are scaled by bili, then truncated.
	 */
	private void initZoneListDXDS(String jsonStr, List<Coordinate> list) {
		List<Coordinate> zoneListNum = list;
		zoneListNum.clear();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			for (int i = 1; i < 5; i++) {
				JSONArray jsonObject2 = jsonObject.getJSONArray(getPosition(i));

				for (int j = 0; j < jsonObject2.length(); j++) {
					JSONObject jsonObject_id = (JSONObject) jsonObject2.get(j);
					Coordinate coordinate = new Coordinate((int) (Integer
							.valueOf(jsonObject_id.getString("x")) * bili),
							(int) (Integer.valueOf(jsonObject_id.getString("y")) * bili));
					zoneListNum.add(coordinate);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads keys "1" to "11" and then "a" to "d", using the same integer-string rule and bili
	 * scaling as initZoneListDXDS.
	 */
	private void initZoneListDSDSChip(String jsonStr, List<Coordinate> list) {
		List<Coordinate> zoneListNum = list;
		zoneListNum.clear();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			for (int i = 1; i < 12; i++) {
				JSONArray jsonObject2 = jsonObject.getJSONArray("" + i);

				for (int j = 0; j < jsonObject2.length(); j++) {

					JSONObject jsonObject_id = (JSONObject) jsonObject2.get(j);
					Coordinate coordinate = new Coordinate((int) (Integer
							.valueOf(jsonObject_id.getString("x")) * bili),
							(int) (Integer.valueOf(jsonObject_id.getString("y")) * bili));
					zoneListNum.add(coordinate);
				}
			}

			for (int i = 1; i < 5; i++) {
				JSONArray jsonObject2 = jsonObject.getJSONArray(getPosition(i));

				for (int j = 0; j < jsonObject2.length(); j++) {
					JSONObject jsonObject_id = (JSONObject) jsonObject2.get(j);
					Coordinate coordinate = new Coordinate((int) (Integer
							.valueOf(jsonObject_id.getString("x")) * bili),
							(int) (Integer.valueOf(jsonObject_id.getString("y")) * bili));
					zoneListNum.add(coordinate);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Maps an asset rectangle of origin x, y and size w, h into screen pixels. For example, x =
	 * 100 and w = 50 with bili 1.5 give left 150 and right 225.
	 */
	public RectF getRect(RectItem item) {
		return new RectF((float) (item.getX() * bili), (float) (item.getY() * bili),
				(float) ((item.getX() + item.getW()) * bili),
				(float) ((item.getY() + item.getH()) * bili));
	}

	/**
	 * 大小单双的数组取得 ,暂没有注意上下或左右位置的关系
	 * 
	 * @param i
	 *            1、2、3、4
	 * @return
	 */
	private String getPosition(int i) {
		switch (i) {
		case 1:
			return "a";
		case 2:
			return "b";
		case 3:
			return "c";
		case 4:
			return "d";
		}
		return "a";
	}

	/**
	 * 初始化上期，最新一期
	 */

	YLC11to5PeriodInfo info;
	LatestPeriodAwardInfoPanel latestPeriodAwardInfoPanel;

	/**
	 * The panel overrides setLastPeriodAwardData with an empty body. The listener feeds the panel
	 * every tick and asks for award data while the last period is not yet awarded. onFinish asks
	 * for new period info unless an award fetch is already running.
	 */
	public void initTopAward() {
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(
				ylc11to5_times, this) {

			@Override
			public void setLastPeriodAwardData(Object data) {
			}
		};
		countDownListener = new CountDownTimeManager.CountDownListener() {

			@Override
			public void onTick(long millisUntilFinished) {
				latestPeriodAwardInfoPanel
						.setCountDownTime(millisUntilFinished);
				// While info exists and the last draw is not yet marked awarded, award data is
				// requested once info.isNeedToGetPrizeData accepts the remaining time.
				// getLastAwardInfo ignores repeat calls while its task is working.
				if (info != null && !info.checkIsLastPeriodAwarded()) {

					if (info.isNeedToGetPrizeData(millisUntilFinished)) {
						refreshManager.getLastAwardInfo();
					}

				} else {
					latestPeriodAwardInfoPanel.setLastPeriodAwardData(info
							.getResultList().get(0));
				}
			}

			@Override
			public void onFinish() {
				latestPeriodAwardInfoPanel.setCountDownTime(0);//重新归位
				PalLog.d("onFinish", "onFinish");
				// The current-period request here passes the isWorking guard only when no
				// new-period fetch is already running.
				if (!refreshManager.getLastPeriodAwardTask.isWorking) {
					// 最新一期已经截止,防止手机停留到当期截止开奖结束返回再次进来
					long l = System.currentTimeMillis();
					if (l - theTimeShowDialog > 1 * 60 * 1000) {
						theTimeShowDialog = l;
						showAlertDialog("温馨提示", "第"
								+ info.getNowNumber()
								+ "期已截止投注,下一期即将开售，请确认期次投注。");
					}
					refreshManager.getCurrentPeriodInfo();
				}
			}
		};
	}

	/**
	 * Finds most countdown views inside rootView (the times layout). minute_iv and hour_iv are
	 * looked up in the activity's whole layout.
	 */
	public class LatestPeriodAwardInfoPanel {

		public ImageView hour_iv;
		public TextView jiezhi_period_tv;
		public ImageView minute_iv;
		public TextView time_hour_tv1;
		public TextView time_hour_tv2;
		public TextView time_minute_tv1;
		public TextView time_minute_tv2;
		public TextView time_second_tv1;
		public TextView time_second_tv2;
		int numHeight;
		int numWidth;
		int mhHight;
		int mhWidth;

		public LatestPeriodAwardInfoPanel(ViewGroup rootView,
				YLC11to5BetActivity activity) {
			this.rootView = rootView;
			numHeight = (int) (39 * bili);
			numWidth = (int) (28 * bili);

			initViews();
		}

		private void initViews() {

			jiezhi_period_tv = (TextView) rootView
					.findViewById(R.id.jiezhi_period_tv);

			time_hour_tv1 = (TextView) rootView
					.findViewById(R.id.time_hour_tv1);
			time_hour_tv2 = (TextView) rootView
					.findViewById(R.id.time_hour_tv2);

			time_minute_tv1 = (TextView) rootView
					.findViewById(R.id.time_minute_tv1);
			time_minute_tv2 = (TextView) rootView
					.findViewById(R.id.time_minute_tv2);
			minute_iv = (ImageView) findViewById(R.id.minute_iv);
			time_second_tv1 = (TextView) rootView
					.findViewById(R.id.time_second_tv1);
			time_second_tv2 = (TextView) rootView
					.findViewById(R.id.time_second_tv2);
			hour_iv = (ImageView) findViewById(R.id.hour_iv);

		}

		LinearLayout layout_time;
		LinearLayout layout_period;

		Rect r;
		public ViewGroup rootView;

		/**
		 * Each getRemainHMS element is split into its first two characters, one per digit view;
		 * for example, minutes "07" put "0" and "7" in the two minute views. The hour digits and
		 * separator are hidden when hours equal "00".
		 */
		public void setCountDownTime(long millisUntilFinished) {
			String[] remainHMS = CountDownTimeManager
					.getRemainHMS(millisUntilFinished);
			String time_minute1 = remainHMS[1].substring(0, 1);
			String time_minute2 = remainHMS[1].substring(1, 2);

			String time_second1 = remainHMS[2].substring(0, 1);
			String time_second2 = remainHMS[2].substring(1, 2);

			time_minute_tv1.setText(getCountDownNumCharSequence(time_minute1));
			time_minute_tv2.setText(getCountDownNumCharSequence(time_minute2));
			time_second_tv1.setText(getCountDownNumCharSequence(time_second1));
			time_second_tv2.setText(getCountDownNumCharSequence(time_second2));

			if (remainHMS[0].equals("00")) {
				time_hour_tv1.setVisibility(View.GONE);
				time_hour_tv2.setVisibility(View.GONE);
				hour_iv.setVisibility(View.GONE);
			} else {
				time_hour_tv1.setVisibility(View.VISIBLE);
				time_hour_tv2.setVisibility(View.VISIBLE);
				hour_iv.setVisibility(View.VISIBLE);
				String time_hour1 = remainHMS[0].substring(0, 1);
				String time_hour2 = remainHMS[0].substring(1, 2);
				time_hour_tv1.setText(getCountDownNumCharSequence(time_hour1));
				time_hour_tv2.setText(getCountDownNumCharSequence(time_hour2));
			}

			rePlace(time_minute_tv1);
			rePlace(time_minute_tv2);
			rePlace(time_second_tv1);
			rePlace(time_second_tv2);
		}

		public CharSequence getCountDownNumCharSequence(String s) {

			return CPBCharSequenceTool.getYLC11to5CountDownNumCharSequence(s,
					YLC11to5BetActivity.this);
		}


		private void rePlace(TextView v) {
		}

		public void setLastPeriodAwardData(Object data) {

		}

	}

	/**
	 * On result code 0 it parses the period info, lets the task judge it (which may schedule a
	 * retry), restarts the countdown from getNewMinute() * 1000 ms with 1000 ms ticks, and
	 * refreshes the views only when the task accepted the info.
	 */
	public void refreshData(final RefreshTask task) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int reqId, int ackId, int resultCode,
					Object obj) {
				if (resultCode == 0) {

					try {
						// A parse failure leaves info at its previous value, and the task is told
						// that nothing new arrived.
						info = BaseJsonParser.parseJsonToBean(obj.toString(),
								YLC11to5PeriodInfo.class);
					} catch (Exception e) {
						task.setSuccess(null);
						return;
					}

					boolean isSuccess = task.setSuccess(info);
					if (info != null && countDownTimeManager != null) {

						countDownTimeManager.stopCountDown();
						long newMinute = info.getNewMinute();
						// While the chasing screen is open the listener is left detached, so the
						// restarted countdown does not update this screen.
						if (!isDropToZNZHSettingActivityflag) {
							countDownTimeManager
									.setCountDownListener(countDownListener);
						}
						
						
						countDownTimeManager.startCountDown(newMinute * 1000L,
								1000);

					}

					if (isSuccess) {

						latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距"
								+ info.getNowNumber() + "期截止");

						history.setArrayList(info.getResultList());
						history.initContent();
						refreshView();

					}
				} else {
					// handleError follows and counts the failed attempt once.
					ToastManager.showLongToast(getBaseContext(), "获取数据失败！");
				}

			};

			@Override
			public void handleError(int reqId, int ackId, int resultCode,
					Object obj) {
				// Reports the failure to the task, so a failed request still counts toward the
				// task's retry limit.
				task.setSuccess(null);
				ToastManager.showLongToast(getBaseContext(), "获取历史数据及最新期次倒计时失败！");

			}
		};
		getService().doGetYLCPeriodInfo(handler, lotteryTypeKey);

	}

	/** 关联打开窗口中，创建了就关闭，返回等等 */
	private boolean isDropToZNZHSettingActivityflag;
	private CountDownTimeManager.CountDownListener countDownListener;

	@Override
	public void finish() {
		// finish and onDestroy can both run this. The countdown branch runs once because the field
		// is nulled, and stopRefresh only sets flags and cancels the timer again.
		doExitClean();
		super.finish();
	}

	protected CountDownTimeManager countDownTimeManager;

	@Override
	protected void onDestroy() {
		doExitClean();
		super.onDestroy(); 
	}

	private void doExitClean() {
		if (countDownTimeManager != null) {
			countDownTimeManager.setCountDownListener(null);
			countDownTimeManager.stopCountDown();
			countDownTimeManager = null;
		}
		if (refreshManager != null) {
			refreshManager.stopRefresh();
		}
	}

	/**
	 * Each instance has its own Handler, created with the task in initData. A failed check sleeps
	 * 5000 ms on a new thread and then posts the task back so refreshData runs again on the
	 * handler's thread.
	 */
	public class RefreshTask {
		public static final int TaskType_NewPeriod = 1;
		public static final int TaskType_GetLastPeriodAward = 2;
		int maxExcuteCount = 5;
		private int excuteCount = 0;
		private int taskType = 0;
		public boolean isWorking;
		public long delay = 0;
		public long period = 5000;
		private boolean isCancel = false;

		public RefreshTask(int taskType, long delay, long period,
				int maxExcuteCount) {
			super();
			this.delay = delay;
			this.period = period;
			this.maxExcuteCount = maxExcuteCount;
			this.taskType = taskType;
		}

		public void toDo() {
			refreshData(this);
		}

		public boolean isWorking() {
			return isWorking;
		}

		/**
		 * Resets excuteCount both when a fetch starts and when it ends, so each run gets its own
		 * count of retries.
		 */
		public void setWorking(boolean isWorking) {
			this.isWorking = isWorking;
			excuteCount = 0;
		}

		/**
		 * The new-period type succeeds when info exists with getNewMinute() > 0; the award type
		 * succeeds when info reports the last period awarded. Starting from 0, failures seen at
		 * counts 0 through 5 each schedule a retry; a failure at 6, or after cancel, stops the
		 * task.
		 */
		public boolean setSuccess(YLC11to5PeriodInfo info) {
			boolean rtn = false;
			if (taskType == TaskType_NewPeriod) {
				rtn = info != null && info.getNewMinute() > 0;
			} else if (taskType == TaskType_GetLastPeriodAward) {
				rtn = info != null ? info.checkIsLastPeriodAwarded() : false;
			}
			if (!rtn) {
				if (excuteCount > 5 || isCancel) {
					// 超过最大执行次数或已取消时，设置停止工作标志
					setWorking(false);
				} else {
					new Thread() {
						@Override
						public void run() {
							try {
								sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = Message.obtain();
							msg.obj = RefreshTask.this;
							msg.what = ACTION_REFRESH;
							handler.sendMessage(msg);
							excuteCount++;
						}
					}.start();
				}
			} else {
				setWorking(false);
			}
			return rtn;
		}

		final int ACTION_REFRESH = 0;
		Handler handler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == ACTION_REFRESH) {
					RefreshTask task = (RefreshTask) msg.obj;
					refreshData(task);
				}
			}
		};

		/**
		 * isCancel is never set back to false, so after stopRefresh a failure ends the task
		 * instead of retrying.
		 */
		public void cancel() {
			isCancel = true;
		}
	}

	/**
	 * Owns the new-period and award tasks. getCurrentPeriodInfo and getLastAwardInfo start their
	 * task only when it is not already working, which keeps each to one run at a time.
	 */
	public class RefreshPeriodManager {
		public final int maxExcuteCount = 5;
		Activity activity;
		public Timer timer;
		public RefreshTask getNewPeriodTask;
		public RefreshTask getLastPeriodAwardTask;

		public RefreshPeriodManager(Activity activity) {
			super();
			this.activity = activity;
			timer = new Timer();
			getNewPeriodTask = new RefreshTask(RefreshTask.TaskType_NewPeriod,
					0, 1000 * 3, 5);
			getLastPeriodAwardTask = new RefreshTask(
					RefreshTask.TaskType_GetLastPeriodAward, 0, 1000 * 5, 5);
		}

		public void getCurrentPeriodInfo() {
			if (getNewPeriodTask.isWorking()) {
				return;
			}
			getNewPeriodTask.setWorking(true);
			getNewPeriodTask.toDo();
		}

		public void getLastAwardInfo() {
			if (getLastPeriodAwardTask.isWorking()) {
				return;
			}
			getLastPeriodAwardTask.setWorking(true);
			getLastPeriodAwardTask.toDo();
		}

		/**
		 * Cancelling the tasks lets any retry already scheduled run once more, but its next
		 * failure no longer reschedules.
		 */
		public void stopRefresh() {
			timer.cancel();
			getLastPeriodAwardTask.cancel();
			getNewPeriodTask.cancel();
		}
	}

	private ShakeListener shake;

	 

	@Override
	protected void onPause() { 
		shake.pause(); //关闭摇一摇
		shake = null;
		super.onPause();
		isOnPause = true;// 暂停线程的循环
	}

	@Override
	protected void onStop() { 
		super.onStop(); 
		sm.stop(1);
		sm.stop(2);
		sm.stop(5);
		sm.stop(6);
	}

	private int shakeRamdonNumber;

	/** 按资源id播放对应音效 */
	public void playSound(int resId, int loop) {
		switch (resId) {
		case R.raw.openaward:
			sm.playSound(getApplicationContext(), 2, loop);
			break;
		case R.raw.rotarysond:
			sm.playSound(getApplicationContext(), 5, loop);
			break;
		case R.raw.ylc_11to5_fudai:
			sm.playSound(getApplicationContext(), 6, loop);
			break;
		case R.raw.addbet:
			sm.playSound(getApplicationContext(), 1, loop);
			break;
		}

	}

	/**
	 * Needs at least one note. It refuses plans whose minimum prize is below 2 per note; for
	 * example, 3 notes with a minimum prize of 5 give 5 - 6 < 0, so only the dialog shows. Without
	 * a network it returns after filling the extras without opening the screen.
	 */
	private void goToZHSetting() {
		String currentPeriodNumber = "";
		if (info != null) {
			currentPeriodNumber = info.getPeriodNumber();
		}
		if (iCasinoValue.getiNoteNumber() == 0) {
			ToastManager.showShortToast(this, "请选择一个投注方案！");
			return;
		}
		ZuiHaoSettingInfo settingInfo = new ZuiHaoSettingInfo();
		int mTotalNote = iCasinoValue.getiNoteNumber();
		settingInfo.beforeSetting_betPeriodsCount = 1;
		settingInfo.beforeSetting_Multiple = 1;
		settingInfo.currentPeriodNumber = currentPeriodNumber;
		settingInfo.lotteryType = lotteryType;
		settingInfo.playType = playWayType;
		settingInfo.betCount = mTotalNote;
		iCasinoValue.setPeriodNumber(currentPeriodNumber);
		iCasinoValue.setLotteryType(lotteryType);

		Intent intent = new Intent(YLC11to5BetActivity.this,
				ZNZHSettingActivity.class);
		settingInfo.minBouns = (iCasinoValue.getiMinPrize());
		settingInfo.maxBouns = (iCasinoValue.getiMaxPrize());

		if (settingInfo.minBouns - mTotalNote * 2 < 0) {

			DialogUtil.createOnlyShowMessageDialog(this, "温馨提示",
					"您投注的方案您投注的方案不符合盈利追号", "知道了").show();
			return;
		}

		intent.putExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO, settingInfo);
		intent.putExtra(I_CASINO_VALUE, iCasinoValue);
		intent.putExtra(YLCFLAG, true);
		if (!NetWorkUtil.checkNetworkState(this)) {
			return;
		}
		YLC11to5BetActivity.this.startActivity(intent);
		isDropToZNZHSettingActivityflag = true;
		// Detached so countdown ticks stop reaching this screen while the chasing screen is open;
		// onResume attaches it again.
		countDownTimeManager.setCountDownListener(null);
		PalLog.i("LHF", "YLC11to5BetActivity.onStop.setcountDownListener(null)");
	}

	/**
	 * Opens the web view at the host's proxy page, posting postStr together with the lottery type
	 * and fixed bet-type markers.
	 */
	private void doBet(String betType, String postStr) {
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(
				this, SysTools.getHostUrl() + "/mobile/yldtProxy_cdd.jsp");
		intent.putExtra("BET_POSTSTR", postStr);
		intent.putExtra("lottery_type", lotteryType);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_SELF_YLC");
		startActivity(intent);
	}

	/**
	 * Opens the confirm screen with the bet JSON built in onClickEvent and the lottery type.
	 */
	public void doBetNew(String postStr) {
		Intent intent = new Intent(this, QRCodeConfirmActivity.class);
		intent.putExtra("BET_POSTSTR", postStr);
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);
	}

	/**
	 * Zone indexes into zoneListNum, chipPositionList and renqiPositionList; 11 to 14 are the "a"
	 * to "d" zones.
	 */
	private final int DXDSBetFlag = 12;
	private final int XDXSBetFlag = 13;
	private final int DSDSBetFlag = 14;
	private final int XDDSBetFlag = 11;

	/**
	 * info.getRandom must be an integer string. On page 0, getRandomByNum's 1 to 11 picks one of
	 * the four zones; for example, 7 falls to the default and gives 11. On page 1 a number zone 0
	 * to 10 is chosen with Math.random.
	 */
	private void showRenQi() {
		if (info == null) {
			return;
		}
		int random = Integer.valueOf(info.getRandom());

		random = getRandomByNum(random);
		if (currentItemScroLayout == 0) {
			int zoneIndex = 0;
			switch (random) {
			case 1:
			case 3:
			case 5:
				zoneIndex = DXDSBetFlag;
				break;
			case 2:
			case 4:
				zoneIndex = DSDSBetFlag;
				break;
			case 6:
			case 8:
			case 10:
				zoneIndex = XDXSBetFlag;
				break;
			default:
				zoneIndex = XDDSBetFlag;
				break;
			}
			/* 这是投注区域 */
			clickNumZoneAddOne(renqiPositionList.get(0 + zoneIndex), rectView);
		} else {
			int zoneIndex = (int) (Math.random() * 11);
			clickNumZoneAddOne(renqiPositionList.get(zoneIndex), rectView2);
		}
	}

	ArrayList<CharSequence> wonInfoLists;

	/**
	 * 1, 3, 5 give index 1; 2, 4 give 3; 6, 8, 10 give 2; anything else gives 0. When the
	 * animation reports back, the point is passed to rectView whatever the isSet value is.
	 */
	private void setBetMore(int random) {
		int zoneIndex = 0;

		switch (random) {
		case 1:
		case 3:
		case 5:
			zoneIndex = 1;
			break;
		case 2:
		case 4:
			zoneIndex = 3;
			break;
		case 6:
		case 8:
		case 10:
			zoneIndex = 2;
			break;
		default:
			zoneIndex = 0;
			break;
		}
		final Coordinate coordinate = betMoreZoneDXDS.get(zoneIndex);

		fudaiAnimView.FuDai(coordinate);

		fudaiAnimView
				.setOnFuDaiCanCelListener(new YLC11to5FudaiAnimView.OnFuDaiCanCelListener() {

					@Override
					public void onSetNumber(boolean isSet) {
						rectView.setBetMoreCoordinate(coordinate);
					}
				});


	}

	/**
	 * 在指定坐标处模拟点击一次投注区域
	 */
	private void clickNumZoneAddOne(Coordinate coordinate,
			YLC11to5CaculateRectView rectView) {
		rectView.clickAddOnce(coordinate.getX(), coordinate.getY());
	}

	/**
	 * 按当前秒数和倍率取1到11之间的号码，倍率为0时按13计
	 */
	public static int getRandomByNum(int i) {
		// With i = 13 and 1000 s on the clock: 1000 % 13 = 12, 12 % 11 = 1, and + 1 gives 2.
		if (i == 0) {
			i = 13;
		}
		return (int) (System.currentTimeMillis() / 1000 % i) % 11 + 1;
	}

	/**
	 * Posts UPDATE_WONLISTS every 10 200 ms and stops by the same generation and pause rule as
	 * TimerThread. It catches only InterruptedException.
	 */
	public class TextUpdateThread implements Runnable {
		private final int generation = runGeneration;

		@Override
		public void run() {
			while (!isOnPause && generation == runGeneration) {
				try {
					Thread.sleep(10200);
					Message message = new Message();
					message.what = UPDATE_WONLISTS;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
