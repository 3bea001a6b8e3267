/*
 * Betting screen for the poker-style draw, built on the shared high-frequency betting base class
 * through its loadLayout, findCustomViewById, initPanelStyle, initTopAward and initData hooks. The
 * selected play way id picks one PokerBaseBetView subclass, whose root view is the single entry in
 * views shown by the scroll list adapter. refreshData fetches period info into info, restarts the
 * countdown, and redraws history, trend data and the online count. Each countdown tick polls
 * whether the last draw is published. A popup PlayWayView switches play ways, resetting the
 * selection and rebuilding the bet view.
 */
package com.soldaro.pay.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soldaro.newlottery.atwice.PokerAwardAdapter;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.poker.Poker;
import com.soldaro.newlottery.data.poker.PokerResult;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.RevenueInfoCreator;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyBetScrollListViewAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.poker.PokerBaseBetView;
import com.soldaro.pay.view.poker.PokerBxView;
import com.soldaro.pay.view.poker.PokerBzView;
import com.soldaro.pay.view.poker.PokerDzView;
import com.soldaro.pay.view.poker.PokerRx1View;
import com.soldaro.pay.view.poker.PokerRx2View;
import com.soldaro.pay.view.poker.PokerRx3View;
import com.soldaro.pay.view.poker.PokerRx4View;
import com.soldaro.pay.view.poker.PokerRx5View;
import com.soldaro.pay.view.poker.PokerRx6View;
import com.soldaro.pay.view.poker.PokerSzView;
import com.soldaro.pay.view.poker.PokerThView;
import com.soldaro.pay.view.poker.PokerThsView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PokerBettingActivity extends GaoPinBettingBaseActivity {
	private static final String TAG = "PokerBettingActivity";
	/**
	 * Twelve entries, passed with playWayNames and playWayIds to PlayWayView.initView3. The count
	 * matches the twelve play way ids, 32 to 43, handled in intiViewByPlayWayId.
	 */
	private static String[] ARRAY_POKER_WON = new String[] {"88",
		"88",
		"6400",
		"90",
		"400",
		"2150",
		"5",
		"33",
		"116",
		"46",
		"22",
		"12"};

	/**
	 * Holds only the current bet view's root; it is cleared and refilled on every play way change.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private PokerBaseBetView betView;
	private PokerAwardAdapter pokerAwardAdaper;
	
	/**
	 * Mirrors the preference "had_showed_left_splide". While false, initData moves sl to screen 0,
	 * and the first refresh response, success or error, snaps it to screen 1 once and stores true.
	 */
	private boolean hadShowedLeftSplide;
	private CountDownTimeManager.CountDownListener countDownListener;
	
	// 新界面效果图中的一些
	private ImageView iv_poker_1;
	private ImageView iv_poker_2;
	private ImageView iv_poker_3;
	/**
	 * Latest parsed period info, null until the first successful refresh. Buying is refused while
	 * null, and the countdown listener reads it without a null check. That is workable only
	 * because the listener is registered after info is set.
	 */
	public PokerPeriodInfo info;
	
	@Override
	protected void onCreate(Bundle s) {
		// Set before super.onCreate so the flag is already true while the base class creates the
		// screen.
		isPoker = true;
		super.onCreate(s);
	}

	@Override
	public void loadLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.gaopincai_layout);
	}
	
	@Override
	public void findCustomViewById() {
		initView();
	}

	@Override
	public void initPanelStyle() {
		mainView.setBackgroundResource(R.drawable.poker_background);
		top_bottomLine_iv.setBackgroundResource(R.drawable.k3_line);
		latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color.parseColor("#ffffffff"));
		latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color.parseColor("#ffffffff"));
		latestPeriodAwardInfoPanel.time_hour_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_hour_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_minute_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_minute_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_second_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_second_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		revenue_panel.setBackgroundResource(R.drawable.poker_win_alert_background);
		latestPeriodAwardInfoPanel.minute_iv.setImageResource(R.drawable.k3_count_down_maohao);
		tv_latest_win_people.setBackgroundResource(R.drawable.poker_online_info_bg);
		tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#ffffffff"));
		tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#ffffffff"));
		layout_leftmenu.setBackgroundResource(R.color.poker_leftmenu_num);
		tv_gaopin_leftmenu_state.setTextColor(Color.parseColor("#ffffffff"));
		win_alert_panel.setBackgroundResource(R.drawable.poker_win_alert_background);
		// Turns v_2 and v_3 into 1-pixel-wide vertical separators filling the parent's height, and
		// v_1 into a 1-pixel-tall horizontal one.
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
		findViewById(com.telsaren.lottery.R.id.v_2).setLayoutParams(vLayoutParams);
		findViewById(com.telsaren.lottery.R.id.v_3).setLayoutParams(vLayoutParams);
		LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
		findViewById(com.telsaren.lottery.R.id.v_1).setLayoutParams(hLayoutParams);
	}	

	private void initView() {
		iv_poker_1 = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_poker_1);
		iv_poker_2 = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_poker_2);
		iv_poker_3 = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_poker_3);
		
		// The name is always the first entry, even when playWayType was preset. A playWayType of
		// -1 means none was chosen, so the first id is used.
		playWayName = playWayNames[0];
		if (playWayType == -1){
			playWayType = playWayIds[0];
			mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
		}else{
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}		
		playWayIndex = BetItem.getLocationByPlayType(playWayType,
				playWayIds);
		// Index 0 shows the lottery name as the title; any other index shows that play way's name.
		if (playWayIndex == 0) {
			mCentertTitleTextView.setText(lotteryName);
		} else {
			mCentertTitleTextView.setText(playWayNames[playWayIndex]);
		}
		mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
		mCentertTitleTextView.setClickable(true);
		View layout = getLayoutInflater().inflate(
				R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) layout.findViewById(com.telsaren.lottery.R.id.playway_view);
		mPlayWayView.initView3(playWayNames.length, playWayNames,ARRAY_POKER_WON,playWayIds);
		mPlayWayView.setSelect(playWayIndex);
		mPlayWayView.setOnPlayWayChangeListener(this);

		mPop = new PopupWindow(layout,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup gets a fully transparent background and focus. Android's PopupWindow needs a
		// background drawable before outside touches or the back key can dismiss it.
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		
		intiViewByPlayWayId(playWayType);
	}
	
	@Override
	public void initTopAward(){
		// Reads the object as a K3PrizeResultBean and shows only the last two characters of its
		// period number, e.g. "1234567" gives "67". It requires at least three cards in the
		// result. pokerAwardAdaper is already set here because initView reaches refreshView first.
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(topViewGroup) {
			@Override
			public void setLastPeriodAwardData(Object obj) {
				K3PrizeResultBean model = (K3PrizeResultBean) obj;
				String lastPeriodNumber = model.getPeriodNumber();
				String lastPeriodShowNumber = lastPeriodNumber.substring(lastPeriodNumber.length()-2, lastPeriodNumber.length());
				PokerResult result = new PokerResult(model.getResult());
				ArrayList<Poker> pl = result.getResultArray();
				String period = lastPeriodShowNumber+"期开奖:  "+pl.get(0).numStr+"  "+pl.get(1).numStr+"  "+pl.get(2).numStr;
				info_text.setText(period);
				pokerAwardAdaper.setTextviewColor(number_tv1, pl.get(0).color);
				number_tv1.setText(pl.get(0).numStr);
				pokerAwardAdaper.setTextviewColor(number_tv2, pl.get(1).color);
				number_tv2.setText(pl.get(1).numStr);
				pokerAwardAdaper.setTextviewColor(number_tv3, pl.get(2).color);
				number_tv3.setText(pl.get(2).numStr);
				iv_poker_1.setImageResource(getSrcBitmapId(pl.get(0).color));
				iv_poker_2.setImageResource(getSrcBitmapId(pl.get(1).color));
				iv_poker_3.setImageResource(getSrcBitmapId(pl.get(2).color));
			}
		};
		
		// Each tick updates the clock. If the last period is not yet awarded, it shows the
		// awarding panel and, when info says so for the remaining time, requests the award result.
		// Otherwise it shows the first entry of the result list as the last draw.
		countDownListener = new CountDownTimeManager.CountDownListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				latestPeriodAwardInfoPanel.setCountDownTime(millisUntilFinished);
				if (!info.checkIsLastPeriodAwarded()) {
					latestPeriodAwardInfoPanel.showAwardingPanel();
					String show_alert = info.getLastPeriodShowNumber() + "期开奖中...";
					latestPeriodAwardInfoPanel.setAwardingAlertText(show_alert);
					if (info.isNeedToGetPrizeData(millisUntilFinished)) {
						refreshManager.getLastAwardInfo();
					}
				} else {
					latestPeriodAwardInfoPanel.showAwardedPanel();
					latestPeriodAwardInfoPanel.setLastPeriodAwardData( info.getResultList().get(0));
				}
			}

			@Override
			public void onFinish() {
				latestPeriodAwardInfoPanel.setCountDownTime(0L);
				PalLog.d("onFinish", "onFinish");
				// The period-end alert and the request for the next period's info run only while
				// no last-award fetch is in progress.
				if (!refreshManager.getLastPeriodAwardTask.isWorking) {
					showCurrentPeriodEndAlert("" + info.getCurrentPeriodRealNumber() );
					refreshManager.getCurrentPeriodInfo();
				}
			}

		};
	}
	
	@Override
	public void initData() {
		// Requests current period info at once. The answer arrives in refreshData, which fills
		// info and starts the countdown.
		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();
		hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(this, "had_showed_left_splide");
		if (!hadShowedLeftSplide) {
			sl.setToScreen(0);
		}
	}

	private void intiViewByPlayWayId(int id) {
		// Ids 32 to 43 each choose one bet view class. An id outside that range leaves betView as
		// it was before this call.
		views.clear();
		
		switch (id) {
		case 32:
			betView = new PokerBxView(this);
			break;
			
		case 33:
			betView = new PokerDzView(this);
			break;
			
		case 34:
			betView = new PokerBzView(this);
			break;	
			
		case 35:
			betView = new PokerThView(this);
			break;
			
		case 36:
			betView = new PokerSzView(this);
			break;	
		
		case 37:
			betView = new PokerThsView(this);
			break;
			
		case 38:
			betView = new PokerRx1View(this);
			break;
			
		case 39:
			betView = new PokerRx2View(this);
			break;		
			
		case 40:
			betView = new PokerRx3View(this);
			break;	
			
		case 41:
			betView = new PokerRx4View(this);
			break;	
			
		case 42:
			betView = new PokerRx5View(this);
			break;	
			
		case 43:
			betView = new PokerRx6View(this);
			break;
		}		
		views.add(betView.init());
		refreshView();
	}

	private void refreshView() {
		// The award adapter is created once and reused. Without info it shows the adapter's
		// default list; with info it also refreshes the bet view's trend data, the scrolling
		// winners' messages and the colored online count.
		if (pokerAwardAdaper == null) {
			pokerAwardAdaper = new PokerAwardAdapter(this);
		}
		if (info == null) {
			pokerAwardAdaper.setData(pokerAwardAdaper.getDefaultDataList());
		} else {
			betView.refreshYiLouView(info);
			pokerAwardAdaper.setData(this.info.getResultList());
			marqueeTextManager.setMessages(info.getWinPeopleList());
			marqueeTextManager.startScoll();
			String s = CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "在线")
					+ CPBCharSequenceTool.getHtmlStrByColor("#ffc600", info.getZxNumber() + "")
					+ CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "人");
			online_people_count_tv.setText(Html.fromHtml(s));
		}
		// The scroll list adapter is also created once. Later calls swap in the new views list and
		// notify it.
		if (viewAdapter == null) {
			viewAdapter = new MyBetScrollListViewAdapter();
			viewAdapter.setViews(views);
			list_contain_gaopin.setAdapter(viewAdapter);
		} else {
			viewAdapter.setViews(views);
			viewAdapter.notifyDataSetChanged();
		}
		listHistory.setAdapter(pokerAwardAdaper);
		handleIsShowOnLineInfo(isCanBet);
	}

	@Override
	protected void onResume() {
		// A new ShakeListener is made on every resume and paused in onPause. A shake asks the
		// current bet view for a random pick and shows a short toast, since duration 0 is
		// Toast.LENGTH_SHORT.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				betView.doShake();
				Toast.makeText(PokerBettingActivity.this, "机选一注", 0).show();
			}
		});
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		shake.pause();
		super.onPause();
	}
	
	@Override
	public void onClick(View view) {
		// The base class handles the click first, then this switch handles the buttons specific to
		// this screen.
		super.onClick(view);
		switch (view.getId()) {
		case com.telsaren.lottery.R.id.buy_it:
			if (info == null ) {
				ToastManager.showShortToast(this, "请获取到最新期次信息后再试！");
				return ;
			}
			betView.toBet();
			break;
		case com.telsaren.lottery.R.id.center_textview:
			// The title text toggles the play way popup, which drops down under the title.
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.showAsDropDown(view);
			}
			break;
		case com.telsaren.lottery.R.id.clear:
            betView.doClean();
			break;
		case com.telsaren.lottery.R.id.left_button:
			finish();
			break;
		}
	}
	/*******
	 * 彩票投注数、注码计算接口
	 *********/
	private void calBetCount(HashMap<Integer, Vector<String>> datas){
		// The result goes into the shared field count. changeRevenuePanel then passes it to
		// RevenueInfoCreator, so this must run first. At 2 per bet, 3 bets show "3注" and a price
		// of "6".
		count = ALG.getBetCount(
				datas,
				lotteryType,
				mBetItem.getPlayWayType());
        total_count.setText(
				count + "注");
        totalPriceTv.setText(
				count * 2 + "");        	
	}
	
	/**
	 * A selection that can be bet shows its count, price and revenue text. Otherwise it shows zero
	 * and hides the revenue panel, and either way the online info is refreshed.
	 */
	public void changeRevenuePanel(boolean isCanBet, HashMap<Integer, Vector<String>> datas) {
		if (isCanBet) {
			calBetCount(datas);		
			String awardInfo = RevenueInfoCreator.getInfo(
					datas,
					lotteryType,
					mBetItem.getPlayWayType(), count);

			revenue_panel.setVisibility(View.VISIBLE);
			tv_revenue.setText(awardInfo);	
		} else {
			total_count.setText("0" + "注");
			totalPriceTv.setText("0");   				
			revenue_panel.setVisibility(View.GONE);
		}
		handleIsShowOnLineInfo(isCanBet);
	}
	
	/**
	 * Resets the selection to nothing: zero bets, zero price, hidden revenue panel and an empty
	 * selection map.
	 */
	private void recoverState() {
		isCanBet = false;
		total_count.setText("0注");
		totalPriceTv.setText("0");
		revenue_panel.setVisibility(View.GONE);
		map.clear();
	}
	
    @Override
    public void playWayChange(boolean confirm, int playWayId, String playWay) {
    	// The old selection is cleared before the new bet view is built, so no numbers carry over
    	// between play ways.
    	mBetItem.setPlayWay(playWayId);
    	recoverState();
    	intiViewByPlayWayId(playWayId);
    	// Assumes playWayNames is ordered by id starting at 32. For example, id 34 gives index 2,
    	// and id 32 gives index 0, which shows the lottery name.
    	int playType = playWayId - 31 - 1;
    	if(playType == 0)
    	   mCentertTitleTextView.setText(lotteryName);
    	else
		   mCentertTitleTextView.setText(playWayNames[playType]);
		mPop.dismiss();
    }

	@Override
	public void refreshData(final RefreshTask task) {
		TransactionHandler h = new TransactionHandler() {
			@Override
			public void handleMessage(int opcode, int type, int status, Object result) {
				dismissProgressDialog();
				if (status == 0) {
					// A parse that returns null keeps the previous info, but the task still
					// receives null and is treated as failed.
					PokerPeriodInfo newInfo = new PokerPeriodInfo().parse(result.toString());
					if (newInfo != null) {
						info = newInfo;
					}
					boolean setValuesSuccess = task.setSuccess(newInfo);
					if (newInfo != null) {
						if (countDownTimeManager != null) {
							countDownTimeManager.stopCountDown();
							// The value times 1000 is the countdown length in milliseconds,
							// ticking every second. For example, 90 runs 90000 ms with 90 ticks.
							long currentTime = info.getNewMinute();
							countDownTimeManager.setCountDownListener(countDownListener);
							countDownTimeManager.startCountDown(currentTime * 1000, 1000);
						}
					} 
					// The deadline label and the screen are redrawn only when the task accepted
					// the new data.
					if (setValuesSuccess) {
						latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距" + info.getCurrentPeriodShowNumber() + "期截止");
						refreshView();
					}
				} else {
					task.setSuccess(null);
				}
				if (!hadShowedLeftSplide) {
					hadShowedLeftSplide = true;
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(PokerBettingActivity.this, "had_showed_left_splide", true);
				}
			}
			
			@Override
			public void handleError(int opcode, int type, int status, Object result) {
				dismissProgressDialog();
				task.setSuccess(null);
				if (!hadShowedLeftSplide) {
					hadShowedLeftSplide = true;
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(PokerBettingActivity.this, "had_showed_left_splide", true);
				}
			}
		};
		// The progress dialog appears only on the first request; later refreshes run without it.
		if (isFirstRequest) {
			showProgressDialog();
			isFirstRequest = !isFirstRequest;
		}
		getService().doGetGaoPinPeriodInfo(h, BetItem.getTypeNameByType(lotteryType));
	}

	/**
	 * Colors 0 and 3 use the matching drawables, while 1 and 2 map crosswise to poker_kaijiang_2
	 * and poker_kaijiang_1. Any other value returns 0.
	 */
	private int getSrcBitmapId(int color) {
		int srcId = 0;
		switch (color) {
		case 0:
			srcId = R.drawable.poker_kaijiang_0;
			break;
		case 1:
			srcId = R.drawable.poker_kaijiang_2;
			break;
		case 2:
			srcId = R.drawable.poker_kaijiang_1;
			break;
		case 3:
			srcId = R.drawable.poker_kaijiang_3;
			break;
		}
		return srcId;
	}
}
