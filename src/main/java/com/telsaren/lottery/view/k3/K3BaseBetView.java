/*
 * Shared base for the K3 bet-selection panels hosted by K3BettingActivity. Subclasses build the
 * number grids, decide whether a valid bet exists, and set the activity's map and isCanBet fields,
 * which this class reads together with count. toBet saves the selection through CaipiaoDao and
 * then either returns a result to the caller or opens BetOkActivity; it finishes the current
 * activity in both cases. Before leaving, it installs a static listener on
 * K3BetAddRandomNumHelper, so a later doRandom call makes this panel clear, pick random numbers
 * and save one more bet.
 */
package com.telsaren.lottery.view.k3;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.activity.BetOkActivity;
import com.telsaren.lottery.activity.K3BettingActivity;
import com.telsaren.lottery.view.widget.K3ICanBetListener;
import com.telsaren.lottery.view.widget.RectangleGridView;
import com.telsaren.newlottery.data.K3PeriodInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.GenRandom;

import java.util.HashMap;
import java.util.Vector;

public abstract class K3BaseBetView implements K3ICanBetListener,RectangleGridView.IRectangleSelChangeCallBack
{
  public K3BettingActivity activity;
  public int lotteryType;
  public Vibrator vib = null;
  public LinearLayout hint_panel;
  public TextView choose_hint;
  public ImageView shake_iv;

  public K3BaseBetView(K3BettingActivity activity)
  {
    this.activity = activity;
    // The string "vibrator" is the value of Context.VIBRATOR_SERVICE; subclasses use vib in
    // doShake.
    this.vib = ((Vibrator)activity.getSystemService("vibrator"));
    this.lotteryType = activity.lotteryType;
  }

  /**
   * Pairs keys[i] with values[i], stopping at keys.length. values must be at least as long as
   * keys, or the lookup throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last
   * value.
   */
  public HashMap<String, String> creatMap(String[] keys, String[] values)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    for (int i = 0; ; i++)
    {
      if (i >= keys.length)
        return map;
      map.put(keys[i], values[i]);
    }
  }

  public abstract void doClean();

  public abstract void doShake();

  /**
   * Hands back the activity's own map; subclasses fill it with one Vector per grid, keyed 0, 1 and
   * so on.
   */
  public HashMap<Integer, Vector<String>> getRequestMap()
  {
    return this.activity.map;
  }

  protected void goToBetActivity()
  {
    // When isFinish is set, this screen only reports back: the play way type goes to the caller
    // through setResult, and no new screen is started.
    if (this.activity.isFinish == true)
    {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("playway_type", this.activity.mBetItem.getPlayWayType());
      // The listener is installed before finish so that it still points at this panel afterwards.
      initForAddRandomNumber();
      this.activity.setResult(Activity.RESULT_OK, resultIntent);
      this.activity.finish();
      return;
    }
    Intent betIntent = new Intent(this.activity, BetOkActivity.class);
    betIntent.putExtra("lottery_type", this.lotteryType);
    PeriodInfo periodInfo = new PeriodInfo();
    // The current period number must be numeric, or parseInt throws NumberFormatException.
    periodInfo.setCurrentPeriodId(Integer.parseInt(this.activity.info.getCurrentPeriodRealNumber()));
    periodInfo.setperiodNumber(this.activity.info.getCurrentPeriodRealNumber());
    betIntent.putExtra("periodinfo", periodInfo);
    betIntent.putExtra("to_bet", false);
    betIntent.putExtra("playway_type", this.activity.mBetItem.getPlayWayType());
    initForAddRandomNumber();
    this.activity.startActivity(betIntent);
    this.activity.finish();
  }

  protected void initForAddRandomNumber()
  {
    // The field is static, so only the most recently installed panel answers doRandom, and the
    // anonymous class keeps that panel and its activity reachable.
    K3BetAddRandomNumHelper.doRandomListener = new K3BetAddRandomNumHelper.K3AddRandomNumListener()
    {
      public void doRandom()
      {
        // Clearing first drops the old picks so the shake starts from empty; saveNumber then
        // stores whatever activity.map holds after the shake.
        K3BaseBetView.this.doClean();
        K3BaseBetView.this.doShake();
        K3BaseBetView.this.saveNumber();
      }
    };
  }

  public abstract View init();

  public abstract void refreshYiLouView(K3PeriodInfo periodInfo);

  protected void saveNumber()
  {
    GenRandom.orderStrs(this.activity.map);
    String saveNumber = ALG.getSaveNumber(getRequestMap(), this.activity.count, this.lotteryType, this.activity.mBetItem.getPlayWayType(), this.activity.mBetItem.getPlayWayTypeName());
    String showNumber = ALG.getShowNumber(this.activity.map, this.lotteryType, this.activity.mBetItem.getPlayWayType());
    // play way types 23 and 24 are the dan-tuo bets
    String prefix = (this.activity.mBetItem.getPlayWayType() != 23) && (this.activity.mBetItem.getPlayWayType() != 24) ? "普通-" : "胆拖-";
    // For example, type 22 is stored under "普通-" plus the play way name, while type 23 gets "胆拖-".
    CaipiaoDao.getInstance().insertBettingNum(this.activity, this.activity.mBetItem.getPlayWayType(), prefix + this.activity.mBetItem.getPlayWayName(), this.lotteryType, this.activity.lotteryName, showNumber, saveNumber, this.activity.count);
  }

  public void toBet()
  {
    // isCanBet is set by the subclass's checkCanBet; when it is false, nothing is saved and only
    // the "尚未成为一注" toast appears.
    if (this.activity.isCanBet == true)
    {
      saveNumber();
      goToBetActivity();
      return;
    }
    ToastManager.showShortToast(this.activity, "尚未成为一注");
  }
}
