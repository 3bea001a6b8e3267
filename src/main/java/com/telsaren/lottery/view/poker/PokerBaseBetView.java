/*
 * Shared base for the poker bet pages. Subclasses build the screen in init and keep activity.map,
 * activity.isCanBet and showStr current as picks change. They also supply clean, shake and yiLou
 * refresh. toBet stores the current pick through CaipiaoDao, then either returns RESULT_OK to the
 * caller or opens BetOkActivity after installing a callback that cleans, shakes and saves again.
 */
package com.telsaren.lottery.view.poker;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.activity.BetOkActivity;
import com.telsaren.lottery.activity.PokerBettingActivity;
import com.telsaren.lottery.view.k3.K3BetAddRandomNumHelper;
import com.telsaren.lottery.view.widget.PokerRectangleGridView;
import com.telsaren.newlottery.data.PokerPeriodInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.GenRandom;
import com.telsaren.newlottery.util.PokerHelper;

import java.util.HashMap;
import java.util.Vector;

public abstract class PokerBaseBetView implements PokerRectangleGridView.IRectangleSelChangeListener{
	public PokerBettingActivity activity;
	public int lotteryType;
	public LinearLayout hint_panel;
	public ImageView shake_iv;
	public TextView choose_hint;
	public TextView tv_poker_title;
	public Vibrator vib = null;
	/**
	 * Display text of the current picks, rebuilt by subclasses on each selection change and read
	 * by saveNumber; it stays null until the first rebuild.
	 */
	public StringBuffer showStr;

	public PokerBaseBetView(PokerBettingActivity activity){
		this.activity = activity;
		vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		lotteryType = activity.lotteryType;
	}
	
	public abstract View init();
	
	public abstract void doShake();
	public abstract void doClean();
	/**
	 * 刷新遗漏值界面
	 * @param info
	 */
	public abstract void refreshYiLouView(PokerPeriodInfo info);


	/**
	 * Saves and leaves only when a subclass has set activity.isCanBet after a selection change;
	 * otherwise it shows a short toast and stores nothing.
	 */
	public void toBet(){
		if(activity.isCanBet){
			saveNumber();
			goToBetActivity();
		} else
			ToastManager.showShortToast(activity, "尚未成为一注");
	}
	
	/**
	 * 保存选号到数据库
	 */
	protected void saveNumber(){
		// 号码排序
		GenRandom.orderStrs(activity.map);
		
		getSaveMap();
		// The stored bet content comes from the sorted map, activity.count and the play way type,
		// while the display text comes from showStr.
		String betContent = PokerHelper.getBetContentStr(
				activity.map,activity.count, activity.mBetItem.getPlayWayType());
		String display = showStr.toString();
		CaipiaoDao.getInstance().insertBettingNum(activity, activity.mBetItem.getPlayWayType(),
				activity.mBetItem.getPlayWayName(), lotteryType,activity.lotteryName,
				display, betContent, activity.count);
	}
	
	/**
	 * 获取要保存的map
	 */
	private HashMap<Integer, Vector<String>> getSaveMap(){
		return activity.map;
	}
	
	protected void goToBetActivity(){
		if(activity.isFinish){
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}else{
			Intent intent = new Intent(activity, BetOkActivity.class);
			intent.putExtra("lottery_type", lotteryType);
			PeriodInfo pinfo = new PeriodInfo();
			// parseInt throws NumberFormatException if the current real period number is not a
			// plain integer string.
			pinfo.setCurrentPeriodId(
					Integer.parseInt(activity.info.getCurrentPeriodRealNumber()));
			pinfo.setperiodNumber(activity.info.getCurrentPeriodRealNumber());
			intent.putExtra("periodinfo", pinfo);
			intent.putExtra("to_bet", false);
			intent.putExtra("playway_type", activity.mBetItem.getPlayWayType());
			
			// The static listener is set before the new screen starts and keeps a reference to
			// this view, so its doRandom still acts on this view and activity after finish().
			initForAddRandomNumber();
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
	/**
	 * 设置追加随机一注的回调：清空、机选一注并保存到数据库
	 */
	protected void initForAddRandomNumber() {
		K3BetAddRandomNumHelper.doRandomListener = new K3BetAddRandomNumHelper.K3AddRandomNumListener() {
			@Override
			public void doRandom() {
				doClean();
				doShake();
				
				saveNumber();
			}
		};
	}
}
