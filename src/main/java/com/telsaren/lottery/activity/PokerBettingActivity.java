/*
 * Betting screen for the poker-style high-frequency lottery, built on GaoPinBettingBaseActivity's
 * lifecycle hooks. The play way id, 32 to 43, selects a PokerBaseBetView subclass, whose single
 * view is placed in the bet list. refreshData asks the service for period info. On success it
 * stores a PokerPeriodInfo in info, restarts the countdown and calls refreshView, which pushes
 * results, omission data, winners and the online count into the UI. The countdown listener
 * switches the top panel between "awarding" and "awarded" states and refetches data when a period
 * ends. Play way switches go through the PlayWayView popup, which resets bet state and rebuilds
 * the bet view.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyBetScrollListViewAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.poker.PokerBaseBetView;
import com.telsaren.lottery.view.poker.PokerBxView;
import com.telsaren.lottery.view.poker.PokerBzView;
import com.telsaren.lottery.view.poker.PokerDzView;
import com.telsaren.lottery.view.poker.PokerRx1View;
import com.telsaren.lottery.view.poker.PokerRx2View;
import com.telsaren.lottery.view.poker.PokerRx3View;
import com.telsaren.lottery.view.poker.PokerRx4View;
import com.telsaren.lottery.view.poker.PokerRx5View;
import com.telsaren.lottery.view.poker.PokerRx6View;
import com.telsaren.lottery.view.poker.PokerSzView;
import com.telsaren.lottery.view.poker.PokerThView;
import com.telsaren.lottery.view.poker.PokerThsView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.atwice.PokerAwardAdapter;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.PokerPeriodInfo;
import com.telsaren.newlottery.data.poker.Poker;
import com.telsaren.newlottery.data.poker.PokerResult;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.RevenueInfoCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PokerBettingActivity extends GaoPinBettingBaseActivity {
	private ArrayList<View> views = new ArrayList<View>();
	private PokerBaseBetView betView;
	/**
	 * Passed to PlayWayView.initView3 together with playWayNames and playWayIds; it holds one
	 * string per play way.
	 */
	private static String[] ARRAY_POKER_WON = { "88", "88", "6400", "90",
			"400", "2150", "5", "33", "116", "46", "22", "12" };
	private static final String TAG = "PokerBettingActivity";
	/**
	 * Null until the first successful period fetch. Buying and omission or result rendering depend
	 * on it being set.
	 */
	public PokerPeriodInfo info;
	private CountDownTimeManager.CountDownListener countDownListener;
	private PokerAwardAdapter pokerAwardAdaper;
	private ImageView iv_poker_1, iv_poker_2, iv_poker_3;
	/**
	 * Persisted under "had_showed_left_splide"; controls whether the side screen is shown once
	 * before snapping to the main screen.
	 */
	private boolean hadShowedLeftSplide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		isPoker = true;
		super.onCreate(savedInstanceState);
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
		
		// The two vertical dividers become 1 px wide, and the horizontal one becomes 1 px tall.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
		findViewById(R.id.v_2).setLayoutParams(params);
		findViewById(R.id.v_3).setLayoutParams(params);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		findViewById(R.id.v_1).setLayoutParams(params);
	}

	private void initView() {
		iv_poker_1 = (ImageView) findViewById(R.id.iv_poker_1);
		iv_poker_2 = (ImageView) findViewById(R.id.iv_poker_2);
		iv_poker_3 = (ImageView) findViewById(R.id.iv_poker_3);
		// 当前投注的玩法名称
		playWayName = playWayNames[0];
		// -1 means no play way was chosen, so the first id in playWayIds is used.
		if (playWayType == -1) {
			playWayType = playWayIds[0];
			mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
		} else {
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		// The title shows the lottery name for the first play way and the play way's own name for
		// any other.
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		if (playWayIndex == 0) {
			mCentertTitleTextView.setText(lotteryName);
		} else {
			mCentertTitleTextView.setText(playWayNames[playWayIndex]);
		}
		mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
		mCentertTitleTextView.setClickable(true);
		// 把自定义的view作为切换规则的内容填入pop窗口
		View v = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) v.findViewById(R.id.playway_view);
		mPlayWayView.initView3(playWayNames.length, playWayNames,
				ARRAY_POKER_WON, playWayIds);
		mPlayWayView.setSelect(playWayIndex);
		mPlayWayView.setOnPlayWayChangeListener(this);
		mPop = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup gets a fully transparent background and focus, so it can be dismissed from
		// outside and receive input.
		PaintDrawable dw = new PaintDrawable(Color.parseColor("#00000000"));
		mPop.setBackgroundDrawable(dw);
		mPop.setFocusable(true);
		// 需要加载对应的界面
		intiViewByPlayWayId(playWayType);
	}

	@Override
	public void initTopAward() {
		// Renders one result bean: the title text, three colored numbers and three card images.
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(
				topViewGroup) {
			@Override
			public void setLastPeriodAwardData(Object data) {
				K3PrizeResultBean model = (K3PrizeResultBean) data;
				String periodName = model.getPeriodNumber();
				// Keeps the last two characters of the period number, e.g. "20240512" gives
				// "12期开奖: …". The period number therefore needs at least two characters, and the
				// result must parse to at least three pokers.
				String shortName = periodName.substring(
						periodName.length() - 2, periodName.length());
				PokerResult bean = new PokerResult(model.getResult());
				ArrayList<Poker> pokers = bean.getResultArray();

				String text = shortName + "期开奖:  " + pokers.get(0).numStr + "  "
						+ pokers.get(1).numStr + "  " + pokers.get(2).numStr;

				info_text.setText(text);
				pokerAwardAdaper.setTextviewColor(number_tv1, pokers.get(0).color);
				number_tv1.setText(pokers.get(0).numStr);
				pokerAwardAdaper.setTextviewColor(number_tv2, pokers.get(1).color);
				number_tv2.setText(pokers.get(1).numStr);
				pokerAwardAdaper.setTextviewColor(number_tv3, pokers.get(2).color);
				number_tv3.setText(pokers.get(2).numStr);

				iv_poker_1.setImageResource(getSrcBitmapId(pokers.get(0).color));
				iv_poker_2.setImageResource(getSrcBitmapId(pokers.get(1).color));
				iv_poker_3.setImageResource(getSrcBitmapId(pokers.get(2).color));
			}

		};

		countDownListener = new CountDownTimeManager.CountDownListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				latestPeriodAwardInfoPanel
						.setCountDownTime(millisUntilFinished);

				// While the last period has no result yet, the awarding panel shows
				// "<period>期开奖中...". New prize data is requested only when info reports that it is
				// time to.
				if (!info.checkIsLastPeriodAwarded()) {
					latestPeriodAwardInfoPanel.showAwardingPanel();
					String hint = info.getLastPeriodShowNumber() + "期开奖中...";
					latestPeriodAwardInfoPanel.setAwardingAlertText(hint);
					if (info.isNeedToGetPrizeData(millisUntilFinished)) {
						refreshManager.getLastAwardInfo();
					}
				} else {
					latestPeriodAwardInfoPanel.showAwardedPanel();
					// Once awarded, the first entry of the result list is drawn on every tick.
					latestPeriodAwardInfoPanel.setLastPeriodAwardData(info
							.getResultList().get(0));
				}
			}

			@Override
			public void onFinish() {
				latestPeriodAwardInfoPanel.setCountDownTime(0L);
				PalLog.d("onFinish", "onFinish");
				// The period-end alert and a new period fetch happen only if no last-award request
				// is still running.
				if (!refreshManager.getLastPeriodAwardTask.isWorking) {
					showCurrentPeriodEndAlert(""
							+ info.getCurrentPeriodRealNumber());
					refreshManager.getCurrentPeriodInfo();
				}
			}
		};
	}

	@Override
	public void initData() {
		// Starts the first period fetch; its result arrives through refreshData.
		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();
		hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(this,
				"had_showed_left_splide");
		// On first ever launch the side screen is shown; refreshData later snaps to screen 1 and
		// stores the flag.
		if (!hadShowedLeftSplide) {
			sl.setToScreen(0);
		}
	}

	private void intiViewByPlayWayId(int id) {
		// views always holds exactly one view: the current bet view's layout.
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

		// An id outside 32–43 leaves betView as the previously created view.
		default:
			break;
		}
		View v = betView.init();
		views.add(v);
		refreshView();
	}

	private void refreshView() {
		// The award adapter is created lazily, so refreshView can run before and after period data
		// arrives.
		if (pokerAwardAdaper == null) {
			pokerAwardAdaper = new PokerAwardAdapter(this);
		}
		// Without period info, placeholder rows are shown and the online count and marquee are
		// left untouched.
		if (info == null) {
			pokerAwardAdaper.setData(pokerAwardAdaper.getDefaultDataList());
		} else {
			betView.refreshYiLouView(info);
			pokerAwardAdaper.setData(info.getResultList());
			marqueeTextManager.setMessages(info.getWinPeopleList());
			marqueeTextManager.startScoll();
			// 在线人数
			String zaixian = CPBCharSequenceTool.getHtmlStrByColor("#ffffff",
					"在线");
			String zaixianSum = CPBCharSequenceTool.getHtmlStrByColor(
					"#ffc600", info.getZxNumber() + "");
			String renshu = CPBCharSequenceTool.getHtmlStrByColor("#ffffff",
					"人");
			online_people_count_tv.setText(Html.fromHtml(zaixian + zaixianSum
					+ renshu));
		}
		// The list adapter is created once. Later calls only swap its views and notify it, so a
		// play way change replaces the bet view in place.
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
		// A new ShakeListener is created on every resume and paused in onPause.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// A shake makes the bet view pick a bet at random and shows a "机选一注" toast.
				betView.doShake();
				Toast.makeText(PokerBettingActivity.this, "机选一注",
						Toast.LENGTH_SHORT).show();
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
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.clear:
			betView.doClean();
			break;
		case R.id.buy_it:
			// Betting is blocked until period info has been loaded at least once.
			if (info == null) {
				ToastManager.showShortToast(this, "请获取到最新期次信息后再试！");
			} else {
				betView.toBet();
			}
			break;
		case R.id.center_textview:
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.showAsDropDown(v);
			}
			break;

		case R.id.left_button: {
			finish();
			break;
		}
		}
	}

	private void calBetCount(HashMap<Integer, Vector<String>> map) {
		// The bet count comes from the selection map for the current lottery and play way. The
		// price is two per bet, e.g. 3 bets show "3注" and "6".
		count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
		total_count.setText("" + count + "注");
		totalPriceTv.setText("" + count * 2);
	}

	/**
	 * Called by the bet views when the selection changes. It shows count, price and revenue text
	 * when show is true, and resets them to zero otherwise.
	 */
	public void changeRevenuePanel(boolean show,
			HashMap<Integer, Vector<String>> map) {
		if (show) {
			calBetCount(map);
			String tip = RevenueInfoCreator
					.getInfo(map, lotteryType, mBetItem.getPlayWayType(), count);
			revenue_panel.setVisibility(View.VISIBLE);
			tv_revenue.setText(tip);
		} else {
			total_count.setText("0注");
			totalPriceTv.setText("0");
			revenue_panel.setVisibility(View.GONE);
		}
		handleIsShowOnLineInfo(show);
	}

	/**
	 * Resets the count, price, revenue panel and the shared selection map before a play way change
	 * builds a new bet view.
	 */
	private void recoverState() {
		isCanBet = false;
		total_count.setText("0注");
		totalPriceTv.setText("0");
		revenue_panel.setVisibility(View.GONE);
		map.clear();
	}

	@Override
	public void playWayChange(boolean selectOrHide, int id, String playWayName) {
		mBetItem.setPlayWay(id);
		// 恢复界面到默认状态
		recoverState();
		intiViewByPlayWayId(id);
		// The title index is taken as the id minus 32, matching the 32–43 range in
		// intiViewByPlayWayId. For example, id 36 gives index 4 and shows playWayNames[4].
		int _index = id - 32;
		if (_index == 0) {
			mCentertTitleTextView.setText(lotteryName);
		} else {
			mCentertTitleTextView.setText(playWayNames[_index]);
		}
		mPop.dismiss();
	}

	@Override
	public void refreshData(final RefreshTask task) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int id, int arg2,
					Object object) {
				dismissProgressDialog();
				// arg2 of 0 is the success path. Any other value reports failure to the task.
				if (arg2 == 0) {
					PokerPeriodInfo newInfo = new PokerPeriodInfo().parse(object.toString());
					// A failed parse keeps the previous info instead of clearing it.
					if (newInfo != null) {
						info = newInfo;
					}
					boolean isSuccess = task.setSuccess(newInfo);
					if (newInfo != null && countDownTimeManager != null) {
						countDownTimeManager.stopCountDown();
						// getNewMinute() is multiplied by 1000 as milliseconds with a one-second
						// tick, e.g. 90 gives a 90000 ms countdown. The old countdown is stopped
						// first so only one runs.
						long time = info.getNewMinute();
						countDownTimeManager
								.setCountDownListener(countDownListener);
						countDownTimeManager
								.startCountDown(time * 1000L, 1000L);
					}
					// The deadline text and refreshView are updated only when the task accepts the
					// new info.
					if (isSuccess) {
						latestPeriodAwardInfoPanel.jiezhi_period_tv
								.setText("距"
										+ info.getCurrentPeriodShowNumber()
										+ "期截止");
						refreshView();
					}
				} else {
					task.setSuccess(null);
				}
				// On the first response, success or error, the side screen snaps to screen 1 and
				// the flag is saved, so this happens once per install.
				if(!hadShowedLeftSplide){
					hadShowedLeftSplide = true;
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(PokerBettingActivity.this, "had_showed_left_splide", true);
				}
			}

			@Override
			public void handleError(int what, int id, int errorCode,
					Object object) {
				dismissProgressDialog();
				task.setSuccess(null);
				if(!hadShowedLeftSplide){
					hadShowedLeftSplide = true;
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(PokerBettingActivity.this, "had_showed_left_splide", true);
				}
			}
		};
		// The progress dialog appears only for the first request. Later periodic refreshes run
		// silently.
		if (isFirstRequest) {
			showProgressDialog();
			isFirstRequest = !isFirstRequest;
		}
		getService().doGetGaoPinPeriodInfo(handler,
				BetItem.getTypeNameByType(lotteryType));
	}

	/**
	 * Maps a poker color to its card image: 0→poker_kaijiang_0, 1→poker_kaijiang_2,
	 * 2→poker_kaijiang_1, 3→poker_kaijiang_3. Any other value returns 0.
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
