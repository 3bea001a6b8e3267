/*
 * Runs the betting screen for the three-dice lottery: it picks a bet panel by play-way id, shows
 * the latest draw with a countdown, and keeps bet count and price totals in step with the
 * selections. initData creates the refresh manager and asks for the current period. refreshData
 * sends the service request, and its handler parses the reply into info, restarts the countdown
 * and calls refreshView to repaint the bet panel, history list, marquee and online count. The
 * countdown listener swaps the top panel between an awarding state and the latest result, and when
 * the period ends it requests the next one. Switching play way resets the totals and the shared
 * selection map before a different cached bet view is shown.
 */
package com.soldaro.pay.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soldaro.newlottery.atwice.K3AwardAdapter;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.K3PeriodInfo;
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
import com.soldaro.pay.view.k3.K3BaseBetView;
import com.soldaro.pay.view.k3.K3_2bthDanView;
import com.soldaro.pay.view.k3.K3_2bthView;
import com.soldaro.pay.view.k3.K3_2thdxView;
import com.soldaro.pay.view.k3.K3_2thfxView;
import com.soldaro.pay.view.k3.K3_3bthDanView;
import com.soldaro.pay.view.k3.K3_3bthView;
import com.soldaro.pay.view.k3.K3_3thView;
import com.soldaro.pay.view.k3.K3_hzView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 快3界面
 * 
 */
public class K3BettingActivity extends GaoPinBettingBaseActivity
{
	private static final String TAG = "K3BettingActivity";
	private CountDownTimeManager.CountDownListener countDownListener;
	/**
	 * Latest parsed period data; stays null until the first reply parses, and every bet, refresh
	 * and countdown branch checks or depends on it.
	 */
	public K3PeriodInfo info;
	private K3BaseBetView k3BetView;
	private K3_hzView k3_hzView;
	private K3_3thView k3_3thView;
	private K3_2thdxView k3_2thdxView;
	private K3_2thfxView k3_2thfxView;
	private K3_3bthView k3_3bthView;
	private K3_2bthView k3_2bthView;
	private K3_3bthDanView k3_3bthDanView;
	private K3_2bthDanView k3_2bthDanView;
	private K3AwardAdapter k3AwardAdaper;
	/**
	 * Holds only the active bet view, which is the single page handed to the list adapter.
	 */
	private ArrayList<View> views =new ArrayList<View>();
	/**
	 * Persisted flag so the left-menu slide hint runs only on the first visit.
	 */
	private boolean hadShowedLeftSplide;


	@Override
	public void loadLayout()
	{
		this.setTitleViewVisibility(true);
		setContentView(R.layout.gaopincai_layout);
	}

	@Override
	public void findCustomViewById()
	{
		initView();
	}

	@Override
	public void initPanelStyle()
	{
		// Recolours the shared base-class panels with the K3 green theme; it only sets backgrounds
		// and colours.
		mainView.setBackgroundResource(R.drawable.k3_top_award_background);
		top_bottomLine_iv.setBackgroundResource(R.drawable.k3_line);
		latestPeriodAwardInfoPanel.awarding_text_tv.setTextColor(Color.parseColor("#ffffffff"));
		latestPeriodAwardInfoPanel.jiezhi_period_tv.setTextColor(Color.parseColor("#ffffffff"));
		latestPeriodAwardInfoPanel.awarding_time_icon_iv.setImageResource(R.drawable.awarding_time_icon);
		latestPeriodAwardInfoPanel.awarding_time_icon_tv.setTextColor(Color.parseColor("#ffffffff"));
		
		latestPeriodAwardInfoPanel.time_hour_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_hour_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_minute_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_minute_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_second_tv1.setBackgroundResource(R.drawable.k3_top_award_green_bg);
		latestPeriodAwardInfoPanel.time_second_tv2.setBackgroundResource(R.drawable.k3_top_award_green_bg);

		
		revenue_panel.setBackgroundResource(R.drawable.k3_bottom_revenue_alert_bg);

		latestPeriodAwardInfoPanel.hour_iv.setImageResource(R.drawable.k3_count_down_maohao);
		latestPeriodAwardInfoPanel.minute_iv.setImageResource(R.drawable.k3_count_down_maohao);
		
		tv_latest_win_people.setBackgroundResource(R.drawable.k3_online_info_bg);

		tv_gaopin_leftmenu_qihao.setBackgroundResource(R.color.gaopin_k3_leftmenu_qihao);
		tv_gaopin_leftmenu_qihao.setTextColor(Color.parseColor("#ffffffff"));
		tv_gaopin_leftmenu_history.setBackgroundResource(R.color.gaopin_k3_leftmenu_qihao);
		tv_gaopin_leftmenu_history.setTextColor(Color.parseColor("#ffffffff"));
		layout_leftmenu.setBackgroundResource(R.color.color_gaopin_k3_leftmenu_history);
		
		win_alert_panel.setBackgroundColor(0xff093f03);
	}
	
	private void initView()
	{
		// A playWayType of -1 means none was chosen, so the first configured id becomes the
		// default.
		if (playWayType == -1)
		{
			this.playWayType = playWayIds[0];
			mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
		}
		else
		{
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		// Maps the id to its position in playWayIds, which indexes playWayNames for the title.
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		mCentertTitleTextView.setText(lotteryName + "-" + playWayNames[playWayIndex]);
		// With one play way there is nothing to switch, so the title is not clickable and no popup
		// is built; mPop then stays unset.
		if(playWayNames.length == 1)
		{
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			mCentertTitleTextView.setClickable(false);
		}
		else{
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCentertTitleTextView.setClickable(true);
			View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) view.findViewById(com.telsaren.lottery.R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
			mPop.setFocusable(true);
		}
		intiViewByPlayWayId(playWayIds[playWayIndex]);
	}
	
	@Override
	public void initTopAward()
	{
		latestPeriodAwardInfoPanel = new LatestPeriodAwardInfoPanel(latest_period_award_info_root_panel)
		{
			@Override
			public void setLastPeriodAwardData(Object item)
			{
				// Expects a K3PrizeResultBean with at least three dice results; the last two
				// characters of the period number are shown, so "12345678" displays as "78".
				K3PrizeResultBean data = (K3PrizeResultBean) item;
				String periodNumber = data.getPeriodNumber();
				String showNumber = periodNumber.substring(periodNumber.length() - 2, periodNumber.length());
				String num1 = data.getRsultArr().get(0);
				String num2 = data.getRsultArr().get(1);
				String num3 = data.getRsultArr().get(2);
				// Sums the three dice and pads a one-digit sum, so 1, 2 and 3 give "06".
				int num = Integer.parseInt(num1) + Integer.parseInt(num2) + Integer.parseInt(num3);
				String temp = num + "";
				String info = showNumber + "期开奖:  " + num1 + "  " + num2 + "  " + num3 + "  和值:  "+ (num < 10 ? "0"+temp : temp);
				info_text.setText(info);
				number_tv1.setVisibility(View.VISIBLE);
				number_tv1.setText(CPBCharSequenceTool.getK3SaiziNumCharSequence(num1, K3BettingActivity.this.mContext));
				number_tv2.setVisibility(View.VISIBLE);
				number_tv2.setText(CPBCharSequenceTool.getK3SaiziNumCharSequence(num2, K3BettingActivity.this.mContext));
				number_tv3.setVisibility(View.VISIBLE);
				number_tv3.setText(CPBCharSequenceTool.getK3SaiziNumCharSequence(num3, K3BettingActivity.this.mContext));
			}
		};

		countDownListener = new CountDownTimeManager.CountDownListener()
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				latestPeriodAwardInfoPanel.setCountDownTime(millisUntilFinished);

				// While the last period has no result the panel shows the awarding text, and the
				// prize fetch is asked for only when info says the remaining time calls for it.
				if (!info.checkIsLastPeriodAwarded())//开奖中...
				{
					latestPeriodAwardInfoPanel.showAwardingPanel();
					String alertText =	info.getLastPeriodShowNumber()	+ "期开奖中...";
					latestPeriodAwardInfoPanel.setAwardingAlertText(alertText);
					if(info.isNeedToGetPrizeData(millisUntilFinished))
					{
						refreshManager.getLastAwardInfo();
					}
				} 
				else
				{
					latestPeriodAwardInfoPanel.showAwardedPanel();
					latestPeriodAwardInfoPanel.setLastPeriodAwardData(info.getResultList().get(0));
				}
			}

			@Override
			public void onFinish()
			{
				latestPeriodAwardInfoPanel.setCountDownTime(0L);
				
				PalLog.d("onFinish", "onFinish");
				// Skips the new-period request while a last-award fetch is still running, so the
				// two requests do not overlap.
				if(!refreshManager.getLastPeriodAwardTask.isWorking)
				{
					showCurrentPeriodEndAlert(info.getCurrentPeriodRealNumber() + "");
					refreshManager.getCurrentPeriodInfo();
				}
			}
		};
	}

	@Override
	public void initData()
	{
		refreshManager = new RefreshPeriodManager(this);
		refreshManager.getCurrentPeriodInfo();//取得当前期次信息
		// When the hint has not been shown, the menu starts on screen 0; refreshData later snaps
		// it to screen 1 after the first reply.
		hadShowedLeftSplide = PreferencesSaver.getBooleanAttr(this, "had_showed_left_splide");
		if(!hadShowedLeftSplide)
		{
			sl.setToScreen(0);
		}
	}

	/**
	 * 根据玩法Id初始化投注界面
	 * 
	 * @param playWayId
	 */
	private void intiViewByPlayWayId(int playWayId)
	{
		// Each case sets k3BetView to a cached view; an id outside 17–24 leaves k3BetView as it
		// was, which is null on first use.
		switch (playWayId)
		{
		case 17://和值
		{
			k3BetView = initHzView();
			break;
		}
		case 18://三同号
		{
			k3BetView = init3THView();
			break;
		}
		case 19://二同号单选
		{
			k3BetView = init2THDXView();
			break;
		}
		case 20://二同号复选
		{
			k3BetView = init2THFXView();
			break;
		}
		case 21://三不同号
		{
			k3BetView = init3BTHView();
			break;
		}
		case 22://二不同号
		{
			k3BetView = init2BTHView();
			break;
		}
		case 23://三不同号胆拖
		{
			k3BetView = init3BTH_DanView();
			break;
		}
		case 24://二不同号胆拖
		{
			k3BetView = init2BTH_DanView();
			break;
		}
		default:
			break;
		}
		if(views != null)
		{
			views.clear();
		}
		// init() builds the view's layout, and refreshView then pushes it into the list adapter.
		views.add(k3BetView.init());
		refreshView();
	}
	
	private void refreshView()
	{
		if(k3AwardAdaper == null)
		{
			k3AwardAdaper = new K3AwardAdapter(this);
		}
		
		// Before any period data arrives, the history list shows the adapter's default rows and no
		// missing-number, marquee or online data is set.
		if(info == null)
		{
			k3AwardAdaper.setData(k3AwardAdaper.getDefaultDataList());
		}
		else
		{
			k3BetView.refreshYiLouView(info);
			k3AwardAdaper.setData(info.getResultList());
			
			marqueeTextManager.setMessages(info.getWinPeopleList());
			marqueeTextManager.startScoll();
			
			String onlineInfo =CPBCharSequenceTool.getHtmlStrByColor("#ffffff","在线") 
					+ CPBCharSequenceTool.getHtmlStrByColor("#ffc600",info.getZxNumber() +"")
					+ CPBCharSequenceTool.getHtmlStrByColor("#ffffff","人")
					;
			online_people_count_tv.setText(Html.fromHtml(onlineInfo));
			alarmView.setText(info.getAlarm(),0xfff5f5f5);
		}
		
		// The adapter and the alarm footer are attached only once; later calls swap the view list
		// and notify instead, so the footer is not added twice.
		if (viewAdapter == null)
		{
			viewAdapter = new MyBetScrollListViewAdapter();
			viewAdapter.setViews(views);
			list_contain_gaopin.setAdapter(viewAdapter);
			list_contain_gaopin.addFooterView(alarmView); 
		}
		else
		{
			viewAdapter.setViews(views);
			viewAdapter.notifyDataSetChanged();
		}
		listHistory.setAdapter(k3AwardAdaper);
		handleIsShowOnLineInfo(isCanBet);
	}

	/**
	 * Each initX method creates its view on first request and then reuses the same instance when
	 * that play way is chosen again.
	 */
	private K3BaseBetView init2BTH_DanView()
	{
		if (k3_2bthDanView == null)
			k3_2bthDanView = new K3_2bthDanView(this);
		return k3_2bthDanView;
	}

	private K3BaseBetView init3BTH_DanView()
	{
		if (k3_3bthDanView == null)
			k3_3bthDanView = new K3_3bthDanView(this);
		return k3_3bthDanView;
	}

	private K3BaseBetView init2BTHView()
	{
		if (k3_2bthView == null)
			k3_2bthView = new K3_2bthView(this);
		return k3_2bthView;
	}

	private K3BaseBetView init3BTHView()
	{
		if (k3_3bthView == null)
			k3_3bthView = new K3_3bthView(this);
		return k3_3bthView;
	}

	private K3BaseBetView init2THDXView()
	{
		if (k3_2thdxView == null)
			k3_2thdxView = new K3_2thdxView(this);
		return k3_2thdxView;
	}

	private K3BaseBetView init2THFXView()
	{
		if (k3_2thfxView == null)
			k3_2thfxView = new K3_2thfxView(this);
		return k3_2thfxView;
	}

	private K3BaseBetView init3THView()
	{
		if (k3_3thView == null)
			k3_3thView = new K3_3thView(this);
		return k3_3thView;
	}

	private K3BaseBetView initHzView()
	{
		if (k3_hzView == null)
			k3_hzView = new K3_hzView(this);
		return k3_hzView;
	}
	
	@Override
	protected void onResume() 
	{
		// A new ShakeListener is made on every resume; a shake clears the current selection and
		// makes one random pick. onPause relies on this having run first.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() 
			{
				if(k3BetView != null)
				{
					k3BetView.doClean();
					k3BetView.doShake();
					Toast.makeText(K3BettingActivity.this, "机选一注",Toast.LENGTH_SHORT).show();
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
	
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		switch (v.getId())
		{
		case com.telsaren.lottery.R.id.buy_it://投注并支付
		{
			// Betting is refused until period info has loaded, since the bet needs the current
			// period.
			if(info == null)
			{
				ToastManager.showShortToast(this, "请获取到最新期次信息后再试！");
				return;
			}

			if (k3BetView != null)
				k3BetView.toBet();
			break;
		}
		case com.telsaren.lottery.R.id.clear:
		{
			if(k3BetView != null)
			{
				k3BetView.doClean();
			}
			recoverState();
			break;
		}
		case com.telsaren.lottery.R.id.center_textview:
			// Toggles the play-way popup below the title; only reachable when more than one play
			// way built mPop.
			if(mPop.isShowing()){
				mPop.dismiss();
			}else{
				mPop.showAsDropDown(v);
			}
			break;
		case com.telsaren.lottery.R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	private void calBetCount(HashMap<Integer, Vector<String>> map)
	{
		// The count comes from ALG for this lottery and play way, and the price shown is two per
		// bet, so 3 bets show 6.
		count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
		total_count.setText(count +"注");
		totalPriceTv.setText("" + (count * 2));
	}
	
	/**
	 * With show true it recomputes the count and revenue text from the selection map; with false
	 * it zeroes both totals and hides the panel. Either way the online info visibility follows
	 * show.
	 */
	public void changeRevenuePanel(boolean show, HashMap<Integer, Vector<String>> map)
	{
		if(show)
		{
			calBetCount(map);
			final String info =  RevenueInfoCreator.getInfo(map, lotteryType, mBetItem.getPlayWayType(), count);
			revenue_panel.setVisibility(View.VISIBLE);
			tv_revenue.setText(info);
			
		}
		else
		{
			total_count.setText("0注");
			totalPriceTv.setText("0");
			revenue_panel.setVisibility(View.GONE);
		}
		
		handleIsShowOnLineInfo(show);
	}
	
	/**
	 * Clears the shared selection map and the totals so no bets from a previous play way remain.
	 */
	private void recoverState()
	{
		isCanBet = false;
		total_count.setText("0注");
		totalPriceTv.setText("0");
		revenue_panel.setVisibility(View.GONE);
		map.clear();
	}

	@Override
	public void playWayChange(boolean recreate, int playWayId, String playWayName)
	{
		mBetItem.setPlayWay(playWayId);
		recoverState();
		intiViewByPlayWayId(playWayId);
		// Title index is playWayId minus 17, so id 17 gives name 0 and id 24 gives name 7; this
		// relies on playWayNames following ids from 17 in order.
		mCentertTitleTextView.setText(lotteryName + "-" + playWayNames[playWayId -16 -1]);
		mPop.dismiss();
	}

	@Override
	public void refreshData(final RefreshTask task)
	{
		// Handler for the period request; both paths dismiss the progress dialog and report to the
		// task, and both trigger the one-time menu slide.
		TransactionHandler handler = new TransactionHandler(){
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj)
			{
				dismissProgressDialog();
				// arg2 of 0 is the reply path; the countdown is stopped whenever a countdown
				// manager exists and is restarted only when parsing gave info.
				if(arg2 == 0)
				{
					info = new K3PeriodInfo().parse(obj.toString());
					boolean isSuccess = task.setSuccess(info);
					
					if(info == null && countDownTimeManager != null)
						countDownTimeManager.stopCountDown();
					if(info != null && countDownTimeManager != null)
					{
						countDownTimeManager.stopCountDown();
						long newMinute = info.getNewMinute();
						countDownTimeManager.setCountDownListener(countDownListener);
						// newMinute is multiplied by 1000 to give milliseconds, and onTick fires
						// every 1000 ms, so a value of 90 runs ninety ticks.
						countDownTimeManager.startCountDown(newMinute * 1000L, 1000L);
					}
					// The UI is repainted only when the task accepts the new info.
					if(isSuccess)
					{
						latestPeriodAwardInfoPanel.jiezhi_period_tv.setText("距"+ info.getCurrentPeriodShowNumber() + "期截止");
						refreshView();
					}
				}
				else
				{
					task.setSuccess(null);
				}
				
				if(!hadShowedLeftSplide)
				{
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(K3BettingActivity.this, "had_showed_left_splide", true);
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj)
			{
				dismissProgressDialog();
				task.setSuccess(null);
				if(!hadShowedLeftSplide)
				{
					sl.snapToScreenFirstTime(1);
					PreferencesSaver.setBooleanAttr(K3BettingActivity.this, "had_showed_left_splide", true);
				}
			}
		};
		if(isFirstRequest)
		{
			showProgressDialog();
			// XOR with true turns the flag from true to false, so the progress dialog appears only
			// for the first request.
			isFirstRequest ^= true;
		}
		
		// The lottery type is turned into its type name for the request; the handler above
		// receives the result.
		getService().doGetGaoPinPeriodInfo(handler, BetItem.getTypeNameByType(lotteryType));
		
	}
}
