/*
 * Drives the betting screen for a lottery whose draws show five numbers. It builds one BallView
 * row per sub-item of the current BetItem and tracks picks through the ballChange callback. It
 * then computes the bet count and price, and saves the selection through CaipiaoDao before
 * returning or opening BetOkActivity. Period data arrives in getDataTransactionHandler, which
 * parses it into the shared info field, restarts the countdown with countDownListener and
 * refreshes the history and miss values. The countdown ticks switch the top panel between an
 * awarding state and the last result. The shared map, count and isCanBet fields are written by
 * calBetCountAndRevenue and ballChange and read by toBet, so the totals must be recalculated
 * before a bet is saved.
 */
package com.soldaro.pay.activity;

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

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.SscPeriodInfo;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.RevenueInfoCreator;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyBetScrollListViewAdapter;
import com.soldaro.pay.adapter.SscAwardAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.BallView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implements IBallSelChangeCallBack so every BallView row reports selection changes to ballChange;
 * layout, colors and the top award panel come through the base-class hooks overridden here.
 */
public class SscBettingActivity extends GaoPinBettingBaseActivity implements BallView.IBallSelChangeCallBack
{

	/**
	 * One entry per sub-bet row, rebuilt by initBallView whenever the play way changes; index i
	 * matches key i in map and segment i of a saved number.
	 */
	private BallView[] mBallView;
	private static final String TAG = "BettingActivity";
	private SscAwardAdapter adapter;
	/**
	 * Null until the first successful period response; while it is null, toBet refuses new inserts
	 * and refreshView shows the adapter's default history.
	 */
	private SscPeriodInfo info;
	/**
	 * Persisted flag; the left sliding menu is snapped open once after the first response, then
	 * the flag is stored so later visits skip it.
	 */
	private boolean hadShowedLeftSplide;

	@Override
	public void loadLayout()
	{
		setContentView(R.layout.gaopincai_layout);
	}

	@Override
	public void findCustomViewById()
	{
		intiView();
	}

	@Override
	public void initPanelStyle()
	{
		mainView.setBackgroundColor(Color.parseColor("#fff7f7f6"));
		top_bottomLine_iv.setBackgroundResource(R.drawable.shixian_x);
		latestPeriodAwardInfoPanel.info_text.setTextColor(Color.parseColor("#ff996629"));
		latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color.parseColor("#ff996629"));
		latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color.parseColor("#ff996629"));
		// The icon background is an animation resource, which onTick casts to AnimationDrawable,
		// so these two places must stay in step.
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
		tv_gaopin_leftmenu_qihao.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#FFAA5005"));
		tv_gaopin_leftmenu_history.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#FFAA5005"));
		layout_leftmenu.setBackgroundResource(R.color.gaopin_ssc_leftmenu_qihao);
		win_alert_panel.setBackgroundColor(0xFFCFC7BD);
	}

	@Override
	public void initTopAward()
	{
		// Anonymous panel that renders the last draw; setLastPeriodAwardData expects a
		// K3PrizeResultBean with at least five results and a period number of at least three
		// characters.
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(latest_period_award_info_root_panel)
		{
			@Override
			public void setLastPeriodAwardData(Object obj)
			{
				K3PrizeResultBean bean = (K3PrizeResultBean) obj;
				String number = bean.getPeriodNumber();
				// Keeps the last three characters, e.g. period 5012 becomes 012; a shorter number
				// throws StringIndexOutOfBoundsException.
				String annualNumber = number.substring(number.length() - 3, number.length());
				String one = (String) bean.getRsultArr().get(0);
				String two = (String) bean.getRsultArr().get(1);
				String three = (String) bean.getRsultArr().get(2);
				String four = (String) bean.getRsultArr().get(3);
				String five = (String) bean.getRsultArr().get(4);
				String text = "" + annualNumber + "期开奖:  " + one + "  " + two + "  " + three + "  " + four + "  " + five;
				info_text.setText(text);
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
				latestPeriodAwardInfoPanel.number_tv1.setText(one);
				latestPeriodAwardInfoPanel.number_tv2.setText(two);
				latestPeriodAwardInfoPanel.number_tv3.setText(three);
				latestPeriodAwardInfoPanel.number_tv4.setText(four);
				latestPeriodAwardInfoPanel.number_tv5.setText(five);
			}

			@Override
			public CharSequence getCountDownNumCharSequence(String str)
			{
				return CPBCharSequenceTool.getSscCountDownNumCharSequence(str, mContext);
			}
		};
		// refreshData starts the countdown with a 1000 ms interval, so each tick re-checks the
		// award state instead of caching it.
		countDownListener = new CountDownTimeManager.CountDownListener()
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				latestPeriodAwardInfoPanel.setCountDownTime(millisUntilFinished);
				// 当前时间 是否到了 上期已经开奖的时间了
				if (!info.checkIsLastPeriodAwarded())
				{
					// 上期没开奖
					latestPeriodAwardInfoPanel.showAwardingPanel();
					String text = info.getLastPeriodShowNumber() + "期开奖中...";
					latestPeriodAwardInfoPanel.setAwardingAlertText(text);
					// 开奖中的动画
					AnimationDrawable drawable = (AnimationDrawable) latestPeriodAwardInfoPanel.awarding_time_icon_iv
							.getBackground();
					drawable.start();
					// isNeedToGetPrizeData decides from the remaining time whether to ask for the
					// last award; the request may repeat on later ticks while the last period is
					// still unawarded.
					if (info.isNeedToGetPrizeData(millisUntilFinished))
					{
						refreshManager.getLastAwardInfo();
					}
				}
				else
				{
					// 已经开奖了，显示开奖的信息
					latestPeriodAwardInfoPanel.showAwardedPanel();
					// Shows the first entry of the result list, which this code treats as the
					// latest draw.
					latestPeriodAwardInfoPanel.setLastPeriodAwardData(info.getResultList().get(0));
				}
			}

			@Override
			public void onFinish()
			{
				latestPeriodAwardInfoPanel.setCountDownTime(0);
				// The end-of-period alert and the next-period request happen only when the
				// last-award task isn't working.
				if (!refreshManager.getLastPeriodAwardTask.isWorking)
				{
					showCurrentPeriodEndAlert(info.getCurrentPeriodRealNumber() + "");
					refreshManager.getCurrentPeriodInfo();
				}
			}
		};
	}

	private CountDownTimeManager.CountDownListener countDownListener;

	@Override
	public void initData()
	{
		// Requests the current period at start-up; info stays null until a response is parsed.
		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();
		hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(SscBettingActivity.this, "had_showed_left_splide");
		// When the menu has never been shown, the slider starts on screen 0 so the first response
		// can snap it to screen 1.
		if (!hadShowedLeftSplide)
		{
			sl.setToScreen(0);
		}
	}

	@Override
	protected void onResume()
	{
		// A new ShakeListener is built on each resume and paired with shake.pause() in onPause.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener()
		{
			@Override
			public void onShake()
			{
				// Shaking fills every row with its minimum count of distinct random numbers, e.g.
				// a row needing 1 of 10 asks GenRandom.genNotRepeatNum(1, 10);
				// setExceedPrice(false, 1) clears any over-limit marking from an earlier pick.
				if (mBetItem.isCanRandomSel())
				{
					vib.vibrate(100);
					try
					{
						for (int i = 0; i < mBallView.length; i++)
						{
							int atLeastCount = mBallView[i].getAtLeastCount();
							int total = mBallView[i].getAllBallCount();

							int[] random = GenRandom.genNotRepeatNum(atLeastCount, total);
							mBallView[i].setRandom(random);
							mBallView[i].setExceedPrice(false, 1);
						}
					}
					catch (GenRandom.TargetMinException e)
					{
						// A TargetMinException ends the loop, so rows before the failing one keep
						// their new picks and later rows are left unchanged.
						e.printStackTrace();
					}
				}
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		shake.pause();
		super.onPause();
	}

	private void intiView()
	{

		// playWayName is set from index 3 even when a type was passed in; a playWayType of -1
		// means none was given, so index 3 also supplies the type and BetItem.
		playWayName = playWayNames[3];
		if (playWayType == -1)
		{
			playWayType = playWayIds[3];
			mBetItem = new BetItem(this, lotteryType, playWayIds[3]);
		}
		else
		{
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		// playWayIndex locates the type inside playWayIds so the title and the PlayWayView
		// selection match it.
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);

		mCentertTitleTextView.setText(lotteryName + "-" + playWayNames[playWayIndex]);

		// 根据玩法种类数决定是show还是hide玩法切换箭头符号
		if (playWayNames.length == 1)
		{
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			mCentertTitleTextView.setClickable(false);
		}
		else
		{
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCentertTitleTextView.setClickable(true);
			// The play-way popup exists only when there is more than one play way; in the single
			// case the title is unclickable, so onClick's popup branch is not reached through it.
			View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) view.findViewById(com.telsaren.lottery.R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// A background drawable together with focus lets the popup take input and be dismissed
			// by a touch outside it.
			PaintDrawable transprentDrawable = new PaintDrawable(Color.parseColor("#00000000"));
			mPop.setBackgroundDrawable(transprentDrawable);
			mPop.setFocusable(true);
		}
		setTitleLeftButtonVisibility(true);
		btn_clear = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);
		btn_buy = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);
		total_count = (TextView) findViewById(com.telsaren.lottery.R.id.total_count);
		totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
		mCentertTitleTextView.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);

		revenue_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.revenue_panel);
		// Revenue stays hidden until calBetCountAndRevenue finds at least one bet.
		revenue_panel.setVisibility(View.GONE);
		tv_revenue = (TextView) revenue_panel.findViewById(com.telsaren.lottery.R.id.tv_revenue);
		// Play-way types 13, 14 and 15 hide the win alert panel; setWinAlertPeopleVisible applies
		// the same rule later.
		if ((playWayType == 13) || (playWayType == 14)
				|| (playWayType == 15))
		{
			win_alert_panel.setVisibility(View.GONE);
		}
		
		// refreshView builds the ball rows, so mBallView is null before this call.
		refreshView();
	}

	private void initBallData()
	{
		// Restores a saved selection of the form prefix:a-b|c, e.g. "x:1-3|5" becomes "1,3|5",
		// giving row 0 the balls 1 and 3 and row 1 the ball 5.
		if (saveNum != null && !saveNum.equals(""))
		{
			String substring;
			int indexOf = saveNum.indexOf(":");
			// A colon at index 0 or no colon yields an empty string, which still splits into one
			// empty segment handed to row 0.
			if (indexOf > 0)
			{
				substring = saveNum.substring(indexOf + 1);
			}
			else
			{
				substring = "";
			}
			String replaceAll = substring.replaceAll("-", ",");
			PalLog.d(TAG, " result:" + replaceAll);
			String[] line = replaceAll.split("\\|");
			// The number of segments must not exceed mBallView.length, since segment i is written
			// to row i.
			for (int i = 0; i < line.length; i++)
			{
				// 根据记录设置号码
				// line[i]分给号码
				PalLog.d(TAG, "str :" + line[i]);
				String[] str = line[i].split(",");
				mBallView[i].setRandom(str);
			}
		}
	}

	private void initBallView()
	{
		// views is the list the scroll adapter holds; clearing and refilling it in place lets
		// refreshView just notify the adapter.
		if (views != null)
		{
			views.clear();
		}
		mBallView = new BallView[mBetItem.getItemCount()];
		for (int i = 0; i < mBetItem.getItemCount(); i++)
		{
			View view = LayoutInflater.from(this).inflate(R.layout.bet_item, null);
			RelativeLayout layout = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.RelativeLayout1);
			TextView infoTextView = (TextView) view.findViewById(com.telsaren.lottery.R.id.choose_indicator);
			LinearLayout hint_panel = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.bet_item_hint_panel);
			TextView hint_text1 = (TextView) view.findViewById(com.telsaren.lottery.R.id.hint);
			TextView hint_text2 = (TextView) view.findViewById(com.telsaren.lottery.R.id.hint2);

			mBallView[i] = (BallView) view.findViewById(com.telsaren.lottery.R.id.choose_panel);

			BetItem.SubBetItem betItem = mBetItem.getSubBetItem()[i];
			// Without left labels the label strip is hidden and false is passed to initView;
			// otherwise row i's label comes from getLeftStrs()[i].
			if (mBetItem.getLeftStrs() == null)
			{
				layout.setVisibility(View.GONE);
				mBallView[i].initView(i, betItem.getBallCount(), betItem.getAtLeastSelCount(),
						betItem.getAtMostSelCount(), mBetItem.getBallColors()[i], false, betItem.getBallStrs(),
						betItem.getRateStrs(), lotteryType);
			}
			else
			{
				layout.setVisibility(View.VISIBLE);
				infoTextView.setText(mBetItem.getLeftStrs()[i]);
				mBallView[i].initView(i, betItem.getBallCount(), betItem.getAtLeastSelCount(),
						betItem.getAtMostSelCount(), mBetItem.getBallColors()[i], true, betItem.getBallStrs(),
						betItem.getRateStrs(), lotteryType);
			}
			// The hint panel shows when either hint flag is set; a missing left hint is INVISIBLE
			// and keeps its space, while a missing shape hint is GONE.
			if (betItem.getisLeftTvShow() || betItem.getisShapeTvShow())
			{
				hint_panel.setVisibility(View.VISIBLE);
				if (betItem.getisLeftTvShow())
				{
					hint_text1.setVisibility(View.VISIBLE);
					hint_text1.setText(betItem.getHintStr());
				}
				else
				{
					hint_text1.setVisibility(View.INVISIBLE);
				}
				if (betItem.getisShapeTvShow())
				{
					hint_text2.setVisibility(View.VISIBLE);
				}
				else
				{
					hint_text2.setVisibility(View.GONE);
				}
			}
			else
			{
				hint_panel.setVisibility(View.GONE);
			}

			// Each row reports to ballChange, which uses cate as the row index.
			mBallView[i].setOnBallChangeListener(this);
			views.add(view);
		}

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.buy_it)
		{
			toBet();
		}
		else if (id == com.telsaren.lottery.R.id.center_textview)// 选择其他的投注种类
		{
			// 显示玩法选择
			if (mPop.isShowing())
			{
				mPop.dismiss();
			}
			else
			{
				mPop.showAsDropDown(v);
			}
		}
		else if (id == com.telsaren.lottery.R.id.clear)// 清空
		{
			// Clearing resets every row and the totals but leaves count and map as they were;
			// isCanBet = false keeps toBet from saving them.
			for (int i = 0; i < mBallView.length; i++)
			{
				mBallView[i].clear();
			}
			isCanBet = false;
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
		}
	}

	/***
	 * 正常投注，1，随机
	 */
	private void toBet()
	{
		// This check runs first: each bet costs 2, so 10000 bets is the 20000 ceiling the message
		// names, and 10001 bets are rejected before anything is saved.
		if (isCanBet && count > 10000)
		{
			Toast.makeText(SscBettingActivity.this, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Without a valid bet, a tap on buy makes a random pick when the play way allows it,
		// otherwise it asks for at least one bet.
		if (isCanBet && count > 0)
		{

			if (isUpdateBetNumber)
			{
				// 更新以往记录
				updateBetNumber();
				setResult(RESULT_OK, new Intent());
				finish();
			}
			else
			{
				// An insert needs info because goToBetActivity reads the current period number
				// from it; the update path skips this check.
				if (this.info == null)
				{
					Toast.makeText(this, "正在获取最新期次信息,请稍后...", Toast.LENGTH_SHORT).show();
					return;
				}
				// 插入新的记录
				insertBetNumber();
				// isFinish returns to the caller with RESULT_OK instead of opening BetOkActivity.
				if (isFinish)
				{
					setResult(RESULT_OK, new Intent());
					finish();
				}
				else
				{
					goToBetActivity();
				}
			}
		}
		else if (mBetItem.isCanRandomSel())
		{
			// 随机选号
			createRandomBetNumber();
		}
		else
		{
			Toast.makeText(SscBettingActivity.this, "请至少选择一注", Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 创建随机注码
	 */
	private void createRandomBetNumber()
	{

		// Same pick as the shake handler, each row asking GenRandom for its minimum count, but
		// without resetting the over-limit marking.
		vib.vibrate(100);
		try
		{
			for (int i = 0; i < mBallView.length; i++)
			{
				int atLeastCount = mBallView[i].getAtLeastCount();
				int total = mBallView[i].getAllBallCount();

				int[] random = GenRandom.genNotRepeatNum(atLeastCount, total);
				mBallView[i].setRandom(random);
			}
		}
		catch (GenRandom.TargetMinException e)
		{
			e.printStackTrace();
		}
	}

	/***
	 * 插入
	 */
	private void insertBetNumber()
	{
		// 号码排序处理
		GenRandom.orderNum(map, isAddZero);

		// orderNum sorts the selections in map in place first, so the saved and shown strings come
		// out in sorted order whatever order the balls were tapped in.
		String saveNum = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(), mBetItem
				.getPlayWayTypeName());
		String showNum = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());

		// appStr is reset to empty, so the stored play-way name is exactly
		// mBetItem.getPlayWayName().
		appStr = "";
		CaipiaoDao.getInstance().insertBettingNum(this, mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
				lotteryType, lotteryName, showNum, saveNum, count);
	}

	/***
	 * 修改
	 */
	private void updateBetNumber()
	{
		GenRandom.orderNum(map, isAddZero);

		String nums = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(), mBetItem
				.getPlayWayTypeName());
		String showNumber = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());

		appStr = "";
		// Same encoding as insertBetNumber, but the record with _ID is overwritten instead of a
		// new one being added.
		CaipiaoDao.getInstance().updateBettingNum(this, mBetItem.getPlayWayType(),
				appStr + mBetItem.getPlayWayName(), lotteryType, lotteryName, showNumber, nums, count, _ID);
	}

	protected void goToBetActivity()
	{
		// The period number comes from info, so this must only run after info has been set.
		Intent intent = new Intent(SscBettingActivity.this, BetOkActivity.class);
		intent.putExtra("lottery_type", lotteryType);
		PeriodInfo pi = new PeriodInfo();
		pi.setperiodNumber(info.getCurrentPeriodRealNumber());
		intent.putExtra("periodinfo", pi);
		intent.putExtra("to_bet", false);
		intent.putExtra("playway_type", mBetItem.getPlayWayType());
		startActivity(intent);
		finish();
	}

	/***
	 * 根据类型设置底部信息 计算注码,赚头
	 */
	private void calBetCountAndRevenue()
	{
		// Key i of map holds row i's selected balls; ALG.getBetCount turns them into a bet count
		// for this play way and each bet costs 2, e.g. 3 bets show "3注" and 6.
		for (int i = 0; i < mBallView.length; i++)
		{
			Vector<String> arr = mBallView[i].getSelBallVec();
			map.put(i, arr);
		}
		int time = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
		count = time;
		setBottomInfo(count, count * 2);

		// 计算赚头
		if (count > 0)
		{
			// The revenue and win alert panels replace each other: a positive count shows the
			// revenue text, and zero hides it and restores the win alert unless the play way is
			// 13, 14 or 15.
			String revenueInfo = RevenueInfoCreator.getInfo(map, lotteryType, mBetItem.getPlayWayType(), count);
			revenue_panel.setVisibility(View.VISIBLE);
			win_alert_panel.setVisibility(View.GONE);
			tv_revenue.setText(revenueInfo);
		}
		else
		{
			revenue_panel.setVisibility(View.GONE);
			setWinAlertPeopleVisible();
		}
	}


	/***
	 * 根据点击的球的值，位置，将其他号码圈中的此值设置unsel
	 */
	private void setSameBall(String clickBallValue, int let_right_index)
	{
		// Used only when the play way forbids the same ball in two rows: the ball just tapped in
		// row let_right_index is unselected in every other row that holds it.
		for (int j = 0; j < mBallView.length; j++)
		{
			if (j == let_right_index)
			{
				continue;
			}

			if (mBallView[j].getSelBallVec().contains(clickBallValue))
			{
				mBallView[j].setUnSel(clickBallValue);
			}
		}
	}

	/***
	 * 回调接口的实现
	 */
	@Override
	public void ballChange(Vector<String> currentActionBall, final TextView v, int cate)
	{
		// isCanBet starts true and is cleared below if any row lacks enough selections.
		isCanBet = true;
		// A null view skips the per-ball checks and recalculates straight away.
		if (v == null)
		{// 当选好
			calBetCountAndRevenue();
			handleIsShowOnLineInfo(isCanBet);
			return;
		}

		String clickBallValue = v.getText().toString();

		if (!mBetItem.isCanSelSameBall())
		{
			setSameBall(clickBallValue, cate);
		}

		// 要么就是最少球选中时，要么就是没达到最少球选中时
		for (int j = 0; j < mBallView.length; j++)
		{
			if (!mBallView[j].getIsCanBet())
			{
				isCanBet = false;
				break;
			}
		}

		// 若左右两区，都能投注的情况下...
		if (isCanBet)
		{
			calBetCountAndRevenue();
			handleIsShowOnLineInfo(isCanBet);
			PalLog.d(TAG, "???count:" + count);

			// Over 10000 bets every row is flagged with setExceedPrice(true, count); the toast is
			// posted through the view so it runs after the current event.
			if (count > 10000)
			{
				v.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(mContext, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
					}
				});

				for (int j = 0; j < mBallView.length; j++)
				{
					mBallView[j].setExceedPrice(true, count);
				}
			}
			else
			{
				// Under the limit the flag is cleared again, so rows marked earlier recover once
				// the count drops to 10000 or fewer.
				for (int j = 0; j < mBallView.length; j++)
				{
					mBallView[j].setExceedPrice(false, count);
				}
			}
		}
		else
		{
			// With an incomplete row the totals show zero while count keeps its last value;
			// isCanBet = false stops toBet from using it.
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
			handleIsShowOnLineInfo(isCanBet);
		}
	}

	@Override
	public void playWayChange(boolean isSame, int playWayType, String playWayName)
	{
		// The popup closes in both cases; picking the current play way changes nothing else.
		mPop.dismiss();
		if (!isSame)
		{
			isCanBet = false;
			PalLog.d(TAG, "playWay:" + playWayType);
			// map is cleared so keys from the old play way, which may have had more rows, do not
			// feed the next count.
			map.clear();
			this.playWayType = playWayType;
			setPlayWayTitle(playWayType, playWayName);
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
			setWinAlertPeopleVisible();
			refreshView();
		}
	}

	private void refreshView()
	{
		// The history adapter is created once and reused across play-way changes.
		if (this.adapter == null)
		{
			this.adapter = new SscAwardAdapter(this);
		}
		if (this.info == null)
		{
			adapter.setData(adapter.getDefaultDataList());
		}
		else
		{
			adapter.setData(info.getResultList());
			marqueeTextManager.setMessages(info.get11SscPeopleList());
			marqueeTextManager.startScoll();
			String online_page_tv_value = CPBCharSequenceTool.getHtmlStrByColor("#000000", "在线") + CPBCharSequenceTool.getHtmlStrByColor("#fbb0000", info.getZxNumber() + "") + CPBCharSequenceTool.getHtmlStrByColor("#000000", "人");
			online_people_count_tv.setText(Html.fromHtml(online_page_tv_value));
		}
		initBetView();
		// The scroll adapter is created once; later calls hand it the same refilled views list and
		// notify it.
		if (viewAdapter == null)
		{
			viewAdapter = new MyBetScrollListViewAdapter();
			viewAdapter.setViews(views);
			list_contain_gaopin.setAdapter(viewAdapter);
		}
		else
		{
			viewAdapter.setViews(views);
			viewAdapter.notifyDataSetChanged();
		}
		listHistory.setAdapter(adapter);
		handleIsShowOnLineInfo(isCanBet);
	}

	/***
	 * 初始化遗漏及列表内容
	 */
	private void initBetView()
	{
		// Order matters: the YiLou list and play way are set on mBetItem before initBallView reads
		// its sub-items, and initBallData runs last because it writes into the rows just built.
		ArrayList<String[]> list = SscPeriodInfo.getBetItemYiLouListByPlayType(playWayType, info);
		mBetItem.setBetItemYilouList(list);
		mBetItem.setPlayWay(playWayType);
		initBallView();
		initBallData();
	}

	/***
	 * 刷新列表
	 */
	private void refreshYiLouAndBottomOnLineValue()
	{
		// Updates data in place without rebuilding rows, so the current picks survive a period
		// refresh.
		if (this.info == null)
		{
			adapter.setData(adapter.getDefaultDataList());
		}
		else
		{
			adapter.setData(info.getResultList());
			marqueeTextManager.setMessages(info.get11SscPeopleList());
			marqueeTextManager.startScoll();
			String online_page_tv_value = CPBCharSequenceTool.getHtmlStrByColor("#000000", "在线") + CPBCharSequenceTool.getHtmlStrByColor("#fbb0000", info.getZxNumber() + "") + CPBCharSequenceTool.getHtmlStrByColor("#000000", "人");
			online_people_count_tv.setText(Html.fromHtml(online_page_tv_value));
		}
		adapter.notifyDataSetChanged();

		ArrayList<String[]> list = SscPeriodInfo.getBetItemYiLouListByPlayType(playWayType, info);
		// list must hold an entry for every row; entry i fills the bottom values of row i.
		for (int i = 0; i < mBallView.length; i++)
		{
			mBallView[i].setBallBottomViewValue(list.get(i));

		}

	}

	/***
	 * 设置玩法标题
	 */
	private void setPlayWayTitle(int playWayType, String playWayName)
	{
		mCentertTitleTextView.setText(lotteryName + "-" + playWayName);
	}

	/***
	 * 设置底部注码、金额
	 */
	private void setBottomInfo(int num, int amount)
	{
		// e.g. setBottomInfo(3, 6) shows "3注" and "6".
		total_count.setText(String.valueOf(num + "注"));
		totalPriceTv.setText(String.valueOf(amount));
	}

	@Override
	public void refreshData(RefreshTask task)
	{
		// Only the first request shows the progress dialog; the flag is flipped so later refreshes
		// run without it, and both handler paths dismiss it.
		getDataTransactionHandler getData = new getDataTransactionHandler(task);
		if (isFirstRequest)
		{
			showProgressDialog();
			isFirstRequest = !isFirstRequest;
		}
		getService().doGetGaoPinPeriodInfo(getData, BetItem.getTypeNameByType(lotteryType));
	}

	/**
	 * Completes one RefreshTask: a zero result is parsed into info, while any other result or an
	 * error reports null to the task.
	 */
	class getDataTransactionHandler extends TransactionHandler
	{
		RefreshTask task;

		public getDataTransactionHandler(RefreshTask task)
		{
			super();
			this.task = task;
		}

		@Override
		public void handleMessage(int transactionId, int respCode, int result, Object disp)
		{
			dismissProgressDialog();
			if (result == 0)
			{
				info = new SscPeriodInfo().parse(disp.toString());
				// setSuccess decides whether the views are refreshed, but the countdown is
				// restarted from info either way.
				boolean isSuccess = task.setSuccess(info);
				// The running countdown is stopped first so only one timer drives the listener,
				// and none runs on without info.
				if (countDownTimeManager != null)
				{
					countDownTimeManager.stopCountDown();
				}
				if (info != null)
				{
					if (countDownTimeManager != null)
					{
						// getNewMinute is multiplied by 1000 to give milliseconds, e.g. 90 starts
						// a 90000 ms countdown ticking every 1000 ms.
						long minute = info.getNewMinute();
						countDownTimeManager.setCountDownListener(countDownListener);
						countDownTimeManager.startCountDown(minute * 1000, 1000);
					}
				}

				if (isSuccess)
				{
					latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距" + info.getCurrentPeriodShowNumber() + "期截止");
					refreshYiLouAndBottomOnLineValue();
				}
			}
			else
			{
				task.setSuccess(null);
			}
			// 如果没显示过，则显示左边的滑动菜单
			if (!hadShowedLeftSplide)
			{
				// Moves from screen 0, set in initData, to the menu; the flag is saved in
				// preferences, so later launches skip this.
				sl.snapToScreenFirstTime(1);
				PreferencesSaver.setBooleanAttr(SscBettingActivity.this, "had_showed_left_splide", true);
				hadShowedLeftSplide = true;
			}
		}

		@Override
		public void handleError(int transactionId, int respCode, int result, Object disp)
		{
			dismissProgressDialog();
			// An error still completes the task with null and still triggers the one-time menu
			// reveal.
			task.setSuccess(null);
			// 如果没显示过，则显示左边的滑动菜单
			if (!hadShowedLeftSplide)
			{
				sl.snapToScreenFirstTime(1);
				PreferencesSaver.setBooleanAttr(SscBettingActivity.this, "had_showed_left_splide", true);
				hadShowedLeftSplide = true;
			}
		}

	}

	private void setWinAlertPeopleVisible()
	{
		// Mirrors the check in intiView: types 13, 14 and 15 keep the win alert hidden.
		boolean isVisible = !((playWayType == 13) || (playWayType == 14) || (playWayType == 15));
		if (isVisible)
		{
			win_alert_panel.setVisibility(View.VISIBLE);
		}
		else
		{
			win_alert_panel.setVisibility(View.GONE);
		}
	}

}
