/*
 * Betting screen that builds one ball-selection panel per sub-item of a BetItem for the chosen
 * play way. It recounts bets, price and revenue text whenever balls change, and stores the picked
 * numbers through CaipiaoDao before returning or opening BetOkActivity. Period data comes back
 * through the handler in refreshData and is parsed into info. That handler restarts the countdown,
 * and countDownListener switches the top panel between awarding and awarded states. intiView
 * creates mBetItem before refreshView builds mBallView, and the click, shake and ball-change
 * handlers that loop over mBallView depend on that having happened.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyBetScrollListViewAdapter;
import com.telsaren.lottery.adapter.SscAwardAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.BallView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.SscPeriodInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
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

public class SscBettingActivity extends GaoPinBettingBaseActivity
		implements BallView.IBallSelChangeCallBack {
	/**
	 * Tag passed to PalLog for the debug lines below.
	 */
	private final static String TAG = "BettingActivity";

	/**
	 * One panel per sub-item of mBetItem, rebuilt by initBallView each time refreshView runs;
	 * array index k is also the key that calBetCountAndRevenue puts into map and the group index
	 * used by initBallData.
	 */
	private BallView[] mBallView;

	/**
	 * Latest parsed period info, null until the first response in refreshData; toBet refuses a new
	 * insert while it is null, and the countdown listener and goToBetActivity dereference it.
	 */
	private SscPeriodInfo info;
	/**
	 * Created in initTopAward and re-attached to countDownTimeManager each time period data is
	 * received.
	 */
	private CountDownTimeManager.CountDownListener countDownListener;
	private SscAwardAdapter adapter;
	
	/**
	 * Mirrors the preference "had_showed_left_splide"; while false, initData shows screen 0 and
	 * the first response or error snaps to screen 1 once, then stores true.
	 */
	private boolean hadShowedLeftSplide;
	
	@Override
	public void loadLayout() {
		setContentView(R.layout.gaopincai_layout);
	}

	@Override
	public void findCustomViewById() {
		intiView();
	}

	@Override
	public void initPanelStyle(){
		// Recolours widgets owned by the base activity; the panel fields must already be bound
		// when this runs.
		mainView.setBackgroundColor(Color.parseColor("#fff7f7f6"));
		top_bottomLine_iv.setBackgroundResource(R.drawable.shixian_x);
		latestPeriodAwardInfoPanel.info_text.setTextColor(Color.parseColor("#ff996629"));
		latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color.parseColor("#ff996629"));
		latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color.parseColor("#ff996629"));
		
		// onTick casts this background to AnimationDrawable, so the resource must stay an
		// animation drawable or the cast throws.
		latestPeriodAwardInfoPanel.awarding_time_icon_iv.setBackgroundResource(R.anim.time_going);
		latestPeriodAwardInfoPanel.awarding_time_icon_tv.setTextColor(Color.parseColor("#ffff8000"));
		
		latestPeriodAwardInfoPanel.time_hour_tv1.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_hour_tv2.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_minute_tv1.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_minute_tv2.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_second_tv1.setBackgroundColor(Color.TRANSPARENT);
		latestPeriodAwardInfoPanel.time_second_tv2.setBackgroundColor(Color.TRANSPARENT);
		
		latestPeriodAwardInfoPanel.hour_iv.setImageResource(R.drawable.ssc_count_down_maohao);
		latestPeriodAwardInfoPanel.minute_iv.setImageResource(R.drawable.ssc_count_down_maohao);
		
		revenue_panel.setBackgroundResource(R.drawable.eleven5_bottom_revenue_alert_bg);
		tv_prize.setTextColor(Color.parseColor("#ff996629"));
		tv_revenue.setTextColor(Color.parseColor("#ff996629"));
		
		tv_latest_win_people.setBackgroundResource(R.drawable.online_peoples_bg);
		
		/** left split panel */
		tv_gaopin_leftmenu_qihao.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#FFAA5005"));
		tv_gaopin_leftmenu_history.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#FFAA5005"));
		layout_leftmenu.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);	
		
		/** win_panel */
		win_alert_panel.setBackgroundColor(0xffcfc7bd);
	}
	
	@Override
	public void initTopAward() {
		// The anonymous panel renders the last draw; it expects a K3PrizeResultBean whose result
		// list has at least five entries.
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(latest_period_award_info_root_panel) {
			@Override
			public void setLastPeriodAwardData(Object obj) {
				K3PrizeResultBean klResultBean = (K3PrizeResultBean) obj;
				String periodNum = klResultBean.getPeriodNumber();
				// Keeps only the last three characters of the period number, so a number ending in
				// 023 shows as "023"; the period number needs at least three characters.
				periodNum = periodNum.substring(periodNum.length() - 3, periodNum.length());
				String rsultArr1 = klResultBean.getRsultArr().get(0);
				String rsultArr2 = klResultBean.getRsultArr().get(1);
				String rsultArr3 = klResultBean.getRsultArr().get(2);
				String rsultArr4 = klResultBean.getRsultArr().get(3);
				String rsultArr5 = klResultBean.getRsultArr().get(4);
				// Builds the text line from the short period number followed by the five results,
				// each separated by two spaces.
				String hint1 = periodNum + "期开奖:  " + rsultArr1 + "  " + rsultArr2 + "  "
						+ rsultArr3 + "  " + rsultArr4 + "  " + rsultArr5;
				info_text.setText(hint1);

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
				latestPeriodAwardInfoPanel.number_tv1.setText(rsultArr1);
				latestPeriodAwardInfoPanel.number_tv2.setText(rsultArr2);
				latestPeriodAwardInfoPanel.number_tv3.setText(rsultArr3);
				latestPeriodAwardInfoPanel.number_tv4.setText(rsultArr4);
				latestPeriodAwardInfoPanel.number_tv5.setText(rsultArr5);
			}

			@Override
			public CharSequence getCountDownNumCharSequence(String numStr) {
				return CPBCharSequenceTool.getSscCountDownNumCharSequence(numStr, mContext);
			}
		};

		countDownListener = new CountDownTimeManager.CountDownListener() {

			@Override
			public void onTick(long millis) {
				latestPeriodAwardInfoPanel.setCountDownTime(millis);

				// While the previous period has no result, show the awarding panel and restart the
				// animation; award data is only requested when info.isNeedToGetPrizeData(millis)
				// says so, not on every tick.
				if (!info.checkIsLastPeriodAwarded()) {
					// 开奖中
					latestPeriodAwardInfoPanel.showAwardingPanel();
					String showText = info.getLastPeriodShowNumber() + "期开奖中...";
					latestPeriodAwardInfoPanel.setAwardingAlertText(showText);
					AnimationDrawable animationDrawable = (AnimationDrawable) latestPeriodAwardInfoPanel.awarding_time_icon_iv.getBackground();
					animationDrawable.start();
					if (info.isNeedToGetPrizeData(millis)) {
						refreshManager.getLastAwardInfo();
					}
				} else {
					// 已开奖
					latestPeriodAwardInfoPanel.showAwardedPanel();
					// Once awarded, entry 0 of info's result list is drawn, so that list must not
					// be empty.
					latestPeriodAwardInfoPanel
							.setLastPeriodAwardData(info.getResultList().get(0));
				}			
			}

			/**
			 * 当前期截止后提示并拉取新一期的信息
			 */
			@Override
			public void onFinish() {
				// Zeroes the display; the end alert and the new period request are skipped while
				// the last-period award task is still working.
				latestPeriodAwardInfoPanel.setCountDownTime(0);
				if (!refreshManager.getLastPeriodAwardTask.isWorking) {
					showCurrentPeriodEndAlert(info.getCurrentPeriodRealNumber()
							+ "");
					refreshManager.getCurrentPeriodInfo();
				}
			}
		};
	}

	@Override
	public void initData() {
		// The response to this request is handled by the TransactionHandler built in refreshData.
		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();
		hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(SscBettingActivity.this, "had_showed_left_splide");
		// On first use the left split screen is shown; the handler later snaps to screen 1 and
		// saves the flag.
		if (!hadShowedLeftSplide) {
			sl.setToScreen(0);
		}
	}

	@Override
	protected void onResume() {
		// A fresh ShakeListener is made on every resume and paused in onPause; a shake fills each
		// panel with random picks only when mBetItem allows random selection.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				if (mBetItem.isCanRandomSel()) {
					vib.vibrate(100);
					try {
						for (int i = 0; i < mBallView.length; i++) {
							// Asks for getAtLeastCount distinct indices out of getAllBallCount; a
							// TargetMinException ends the loop, so panels before the failing one
							// keep their new picks.
							int[] rand = GenRandom.genNotRepeatNum(
									mBallView[i].getAtLeastCount(),
									mBallView[i].getAllBallCount());
							mBallView[i].setRandom(rand);
							// Clears any over-limit marking left from an earlier selection.
							mBallView[i].setExceedPrice(false, 1);
						}
					} catch (GenRandom.TargetMinException e) {
						e.printStackTrace();
					}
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

	private void intiView() {
		// playWayName always takes entry 3; a playWayType of -1 means none was supplied, so the id
		// at the same index is used.
		playWayName = playWayNames[3];
		if (playWayType == -1) {
			playWayType = playWayIds[3];
			mBetItem = new BetItem(this, lotteryType, playWayIds[3]);
		} else {
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		// playWayIndex selects the title text and the initially selected item in the play way
		// popup.
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		mCentertTitleTextView
				.setText(lotteryName + "-" + playWayNames[playWayIndex]);
		// mPop is only built when there is more than one play way; with a single one the title is
		// made unclickable so the popup is never requested.
		if (playWayNames.length == 1) {
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			mCentertTitleTextView.setClickable(false);
		} else {
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCentertTitleTextView.setClickable(true);
			View content = getLayoutInflater().inflate(
					R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) content.findViewById(R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length,
					playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(content, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// A transparent background drawable is set on the popup alongside setFocusable(true).
			mPop.setBackgroundDrawable(new PaintDrawable(Color
					.parseColor("#00000000")));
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
		// Play ways 13, 14 and 15 hide the win alert panel, the same rule setWinAlertPeopleVisible
		// applies later.
		if (playWayType == 13
				|| playWayType == 14
				|| playWayType == 15) {
			win_alert_panel.setVisibility(View.GONE);
		}
		// info is usually still null here, so refreshView fills the history list with default
		// data.
		refreshView();
	}

	/**
	 * 将保存的号码恢复到各个选号面板
	 */
	private void initBallData() {
		// saveNum looks like "prefix:group|group"; e.g. "A:1,2|3-4" becomes "1,2|3,4", so panel 0
		// gets 1 and 2 and panel 1 gets 3 and 4. Without a colon after the first character, result
		// stays empty.
		if (saveNum != null && !saveNum.equals("")) {
			String result = "";
			int index = saveNum.indexOf(":");
			if (index > 0) {
				result = saveNum.substring(index + 1);
			}
			
			result = result.replaceAll("-", ",");
			PalLog.d(TAG, " result:" + result);
			// There must be no more groups than panels, since group i is written to mBallView[i].
			String[] arr = result.split("\\|");
			for (int i = 0; i < arr.length; i++) {
				PalLog.d(TAG, "str :" + arr[i]);
				String[] temp = arr[i].split(",");
				mBallView[i].setRandom(temp);
			}
		}
	}

	private void initBallView() {
		// views is cleared so the list adapter shows only the panels built below.
		if (views != null) {
			views.clear();
		} 
		mBallView = new BallView[mBetItem.getItemCount()];
		for (int k = 0; k < mBetItem.getItemCount(); k++) {
			LayoutInflater mInflater = LayoutInflater.from(this);
			View betItemView = mInflater.inflate(R.layout.bet_item, null);
			RelativeLayout relativeLayout1 = (RelativeLayout) betItemView
					.findViewById(R.id.RelativeLayout1);
			TextView choose_indicator_textView = (TextView) betItemView
					.findViewById(R.id.choose_indicator);
			LinearLayout item_hint_panel = (LinearLayout) betItemView
					.findViewById(R.id.bet_item_hint_panel);
			TextView item_hint_tv = (TextView) betItemView
					.findViewById(R.id.hint);
			TextView item_hint_tv2 = (TextView) betItemView
					.findViewById(R.id.hint2);
			mBallView[k] = (BallView) betItemView.findViewById(R.id.choose_panel);
			BetItem.SubBetItem subBetItem = mBetItem.getSubBetItem()[k];
			// With no left labels the label row is hidden and false is passed to the panel;
			// otherwise label k is shown and true is passed.
			if (mBetItem.getLeftStrs() == null) {
				relativeLayout1.setVisibility(View.GONE);
				mBallView[k].initView(k, subBetItem.getBallCount(), subBetItem
								.getAtLeastSelCount(), subBetItem
								.getAtMostSelCount(),
						mBetItem.getBallColors()[k], false,
						subBetItem.getBallStrs(), subBetItem.getRateStrs(), lotteryType);
			} else {
				relativeLayout1.setVisibility(View.VISIBLE);
				choose_indicator_textView.setText(mBetItem.getLeftStrs()[k]);
				mBallView[k].initView(k, subBetItem.getBallCount(), subBetItem
								.getAtLeastSelCount(), subBetItem
								.getAtMostSelCount(),
						mBetItem.getBallColors()[k], true,
						subBetItem.getBallStrs(), subBetItem.getRateStrs(), lotteryType);
			}
	
			// The hint panel appears if either flag is set; INVISIBLE on the first hint keeps its
			// space, while GONE on the second removes it.
			if (subBetItem.getisLeftTvShow() || subBetItem.getisShapeTvShow()) {
				item_hint_panel.setVisibility(View.VISIBLE);
				if (subBetItem.getisLeftTvShow()) {	
					item_hint_tv.setVisibility(View.VISIBLE);
					item_hint_tv.setText(subBetItem.getHintStr());
				} else {
					item_hint_tv.setVisibility(View.INVISIBLE);
				}
	
				if (subBetItem.getisShapeTvShow()) {
					item_hint_tv2.setVisibility(View.VISIBLE);
				} else {
					item_hint_tv2.setVisibility(View.GONE);
				}
			} else {
				item_hint_panel.setVisibility(View.GONE);
			}
	
			// Ball changes come back to ballChange with this panel's index k.
			mBallView[k].setOnBallChangeListener(this);
			views.add(betItemView);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own ids first; the switch only covers clear, title and buy.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.clear:
				// Clearing resets every panel, blocks betting and zeroes the bottom counts.
				for (int i = 0; i < mBallView.length; i++) {
					mBallView[i].clear();
				}
				isCanBet = false;
				setBottomInfo(0, 0);
				revenue_panel.setVisibility(View.GONE);
				break;
			case R.id.center_textview:
				if (mPop.isShowing()) {
					mPop.dismiss();
				} else {
					mPop.showAsDropDown(v);
				}
				break;
			case R.id.buy_it:
				toBet();
				break;
			default:
				break;
		}
	}
	
	private void toBet() {
		// Price is count times 2 (see calBetCountAndRevenue), so more than 10000 bets means more
		// than 20000 yuan, which is the limit in the toast.
		if (isCanBet && count > 10000) {
			Toast.makeText(SscBettingActivity.this, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isCanBet && count > 0) {
			// When editing a stored bet the row is updated in place and RESULT_OK returned; the
			// info check below does not apply to this path.
			if (isUpdateBetNumber) {
				updateBetNumber();
				setResult(RESULT_OK, new Intent());
				finish();
				return;
			}
	
			if (info == null) {
				Toast.makeText(SscBettingActivity.this, "正在获取最新期次信息,请稍后...",
						Toast.LENGTH_SHORT).show();
				return;
			}
	
			insertBetNumber();
			// isFinish chooses between returning to the caller and opening BetOkActivity.
			if (isFinish) {
				setResult(RESULT_OK, new Intent());
				finish();
			} else {
				goToBetActivity();
			}
	
		} else {
			// With no valid selection the buy button picks random numbers if the play way allows
			// it; otherwise the user is asked to pick.
			if (mBetItem.isCanRandomSel()) {
				createRandomBetNumber();
			} else {
				Toast.makeText(SscBettingActivity.this, "请至少选择一注", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void createRandomBetNumber() {
		// Same random fill as a shake, but the over-limit marking is not reset here.
		vib.vibrate(100);
		try {
			for (int i = 0; i < mBallView.length; i++) {
				int[] rand = GenRandom.genNotRepeatNum(
						mBallView[i].getAtLeastCount(), mBallView[i]
								.getAllBallCount());
				mBallView[i].setRandom(rand);
			}
		} catch (GenRandom.TargetMinException e) {
			e.printStackTrace();
		}
	}

	private void insertBetNumber() {
		// map is sorted first so the stored and shown strings list balls in order; appStr is reset
		// so the stored name is the play way name alone.
		GenRandom.orderNum(map, isAddZero);
		String showNums = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
		String appShowNums = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());
		appStr = "";
		CaipiaoDao.getInstance().insertBettingNum(SscBettingActivity.this, mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(), lotteryType, lotteryName,
		appShowNums, showNums, count);
	}

	private void updateBetNumber() {
		GenRandom.orderNum(map, isAddZero);
		String showNums = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(), mBetItem.getPlayWayTypeName());
		String appShowNums = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());
		appStr = "";
		// Same strings as insertBetNumber, but _ID tells the DAO which existing row to replace.
		CaipiaoDao.getInstance().updateBettingNum(SscBettingActivity.this, mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(), lotteryType, lotteryName,
		appShowNums, showNums, count, _ID);
	}

	protected void goToBetActivity() {
		Intent intent = new Intent(SscBettingActivity.this,
				BetOkActivity.class);
		intent.putExtra("lottery_type", lotteryType);
		// Only the current period number is carried over; info is non-null here because toBet
		// checks it before inserting.
		PeriodInfo tempPeriod = new PeriodInfo();
		tempPeriod.setperiodNumber(info.getCurrentPeriodRealNumber());
		intent.putExtra("periodinfo", tempPeriod);
		intent.putExtra("to_bet", false);
		intent.putExtra("playway_type", mBetItem.getPlayWayType());
		startActivity(intent);
        finish();
	}

	@Override
	public void refreshData(RefreshTask task){
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int which, int requestFlag,
					int responseStatus, final Object content) {
				dismissProgressDialog();
				if (responseStatus == 0) {
					// A status of 0 means success; the body is parsed into info, replacing the
					// previous period data.
					info = new SscPeriodInfo().parse(content.toString());
					boolean success = task.setSuccess(info);
					// The old countdown is stopped before a new one starts, so only one timer
					// drives countDownListener.
					if (countDownTimeManager != null) {
						countDownTimeManager.stopCountDown();
					}
					if (info != null && countDownTimeManager != null) {
						// getNewMinute is multiplied by 1000, so it is treated as seconds; a value
						// of 90 gives a 90000 ms countdown ticking every 1000 ms.
						long millis = info.getNewMinute();
						countDownTimeManager.setCountDownListener(countDownListener);
						countDownTimeManager.startCountDown(millis * 1000L, 1000L);
					}
					// Labels and values are refreshed only when the task accepts the new info.
					if (success) {
						latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距" + info.getCurrentPeriodShowNumber() + "期" + "截止");
						refreshYiLouAndBottomOnLineValue();
					}
				} else {
					task.setSuccess(null);
				}
				// The first-time snap to screen 1 runs after both success and error, so it happens
				// at most once per install.
				if (!hadShowedLeftSplide) {
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(SscBettingActivity.this, "had_showed_left_splide", true);
					hadShowedLeftSplide = true;
				}
			}

			@Override
			public void handleError(int which, int requestFlag,
					int responseStatus, final Object content) {
				dismissProgressDialog();
				task.setSuccess(null);
				if (!hadShowedLeftSplide) {
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(SscBettingActivity.this, "had_showed_left_splide", true);
					hadShowedLeftSplide = true;
				}
			}

		};
		// The progress dialog is only shown for the first request; XOR with true flips
		// isFirstRequest to false.
		if (isFirstRequest) {
			showProgressDialog();
			isFirstRequest ^= true;
		}
		getService().doGetGaoPinPeriodInfo(handler, BetItem.getTypeNameByType(lotteryType));
		return;
	}

	private void calBetCountAndRevenue() {
		// map keys are panel indices; ALG counts bets from them, and the price shown is count
		// times 2, e.g. 3 bets show "3注" and 6.
		for (int i = 0; i < mBallView.length; i++) {
			map.put(i, mBallView[i].getSelBallVec());
		}
		count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
		setBottomInfo(count, count * 2);
		if (count > 0) {
			String temp = RevenueInfoCreator.getInfo(map, lotteryType, mBetItem.getPlayWayType(), count);
			revenue_panel.setVisibility(View.VISIBLE);
			// The revenue panel and the win alert panel are shown alternately, never both after
			// this method.
			win_alert_panel.setVisibility(View.GONE);
			tv_revenue.setText(temp);
		} else {
			revenue_panel.setVisibility(View.GONE);
			setWinAlertPeopleVisible();
		}
	}

	private void setSameBall(String str, int index) {
		// Deselects the given ball string in every panel except the one that was just changed.
		for (int i = 0; i < mBallView.length; i++) {
			if (i != index) {
				if (mBallView[i].getSelBallVec().contains(str)) {
					mBallView[i].setUnSel(str);
				}
			}
		}
	}

	@Override
	public void ballChange(Vector<String> v, TextView wv, int index) {
		isCanBet = true;
		// A null TextView means a panel changed without a single ball tap, so the same-ball and
		// per-panel checks are skipped.
		if (wv == null) {
			calBetCountAndRevenue();
			handleIsShowOnLineInfo(isCanBet);
			return;
		}

		String str = wv.getText().toString();
		if (!mBetItem.isCanSelSameBall()) {
			setSameBall(str, index);
		}
		// If any panel does not yet meet its selection rule, counts are zeroed and nothing more is
		// computed.
		for (int i = 0; i < mBallView.length; i++) {
			if (!mBallView[i].getIsCanBet()) {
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
		// Over 10000 bets the toast is posted on the view's queue and every panel is marked as
		// over the limit with the count.
		if (count > 10000) {
			wv.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "投注金额不能超过2W元!",
							Toast.LENGTH_SHORT).show();
				}
			});
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].setExceedPrice(true, count);
			}
		} else {
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].setExceedPrice(false, count);
			}
		}
	}

	@Override
	public void playWayChange(boolean b, int playType, String playName) {
		mPop.dismiss();
		// State is reset only when b is false; map is cleared so selections from the old play way
		// are not counted under the new one.
		if (!b) {
			isCanBet = false;
			PalLog.d(TAG, "playWay:" + playType);
			map.clear();
			playWayType = playType;
			setPlayWayTitle(playType, playName);
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
			setWinAlertPeopleVisible();
			refreshView();
		}
	}

	private void refreshView() {
		// The history adapter is made once and reused across play way changes.
		if (adapter == null) {
			adapter = new SscAwardAdapter(this);
		}
		if (info == null) {
			// Without period info the history list shows the adapter's default rows and the
			// marquee and online count are left unchanged.
			adapter.setData(adapter.getDefaultDataList());
		} else {
			adapter.setData(info.getResultList());
			marqueeTextManager.setMessages(info.get11SscPeopleList());
			marqueeTextManager.startScoll();
			// 在线X人
			String onlineHtml = CPBCharSequenceTool.getHtmlStrByColor("#000000", "在线") +
					CPBCharSequenceTool.getHtmlStrByColor("#fbb0000", info.getZxNumber() + "") +
					CPBCharSequenceTool.getHtmlStrByColor("#000000", "人");
			online_people_count_tv.setText(Html.fromHtml(onlineHtml));
		}
		// Rebuilds the ball panels into views before the list adapter is given them.
		initBetView();
		// The first call attaches a new adapter; later calls reuse it and notify it of the new
		// views.
		if (viewAdapter == null) {
			viewAdapter = new MyBetScrollListViewAdapter();
			viewAdapter.setViews(views);
			list_contain_gaopin.setAdapter(viewAdapter);
		} else {
			viewAdapter.setViews(views);
			viewAdapter.notifyDataSetChanged();
		}
		listHistory.setAdapter(adapter);
		handleIsShowOnLineInfo(isCanBet);
	}

	private void initBetView() {
		// Missed-count rows come from info for the current play type; info may still be null here.
		ArrayList<String[]> lists = SscPeriodInfo.getBetItemYiLouListByPlayType(playWayType, info);
		mBetItem.setBetItemYilouList(lists);
		mBetItem.setPlayWay(playWayType);
		initBallView();
		// initBallData must follow initBallView because it writes into the newly built mBallView.
		initBallData();
	}
	
	private void refreshYiLouAndBottomOnLineValue() {
		// Runs after a successful period response; it uses the adapter refreshView created and
		// updates existing panels instead of rebuilding them.
		if (info == null) {
			adapter.setData(adapter.getDefaultDataList());
		} else {
			adapter.setData(info.getResultList());
			marqueeTextManager.setMessages(info.get11SscPeopleList());
			marqueeTextManager.startScoll();
			String onlineHtml = CPBCharSequenceTool.getHtmlStrByColor("#000000", "在线") +
					CPBCharSequenceTool.getHtmlStrByColor("#fbb0000", info.getZxNumber() + "") +
					CPBCharSequenceTool.getHtmlStrByColor("#000000", "人");
			online_people_count_tv.setText(Html.fromHtml(onlineHtml));
		}
		adapter.notifyDataSetChanged();
		// lists needs one entry per panel, since entry i is written to mBallView[i].
		ArrayList<String[]> lists = SscPeriodInfo.getBetItemYiLouListByPlayType(playWayType, info);
		for (int i = 0; i < mBallView.length; i++) {
			mBallView[i].setBallBottomViewValue(lists.get(i));
		}
	}
	
	private void setPlayWayTitle(int playType, String playName) {
		mCentertTitleTextView.setText(lotteryName + "-" + playName);
	}

	private void setBottomInfo(int totalCount, int maxPrice) {
		// The bet count is shown with the "注" suffix; maxPrice is already computed by the caller.
		total_count.setText(String.valueOf(totalCount + "注"));
		totalPriceTv.setText(String.valueOf(maxPrice));
	}
	
	/** 玩法 13、14、15 不显示中奖提示面板 */
	private void setWinAlertPeopleVisible(){
		// Uses the same three play way ids that intiView hides the panel for.
		if (playWayType == 13
				|| playWayType == 14
				|| playWayType == 15) {
			win_alert_panel.setVisibility(View.GONE);
		} else {
			win_alert_panel.setVisibility(View.VISIBLE);
		}
	}
}
