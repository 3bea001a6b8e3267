/*
 * Shared base for the poker bet screens. A subclass builds its grids in init() and registers
 * itself as their selection listener. In onSelecteChanged it fills the activity's map, showStr and
 * isCanBet flag. toBet then checks isCanBet, saves the selection through saveNumber, and either
 * finishes with RESULT_OK or opens BetOkActivity. Most state lives on the PokerBettingActivity,
 * which this view reads and writes directly.
 */
package com.soldaro.pay.view.poker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.PokerPeriodInfo;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.newlottery.util.PokerHelper;
import com.soldaro.pay.activity.BetOkActivity;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.view.k3.K3BetAddRandomNumHelper;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.HashMap;
import java.util.Vector;

public abstract class PokerBaseBetView implements PokerRectangleGridView.IRectangleSelChangeListener {
    public PokerBettingActivity activity;
    public Vibrator vib = null;// 手机震动
    /**
     * Display text of the current selection; it stays null until a subclass's onSelecteChanged
     * sees a betable selection, so saveNumber must not run before that.
     */
    public StringBuffer showStr;
    public LinearLayout hint_panel;
    public TextView choose_hint;
    public ImageView shake_iv;
    public TextView tv_poker_title;
    /**
     * Copied once from the activity in the constructor; later changes on the activity are not seen
     * here.
     */
    public int lotteryType;

    public PokerBaseBetView(PokerBettingActivity activity) {
        this.activity = activity;
        vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        this.lotteryType = activity.lotteryType;
    }

    /** 初始化视图 */
    public abstract View init();

    /** 抖动手机 */
    public abstract void doShake();

    /** 清除所有选号 */
    public abstract void doClean();

    /** 刷新遗漏显示 */
    public abstract void refreshYiLouView(PokerPeriodInfo pokerPeriodInfo);

    /** 确定按钮 */
    public void toBet() {
        // isCanBet is set true only in the same branch that fills map and showStr, so this check
        // also keeps saveNumber from reading a null showStr.
        if (activity.isCanBet) {
            saveNumber();
            // Saving comes first because goToBetActivity finishes the activity on both paths.
            goToBetActivity();
        } else
            ToastManager.showShortToast(activity, "尚未成为一注");
    }

    /** 保存号码 */
    protected void saveNumber() {

        // 号码排序
        GenRandom.orderStrs(activity.map);
        getSaveMap();
        // Runs after the ordering call above, so the content string is built from the ordered map.
        String toSaveStr = PokerHelper.getBetContentStr(activity.map, activity.count, activity.mBetItem.getPlayWayType());// 保存时要传入map
        String showMsg = showStr.toString();
        CaipiaoDao.getInstance().insertBettingNum(activity, activity.mBetItem.getPlayWayType(), activity.mBetItem.getPlayWayName(), lotteryType, activity.lotteryName, showMsg, toSaveStr,
                activity.count);
    }

    /** 准备保存的Map集合 */
    private HashMap<Integer, Vector<String>> getSaveMap() {
        return activity.map;
    }

    /** 去下注页面 */
    protected void goToBetActivity() {
        if (activity.isFinish) {// 完成
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, BetOkActivity.class);

            intent.putExtra("lottery_type", lotteryType);
            PeriodInfo periodInfo = new PeriodInfo();
            // The real period number must be a decimal integer string, since Integer.parseInt
            // throws NumberFormatException otherwise; the raw string is also kept as the period
            // number.
            periodInfo.setCurrentPeriodId(Integer.parseInt(activity.info.getCurrentPeriodRealNumber()));
            periodInfo.setperiodNumber(activity.info.getCurrentPeriodRealNumber());
            intent.putExtra("periodinfo", periodInfo);
            intent.putExtra("to_bet", false);
            intent.putExtra("playway_type", activity.mBetItem.getPlayWayType());
            // Registered before the next screen starts, so the callback is in place when that
            // screen asks for a random pick.
            initForAddRandomNumber();
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /** 机选回调函数 */
    protected void initForAddRandomNumber() {
        // Kept in a static field of the helper, so it outlives this screen; doRandom clears the
        // grids, picks at random, then saves through this view.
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
