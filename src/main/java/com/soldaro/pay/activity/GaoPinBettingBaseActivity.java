/*
 * Abstract base screen for high-frequency lottery betting. onCreate first sizes the left-menu
 * columns from the screen width, then runs a fixed init chain: the subclass's loadLayout, then
 * binding of the shared views, then intent-derived lottery data, then the remaining subclass
 * hooks. The inner LatestPeriodAwardInfoPanel draws the countdown digits and, in poker mode, a
 * 15-segment progress strip. RefreshTask and RefreshPeriodManager poll for a new period or the
 * last award through the subclass's refreshData, which must report back through setSuccess so the
 * task either retries after 5 s or stops. finish and onDestroy both run doExitClean to detach the
 * countdown listener and stop polling and the marquee.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.serializable.GaoPinPeriodInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.tools.MarqueeTextManager;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyBetScrollListViewAdapter;
import com.soldaro.pay.view.GaoPinAlarmView;
import com.soldaro.pay.view.MarqueeText;
import com.soldaro.pay.view.ScrollLayoutGaoPin;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

/**
 * Subclasses supply the layout and the abstract hooks, and also implement the play-way change
 * callback this class declares.
 */
public abstract class GaoPinBettingBaseActivity extends BettingBaseActivity implements PlayWayView.IPlayWayChangeCallBack{
	/**
	 * 高频的该界面左侧投注列表scroll控件, 用{@link #viewAdapter} 填充
	 */
	protected MyBetScrollListViewAdapter viewAdapter;	
	/**
	 * 倒数模块，即play_way_root_panel以上的模块, 需要继承重写
	 */
	public ViewGroup topViewGroup;
	/**
	 * 最新中奖信息, 玩法规则之上的跑马灯view
	 */
	public MarqueeText tv_latest_win_people;
	/**
	 * 最新中奖信息, 玩法规则之上的跑马灯
	 */
	public MarqueeTextManager marqueeTextManager;
	/**
	 * 下注,投注总价,总注数
	 */
	public LinearLayout revenue_panel;
	/**
	 * 最新一期一期投注结果
	 */
	public LatestPeriodAwardInfoPanel latestPeriodAwardInfoPanel;
	/**
	 * 包含{@link #latestPeriodAwardInfoPanel}的根容器(，普通高频和快3)
	 */
	public RelativeLayout latest_period_award_info_root_panel;
	/**
	 * 快3最新幸运开奖那条可折叠的panel
	 */
	public LinearLayout win_alert_panel;
	/**
	 * 总共投注多少注数
	 */
	public TextView total_count;
	/**
	 * 投注总价
	 */
	public TextView totalPriceTv;
	/**
	 * 在线人数
	 */
	public TextView online_people_count_tv;
	/**
	 * 奖金
	 */
	public TextView tv_prize;
	/**
	 * 返水
	 */
	public TextView tv_revenue;
	/**
	 * 清空
	 */
	public ImageView btn_clear;	
	/**
	 * 购买
	 */
	public Button btn_buy;
	/**
	 * 注数
	 */
	public int count;
	/**
	 * 要保存为追号传过的注码
	 */
	public String saveNum=null;	
	/**
	 * 玩法
	 */
	public PlayWayView mPlayWayView;
	/**
	 * 该彩种的玩法id集合
	 */
	public int[] playWayIds;
	/**
	 * 当前所选玩法index
	 */
	public int playWayIndex;
	/**
	 * 当前所选玩法name
	 */
	public String playWayName;
	/**
	 * 该彩种的玩法name集合
	 */
	public String[] playWayNames;
	/**
	 * 该彩种的玩法分割下标
	 */
	public int playSplitIndex;	
	/**
	 * Set to this activity in initCommonData; the inner panel passes it when building digit text
	 * and progress segments.
	 */
	public Context mContext;
	public BetItem mBetItem;
	/**骰子摇动指令实例*/
	public ShakeListener shake ;
	/**骰子随机投注震动响应*/
	public Vibrator vib = null; 
	public TextView tv_gaopin_leftmenu_qihao;
	public TextView tv_gaopin_leftmenu_history;
	public TextView tv_gaopin_leftmenu_state;
	public LinearLayout layout_gaopin_leftmenu_history_title;
	public LinearLayout layout_gaopin_leftmenu_state_title;
	public LinearLayout layout_leftmenu;
	public LinearLayout layout_contain_gaopin;
	/**
	 * 该彩种的玩法随机号码的位数是否需要补零
	 */
	public boolean isAddZero=false;
	/**
	 * Column widths are worked out in getLeftMenuHistoryWidth before any view is bound, because
	 * initCommonView reads them when it sets the header LayoutParams.
	 */
	public int leftMenuHistoryWidth;
	public int leftMenuWidth;
	public int leftMenuStateWidth;
	/**
	 * Raw display width in pixels. It also sets each poker progress segment's width in
	 * initLittlePic.
	 */
	int screenWidth;
	public ImageView top_bottomLine_iv;
	/**
	 * 存放号码 Vector<String>方式
	 */
	public HashMap<Integer,Vector<String>> map=new HashMap<Integer, Vector<String>>();
	public ScrollLayoutGaoPin sl;
	public String appStr="";
	public ListView listHistory;/*左侧历史 list*/
	public ListView list_contain_gaopin;/*左侧容器 list*/ 
	public RelativeLayout mainView;
	public boolean isCanBet=false;
	public PopupWindow mPop;
	public int beforeTime=0;
    protected CountDownTimeManager countDownTimeManager;
	/**
	 * 最新期数
	 */
	public String mCurPeriodNumber = "";
	//末期
	public boolean isFinish=false;
	//重号
	public boolean isUpdateBetNumber=false; 
	/**传入的_id*/
	public int _ID;	
	
	/** 背景*/
	public int mainBgRes = R.drawable.k3_top_award_background;
	/**头部背景*/
	public int betBgRes = R.drawable.k3_top_award_background;
	public int lineBgRes= R.drawable.k3_line;
	
	/**
	 * Time of the last period-end alert. It starts at 0, so the first call always passes the 60 s
	 * test.
	 */
	private long theTimeShowDialog;
	public void showCurrentPeriodEndAlert(String numberStr)
	{		
		long curr = System.currentTimeMillis();

		// Throttles the alert to one per minute: a call at t=30 000 ms after one shown at t=0 is
		// ignored, and a call at t=61 000 ms shows it again and becomes the new reference.
		if (curr - theTimeShowDialog > 60000)
		{
			theTimeShowDialog = curr;
			
			showAlertDialog("温馨提示", "第" + numberStr + "期已截止投注,下一期即将开售，请确认期次投注。");
		}
	}
	
	/**
	 * Read in getLeftMenuHistoryWidth, initCommonView and the panel constructor, so a subclass
	 * must set it before super.onCreate runs, for example in a field initializer, or the non-poker
	 * layout is used.
	 */
	public boolean isPoker = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The width calculation must come before init(), because initCommonView uses
		// leftMenuHistoryWidth and leftMenuStateWidth.
		super.onCreate(savedInstanceState);
		getLeftMenuHistoryWidth();
		init();
	}
	/**获取该界面左侧投注列表中历史投注的宽度*/
	private void getLeftMenuHistoryWidth() {
		WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		screenWidth = manager.getDefaultDisplay().getWidth();
		leftMenuWidth  = screenWidth*3/4;
		//左侧投注列表中历史投注的宽度
		if(isPoker){
			// Example: a 1080 px screen gives leftMenuWidth 810. If dip2px(62+80) returns 426, the
			// history column is 384 px, and the state column takes dip2px(60) beside it.
			leftMenuHistoryWidth = (leftMenuWidth-PixelUtil.dip2px(this, 62+80));
			leftMenuStateWidth = PixelUtil.dip2px(this, 60);
		}else{
			// Non-poker has no state column, so leftMenuStateWidth stays 0 and only 37+54 dp is
			// taken from the history width.
			leftMenuHistoryWidth = (leftMenuWidth-PixelUtil.dip2px(this, 37+54));
		}
	}

	private void init(){
		// loadLayout must set the content view first, since every findViewById in initCommonView
		// depends on it. initCommonData runs before the subclass hooks, so lotteryType and the
		// play-way arrays are ready for them.
		loadLayout();		
		initCommonView();
		initCommonData();
		findCustomViewById();
		initTopAward();
		initPanelStyle();
		initData();
	}

	/**
	 * Binds the shared views. In poker mode latest_period_award_info_root_panel is never looked
	 * up, so it stays null and gets no click listener.
	 */
	private void initCommonView() {
		setTitleLeftButtonVisibility(true);
		sl = (ScrollLayoutGaoPin) findViewById(com.telsaren.lottery.R.id.ScrollLayoutTest);
		listHistory = (ListView) findViewById(com.telsaren.lottery.R.id.list_show_history);
		list_contain_gaopin = (ListView) findViewById(com.telsaren.lottery.R.id.list_contain_gaopin);
		mainView = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.mainView);
		
		if(isPoker ){
				topViewGroup = (ViewGroup) findViewById(com.telsaren.lottery.R.id.layout_gaopin_top_poker); 
		}else{
				topViewGroup = (ViewGroup) findViewById(com.telsaren.lottery.R.id.layout_gaopin_top1);
				//倒数模块容器
				latest_period_award_info_root_panel = (RelativeLayout)findViewById(com.telsaren.lottery.R.id.latest_period_award_info_panel);
				//点击倒数模块容器显示最新一期开奖结果
				latest_period_award_info_root_panel.setOnClickListener(this);
		}
		//显示倒数模块
		topViewGroup.setVisibility(View.VISIBLE);
		//快1, 快3有这根底线
		top_bottomLine_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.top_bottomLine_iv);
		win_alert_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.win_alert_panel);
		online_people_count_tv = (TextView) findViewById(com.telsaren.lottery.R.id.online_people_count_tv);
		
		tv_latest_win_people = (MarqueeText) findViewById(com.telsaren.lottery.R.id.tv_latest_win_people);
		//快3需要最新投注信息的文字动态滚动条
		marqueeTextManager = new MarqueeTextManager(this, tv_latest_win_people);
		
		revenue_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.revenue_panel);		
		// The revenue panel starts hidden, but tv_prize and tv_revenue are still found inside it
		// below.
		revenue_panel.setVisibility(View.GONE);
		totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
		total_count = (TextView) findViewById(com.telsaren.lottery.R.id.total_count);
		
		//左侧投注列表容器
		layout_leftmenu = (LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_leftmenu);
		layout_gaopin_leftmenu_history_title = (LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_gaopin_leftmenu_history_title);
		tv_gaopin_leftmenu_qihao = (TextView) findViewById(com.telsaren.lottery.R.id.tv_gaopin_leftmenu_qihao);//期号
		if(isPoker){
			layout_gaopin_leftmenu_state_title = (LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_gaopin_leftmenu_state_title);
			layout_gaopin_leftmenu_state_title.setVisibility(View.VISIBLE);
			// A height of -1 is MATCH_PARENT. The period-number header is 80 dp wide in poker mode
			// and 90 dp otherwise.
			tv_gaopin_leftmenu_qihao.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dip2px(this, 80), -1));
			layout_gaopin_leftmenu_history_title.setLayoutParams(new LinearLayout.LayoutParams(leftMenuHistoryWidth,-1));
			layout_gaopin_leftmenu_state_title.setLayoutParams(new LinearLayout.LayoutParams(leftMenuStateWidth,-1));
			layout_gaopin_leftmenu_state_title.setGravity(Gravity.CENTER);
		}else{
			tv_gaopin_leftmenu_qihao.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dip2px(this, 90), -1));
			layout_gaopin_leftmenu_history_title.setLayoutParams(new LinearLayout.LayoutParams(leftMenuHistoryWidth,-1));
		}
		layout_gaopin_leftmenu_history_title.setGravity(Gravity.CENTER);
		tv_gaopin_leftmenu_history = (TextView) findViewById(com.telsaren.lottery.R.id.tv_gaopin_leftmenu_history);
		tv_gaopin_leftmenu_state = (TextView) findViewById(com.telsaren.lottery.R.id.tv_gaopin_leftmenu_state);
		
		
		tv_prize = (TextView)revenue_panel.findViewById(com.telsaren.lottery.R.id.tv_prize);
		tv_revenue = (TextView)revenue_panel.findViewById(com.telsaren.lottery.R.id.tv_revenue);

		btn_clear = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);
		btn_buy = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);		
		// Title, buy and clear clicks all go to onClick, which passes them to the superclass
		// before handling the award-panel toggle.
		mCentertTitleTextView.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		alarmView = new GaoPinAlarmView(this);
	}
	public GaoPinAlarmView alarmView;
	
	/**
	 * Reads the launch intent. _id and lottery_type fall back to -1 when absent, and lotteryType
	 * then drives every BetItem lookup for name, zero padding, play-way ids, names and split
	 * index.
	 */
	private void initCommonData() {	
		mContext = this;
		vib=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);//为 骰子投注震动赋值
		
		saveNum = getIntent().getStringExtra("SAVE_NUM");
		_ID = getIntent().getIntExtra("_id", -1);
		
		isFinish=getIntent().getBooleanExtra("FINISH", false);
		
		//重号
		isUpdateBetNumber=getIntent().getBooleanExtra("UPDATE_BET_NUMBER", false);

		//初始化该玩法投注超时倒计时单例
		countDownTimeManager = CountDownTimeManager.getInstance();
		// Must be assigned before the BetItem lookups on the next lines, which all take it as
		// their key.
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		isAddZero = BetItem.getNeedAddZeroByType(lotteryType);
		playWayIds = BetItem.getPlayWayIdByType(lotteryType);
		playWayNames = BetItem.getPlayWayNameByType(lotteryType);
		playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
	}
	
	protected ArrayList<View> views= new ArrayList<View>();
	protected boolean isFirstRequest = true;

	/**
	 * Subclass hooks, called by init() in this order: loadLayout, findCustomViewById,
	 * initTopAward, initPanelStyle, initData. refreshData is called by RefreshTask and must end by
	 * calling task.setSuccess.
	 */
	public abstract void findCustomViewById();
	public abstract void initTopAward();
	public abstract void loadLayout();
	public abstract void initData();
	public abstract void initPanelStyle();
	public abstract void refreshData(RefreshTask task);

	public String lotteryName;

	/**
	 * Inner (non-static) class, so it reads the activity's isPoker, mContext and screenWidth. Most
	 * views are looked up in rootView, but minute_iv, hour_iv and ll_progress are looked up in the
	 * whole activity.
	 */
	public class LatestPeriodAwardInfoPanel{
		public TextView time_hour_tv1;
		public TextView time_hour_tv2;
		public TextView time_minute_tv1;
		public TextView time_minute_tv2;
		public TextView time_second_tv1;
		public TextView time_second_tv2;
		public ImageView minute_iv;
		public ImageView hour_iv;

		
		public TextView awarding_time_icon_tv;
		public ImageView awarding_time_icon_iv;
		
		public View latest_period_award_info_rl;
		public RelativeLayout awarding_rl;
		
		public TextView awarding_text_tv;
		AlphaAnimation animation;  
		
		public ViewGroup rootView;
		public TextView info_text;
		public TextView jiezhi_period_tv;
		public TextView number_tv1;
		public TextView number_tv2;
		public TextView number_tv3;
		public TextView number_tv4;
		public TextView number_tv5;
		
		public LatestPeriodAwardInfoPanel(ViewGroup rootView){
			this.rootView = rootView;
			latest_period_award_info_rl = rootView.findViewById(com.telsaren.lottery.R.id.latest_period_award_info_rl);
			awarding_rl = (RelativeLayout) rootView.findViewById(com.telsaren.lottery.R.id.awarding_rl);
			awarding_time_icon_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.awarding_time_icon_tv);
			awarding_time_icon_iv = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.awarding_time_icon_iv);
			awarding_text_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.awarding_text_tv);
			jiezhi_period_tv = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.jiezhi_period_tv);
			info_text = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.info_text);
			number_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.number_tv1);
			number_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.number_tv2);
			number_tv3 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.number_tv3);
			number_tv4 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.number_tv4);
			number_tv5 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.number_tv5);
			time_hour_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_hour_tv1);
			time_hour_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_hour_tv2);
			time_minute_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_minute_tv1);
			time_minute_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_minute_tv2);
			minute_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.minute_iv);
			time_second_tv1 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_second_tv1);
			time_second_tv2 = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.time_second_tv2);
			//扑克使用单独的小时图标和进度条
			if(isPoker){
				hour_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.hour_iv_poker);
				initLittlePic();
			}else{
				hour_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.hour_iv);
			}
		}
		
		/**
		 * Splits the remaining time into two-character hour, minute and second strings, for
		 * example "05", and shows one character per TextView. The hour digits and icon are hidden
		 * while the hour string is "00".
		 */
		public void setCountDownTime(long millions)
		{
			String[] hms = CountDownTimeManager.getRemainHMS(millions);
			
			// 是否隐藏小时倒计时
			if(hms[0].equals("00")){
				time_hour_tv1.setVisibility(View.GONE);
				time_hour_tv2.setVisibility(View.GONE);
				hour_iv.setVisibility(View.GONE);
			}else{
				time_hour_tv1.setVisibility(View.VISIBLE);
				time_hour_tv2.setVisibility(View.VISIBLE);
				hour_iv.setVisibility(View.VISIBLE);
				
				String hour1 = hms[0].substring(0,1);
				String hour2 = hms[0].substring(1,2);
				time_hour_tv1.setText(getCountDownNumCharSequence(hour1));
				time_hour_tv2.setText(getCountDownNumCharSequence(hour2));
			}
			
			
			String minute1 = hms[1].substring(0,1);
			String minute2 = hms[1].substring(1,2);
			String second1 = hms[2].substring(0,1);
			String second2 = hms[2].substring(1,2);
			
			 
			time_minute_tv1.setText(getCountDownNumCharSequence(minute1));
			time_minute_tv2.setText(getCountDownNumCharSequence(minute2));
			
			time_second_tv1.setText(getCountDownNumCharSequence(second1));
			time_second_tv2.setText(getCountDownNumCharSequence(second2));
			
			//扑克 倒计时
			if(isPoker){
				// The poker strip has one segment per 40 s, and yushu = ceil(millions/40000) - 1.
				// Example: 100 000 ms gives 2 rem 20 000, so 3, then 2; segments 0..2 show and
				// segment 2 blinks. 600 000 ms gives 14, and 600 001 ms gives 15.
				long yu = millions%40000;
				int yushu = (int) (millions/40000);
				if(yu!=0){
					yushu++;
				}
				yushu-=1;
				// Reached at 0 ms: segment 0 is cleared and hidden, but only when segment 1 is
				// already invisible.
				if(yushu<0){
					View progress_iv1 = ll_progress.getChildAt(1);
					if(progress_iv1.getVisibility()==View.INVISIBLE){
						View child = ll_progress.getChildAt(0);
						child.clearAnimation();
						child.setVisibility(View.INVISIBLE);
					}
					
				}else{
					// At 15 or more, only the last segment's blink is started, and no visibility
					// is changed.
					if(yushu >= 15)
						ll_progress.getChildAt(14).startAnimation(animation);
					else{
						// Hides and clears from yushu up to the end first. The next loop then
						// re-shows 0..yushu, so segment yushu is left visible and blinking.
						for(int i=yushu;i<15;i++){
							View child = ll_progress.getChildAt(i);
							child.setVisibility(View.INVISIBLE);
							child.clearAnimation();
						}
						for(int j=0;j<=yushu;j++) {
							View child = ll_progress.getChildAt(j);
							child.setVisibility(View.VISIBLE);
							if(j==yushu) {
								child.startAnimation(animation);
							}
						}
							
						
					}
				}
					
			}
		}
		/**
		 * Styling is left to CPBCharSequenceTool, with the activity context.
		 */
		public CharSequence getCountDownNumCharSequence(String text)
		{
			CharSequence cs = null;
			
			cs = CPBCharSequenceTool.getK3CountDownNumCharSequence(text, mContext);
			
			return cs;
		}
		
		/**显示最新一期开奖结果的panel*/
		public void showAwardedPanel(){
			awarding_rl.setVisibility(View.GONE);
			latest_period_award_info_rl.setVisibility(View.VISIBLE);
		}
		
		/**显示开奖等待期panel, 如果要修改开奖中的文字, 请使用 setAwardingAlertText()*/
		public void showAwardingPanel(){
			awarding_rl.setVisibility(View.VISIBLE);
			latest_period_award_info_rl.setVisibility(View.GONE);
		}
		
		/**设置开奖等待期的文字信息*/
		public void setAwardingAlertText(CharSequence alerText){
			awarding_text_tv.setText(alerText);
		}
		
		/**
		 * Does nothing in this class; it takes an untyped result so that overrides can choose
		 * their own data shape.
		 */
		public void setLastPeriodAwardData(Object o){};
		
		public LinearLayout ll_progress;
		/**
		 * Only called from the constructor in poker mode. It appends 15 plain Views that share one
		 * LayoutParams, each screenWidth/2/15 wide, for example 36 px on a 1080 px screen, with 1
		 * px top and bottom margins.
		 */
		private void initLittlePic() {
			ll_progress = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_progress);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth/2/15,-1);
			lp.setMargins(0, 1, 0, 1);
			for(int i=0;i<PROGRESS_NUM;i++) {
				View iv = new View(mContext);
				iv.setBackgroundResource(R.drawable.poker_progress_normal);
				iv.setLayoutParams(lp);
				ll_progress.addView(iv);
			}
			// Fades from opaque to transparent over 1 s. It is created only here, so
			// setCountDownTime's poker branch is its only user.
			animation = new AlphaAnimation(1f, 0f);  
			animation.setDuration(1000);  //闪烁时间间隔
			
		}
		private static final int PROGRESS_NUM = 15;
	
	}
	
	public class RefreshTask{
		public final static int  TaskType_NewPeriod = 1;
		public final static int  TaskType_GetLastPeriodAward = 2;
		
		/**最大重复执行次数*/
		int maxExcuteCount = 5;
		/**计数：正在执行中的重复数*/
		private int excuteCount = 0;
		private int taskType = 0;
		
		public boolean isWorking;
		public long delay   = 0;
		public long period  = 5000;
			
		private boolean isCancel = false;
		public RefreshTask(int taskType, long delay, long period, int maxExcuteCount){
			this.delay = delay;
			this.period = period;
			this.maxExcuteCount = maxExcuteCount;
			this.taskType = taskType;
		}
		
		public void toDo(){
			GaoPinBettingBaseActivity.this.refreshData(this);
		}
		
		public boolean isWorking() {
			return isWorking;
		}
		/**
		 * Starting or ending a run also resets the retry counter, so each new run gets a full set
		 * of retries.
		 */
		public void setWorking(boolean isWorking) {
			this.isWorking = isWorking;
			
			excuteCount = 0;
		}
		
		final int ACTION_REFRESH = 0;
		
		/**
		 * The no-argument Handler binds to the looper of the thread that builds this task. Once
		 * cancel() has been called, queued retries are dropped.
		 */
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				
				if(msg.what == ACTION_REFRESH && !isCancel){
					
					RefreshTask task = (RefreshTask) msg.obj;
					GaoPinBettingBaseActivity.this.refreshData(task);
				}
			}
		};
		
		/**
		 * 执行完毕后要调用此函数(成功或失败都要)，
		 * @param
		 * data 接到执行结果
		 * @return
		 * 返回是否成功
		 */
		public boolean setSuccess(GaoPinPeriodInfo data)
		{
			boolean result = false;
			
			if(taskType == TaskType_NewPeriod){
				if(data != null && data.getNewMinute() > 0)
					result = true;
			}else if(taskType == TaskType_GetLastPeriodAward){
				if(data != null) 
					result = data.checkIsLastPeriodAwarded();
			}
			
			// Failures seen at counts 0 through 5 each schedule a retry. So after the first
			// attempt up to six retries follow, and a seventh failure, a success or a cancel ends
			// the run through setWorking(false).
			if(!result && excuteCount <= 5 && !isCancel){
				
				// Retries wait a fixed 5000 ms on a worker thread. They are then posted to the
				// handler, so refreshData runs on the looper thread that built this task, not on
				// the sleeping thread.
				// The count is raised on this thread before the retry is scheduled.
				excuteCount ++;
				new Thread(){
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
					};
				}.start();
				
			}else{
				//执行结束
				setWorking(false);
			}
			
			return result;
		}
		
		/**取消重复执行*/
		public void cancel(){
			isCancel = true;
		}
	}
	
	/**
	 * Holds the two polling tasks. Its constructor creates their Handlers, so it must be built on
	 * a thread with a looper, normally the UI thread.
	 */
	public class RefreshPeriodManager{
		Activity activity;
		
		
		/**最大重复执行次数*/
		public final int maxExcuteCount = 5;
	
		
		public Timer timer;
		public RefreshTask getNewPeriodTask ;
		public RefreshTask getLastPeriodAwardTask;
		
		
		public RefreshPeriodManager(Activity lottoryActivity){
			this.activity = lottoryActivity;
			timer  = new Timer();
			// New-period polling and last-award polling are separate tasks, so the two can run at
			// the same time without blocking each other.
			getNewPeriodTask = new RefreshTask(RefreshTask.TaskType_NewPeriod, 0, 3000, 5);
			getLastPeriodAwardTask = new RefreshTask(RefreshTask.TaskType_GetLastPeriodAward, 0, 5000, 5);
		}
		
		/**获取最新一期信息*/
		public void getCurrentPeriodInfo(){
			
			// The isWorking gate stops overlapping runs. A repeat request during an active run is
			// ignored until setSuccess ends that run.
			if(getNewPeriodTask.isWorking())
				return;
			
			getNewPeriodTask.setWorking(true);
			getNewPeriodTask.toDo();
		}
		
		/**获取最新一期开奖信息*/
		public void getLastAwardInfo(){
			
			if(getLastPeriodAwardTask.isWorking())
				return;
			

			getLastPeriodAwardTask.setWorking(true);
			getLastPeriodAwardTask.toDo();
		}
		
		
		
		/**取消重复刷新任务*/
		public void stopRefresh(){
			
			getLastPeriodAwardTask.cancel();
			getNewPeriodTask.cancel();
		}
		
	}
	/**
	 * Not created in this class. doExitClean checks it for null, so a subclass may leave it unset.
	 */
	protected RefreshPeriodManager refreshManager;
	
	@Override
	public void onClick(View v) {		
		super.onClick(v);
		// This id is only given a listener outside poker mode. The click toggles the scroll layout
		// between screens 0 and 1.
		if(v.getId()==com.telsaren.lottery.R.id.latest_period_award_info_panel){
			if (sl.getCurScreen() == 0) {
				sl.snapToScreen(1);
			} else {
				sl.snapToScreen(0);
			}
		}
	}
	
	@Override
	public void finish() {
		// Cleanup runs on both finish and onDestroy, so it can run twice. Each step is
		// null-checked, and repeated cancel calls only set flags again.
		doExitClean();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		doExitClean();
		super.onDestroy();
	}
	
	private void doExitClean(){
		
		
		if(countDownTimeManager != null){
			// Clearing the listener on the shared CountDownTimeManager singleton stops it from
			// calling back into this finished screen.
			countDownTimeManager.setCountDownListener(null);
		}
		
		if(refreshManager != null){
			refreshManager.stopRefresh();
			// Stops the retry loops first, then cancels the manager's Timer.
			refreshManager.timer.cancel();
		}
		
		if(marqueeTextManager != null){
			marqueeTextManager.stopScroll();
		}
		
		dismissAlertDialog();
	}
	
	/**
	 * 处理什么时候开始显示最新一期投注信息
	 * @param isShowOnLineInfo 是否显示最新中奖信息的界面
	 */
	public void handleIsShowOnLineInfo(boolean isShowOnLineInfo){
		if(BetItem.isGaoPinEl11to5(lotteryType)){
			if(playWayType==18){
				//高频11选5任选玩法, 没有最新中奖信息这么一条.
				win_alert_panel.setVisibility(View.GONE);
			}
		}else if(lotteryType ==9){
			//低频北京赛车
			if(playWayType==13||playWayType==14||playWayType==15){
				//任选玩法没有显示最新中奖信息
				win_alert_panel.setVisibility(View.GONE);
			}
		}else if(lotteryType ==8){
			//低频10分赛车
			if(playWayType==13||playWayType==14||playWayType==15){
				//任选玩法没有显示最新中奖信息
				win_alert_panel.setVisibility(View.GONE);
			}
		}else{//高频和快3
			if(isShowOnLineInfo){
				win_alert_panel.setVisibility(View.GONE);
			}else{
				win_alert_panel.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface TouchEventListenerForOutSide {
		void awardPanelPaddingBottom();
	}

}
