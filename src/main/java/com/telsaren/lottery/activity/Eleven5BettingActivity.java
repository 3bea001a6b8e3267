/*
 * Runs the betting screen for an eleven-ball high-frequency lottery. It builds one ball-picker row
 * per sub-item of the current BetItem, tracks what is picked, works out bet count and price, and
 * saves or updates the bet through CaipiaoDao before closing or opening BetOkActivity. Period data
 * comes in through refreshData, which parses an Eleven5PeriodInfo into the shared field info,
 * restarts the countdown and refreshes the history list, missing-value labels and online count.
 * The countdown listener built in initTopAward switches between the awarding and awarded panels on
 * each tick and asks for a new period when time runs out. The chosen play way is kept in
 * preferences and reapplied when the view is built, and a play-way change rebuilds the rows
 * through refreshView.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyBetScrollListViewAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.BallView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.atwice.Eleven5AwardAdapter;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.Eleven5PeriodInfo;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.GenRandom;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.RevenueInfoCreator;

import java.util.ArrayList;
import java.util.Vector;

public class Eleven5BettingActivity extends GaoPinBettingBaseActivity implements BallView.IBallSelChangeCallBack{
	private static final String TAG="Eleven5BettingActivity";
	/**
	 * History list adapter, created once in refreshView and refilled from info, or from its
	 * default list while info is null.
	 */
	private Eleven5AwardAdapter adapter;
	private CountDownTimeManager.CountDownListener countDownListener;
	/**
	 * One picker per sub-item of mBetItem, rebuilt by initBallView; index i matches the key i in
	 * map and the row at position i in views.
	 */
	private BallView[] mBallView;
	/**
	 * First-run flag read from preferences in initData; the first period response, success or
	 * error, snaps the side screen once and stores it as true.
	 */
	private boolean hadShowedLeftSplide;
	/**
	 * Null until the first successful parse in refreshData; the countdown is only started after it
	 * is set, so the tick and finish callbacks can read it directly.
	 */
	private Eleven5PeriodInfo info;
	
	
	@Override
	public void loadLayout() {
		setContentView(R.layout.gaopincai_layout);
	}

	@Override
	public void findCustomViewById() {
		intiView();
	}
	
	

	@Override
	public void initPanelStyle() {
		mainView.setBackgroundColor(Color.parseColor("#fff7f7f6"));
		top_bottomLine_iv.setBackgroundResource(R.drawable.shixian_x);
		latestPeriodAwardInfoPanel.info_text.setTextColor(Color.parseColor("#ff996629"));
		latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color.parseColor("#ff996629"));
		latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color.parseColor("#ff996629"));
		
		latestPeriodAwardInfoPanel.awarding_time_icon_iv.setBackgroundResource(R.anim.time_going);
		latestPeriodAwardInfoPanel.awarding_time_icon_tv.setTextColor(Color.parseColor("#ffff8000"));
		
		latestPeriodAwardInfoPanel.time_hour_tv1.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_hour_tv2.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_minute_tv1.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_minute_tv2.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_second_tv1.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_second_tv2.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.hour_iv.setImageResource(R.drawable.eleven5_count_down_maohao);
		latestPeriodAwardInfoPanel.minute_iv.setImageResource(R.drawable.eleven5_count_down_maohao);
		
		revenue_panel.setBackgroundResource(R.drawable.eleven5_bottom_revenue_alert_bg);
		tv_prize.setTextColor(Color.parseColor("#ff996629"));
		tv_revenue.setTextColor(Color.parseColor("#ff996629"));
		tv_latest_win_people.setBackgroundResource(R.drawable.online_peoples_bg);
		tv_gaopin_leftmenu_qihao.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#FFAA5005"));
		tv_gaopin_leftmenu_history.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#FFAA5005"));
		layout_leftmenu.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		win_alert_panel.setBackgroundColor(0xFFCFC7BD);
	}
	
	@Override
	public void initTopAward() {
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(latest_period_award_info_root_panel) {
			@Override
			public void setLastPeriodAwardData(Object periodInfo) {
				// The panel is fed the first entry of info.getResultList(); an entry of another
				// type would throw ClassCastException here.
				K3PrizeResultBean info = (K3PrizeResultBean) periodInfo;
				String currentPeriod = info.getPeriodNumber();
				// Keeps the last two characters of the period number, e.g. "12345" gives "45"; a
				// period number shorter than two characters would throw.
				String currentPeriodStr = currentPeriod.substring(currentPeriod.length()-2,currentPeriod.length());
				String prizeNumber = currentPeriodStr + "期开奖:";
				// The result list must hold at least five numbers or get() throws.
				String num1=info.getRsultArr().get(0);
				String num2=info.getRsultArr().get(1);
				String num3=info.getRsultArr().get(2);
				String num4=info.getRsultArr().get(3);
				String num5=info.getRsultArr().get(4);
				int sum=Integer.parseInt(num1)+Integer.parseInt(num2)+Integer.parseInt(num3);
				String prizeNumberStr=""+sum;
				String prize_info_text=prizeNumber+"  "+num1+"  "+num2+"  "+num3+"  "+num4+"  "+num5;
				info_text.setText(prize_info_text);
				latestPeriodAwardInfoPanel.number_tv1.setVisibility(View.VISIBLE);
				latestPeriodAwardInfoPanel.number_tv2.setVisibility(View.VISIBLE);
				latestPeriodAwardInfoPanel.number_tv3.setVisibility(View.VISIBLE);
				latestPeriodAwardInfoPanel.number_tv4.setVisibility(View.VISIBLE);
				latestPeriodAwardInfoPanel.number_tv5.setVisibility(View.VISIBLE);
				latestPeriodAwardInfoPanel.number_tv1.setBackgroundResource(R.drawable.eleven5_award_red_ball);
				latestPeriodAwardInfoPanel.number_tv2.setBackgroundResource(R.drawable.eleven5_award_red_ball);
				latestPeriodAwardInfoPanel.number_tv3.setBackgroundResource(R.drawable.eleven5_award_red_ball);
				latestPeriodAwardInfoPanel.number_tv4.setBackgroundResource(R.drawable.eleven5_award_red_ball);
				latestPeriodAwardInfoPanel.number_tv5.setBackgroundResource(R.drawable.eleven5_award_red_ball);
				latestPeriodAwardInfoPanel.number_tv1.setText(num1);
				latestPeriodAwardInfoPanel.number_tv2.setText(num2);
				latestPeriodAwardInfoPanel.number_tv3.setText(num3);
				latestPeriodAwardInfoPanel.number_tv4.setText(num4);
				latestPeriodAwardInfoPanel.number_tv5.setText(num5);
			}
			@Override
			public CharSequence getCountDownNumCharSequence(String hour) {
				return CPBCharSequenceTool.get11X5CountDownNumCharSequence(hour, mContext);
			}
		};
		countDownListener = new CountDownTimeManager.CountDownListener() {
			// Called once per second by the timer started in refreshData.
			@Override
			public void onTick(long millisUntilFinished) {
				latestPeriodAwardInfoPanel.setCountDownTime(millisUntilFinished);
				// While the last period has no result yet, the awarding panel and its animation
				// are shown, and the award data is re-requested whenever isNeedToGetPrizeData says
				// so for the remaining time.
				if(!info.checkIsLastPeriodAwarded()){
					latestPeriodAwardInfoPanel.showAwardingPanel();
					String alertText = info.getLastPeriodShowNumber() + "期开奖中...";
					latestPeriodAwardInfoPanel.setAwardingAlertText(alertText);
					// The cast relies on the background set from R.anim.time_going in
					// initPanelStyle being an AnimationDrawable.
					AnimationDrawable aniDrawable = (AnimationDrawable) latestPeriodAwardInfoPanel.awarding_time_icon_iv.getBackground();
						aniDrawable.start();
					if(info.isNeedToGetPrizeData(millisUntilFinished)){
						refreshManager.getLastAwardInfo();
					}
					
				}
				else{
					latestPeriodAwardInfoPanel.showAwardedPanel();
					// Takes the first element of the result list as the latest draw; an empty list
					// would throw.
					latestPeriodAwardInfoPanel.setLastPeriodAwardData(info.getResultList().get(0));
				}
							}

			@Override
			public void onFinish() {
				
				latestPeriodAwardInfoPanel.setCountDownTime(0);
				// The end-of-period alert and the new-period request run only when no last-award
				// request is in flight.
				if(!refreshManager.getLastPeriodAwardTask.isWorking){
					// The alert is shown only while this screen is the top activity tracked by
					// LocalActivityMgr.
					if(LocalActivityMgr.getInstance().getTopActivity().getClass().getName().equals(Eleven5BettingActivity.class.getName())){
						showCurrentPeriodEndAlert(info.getCurrentPeriodRealNumber()+"");
					}
					refreshManager.getCurrentPeriodInfo();
						}
			}

		};
	}
	
	@Override
	public void initData() {
		// The first period request starts here; its response comes back through refreshData.
		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();
		hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(this, "had_showed_left_splide");
		// On first run the side screen starts at 0; refreshData later snaps it to 1 once.
		if (!hadShowedLeftSplide) {
			sl.setToScreen(0);
		}
	}
	
	@Override
	protected void onResume() {
		// A new ShakeListener is made on each resume; onPause pauses the current one.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// A shake fills a random pick only when the bet item allows random selection.
				if (mBetItem.isCanRandomSel()) {
					createRandomBetNumber();
				}
			}
		});

		super.onResume();
	}
	
	@Override
	protected void onPause() {
		shake.pause();
		super.onPause();
	}

	/**
	 * 初始化控件
	 */
	private void intiView() {
		
		playWayName = playWayNames[0];
		// -1 means no play way was passed in, so the first id is used.
		if(playWayType==-1){
			playWayType=playWayIds[0];
			mBetItem = new BetItem(this, lotteryType,playWayIds[0]);
		}else{
			mBetItem = new BetItem(this, lotteryType,playWayType);
		}
		
		// A stored play way other than -1 overrides whatever was chosen above, so the last choice
		// on this screen wins.
		int selectedPlayWay = PreferencesSaver.getIntAttr(mContext,"KEY_11XUAN5_PLAYWAYTYPE");
		if (selectedPlayWay != -1) {
			playWayType = selectedPlayWay;
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		
		// Position of playWayType in playWayIds, used for the title and the popup's initial
		// selection.
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		mCentertTitleTextView.setText(lotteryName + "-" + playWayNames[playWayIndex]);

		// The play-way popup is built only when there is more than one play way. With a single
		// one, mPop stays null and a title tap does nothing.
		if (playWayNames.length == 1) {
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			mCentertTitleTextView.setClickable(false);
		} else {
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCentertTitleTextView.setClickable(true);
			// 玩法选择控件
			View mPopView = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) mPopView.findViewById(R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
			mPop.setFocusable(true);		
			}
		setTitleLeftButtonVisibility(true);
		
		btn_clear = (ImageView) findViewById(R.id.clear);
		btn_buy = (Button) findViewById(R.id.buy_it);
		total_count = (TextView) findViewById(R.id.total_count);
		totalPriceTv = (TextView) findViewById(R.id.total_price);

		mCentertTitleTextView.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);

		revenue_panel = (LinearLayout) findViewById(R.id.revenue_panel);
		revenue_panel.setVisibility(View.GONE);
		tv_revenue = (TextView) revenue_panel.findViewById(R.id.tv_revenue);
		// For play way 18 the win alert panel is hidden, here and in setWinAlertPeopleVisible.
		if (playWayType == 18) {
			win_alert_panel.setVisibility(View.GONE);
		}
		// Builds the rows and adapters for the chosen play way.
		refreshView();
	}

	/**
	 * Inflated rows shared with viewAdapter; initBallView clears and refills it, so the adapter
	 * sees the new rows after notifyDataSetChanged.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * 保存号码初始化显示
	 */
	private void initBallData(){
		// Restores a saved pick: the text after the first colon, with dashes turned into commas,
		// is split into groups by "|", and each group's comma-separated values go to the row at
		// the same index, e.g. "x:01,02|03-04" gives row 0 {01,02} and row 1 {03,04}.
		if(saveNum!=null&&!saveNum.equals("")){
			String str= "";
			int charIndex=saveNum.indexOf(":");
			// With no colon, or a colon at position 0, str stays empty and the loop still passes a
			// single empty string to row 0.
			if(charIndex>0){
				str=saveNum.substring(charIndex+1);
			}
			str = str.replaceAll("-", ",");
			PalLog.d(TAG, " result:"+str);
			String[] numArr=str.split("\\|");
			for(int i=0;i<numArr.length;i++){
				PalLog.d(TAG, "str :"+numArr[i]);
				String[] numArray=numArr[i].split(",");
				// More groups than rows would throw ArrayIndexOutOfBoundsException.
				mBallView[i].setRandom(numArray);
			}
			
			}
	}
	
	private  void initBallView() {
		if(views!=null){
			views.clear();
		}
		mBallView = new BallView[mBetItem.getItemCount()];
		for (int i = 0; i < mBetItem.getItemCount(); i++) {
			View bet_item = LayoutInflater.from(this).inflate(R.layout.bet_item,null);
			RelativeLayout relative = (RelativeLayout) bet_item.findViewById(R.id.RelativeLayout1);
			TextView indicate_text = (TextView) bet_item.findViewById(R.id.choose_indicator);
			LinearLayout hint_panel=(LinearLayout)bet_item.findViewById(R.id.bet_item_hint_panel);
			TextView left_tv=(TextView)bet_item.findViewById(R.id.hint);
			TextView shape_tv=(TextView)bet_item.findViewById(R.id.hint2);
			mBallView[i] = (BallView) bet_item.findViewById(R.id.choose_panel);
			BetItem.SubBetItem subBetItem = mBetItem.getSubBetItem()[i];
			// 设置选球控件
			if (mBetItem.getLeftStrs() == null) {
				relative.setVisibility(View.GONE);
				mBallView[i].initView(i, subBetItem.getBallCount(),subBetItem.getAtLeastSelCount(),
						subBetItem.getAtMostSelCount(),mBetItem.getBallColors()[i], false,
						subBetItem.getBallStrs(),subBetItem.getRateStrs(), lotteryType);
			} else {
				relative.setVisibility(View.VISIBLE);
				indicate_text.setText(mBetItem.getLeftStrs()[i]);
				mBallView[i].initView(i, subBetItem.getBallCount(),subBetItem.getAtLeastSelCount(),
						subBetItem.getAtMostSelCount(),mBetItem.getBallColors()[i], true, subBetItem.getBallStrs(),
						subBetItem.getRateStrs(), lotteryType);
			}
			// The hint panel is shown if either hint applies; a hidden left hint stays INVISIBLE
			// so it keeps its space, while a hidden shape hint is GONE.
			if(subBetItem.getisLeftTvShow()||subBetItem.getisShapeTvShow()){
				hint_panel.setVisibility(View.VISIBLE);
				if(subBetItem.getisLeftTvShow()){
					left_tv.setVisibility(View.VISIBLE);
					left_tv.setText(subBetItem.getHintStr());
						}
				else{
					left_tv.setVisibility(View.INVISIBLE);
						}
				if(subBetItem.getisShapeTvShow()){
					shape_tv.setVisibility(View.VISIBLE);
				}else{
					shape_tv.setVisibility(View.GONE);
				}
			}else{
				hint_panel.setVisibility(View.GONE);
				
			}
			mBallView[i].setOnBallChangeListener(this);
			views.add(bet_item);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its shared views first; this switch covers only this screen's
		// buttons.
		super.onClick(v);
		switch (v.getId()) {
		// 投注事件
		case R.id.buy_it:
			toBet();
			break;
		// 清空
		case R.id.clear:
			// Clearing resets every row, the bet flag, the bottom totals and the revenue panel
			// together.
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].clear();
			}
			isCanBet = false;
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
			break;
		case R.id.center_textview:
			// mPop is null when there is only one play way.
			if(mPop == null){
				break;
			}
			if(mPop.isShowing()){
				mPop.dismiss();
			}else{
				mPop.showAsDropDown(v);
			}
			break;
		default:
			break;
		}
	}
	
	private void toBet() {
		// With too few balls picked, buy either fills a random pick or shows a toast, depending on
		// the bet item.
		if ((!isCanBet || count <= 0)) {
			// 未选够号码时随机选号
			if (mBetItem.isCanRandomSel()) {
				createRandomBetNumber();
			} else {
				Toast.makeText(this, "请至少选择一注", Toast.LENGTH_SHORT).show();
			}
		} else {
			// In update mode the existing record _ID is rewritten and the caller gets RESULT_OK.
			if (isUpdateBetNumber == true) {
				updateBetNumber();
				setResult(RESULT_OK, new Intent());
				finish();
			} else {

				// A new bet needs the current period number for goToBetActivity, so it is refused
				// until info has loaded.
				if(info==null){
					Toast.makeText(Eleven5BettingActivity.this, "正在获取最新期次信息,请稍后...",Toast.LENGTH_SHORT).show();
					return ;
				}
				insertBetNumber();
				// isFinish returns to the caller instead of opening BetOkActivity.
				if (isFinish) {
					setResult(RESULT_OK, new Intent());
					finish();
				} else {
					goToBetActivity();
				}
			}
		}

	}
	
	/**
	 * 生成一注随机号码
	 */
	private void createRandomBetNumber() {
		// Vibrates for 100 ms, then gives each row its minimum number of distinct balls drawn from
		// its ball range.
		vib.vibrate(100);
		int randomNums[] = null;
		try {
			for(int i=0;i<mBallView.length;i++) {
				randomNums= GenRandom.genNotRepeatNum(mBallView[i].getAtLeastCount(), mBallView[i].getAllBallCount());
			
				if (mBetItem.isCanSelSameBall() == false) {
					// 与前面各组重复时重新生成本组
					if (i > 0 && checkIsRepSel(i, randomNums)) {
						i--;
						continue;
					}
				}
				mBallView[i].setRandom(randomNums);
				// Marks the row as within the price limit, passing a count of 1.
				mBallView[i].setExceedPrice(false,1);
			}
				
		} catch (GenRandom.TargetMinException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Formats each drawn number as two digits to match ball labels (7 becomes "07", 11 stays "11")
	 * and returns true if any of them is already picked in rows 0 to index-1.
	 */
	private boolean checkIsRepSel(int index, int[] randomNums) {
		boolean isRepaet = false;
		for (int i = 0; i < index; i++) {
			Vector<String> selectedStr = mBallView[i].getSelBallVec();
			for (int j = 0; j < randomNums.length; j++) {
				String str = randomNums[j] + "";
				if (randomNums[j] < 10) {
					str = "0" + randomNums[j];
				}
				if (selectedStr.contains(str)) {
					isRepaet = true;
				}
			}
		}
		PalLog.d(index+"", "checkIsRepSel"+isRepaet);
		return isRepaet;
	}
	
	/*
	 * 插入一注彩票号码
	 */
	private void insertBetNumber() {
		// Sorts the picks in map, builds the stored and display strings, and saves them with the
		// bet count. Play ways 20 and above are labelled "胆拖-" and all others "普通-".
		GenRandom.orderNum(map, isAddZero);
		String saveNum = ALG.getSaveNumber(map, count, lotteryType,
				mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
		String showNum = ALG.getShowNumber(map, lotteryType,
				mBetItem.getPlayWayType());
		if (mBetItem.getPlayWayType() >= 20) {
			appStr = "胆拖-";
		} else {
			appStr = "普通-";
		}

		CaipiaoDao.getInstance().insertBettingNum(this,
				mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
				lotteryType, lotteryName, showNum, saveNum, count);
	}
	/**
	 * Same steps as insertBetNumber, but it overwrites the record with id _ID.
	 */
	private void updateBetNumber() {
		GenRandom.orderNum(map, isAddZero);
		String saveNum = ALG.getSaveNumber(map, count, lotteryType,
				mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
		String showNum = ALG.getShowNumber(map, lotteryType,
				mBetItem.getPlayWayType());
		if (mBetItem.getPlayWayType() >= 20) {
			appStr = "胆拖-";
		} else {
			appStr = "普通-";
		}

		CaipiaoDao.getInstance().updateBettingNum(Eleven5BettingActivity.this,
				mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
				lotteryType, lotteryName, showNum, saveNum, count,_ID);
	}
	protected void goToBetActivity() {
		Intent intent = new Intent(this, BetOkActivity.class);
		intent.putExtra("lottery_type", lotteryType);
		PeriodInfo periodInfo = new PeriodInfo();
		// The period id is parsed from the real period number, so a non-numeric value throws
		// NumberFormatException.
		periodInfo.setCurrentPeriodId(Integer.parseInt(info.getCurrentPeriodRealNumber()));
		periodInfo.setperiodNumber(info.getCurrentPeriodRealNumber());
		intent.putExtra("periodinfo", periodInfo);
		intent.putExtra("to_bet",false);
		intent.putExtra("playway_type", mBetItem.getPlayWayType());
		
		startActivity(intent);
		// This screen finishes so BetOkActivity replaces it.
		finish();
	}
	
	@Override
	public void ballChange(Vector<String> selectedBall, TextView ballText,int index) {

		isCanBet = true;
		// A null ballText only recomputes the totals, skipping the cross-row and limit checks.
		if(ballText==null){
			calBetCountAndRevenue();
			handleIsShowOnLineInfo(isCanBet);
			return ;
		}
		
		String selStr = ballText.getText().toString();

		// A ball just tapped in this row is removed from every other row, so one ball is picked in
		// at most one row.
		if (mBetItem.isCanSelSameBall() == false) {
			setSameBall(selStr, index);
		}
		for (int i = 0; i < mBallView.length; i++) {
			// If any row has fewer than its minimum picks, the totals reset to zero and the method
			// returns early.
			if (mBallView[i].getIsCanBet() == false) {
				isCanBet = false;
				setBottomInfo(0, 0);
				revenue_panel.setVisibility(View.GONE);
				handleIsShowOnLineInfo(isCanBet);
				return;
			}
		}
		calBetCountAndRevenue();
		handleIsShowOnLineInfo(isCanBet);
		PalLog.d(TAG, "???count:" + count);
		// At 2 per bet, 10000 bets is 20000, the limit named in the toast; for example 10001 bets
		// gives 20002, so every row is flagged as over the limit.
		if (count > 10000) {
			ballText.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mContext, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
				}
			});
			
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].setExceedPrice(true,count);
			}

		} else {
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].setExceedPrice(false,count);
			}
		}
	}
	
	/**
	 * Copies each row's picks into map under key i, then gets the count from ALG, so the price is
	 * count × 2 (3 bets shows "3注" and 6). Revenue text replaces the win alert when count > 0;
	 * otherwise the win alert comes back.
	 */
	private void calBetCountAndRevenue() {
		for (int i = 0; i < mBallView.length; i++) {
			map.put(i, mBallView[i].getSelBallVec());
		}
		count = ALG.getBetCount(map, lotteryType,
				mBetItem.getPlayWayType());
		setBottomInfo(count, count * 2);
		if(count>0)
		{
			String info= RevenueInfoCreator.getInfo(map,lotteryType, mBetItem.getPlayWayType(), count);
			revenue_panel.setVisibility(View.VISIBLE);
			win_alert_panel.setVisibility(View.GONE);
			tv_revenue.setText(info);
		}else{
			revenue_panel.setVisibility(View.GONE);
			setWinAlertPeopleVisible();
		}

	}
	
	/**
	 * Unselects selStr in every row except index.
	 */
	private void setSameBall(String selStr, int index) {

		for (int i = 0; i < mBallView.length; i++) {
			if (i == index) {
				continue;
			}
			Vector<String> leftStr = mBallView[i].getSelBallVec();
			if (leftStr.contains(selStr)) {
				mBallView[i].setUnSel(selStr);
			}
		}
	}
	
	@Override
	public void playWayChange(boolean isClickTitleAgain, int playWay,
			String playWayTitle) {
		// Only called from mPlayWayView, which exists only when mPop was built, so mPop is
		// non-null here.
		mPop.dismiss();
		// Picking the current play way again just closes the popup; a new one clears the picks,
		// saves the choice to preferences and rebuilds the rows.
		if (isClickTitleAgain == false) {
			isCanBet = false;
			PalLog.d(TAG, "playWay:" + playWay);
			map.clear();
			playWayType = playWay;
			PreferencesSaver.setIntAttr(this, "KEY_11XUAN5_PLAYWAYTYPE",playWayType);
			setPlayWayTitle(playWayType, playWayTitle);
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
			setWinAlertPeopleVisible();
			refreshView();		
			}

	}
	
	private void setPlayWayTitle(int playWay,String playWayTitle) {
		// Only play ways 20 to 27 get the "胆拖-" title prefix.
		if(playWay>=20&&playWay<=27){
			mCentertTitleTextView.setText(lotteryName + "-" + "胆拖-" + playWayTitle);
		}else{
			mCentertTitleTextView.setText(lotteryName + "-" + playWayTitle);
		}
		}
	
	
	private void initBetView(){		
		// Missing-value lists for the play way are attached before the rows are built; info may
		// still be null on the first build.
		ArrayList itemYiLouArrayList = Eleven5PeriodInfo.getBetItemYiLouListByPlayType(playWayType,info);
		mBetItem.setBetItemYilouList(itemYiLouArrayList);
		mBetItem.setPlayWay(playWayType);
		// Rows are built first, then any saved pick is restored into them.
		initBallView();
		initBallData();
	}
	
	/**
	 * 刷新遗漏&底部在线数据
	 */
	private void refreshYiLouAndBottomOnLineValue() {
		// Falls back to the adapter's default list until period data has loaded.
		if(info==null){
			adapter.setData(adapter.getDefaultDataList());
		}else{
			adapter.setData(info.getResultList());
		}
		adapter.notifyDataSetChanged();
		ArrayList arrayList = Eleven5PeriodInfo.getBetItemYiLouListByPlayType(playWayType, info);
		for(int i=0;i<mBallView.length;i++){
			// Row i gets entry i of the list, so the list needs at least as many entries as there
			// are rows.
			mBallView[i].setBallBottomViewValue((String[]) arrayList.get(i));
		}
		if(info!=null){
			marqueeTextManager.setMessages(info.get11SscPeopleList());
			marqueeTextManager.startScoll();
			
			// Builds the online-count line as coloured HTML fragments that Html.fromHtml renders.
			String html = CPBCharSequenceTool.getHtmlStrByColor("#000000", "在线") + CPBCharSequenceTool.getHtmlStrByColor("#fbb0000", info.getZxNumber() + "")
					+ CPBCharSequenceTool.getHtmlStrByColor("#000000", "人");
			online_people_count_tv.setText(Html.fromHtml(html));
			
			alarmView.setText(info.getAlarm(),0xFFE94444);
		}
	}
	
	/**
	 * 初始化及底部数据刷新
	 * @param count
	 * @param price
	 */
	
	private void setBottomInfo(int count, int price) {
		total_count.setText(String.valueOf(count + "注"));
		totalPriceTv.setText(String.valueOf(price));
	}
	
	/**
	 * 刷新显示玩法相应选项
	 */
	private void refreshView() {
		// The adapter is created only once and only its data changes later.
		if(adapter==null){
			adapter = new Eleven5AwardAdapter(this,0);
		}
		if(info==null){
			adapter.setData(adapter.getDefaultDataList());
		}else{
			adapter.setData(info.getResultList());
		}
		
		initBetView();
		// The list adapter and the alarm footer are attached only the first time; later calls swap
		// in the new rows and notify.
		if(viewAdapter==null){
			viewAdapter = new MyBetScrollListViewAdapter();
			viewAdapter.setViews(views);
			list_contain_gaopin.setAdapter(viewAdapter);
			list_contain_gaopin.addFooterView(alarmView);
		}else{
			viewAdapter.setViews(views);
			viewAdapter.notifyDataSetChanged();
		}
		listHistory.setAdapter(adapter);
		handleIsShowOnLineInfo(isCanBet);
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public void refreshData(final RefreshTask task) {
		final TransactionHandler mTransactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				// arg2 == 0 is the success path; any other value reports failure to the task.
				if(arg2 == 0){
					// The task is told the parse result, but info is replaced only by a non-null
					// parse, so a failed parse keeps the previous period data.
					Eleven5PeriodInfo parsed = new Eleven5PeriodInfo().parse(obj.toString());
					boolean isSuccess = task.setSuccess(parsed);
					if(parsed!=null){
						info = parsed;
					}
					if(parsed!=null && countDownTimeManager!=null){
						countDownTimeManager.stopCountDown();
						// The value is multiplied by 1000 and used as milliseconds with a 1000 ms
						// tick, e.g. 90 gives a 90000 ms countdown of about 90 ticks.
						long millis = info.getNewMinute();
						countDownTimeManager.setCountDownListener(countDownListener);
						countDownTimeManager.startCountDown(millis*1000, 1000);
					}
					// The deadline label and the lists are refreshed only when the task accepts
					// the result.
					if(isSuccess == true){
						latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距"+info.getCurrentPeriodShowNumber()+"期截止");
						refreshYiLouAndBottomOnLineValue();
					}
					
				}else{
					task.setSuccess(null);
				}
				
				// The side screen snaps to 1 after the first response, success or error, and the
				// flag is saved so this happens only once.
				if(hadShowedLeftSplide==false){
					sl.snapToScreenFirstTime(1);
					hadShowedLeftSplide = true;
					PreferencesSaver.setBooleanAttr(Eleven5BettingActivity.this, "had_showed_left_splide", true);
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				task.setSuccess(null);

				if(hadShowedLeftSplide==false){
					sl.snapToScreenFirstTime(1);
					hadShowedLeftSplide = true;
					PreferencesSaver.setBooleanAttr(Eleven5BettingActivity.this, "had_showed_left_splide", true);
				}
			}
		};
		
		// The progress dialog appears only for the first request; both handler callbacks dismiss
		// it.
		if(isFirstRequest == true){
			showProgressDialog();
			isFirstRequest = false;
		}
		getService().doGetGaoPinPeriodInfo(mTransactionHandler, BetItem.getTypeNameByType(lotteryType));
	}
	
	
	private void setWinAlertPeopleVisible(){
		// Same play-way-18 rule as in intiView.
		if(playWayType==18){
			win_alert_panel.setVisibility(View.GONE);
		}else{
			win_alert_panel.setVisibility(View.VISIBLE);
		}
	}
	

}
