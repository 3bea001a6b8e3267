/*
 * Runs a touch-driven betting screen with two swipeable pages of bet zones. Hit areas and chip
 * positions come from JSON assets and are scaled to the screen width. A tap on a zone, or a phone
 * shake that spins a turntable, adds the selected chip value to one of fifteen CasinoZone entries,
 * and iCasinoValue sums them into the expected-profit text and the JSON sent on submit. Period
 * data comes from a network call driven by RefreshTask objects, which re-poll every five seconds
 * until a reply is usable; each usable reply restarts the shared countdown, whose ticks redraw the
 * timer panel. Two background loops, tied to the current resume by runGeneration, post messages to
 * the main-thread handler that add popularity chips and rotate the winner texts.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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

import com.soldaro.newlottery.client.OnViewChangeListener;
import com.soldaro.newlottery.data.casino.CasinoValue;
import com.soldaro.newlottery.data.casino.CasinoZone;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.RectItem;
import com.soldaro.newlottery.serializable.YLC11to5NumberZoneAddChip;
import com.soldaro.newlottery.serializable.YLC11to5PeriodInfo;
import com.soldaro.newlottery.serializable.ZuiHaoSettingInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.NetWorkUtil;
import com.soldaro.newlottery.util.SoundManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.jklottery.QRCodeConfirmActivity;
import com.soldaro.pay.anim.BetChipAnim;
import com.soldaro.pay.anim.Coordinate;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.MyScrollLayoutYLC11to5;
import com.soldaro.pay.view.YLC11X5History;
import com.soldaro.pay.view.YLC11to5CaculateRectView;
import com.soldaro.pay.view.YLC11to5FudaiAnimView;
import com.soldaro.pay.view.YLC11to5LinearLayout;
import com.soldaro.pay.view.YLC11x5RunTurnTable;
import com.soldaro.system.SysTools;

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

public class YLC11to5BetActivity extends SubBaseActivity  implements OnViewChangeListener, View.OnTouchListener{

	public int lotteryType = 0;
	public int playWayType = 8;
	public static String I_CASINO_VALUE = "I_CASINO_VALUE";
	public static String YLCFLAG = "YLCFLAG";
	/**
	 * One entry per bet zone. initData fills it with zone types 1 to 15, and addChip finds an
	 * entry by comparing getZoneType with the zone type that viewOnTouch or a shake computed.
	 */
	private ArrayList<CasinoZone> iCasinoZoneList = new ArrayList<CasinoZone>(15);//筹码
	private CasinoValue iCasinoValue = new CasinoValue();//投注值
	private int count;// 页面个数
	private int currentItemScroLayout;// 当前是那个Layout
	/**
	 * Starts at 2 to match the 2-value chip that initData marks as selected, so a tap before any
	 * chip is picked bets 2.
	 */
	private int casinoChipMoneyType = 2;// 所有按钮的默认的筹码
	/**
	 * Screen width divided by the 640-pixel design width, from getBiLi. It stays -1 until onCreate
	 * runs, and every asset coordinate and panel size is multiplied by it.
	 */
	public static double bili = -1;
	// 标识是否是首次进入当前activity
	private boolean isFirstIn = true;
	/**
	 * Fifteen zones in asset key order. Indices 0 to 10 hold keys "1" to "11" for the number page,
	 * and indices 11 to 14 hold keys "a" to "d" for the first page.
	 */
	List<YLC11to5NumberZoneAddChip> zoneListNum;
	/**
	 * Flattened in the same key order as zoneListNum, so a zone's list index also picks its chip
	 * landing point.
	 */
	private List<Coordinate> chipPositionList;
	private List<Coordinate> renqiPositionList;
	private List<Coordinate> betMoreZoneDXDS;
	YLC11to5PeriodInfo info;
	private YLC11to5LinearLayout linearlayout_ylc;
	YLC11to5CaculateRectView rectView ,rectView2;
	private BetChipAnim betChipAnim;
	private YLC11x5RunTurnTable runTurnTable;
	LatestPeriodAwardInfoPanel latestPeriodAwardInfoPanel;
	ViewGroup viewgroup;
	private ArrayList<Integer> resPics;
	private YLC11to5FudaiAnimView fudaiAnimView;
	private MyScrollLayoutYLC11to5 mScrollLayout;
	private View oldSelectChip;
	private ImageView iv_goright, iv_goleft, iv_ylc11to5_2;
	private LinearLayout ylc11to5_times;
	private boolean tempOnce = true;
	// 声音提示部分
	private SoundManager sm;


	private String lotteryTypeKey;
	private String lotteryName;
	private TextView tv_last_period;
	private TextView tv_award_no;
	private TextView tv_award_info;
	private TextView tv_describ;
	private ViewFlipper mFlipper;
	private YLC11X5History  history;
	private void initIntent(){
		Intent intent = getIntent();
		lotteryTypeKey = intent.getStringExtra("lottery_type");
		lotteryName =intent.getStringExtra("lottery_name");
		// lotteryType is the numeric code for the string key; onClickEvent and goToZHSetting send
		// it on.
		lotteryType = ComTools.LotteryTypeMap.get(lotteryTypeKey);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bili and the intent extras are set before super.onCreate, so any setup the base class
		// starts from there already sees the scale and the lottery key.
		bili = getBiLi(this);
		initIntent();		
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.ylc11to5_betactivity);
	}

	@Override
	public void OnViewChange(int view) {
		// Records the page index first; the arrows then point toward the other page, with page 0
		// showing only the right arrow and any other page only the left.
		setcurrentPoint(view);
		if (view == 0) {
			iv_goright.setVisibility(View.VISIBLE);
			iv_goleft.setVisibility(View.GONE);
		} else {
			iv_goright.setVisibility(View.GONE);
			iv_goleft.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void slipToLast() {
		
	}
	private TextView tv_num11,tv_num12;
	private void setcurrentPoint(int index) {
		// Ignores indices outside 0 to count-1 and repeats of the current page, so
		// currentItemScroLayout always names a page that exists.
		if (index < 0 || index > count - 1 || currentItemScroLayout == index) {
			return;
		}
		currentItemScroLayout = index;
	}

	@Override
	protected void findView() {
		mScrollLayout = (MyScrollLayoutYLC11to5) findViewById(com.telsaren.lottery.R.id.scrollLayout);
		// Both pages hold a view with the same gossipview id, so each is looked up inside its own
		// zone container. Both route touches to onTouch, which tells them apart by the current
		// page index.
		rectView = (YLC11to5CaculateRectView) findViewById(com.telsaren.lottery.R.id.layout_zone1)
				.findViewById(com.telsaren.lottery.R.id.gossipview);
		rectView.setOnTouchListener(this);
		rectView2 = (YLC11to5CaculateRectView) findViewById(com.telsaren.lottery.R.id.layout_zone2)
				.findViewById(com.telsaren.lottery.R.id.gossipview);
		rectView2.setOnTouchListener(this);
		// Must be found before initTopAward below, because the countdown panel looks up its digit
		// views inside this layout.
		ylc11to5_times = (LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_times);
		linearlayout_ylc= (YLC11to5LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_title);
		// 顶部
		findViewById(com.telsaren.lottery.R.id.iv_back).setOnClickListener(this);
		iv_goright = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_goright);
		iv_goleft = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_goleft);
		// 底部
 
		findViewById(com.telsaren.lottery.R.id.btn_bet).setOnClickListener(this);
 
		iv_ylc11to5_2 = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_2);
		iv_ylc11to5_2.setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_10).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_50).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_100).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_500).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.iv_ylc11to5_clear).setOnClickListener(this);
		// 添加追号设置按钮
		findViewById(com.telsaren.lottery.R.id.bt_zhuihaoshezhi).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.tv_mybet).setOnClickListener(this);
		// 历史中奖数据
		findViewById(com.telsaren.lottery.R.id.ylc11to5_righttop).setOnClickListener(this);

		countDownTimeManager = CountDownTimeManager.getInstance();
		// Stops any countdown already running on the returned manager before this screen installs
		// its own listener in refreshData.
		countDownTimeManager.stopCountDown();

		initTopAward();
	
		viewgroup = (ViewGroup) findViewById(com.telsaren.lottery.R.id.viewgroup);
		history= new YLC11X5History(this, viewgroup);
		history.setOnClickReloadListener(new YLC11X5History.OnClickReloadListener() {
			
			@Override
			public void onClickReload() {
				if (refreshManager != null) {
					refreshManager.getNewPeriodTask.toDo();
					viewgroup.invalidate();
				}
			}
		});
		 runTurnTable = new YLC11x5RunTurnTable(viewgroup, this);
		 fudaiAnimView = new YLC11to5FudaiAnimView(viewgroup, this);
		 tv_last_period =  (TextView) findViewById(com.telsaren.lottery.R.id.tv_last_period);
		 tv_award_no =  (TextView) findViewById(com.telsaren.lottery.R.id.tv_award_no);
		 tv_award_info =  (TextView) findViewById(com.telsaren.lottery.R.id.tv_award_info);
		 tv_describ = (TextView) findViewById(com.telsaren.lottery.R.id.tv_describ);
		 mFlipper =   (ViewFlipper) findViewById(com.telsaren.lottery.R.id.flipper);
	  	 tv_num11 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_num11);
	  	 tv_num12 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_num12);	
	  	 TextView tv_lotteryname = (TextView)findViewById(com.telsaren.lottery.R.id.tv_lotteryname);
	  	 tv_lotteryname.setText(lotteryName);
	}
    ArrayList<CharSequence> wonInfoLists;
    int wonInfoListIndex;
	private void updateTextView(TextView tv){
		// Shows one entry per call and then advances the shared index, wrapping to 0 at the end.
		// With three entries and index 2, the call shows entry 2 and the next call shows entry 0.
		// Two calls in a row fill tv_num11 and tv_num12 with consecutive entries.
		if (wonInfoLists == null|| wonInfoLists.size()==0) {
			return;
		}
		if(wonInfoListIndex>=wonInfoLists.size()){
			wonInfoListIndex=0;
		}
		tv.setText(wonInfoLists.get(wonInfoListIndex));
		wonInfoListIndex++;
	}
	@Override
	protected void initData() {
		// 初始化全部筹码
		for (int i = 0; i < 15; i++) {
			// Zone types run from 1 to 15, matching the i + 1 that viewOnTouch and the shake
			// handler pass as zoneType.
			CasinoZone danxuanCasino = new CasinoZone(i + 1);
			iCasinoZoneList.add(danxuanCasino);
		}
		count = mScrollLayout.getChildCount();
		currentItemScroLayout = 0;
		mScrollLayout.SetOnViewChangeListener(this);
		zoneListNum =  new ArrayList<YLC11to5NumberZoneAddChip>();
		chipPositionList = new ArrayList<Coordinate>();
		renqiPositionList = new ArrayList<Coordinate>();
		betMoreZoneDXDS =new ArrayList<Coordinate>();
		// Runs after the four lists are created, because the parsers clear and fill those
		// instances in place.
		getRectZones();
		
		refreshManager = new RefreshPeriodManager(this);
		// Starts the first period request. Its reply sets info, the countdown and the history
		// panel.
		refreshManager.getCurrentPeriodInfo();
		
		betChipAnim = new BetChipAnim(this, viewgroup);
		// The order matters: onClickEvent picks index 0 to 4 for the 2, 10, 50, 100 and 500 chips.
		resPics = new ArrayList<Integer>();
		resPics.add(R.drawable.ylc11to5_money_green);
		resPics.add(R.drawable.ylc11to5_money_yellow);
		resPics.add(R.drawable.ylc11to5_money_blue);
		resPics.add(R.drawable.ylc11to5_money_purple);
		resPics.add(R.drawable.ylc11to5_money_red);
		sm = SoundManager.getInstance(this, 4);
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		rectView.setSoundManager(sm);
		rectView2.setSoundManager(sm);
		mFlipper.startFlipping();
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The lucky-bag spin and its sound run half a second after setup, and only on SDK
				// levels at or above the project's dividing version.
				if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl)
	 			{
					 fudaiAnimView.startRotateAnimation();
					 playSound(R.raw.ylc_11to5_fudai, 0);
	 			}
				
			}
		}, 500);
		initDescrib();
		// Starts with the 2-value chip image at the scaled default position (90, 566).
		// oldSelectChip is set so the first real selection resets this chip's background.
		betChipAnim.whichChipRes(new Coordinate((int) (90 * bili),
				(int) (566 * bili)), resPics.get(0), casinoChipMoneyType);
		oldSelectChip = iv_ylc11to5_2;
	}
	private void refreshView(){
		  // Needs a non-null info; refreshData calls this only after a successful parse.
		  tv_last_period.setText(info.getLastPeriodNumber()+"期开奖");
		  tv_award_no.setText(info.getLastPrizeResult());
		  tv_award_info.setText(YLC11X5History.kaijiangKind(info.getLastPrizeResult()));
		  isFirstIn = false;
		  wonInfoLists = info.getWinPeopleList();
		  // An empty most value, or the literal text "null", skips the lucky-bag placement. Any
		  // other text is parsed as an integer and passed to setBetMore.
		  if (TextUtils.isEmpty(info.getMost())||"null".equals(info.getMost()) ) {
			  
		  }else {
			  setBetMore(Integer.valueOf(info.getMost()));
		  }
		 updateTextView(tv_num11);
		 updateTextView(tv_num12);

	}
	
	
	// 清除所有下注数据
	private void clearAllChip() {
		// Clears the money totals first and then every zone, so a later addChip recomputes from
		// zero. updateProfitClear then removes the drawn chips and restores the default
		// description.
		iCasinoValue.clearData();
		for (int i = 0; i < iCasinoZoneList.size(); i++) {
			iCasinoZoneList.get(i).clearData();
		}
		updateProfitClear();
	}
	private void updateProfitClear(){
		betChipAnim.clearAllChip();
	 
		rectView.clearAllChip();
		rectView2.clearAllChip();
		initDescrib();
	}
	private void initDescrib(){
		// Fixed text naming a prize of 13 per note. The HTML font tag colours the amount.
		String myString = "猜对开奖号码第一位数即中奖，单注奖金<font color=\"#ffc84c\">"
				+ ("13") + "</font>元";
		tv_describ.setText(Html.fromHtml(myString));
	}
	private void updateProfitAdd(){
		// Profit is prize minus money put in. With 4 put in and both prizes at 13, it shows a
		// single profit of 9. When the prizes differ, for example 13 and 26, it shows the range 9
		// to 22.
		if (iCasinoValue.getiMinPrize() == iCasinoValue.getiMaxPrize()) {
			
			String myString = "您投入<font color='#ffc84c'>" + iCasinoValue.getiAmountOfMoney() + "</font>元，预计盈利:"
					+ "<font color=#ffc84c>" + (iCasinoValue.getiMinPrize() - iCasinoValue.getiAmountOfMoney())
					+ "</font>元";
			tv_describ.setText(Html.fromHtml(myString));
		}else {
			String myString = "您投入<font color='#ffc84c'>" + iCasinoValue.getiAmountOfMoney() + "</font>元，预计盈利范围"
					+ "<font color=#ffc84c>" + (iCasinoValue.getiMinPrize() - iCasinoValue.getiAmountOfMoney())
					+ "</font>至"+ "<font color='#ffc84c'>"+ (iCasinoValue.getiMaxPrize() - iCasinoValue.getiAmountOfMoney())
					+ "</font>元";
			tv_describ.setText(Html.fromHtml(myString));
		}
	}
	// 增加一个筹码，根据筹码类型，下注区域
	private void addChip(int chipType, int spaceIndex) {
		// Updates at most one zone, the first whose type equals spaceIndex. The totals are then
		// rebuilt from the whole list, so an unmatched index leaves the totals unchanged.
		for (int i = 0; i < iCasinoZoneList.size(); i++) {
			CasinoZone temp = iCasinoZoneList.get(i);
			if (temp.getZoneType() == spaceIndex) {
				temp.changesWithChipType(chipType);
				
				break;
			}
		}
		iCasinoValue.changeWithCasinDataDic(iCasinoZoneList);
		updateProfitAdd();
	
	}


	@Override
	protected void setListener() {
		iv_goright.setOnClickListener(this);
		iv_goleft.setOnClickListener(this);
		
	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		switch (id) {
		case com.telsaren.lottery.R.id.iv_back://返回
			finish();
			break;
		case com.telsaren.lottery.R.id.bt_zhuihaoshezhi://追号
			goToZHSetting();
			break;
		case com.telsaren.lottery.R.id.btn_bet://投注
			// Submitting needs a login, at least one note and loaded period info. The form JSON
			// carries the current period number and the lottery key.
			if (checkToLogin()) {
				if (iCasinoValue.getiNoteNumber() == 0) {
					ToastManager.showLongToast(getBaseContext(), "请投注筹码后在点击立即提交");
					return;
				}
				if (info == null) {
					ToastManager.showLongToast(getBaseContext(), "获取数据失败！");
					return;
				}
				 String json = iCasinoValue.getCreateFormJson(info.getPeriodNumber(), lotteryTypeKey);
				 PalLog.i("LHF", "YLC11to5BetActivity.onClickEvent.btn_bet.json:"
				 +json.toString());
				 doBetNew(json);
			}
			break;
		case com.telsaren.lottery.R.id.iv_goleft:
				// Hides the opposite arrow and shows this one straight away; OnViewChange sets
				// both again when the page switch is reported.
				iv_goright.setVisibility(View.GONE);
				v.setVisibility(View.VISIBLE);
				mScrollLayout.snapToScreen(0);
			break;
		case com.telsaren.lottery.R.id.iv_goright:
				iv_goleft.setVisibility(View.GONE);
				v.setVisibility(View.VISIBLE);
				mScrollLayout.snapToScreen(1);
			break;
 
		case com.telsaren.lottery.R.id.tv_mybet:// 我的投注
			if (checkToLogin()) {
					Intent intent = new Intent();
					intent.setClass(this, BetRecordActivity.class);
					startActivity(intent);
			}
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_10:
			// Every chip case does the same three things: it swaps the button backgrounds, stores
			// the money value used by the next addChip, and gives the animation the chip image and
			// the Coordinate kept in the view's tag.
			theCMSelected(v);
			casinoChipMoneyType = 10;
			betChipAnim.whichChipRes((Coordinate) v.getTag(),
					resPics.get(1), casinoChipMoneyType);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_100:
			theCMSelected(v);
			casinoChipMoneyType = 100;
			betChipAnim.whichChipRes((Coordinate) v.getTag(),
					resPics.get(3), casinoChipMoneyType);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_2:
			theCMSelected(v);
			casinoChipMoneyType = 2;
			betChipAnim.whichChipRes((Coordinate) v.getTag(),
					resPics.get(0), casinoChipMoneyType);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_50:
			theCMSelected(v);
			casinoChipMoneyType = 50;
			betChipAnim.whichChipRes((Coordinate) v.getTag(),
					resPics.get(2), casinoChipMoneyType);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_500:
			theCMSelected(v);
			casinoChipMoneyType = 500;
			betChipAnim.whichChipRes((Coordinate) v.getTag(),
					resPics.get(4), casinoChipMoneyType);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_clear:// 清除
		 	clearAllChip();
			break;
		case com.telsaren.lottery.R.id.ylc11to5_righttop:
			Intent intent = new Intent();
			intent.setClass(this, YLC11To5ListXqActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
  
	 protected CountDownTimeManager countDownTimeManager;

	public void getRectZones(){
		// Loads four assets: zone hit rectangles, chip landing points, popularity tap points, and
		// the four lucky-bag points.
		String fileString ="ylc11to5betzone";
		 initZoneListNum(getRectZoneFile(this, fileString) ,zoneListNum); 
		 fileString ="ylc11to5cm";
		 initZoneListDSDSChip( getRectZoneFile(this, fileString) ,chipPositionList);
		 initZoneListDSDSChip( getRectZoneFile(this, "ylc11to5renqi") ,renqiPositionList);
		 initZoneListDXDS(getRectZoneFile(this, "ylc11to5dxdsbetmore") ,betMoreZoneDXDS);
	}
	/** 
	 *  @param fileName 文件名称
	 */
	private static String getRectZoneFile(Context con,String fileName){
		// Concatenates the asset's lines as UTF-8 text with no separators, which is harmless for
		// JSON. Returns null if opening or reading fails; the stream is closed in both cases.
		StringBuffer sb = new StringBuffer();
		String str;
		InputStream is = null;
		try
		{
		AssetManager am = con.getResources().getAssets();

			//open函数直接返回一个inputstream
			is = am.open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			while(null != (str=br.readLine()))
			{
				sb.append(str);
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}
	 private void initZoneListNum(String jsonString , List<YLC11to5NumberZoneAddChip> zoneList){
		 // Replacing a null argument only changes this local reference. The caller's list stays as
		 // it was.
		 if (zoneList == null) {
			 zoneList =  new ArrayList<YLC11to5NumberZoneAddChip>();
		}
			zoneList.clear();

			try {
				JSONObject root = new JSONObject(jsonString);
				// Keys "1" to "11" become list indices 0 to 10. Each key maps to an array of
				// rectangle objects given as strings index, x, y, w and h.
				for (int i = 1; i < 12; i++) {
				
					JSONArray rectsArray = root.getJSONArray(i+""); 
					YLC11to5NumberZoneAddChip zone = new YLC11to5NumberZoneAddChip();
					zone.setIndex(i+"");
					List<RectF> rectFs = new ArrayList<RectF>();
					for (int j = 0; j < rectsArray.length(); j++) {
						JSONObject rectsObject = (JSONObject) rectsArray.get(j);  
						RectItem rectItem = new RectItem();
						rectItem.setIndex(rectsObject.getString("index"));
						rectItem.setH(rectsObject.getString("h"));
						rectItem.setW(rectsObject.getString("w"));
						rectItem.setX(rectsObject.getString("x"));
						rectItem.setY(rectsObject.getString("y"));
						rectFs.add(getRect(rectItem));
					}
				    
					zone.setRectFs(rectFs);			   
					zoneList.add(zone);
				}
				// Keys "a" to "d" are appended next as indices 11 to 14; viewOnTouch scans these
				// on the first page.
				for (int i = 1; i < 5; i++) {
					JSONArray rectsArray = root.getJSONArray(getPosition(i)); 
					YLC11to5NumberZoneAddChip zone = new YLC11to5NumberZoneAddChip();
					zone.setIndex(getPosition(i));
					List<RectF> rectFs = new ArrayList<RectF>();
					for (int j = 0; j < rectsArray.length(); j++) {
						JSONObject rectsObject = (JSONObject) rectsArray.get(j);  
						RectItem rectItem = new RectItem();
						rectItem.setIndex(rectsObject.getString("index"));
						rectItem.setH(rectsObject.getString("h"));
						rectItem.setW(rectsObject.getString("w"));
						rectItem.setX(rectsObject.getString("x"));
						rectItem.setY(rectsObject.getString("y"));
						rectFs.add(getRect(rectItem));
					}
				    
					zone.setRectFs(rectFs);			   
					zoneList.add(zone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	 private static String getPosition(int type){
		 // Maps 2, 3 and 4 to "b", "c" and "d". Every other value, including 1, gives "a".
		 switch (type) {
		case 2:
			return "b";
		case 3:
			return "c";
		case 4:
			return "d";
		default:
			return "a";
		}
	}
	 
	 private void initZoneListDXDS(String jsonString , List<Coordinate> zoneList){
		 zoneList.clear();
			try {
				JSONObject root = new JSONObject(jsonString);
				// Reads only keys "a" to "d" and scales each x and y by bili, truncating to int.
				// Only JSONException is caught; a non-integer x or y string raises
				// NumberFormatException out of this method.
				for (int i = 1; i < 5; i++) {
					JSONArray rectsArray = root.getJSONArray(getPosition(i)); 
					for (int j = 0; j < rectsArray.length(); j++) {
						JSONObject rectsObject = (JSONObject) rectsArray.get(j);
						zoneList.add(new Coordinate((int)(Integer.valueOf(rectsObject.getString("x")) 
								*bili), (int)(Integer.valueOf(rectsObject.getString("y")) 
										*bili)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	private void initZoneListDSDSChip(String jsonString , List<Coordinate> zoneList){
		zoneList.clear();
		try {
			JSONObject root = new JSONObject(jsonString);
			// Reads the same key order as initZoneListNum, so when each key holds one point, list
			// index i matches zone index i. doAddChipToZone and showRenQi index into these lists
			// with zone numbers.
			for (int i = 1; i < 12; i++) {
					JSONArray rectsArray = root.getJSONArray(i+"");
					
					for (int j = 0; j < rectsArray.length(); j++) {
						JSONObject rectsObject = (JSONObject) rectsArray.get(j);
						zoneList.add(new Coordinate((int)(Integer.valueOf(rectsObject.getString("x")) 
								*bili), (int)(Integer.valueOf(rectsObject.getString("y")) 
										*bili)));
					}
			}
			for (int i = 1; i < 5; i++) {
				JSONArray rectsArray = root.getJSONArray(getPosition(i)); 
				for (int j = 0; j < rectsArray.length(); j++) {
					JSONObject rectsObject = (JSONObject) rectsArray.get(j);
					zoneList.add(new Coordinate((int)(Integer.valueOf(rectsObject.getString("x")) 
							*bili), (int)(Integer.valueOf(rectsObject.getString("y")) 
									*bili)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
}

	 public RectF getRect(RectItem rr){
		 // Turns the design-space box into a screen rectangle. For x = 10, w = 20 and bili = 1.5,
		 // left is 15 and right is 45.
		 return new RectF((float)(rr.getX() * bili),
				 (float)(rr.getY() *bili),
				 (float)((rr.getX() + rr.getW()) *bili),
				 (float)((rr.getY() + rr.getH()) * bili));
	 }
	 
	/**
	 * Holds the countdown digit views found under the layout passed in; the hour and minute
	 * separator images are looked up from the activity's whole content view.
	 */
	public class LatestPeriodAwardInfoPanel {
		public ImageView hour_iv;
		public TextView time_hour_tv1;
		public TextView jiezhi_period_tv;
		public TextView time_hour_tv2;
		public TextView time_minute_tv1;
		public TextView time_minute_tv2;
 
		public ImageView minute_iv;
		public TextView time_second_tv1;
		public TextView time_second_tv2;
		LinearLayout layout_time;
		LinearLayout layout_period;
		public ViewGroup rootView;
 
		int numHeight;
		int numWidth;
		int mhWidth;
		int mhHight;
 

		public LatestPeriodAwardInfoPanel(ViewGroup rootView,
				YLC11to5BetActivity activity) {
		 
 
			this.rootView = rootView;
			 
 
 
			// Sizes in design pixels scaled by bili, so bili must already be set when the panel is
			// built.
			numHeight = (int) (39 * bili);
			numWidth = (int) (28 * bili);
		 
 
			initViews();
		}

	 
		private void initViews() {

			jiezhi_period_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.jiezhi_period_tv);
			time_hour_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_hour_tv1);
			time_hour_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_hour_tv2);
			time_minute_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_minute_tv1);
			time_minute_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_minute_tv2);
			minute_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.minute_iv);
			time_second_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_second_tv1);
			time_second_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_second_tv2);
			hour_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.hour_iv);

		}
        /**
         * 设置倒计时的时间
         * @param millis
         */
		public void setCountDownTime(long millis) {
					// getRemainHMS yields hours, minutes and seconds as strings, and each of the
					// first two characters goes into its own TextView. Every part needs at least
					// two characters or substring throws.
					String[] remainHMS = CountDownTimeManager
					.getRemainHMS(millis);
			String time_minute_tv1_text = remainHMS[1].substring(
					0, 1);
			String time_minute_tv2_text = remainHMS[1].substring(
					1, 2);
			String time_second_tv1 = remainHMS[2].substring(0, 1);
			String time_second_tv2 = remainHMS[2].substring(1, 2);
			this.time_minute_tv1.setText(getCountDownNumCharSequence(time_minute_tv1_text));
			this.time_minute_tv2.setText(getCountDownNumCharSequence(time_minute_tv2_text));
			this.time_second_tv1.setText(getCountDownNumCharSequence(time_second_tv1));
			this.time_second_tv2.setText(getCountDownNumCharSequence(time_second_tv2));
			// When the hours are "00", the two hour digits and their separator are hidden, so the
			// panel shows only mm:ss.
			if (remainHMS[0].equals("00") ) {
				this.time_hour_tv1.setVisibility(View.GONE);
				this.time_hour_tv2.setVisibility(View.GONE);
				hour_iv.setVisibility(View.GONE);
			} else {
				this.time_hour_tv1.setVisibility(View.VISIBLE);
				this.time_hour_tv2.setVisibility(View.VISIBLE);
				hour_iv.setVisibility(View.VISIBLE);
				String time_hour_tv1_text = remainHMS[0].substring(
						0, 1);
				String time_hour_tv2_text = remainHMS[0].substring(
						1, 2);
				this.time_hour_tv1.setText(getCountDownNumCharSequence(time_hour_tv1_text));
				this.time_hour_tv2.setText(getCountDownNumCharSequence(time_hour_tv2_text));
			}
			rePlace(this.time_minute_tv1);
			rePlace(this.time_minute_tv2);
			rePlace(this.time_second_tv1);
			rePlace(this.time_second_tv2);
		}
		public CharSequence getCountDownNumCharSequence(String num) {
			return     CPBCharSequenceTool.getYLC11to5CountDownNumCharSequence( num,YLC11to5BetActivity.this);
		}
		private void rePlace(TextView countTime) {
		}

		public void setLastPeriodAwardData(Object object) {

		}
	}
	 
	 private CountDownTimeManager.CountDownListener countDownListener ; 
   public void initTopAward(){
	    // The anonymous subclass keeps the last-award hook empty.
	    latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(ylc11to5_times, this){
	    	public void setLastPeriodAwardData(Object object) {  
	    	};
	    };
		countDownListener = new CountDownTimeManager.CountDownListener() {
			@Override
			public void onTick(long millisUntilFinished) {

				// Redraws the timer every tick. While the last draw is still unannounced, info
				// decides from the remaining time whether to ask for the draw result.
				// getLastAwardInfo ignores the call while a fetch is already running.
				latestPeriodAwardInfoPanel.setCountDownTime(millisUntilFinished);

				if (info != null && !info.checkIsLastPeriodAwarded()) {
					 
					// 如果需要则重新拉取上一期的开奖信息
					if (info.isNeedToGetPrizeData(millisUntilFinished))
						refreshManager.getLastAwardInfo();
					 
				} else {
					latestPeriodAwardInfoPanel.setLastPeriodAwardData(info.getResultList().get(0));
				}

			}

			@Override
			public void onFinish() {
				latestPeriodAwardInfoPanel.setCountDownTime(0);

				PalLog.d("onFinish", ("onFinish"));
				
				// Skipped while the last-award task is still running. Otherwise the prompt shows
				// at most once per 60 seconds: theTimeShowDialog starts at 0, so the first finish
				// always prompts, a second one 30 seconds later does not, and one 61 seconds later
				// does.
				if (!refreshManager.getLastPeriodAwardTask.isWorking) {

					// 60秒内只提示一次
					long currentTime =  System.currentTimeMillis();
					if (currentTime - theTimeShowDialog > 60 * 1000) {
						theTimeShowDialog =  currentTime;
						String content ="第" + info.getNowNumber() + "期已截止投注,下一期即将开售，请确认期次投注。";

						showAlertDialog("温馨提示", content);
					}

					// Asks for the next period's data; its reply restarts the countdown in
					// refreshData.
					refreshManager.getCurrentPeriodInfo();
				}
			}
		};

   }	 
   private long theTimeShowDialog;
	 public void refreshData(final RefreshTask task){
		 TransactionHandler handler = new TransactionHandler() {
			
				@Override
				public void handleMessage(int reqType, int id, int errorCode, Object result) {
					
					// A zero errorCode means the reply carries period data; any other code only
					// shows a toast here.
					if (errorCode == 0) {
						try {
							// If parsing throws, info keeps its previous value and the task is
							// told that nothing new arrived.
							info = (YLC11to5PeriodInfo) BaseJsonParser.parseJsonToBean(result.toString(), YLC11to5PeriodInfo.class);
						} catch (Exception e) {
							task.setSuccess(null);
							return;
						}
						// info is replaced before setSuccess runs, so even a reply the task keeps
						// polling on becomes the current info. isSuccess is true only when the
						// task decides to stop.
						boolean isSuccess = task.setSuccess(info);
						if (info != null && countDownTimeManager != null) {
							// The countdown restarts on every parsed reply, not only on success.
							// getNewMinute is taken as seconds and ticks every 1000 ms.
							countDownTimeManager.stopCountDown();
							long millisInFuture = info.getNewMinute();
							// While the follow-bet screen is open, the listener stays detached, so
							// ticks do not update this screen; onResume reattaches it.
							if (!isDropToZNZHSettingActivityflag) {
								
								 
									countDownTimeManager.setCountDownListener(countDownListener);
							 

							}
							countDownTimeManager.startCountDown(millisInFuture * 1000, 1000);	
						}
						if (isSuccess) {
							// Only a finished task updates the period caption, the history panel
							// and the top result texts.
							latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距"+ info.getNowNumber()+ "期截止");
							history.setArrayList(info.getResultList());
							history.initContent();
							refreshView();
						}
					} else {
						// handleError follows and counts the failed attempt once.
						ToastManager.showLongToast(getBaseContext(), "获取数据失败！");
					}
				
					
				}
				
				@Override
				public void handleError(int reqType, int id, int errorCode, Object errorInfo) {
					task.setSuccess(null);
					ToastManager.showLongToast(getBaseContext(), "获取历史数据及最新期次倒计时失败！");
				}
			};
			// The service call takes the handler above and the lottery key from the intent.
			getService().doGetYLCPeriodInfo(handler,lotteryTypeKey);
	 }
	 
	 // 定时刷新开奖信息
	protected RefreshPeriodManager refreshManager;

	/**
	 * Time of the last accepted chip add; doAddChipToZone compares against it to throttle taps.
	 */
	long addChipsMillis; // 最后添加筹码的时间
	/**
	 * 刷新的请求类
	 * 
	 */
	public class RefreshTask {
		/**
		 * TaskType_NewPeriod polls until the period has time left, and TaskType_GetLastPeriodAward
		 * polls until the last draw is announced. setSuccess is the single place that decides
		 * whether another request is scheduled.
		 */
		public static final int TaskType_NewPeriod = 1;// 获取最新一期信息
		public static final int TaskType_GetLastPeriodAward = 2;// 获取上一期信息
		int maxExcuteCount = 5;// 最大的请求数
		private int excuteCount = 0;// 已执行的请求数
		private int taskType = 0;
		public long delay = 0;
		public long period = 5000;
		private boolean isCancel = false;

		public RefreshTask(int taskType, long delay, long period,
				int maxExcuteCount) {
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

		public void setWorking(boolean isWorking) {
			// Starting or stopping a run also resets the retry counter, so each run gets its own
			// retry budget.
			this.isWorking = isWorking;
			excuteCount = 0;
		}

		private final int ACTION_REFRESH = 0;
		/**
		 * Created with the default constructor, so it posts to the looper of the thread that built
		 * the task, the main thread in initData. refreshData then runs there, not on the sleeping
		 * worker.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == ACTION_REFRESH) {
					RefreshTask task = (RefreshTask) msg.obj;
					refreshData(task);
				}
			};
		};

		public boolean isWorking;

		public boolean setSuccess(YLC11to5PeriodInfo info) {

			boolean isNeedToContinue = true;
			if (this.taskType == TaskType_NewPeriod) {
				// A new-period reply counts as usable only when it is non-null and has positive
				// time left. A last-award reply counts once it reports the draw as announced.
				isNeedToContinue = (info == null || info.getNewMinute() <= 0);
			} else if (this.taskType == TaskType_GetLastPeriodAward) {
				isNeedToContinue = (info == null || !info
						.checkIsLastPeriodAwarded());
			}

			// Stops on a usable reply, once excuteCount passes 5, or after cancel. Each retry
			// raises the count by one, so a run makes at most six scheduled retries after its
			// first request.
			if (!isNeedToContinue
					|| (excuteCount > 5) || isCancel) {
				
				setWorking(false);
				
			} else {

				// A plain thread sleeps five seconds and then posts the task to the handler.
				// Cancelling during the sleep does not stop that post; the next setSuccess sees
				// the flag.
				Thread thread = new Thread() {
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

				};

				thread.start();

			}

			// true means the task is done, which refreshData treats as success.
			return !isNeedToContinue;
		}

		public void cancel() {
			this.isCancel = true;
		}
	}

	public class RefreshPeriodManager {

		/**
		 * 这个manager中最大的执行次数
		 */
		public final int maxExcuteCount = 5;

		public RefreshTask getNewPeriodTask;
		public RefreshTask getLastPeriodAwardTask;
		public Timer timer;
		Activity activity;

		public RefreshPeriodManager(Activity activity) {
			this.activity = activity;

			timer = new Timer();

			// Both tasks share the manager's limit; setSuccess itself always waits 5000 ms and
			// caps retries at 5.
			getNewPeriodTask = new RefreshTask(RefreshTask.TaskType_NewPeriod,
					0, 3 * 1000, maxExcuteCount);

			getLastPeriodAwardTask = new RefreshTask(
					RefreshTask.TaskType_GetLastPeriodAward, 0, 5 * 1000,
					maxExcuteCount);

		}

		public void getCurrentPeriodInfo() {
			// The isWorking guard keeps a second call from starting a parallel polling chain on
			// the same task.
			if (getNewPeriodTask.isWorking())
				return;

			getNewPeriodTask.setWorking(true);

			getNewPeriodTask.toDo();

		}

		public void getLastAwardInfo() {
			if (getLastPeriodAwardTask.isWorking())
				return;

			getLastPeriodAwardTask.setWorking(true);
			getLastPeriodAwardTask.toDo();

		}

		public void stopRefresh() {
			// Cancelling only sets flags on the tasks. A request already sent still gets its
			// reply, and its setSuccess then stops the chain.
			timer.cancel();
			getLastPeriodAwardTask.cancel();
			getNewPeriodTask.cancel();
		}
	}

	private volatile boolean isOnPause;
	/**
	 * Raised on every onResume. A loop keeps the value current when it was built and exits once
	 * that no longer matches, so only the newest pair of loops keeps posting.
	 */
	private volatile int runGeneration;
	/**
	 * 定时切换中奖信息
	 */
	public class TextUpdateThread implements Runnable {
		/**
		 * Captured when the object is built, right after onResume raises the counter.
		 */
		private final int generation = runGeneration;

		@Override
		public void run() {
			while (true) {
				// The flags are checked before each sleep, so one last message can still arrive
				// about 10.2 seconds after a pause. The handler then rotates texts that are no
				// longer visible.
				if (isOnPause || generation != runGeneration)
					break;
				try {
					Thread.sleep(10200);
					Message msg = new Message();
					msg.what = UPDATE_WONLISTS;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 启动一个线程定时每5秒显示人气
	 * 
	 */
	public class TimerThread implements Runnable {
		private final int generation = runGeneration;

		@Override
		public void run() {
			while (true) {

				if (isOnPause || generation != runGeneration)
					break;
				try {
					// One simulated popularity chip about every five seconds while resumed.
					Thread.sleep(5000);
					Message msg = new Message();
					msg.what = SHOW_RENQI;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private final int SHOW_RENQI = 1;
	private final int UPDATE_WONLISTS = 2;

	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_RENQI:
				showRenQi();
				break;

			case UPDATE_WONLISTS:
				// Skips rotation until the first period reply has filled the winner list.
				if (wonInfoLists != null) {
					updateTextView(tv_num11);
					updateTextView(tv_num12);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};

	};

	public Vibrator vib;

	protected boolean shakeFlag = true;
	private ShakeListener shake;
	private int shakeRamdonNumber;

	@Override
	protected void onResume() {
		super.onResume();
		// The counter is raised before the loops are built, so the new loops capture the new
		// generation and any older ones stop.
		runGeneration++;
		isOnPause = false;
		new Thread(new TimerThread()).start();
		new Thread(new TextUpdateThread()).start();
		// onPause always discards the listener, so each resume builds a fresh one.
		if (shake == null) {

		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
			private int chipsCount ;
			private int zoneIndex;
			@Override
			public void onShake() {
				if (shakeFlag) {
					// Cleared until the turntable's end callback sets it again, so shakes during a
					// spin are ignored.
					shakeFlag = false;

					vib.vibrate(500);
					 zoneIndex = 0;
					Random random = new Random();
					// A value from 0 to 10. On the first page it is mapped to one of zones 11 to
					// 14; on the number page it is the zone index itself.
					shakeRamdonNumber = random.nextInt(11);
					if (currentItemScroLayout == 0) {
						zoneIndex = makeBigSmallDanShuangRandom(shakeRamdonNumber);
					}else {
						zoneIndex = shakeRamdonNumber;
					}
					// Same chip counts as a tap: 3 for zones 11 to 13, 2 for zone 14, and 1 for
					// each number zone.
					switch (zoneIndex) {
					case 11: 
					case 12: 
					case 13: 
						chipsCount = 3;
						break;
					case 14: 
						chipsCount = 2;
						break;
					default:
						chipsCount = 1;
						break;
					}
					// The wheel stops at the drawn value plus one, from 1 to 11, whichever page is
					// shown.
					runTurnTable.startRotateAnimation(shakeRamdonNumber+1, true);
					playSound(R.raw.rotarysond, 1);
					runTurnTable.setOnAnimationEndListener(new YLC11x5RunTurnTable.OnAnimationEndListener() {
						
						@Override
						public void animationEndListener() {
							// zoneIndex was fixed when the shake happened, but the page is read
							// again when the spin ends. For example, 4 on the first page gives
							// zone 12, three chips, and zone type 13.
							doAddChipToZone(chipPositionList.get(zoneIndex),
									chipsCount,(currentItemScroLayout == 0?rectView:rectView2)
									, zoneIndex + 1);
							shakeFlag = true;
						}
					});

				}

			}
			private int makeBigSmallDanShuangRandom(int rand){
				int zoneIndexTemp = 0;
				// Groups the draws 0 to 10 into four first-page zones: 0, 2 and 4 go to 12; 1 and
				// 3 to 14; 5, 7 and 9 to 13; 6, 8 and 10 to 11. The default of 0 never applies for
				// values from 0 to 10.
				switch (rand) {
				case 0: 
				case 2: 
				case 4: 
					zoneIndexTemp = 12;
					break;
				case 1: 
				case 3:
					zoneIndexTemp = 14;
					break;
				case 5: 
				case 7: 
				case 9: 
					zoneIndexTemp = 13;
					break;
				case 6: 
				case 8: 
				case 10: 
					zoneIndexTemp = 11;
					break;
				default:
					break;
				}
				return zoneIndexTemp;
			}
		});
		}
		// Coming back from the follow-bet screen reattaches the tick listener and clears the flag
		// that refreshData checks.
		if (countDownTimeManager !=null && countDownListener != null) {
		 countDownTimeManager.setCountDownListener(countDownListener);
		 isDropToZNZHSettingActivityflag = false;
		}
 
	}

 

	public static double getBiLi(Context con){
		// widthPixels*10000/640 is integer division, so the scale keeps four decimals. 1080 pixels
		// gives 16875 and then 1.6875; 720 pixels gives 1.125.
		return Math.round(con.getResources().getDisplayMetrics().widthPixels*10000/640)/10000.0;
	}
	 
 
 

	 
	public void playSound(int sound, int number) {
		// Maps raw resources to the sound manager's slots 1, 2, 5 and 6, the same slots onStop
		// silences. Any other resource plays nothing.
		switch (sound) {
		case R.raw.addbet:
			sm.playSound(getApplicationContext(), 1, number);
			break;
		case R.raw.openaward:
			sm.playSound(getApplicationContext(), 2, number);
			break;
		case R.raw.rotarysond:
			sm.playSound(getApplicationContext(), 5, number);
			break;
		case R.raw.ylc_11to5_fudai:
			sm.playSound(getApplicationContext(), 6, number);
			break;
		default:
			break;
		}
	}
	
	

	@Override
	public void finish() {
		doExitClean();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		doExitClean();
		super.onDestroy();
	}

	/**
	 * Runs from both finish and onDestroy. The null check makes the second countdown cleanup a
	 * no-op, and stopRefresh only ends the unused timer and sets cancel flags.
	 */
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
     * 选中筹码的状态
     * @param v
     */
	private void theCMSelected(View v) {
		// Resets the previous chip's background before highlighting the new one, so exactly one
		// chip looks selected. Tapping the same chip twice just resets and reselects it.
		if (oldSelectChip != null) {
			theCMNormal(oldSelectChip);
		}

		switch (v.getId()) {
		case com.telsaren.lottery.R.id.iv_ylc11to5_2:
			v.setBackgroundResource(R.drawable.ylc11to5_2);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_10:
			v.setBackgroundResource(R.drawable.ylc11to5_10);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_50:
			v.setBackgroundResource(R.drawable.ylc11to5_50);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_100:
			v.setBackgroundResource(R.drawable.ylc11to5_100);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_500:
			v.setBackgroundResource(R.drawable.ylc11to5_500);
			break;
		default:
			break;
		}
		linearlayout_ylc.placeViewByPoint(v);
		oldSelectChip = v;
	}
	/**
	 * 恢复筹码默认状态
	 */
	private void theCMNormal(View v) {
		// Restores the unselected background and repositions the view the same way as selection
		// does.
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.iv_ylc11to5_2:
			v.setBackgroundResource(R.drawable.ylc11to5_2_1);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_10:
			v.setBackgroundResource(R.drawable.ylc11to5_10_1);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_50:
			v.setBackgroundResource(R.drawable.ylc11to5_50_1);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_100:
			v.setBackgroundResource(R.drawable.ylc11to5_100_1);
			break;
		case com.telsaren.lottery.R.id.iv_ylc11to5_500:
			v.setBackgroundResource(R.drawable.ylc11to5_500_1);
			break;

		default:
			break;
		}
		linearlayout_ylc.placeViewByPoint(v);
	}

	private void goToZHSetting() {
		
		String  periodNumber = "";
		if (info != null) {
			periodNumber = info.getPeriodNumber();
		}
		// A plan needs at least one note before follow-bet settings open.
		if (iCasinoValue.getiNoteNumber() == 0) {
			ToastManager.showShortToast(YLC11to5BetActivity.this,
					"请选择一个投注方案！");
			return;
		}
		int currentLotteryType = lotteryType;
		int playWayType = this.playWayType;

		int betCount = iCasinoValue.getiNoteNumber();

		// 追号设置信息
		ZuiHaoSettingInfo zuiHaoSettingInfo = new ZuiHaoSettingInfo();
		// Starts the settings from one period at a multiple of one, with the current note count
		// and prize range.
		zuiHaoSettingInfo.beforeSetting_betPeriodsCount = 1;
		zuiHaoSettingInfo.beforeSetting_Multiple = 1;
		zuiHaoSettingInfo.currentPeriodNumber = periodNumber;
		zuiHaoSettingInfo.lotteryType = currentLotteryType;
		zuiHaoSettingInfo.playType = playWayType;
		zuiHaoSettingInfo.betCount = betCount;
		
		
		iCasinoValue.setPeriodNumber(periodNumber);
		iCasinoValue.setLotteryType(currentLotteryType);

		Intent intent = new Intent();
		intent.setClass(YLC11to5BetActivity.this, ZNZHSettingActivity.class);

		zuiHaoSettingInfo.minBouns = iCasinoValue.getiMinPrize();
		zuiHaoSettingInfo.maxBouns = iCasinoValue.getiMaxPrize();
		
		// The minimum prize must be at least twice the note count. For 5 notes, a minimum prize of
		// 10 passes and 9 shows the dialog instead.
		if(zuiHaoSettingInfo.minBouns - betCount*2 < 0){
			DialogUtil.createOnlyShowMessageDialog(YLC11to5BetActivity.this, "温馨提示", "您投注的方案您投注的方案不符合盈利追号", "知道了").show();
			return;
		}
		
		intent.putExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO, zuiHaoSettingInfo);
 
		intent.putExtra(I_CASINO_VALUE, iCasinoValue);
		intent.putExtra(YLCFLAG, true);
 
		if (NetWorkUtil.checkNetworkState(YLC11to5BetActivity.this)) {
			startActivity(intent);
			// Set only when the screen actually opens. Detaching the listener stops ticks from
			// reaching this screen until onResume restores it.
			isDropToZNZHSettingActivityflag = true;
			countDownTimeManager.setCountDownListener(null);
			PalLog.i("LHF", "YLC11to5BetActivity.onStop.setcountDownListener(null)");
		} 

	}

	private boolean isDropToZNZHSettingActivityflag;

	private void doBet(String periodNumber,String postString) {
		Intent intent = WorldClubWebView
				.getIntentToWorldClubWebViewNew(this, (SysTools.getHostUrl() + "/mobile/yldtProxy_cdd.jsp"));
		intent.putExtra("BET_POSTSTR", postString);
		intent.putExtra("lottery_type", lotteryType);
		intent.putExtra("BET_TYPE_GET_POST",
				"bet_type_post");
		intent.putExtra("BET_TYPE",
				"BET_BY_SELF_YLC");
		startActivity(intent);
	}
	
	
	
	public void doBetNew(String postString) {
		// Hands the submitted JSON and the numeric lottery type to the QR confirmation screen.
		Intent intent = new Intent(YLC11to5BetActivity.this,QRCodeConfirmActivity.class);
		intent.putExtra("BET_POSTSTR", postString);
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);
	}
	private void showRenQi() {
		
		if (info == null) {
			return;
		}
		// Needs info, because its random base text is parsed as an integer. The result, from 1 to
		// 11, picks the first-page zone: 2 and 4 give 14; 1, 3 and 5 give 12; 6, 8 and 10 give 13;
		// 7, 9 and 11 give 11.
		int number = getRandomByNum(Integer.valueOf(info.getRandom()));
		if(currentItemScroLayout == 0)
		{
			int index = 12;
			switch (number) {
			case 2: 
			case 4: 
				index = 14;
				break;
			case 1: 
			case 3: 
			case 5: 
				index = 12;
				break;
			case 6: 
			case 8: 
			case 10: 
				index = 13;
				break;
			default:
				index = 11;
				break;
				
			}
			clickNumZoneAddOne(renqiPositionList.get(index),rectView);
	
		}else{
			// The number page ignores the server base and taps a uniformly random number zone from
			// 0 to 10.
			int index = (int) (Math.random() * 11);
			clickNumZoneAddOne(renqiPositionList.get(index),rectView2);
		}
	 
	}
	private void setBetMore(int index1){
		int index = 0;
		// Maps the value to one of the four lucky-bag points: 2 and 4 give index 3; 1, 3 and 5
		// give 1; 6, 8 and 10 give 2; any other value gives 0.
		switch (index1) {
		case 2: 
		case 4: 
			index = 3;
			break;
		case 1: 
		case 3: 
		case 5: 
			index = 1;
			break;
		case 6: 
		case 8: 
		case 10: 
			index = 2;
			break;
		default:
			index = 0;
			break;
			
		}
		final Coordinate coordinate = betMoreZoneDXDS.get(index);
		 fudaiAnimView.FuDai(coordinate);
		 fudaiAnimView.setOnFuDaiCanCelListener(new YLC11to5FudaiAnimView.OnFuDaiCanCelListener() {
			
			@Override
			public void onSetNumber(boolean isOK) {
				// Only the first-page view receives the point, whichever page is showing.
				rectView.setBetMoreCoordinate(coordinate);
			}
		});
	}
	private void clickNumZoneAddOne(Coordinate coordinate,YLC11to5CaculateRectView rect) {
		
		rect.clickAddOnce(coordinate.getX(), coordinate.getY());
 
	}
	 
	/**
	 *  根据随机基数和当前时间获得1到11之间的号码
	 * @param random
	 * @return
	 */
 
	public static int getRandomByNum(int random){
		// A base of 0 becomes 13 so the modulo cannot divide by zero. Seconds modulo base, then
		// modulo 11, plus 1, gives 1 to 11; a base below 11 narrows this to 1 to base. At second
		// 1000000007 with base 13, the remainder is 6 and the result is 7.
		if (random == 0) {
			random = 13;
		}
		int temp= (int) (System.currentTimeMillis()/1000%random%11);
		return temp+1;	
	}
	@Override
	protected void onPause() {
		 // The listener is released here and rebuilt in onResume. isOnPause is set after
		 // super.onPause so the running loops exit at their next check.
		 shake.pause();
		 shake = null;
 	 
		super.onPause();
		isOnPause = true;
	}

 
	@Override
	protected void onStop() {
		super.onStop();
		sm.stop(1);
		sm.stop(2);
		sm.stop(5);
		sm.stop(6);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
        float y = event.getY();
		// Every event is consumed so the view keeps getting the gesture up to ACTION_UP, the only
		// action that places a bet. Only down and up events update lastX and lastY.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
 
		 
		case MotionEvent.ACTION_UP:
			viewOnTouch(v, x, y);
			break;

		default:
			return true;
		}
        lastX = x;  
        lastY = y;  
 
		return true;
	}
	private boolean viewOnTouch(View v,float x ,float y){
		boolean isFind = false;
		if (currentItemScroLayout == 0) {
			// The first page checks zones 11 to 14: zones 11 to 13 get three chips, zone 14 gets
			// two, and zone types become 12 to 15. A tap in zone "d" gives i = 14, two chips, and
			// type 15.
			for (int i = 11; i < zoneListNum.size(); i++) {
				List<RectF> spaceRectFs = zoneListNum.get(i).getRectFs();
				for (int j = 0; j < spaceRectFs.size(); j++) {
					if (spaceRectFs.get(j).contains(x,
							y)) {
						isFind = true;
						// 添加下注数据
						int chipsCount = 3 ;
						if ( i ==14 ) {
							chipsCount = 2;
						}
 
						doAddChipToZone(chipPositionList.get(i), chipsCount,rectView, i + 1);
						break;
					}
				}
				if (isFind) {
					break;
				}
			}
		}else if(currentItemScroLayout == 1){
			// With fifteen zones, the number page checks indices 0 to 10. Each hit places one chip
			// with zone type i + 1, so types run from 1 to 11.
			for (int i = 0; i < zoneListNum.size()-4; i++) {
				List<RectF> spaceRectFs = zoneListNum.get(i).getRectFs();
				for (int j = 0; j < spaceRectFs.size(); j++) {
					if (spaceRectFs.get(j).contains(x,
							y)) {
						isFind = true;
						// 添加下注数据
						doAddChipToZone(chipPositionList.get(i), 1,rectView2, i + 1);
						break;
					}
				}
				if (isFind) {
					break;
				}
			}
		}
		return isFind;
	}
	
	float lastX,lastY; 
	private void doAddChipToZone(Coordinate coordinate,int  chipsCount,YLC11to5CaculateRectView rect,int zoneType) {
		long now = System.currentTimeMillis();
		// Adds a chip only when more than 525 ms have passed since the last accepted add and at
		// most one chip is still animating. After an add at 1000 ms, a tap at 1400 ms is refused
		// and one at 1600 ms can go through. The timestamp moves only when a tap is accepted.
		if ((now - addChipsMillis) > 525
				&& betChipAnim.getNowChipsInAnimCount() <= 1) {
			betChipAnim.startAnim(coordinate,
					chipsCount,rect, currentItemScroLayout);
			addChip(casinoChipMoneyType, zoneType);
 
			addChipsMillis = now;
		} else {
			// 太频繁了不下注提示
			ToastManager.showShortToast(getBaseContext(),
					"点击太频繁啦");
		}
	}
}
