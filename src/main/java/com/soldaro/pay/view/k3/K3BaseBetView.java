/*
 * Holds the shared betting flow for the K3 bet screens. Subclasses build their grid views in init,
 * fill the host activity's map and isCanBet flag in checkCanBet, and pick random numbers in
 * doShake. toBet then saves the chosen numbers through the DAO. Next it either returns a result to
 * the caller or opens the confirmation screen, and finishes the activity either way. All state
 * lives on the host K3BettingActivity, which every view shares.
 */
package com.soldaro.pay.view.k3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.K3PeriodInfo;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.pay.activity.BetOkActivity;
import com.soldaro.pay.activity.K3BettingActivity;
import com.soldaro.pay.view.widget.K3ICanBetListener;
import com.soldaro.pay.view.widget.RectangleGridView;

import java.util.HashMap;
import java.util.Vector;

public abstract class K3BaseBetView implements K3ICanBetListener,
        RectangleGridView.IRectangleSelChangeCallBack {
    public Vibrator vib = null;

    public K3BettingActivity activity;
    public LinearLayout hint_panel;
    public TextView choose_hint;
    public ImageView shake_iv;
    public int lotteryType;

    public K3BaseBetView(K3BettingActivity activity) {
        super();
        this.activity = activity;
        // The vibrator is fetched once here so that subclasses can buzz briefly on shake without
        // looking it up again.
        vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        lotteryType = activity.lotteryType;

    }

    public abstract View init();

    /**
     * 判断是否可以投注
     */
    public abstract void checkCanBet();

    /**
     * 摇一摇或者随机选号
     */
    public abstract void doShake();

    /**
     * 清理方法
     */
    public abstract void doClean();

    public abstract void refreshYiLouView(K3PeriodInfo info);

    /**
     * Only proceeds when a subclass's checkCanBet has set activity.isCanBet; otherwise it shows a
     * toast and saves nothing.
     */
    public void toBet() {
        if (activity.isCanBet) {
            saveNumber();
            goToBetActivity();
        } else {
            ToastManager.showShortToast(activity, "尚未成为一注");
        }
    }

    /**
     * Sorts the selected number vectors first, so the stored and displayed strings are built from
     * ordered numbers.
     */
    protected void saveNumber() {
        GenRandom.orderStrs(activity.map);
        String any_num = ALG.getSaveNumber(getRequestMap(),
                activity.count, lotteryType,
                activity.mBetItem.getPlayWayType(),
                activity.mBetItem.getPlayWayTypeName());
        String number = ALG.getShowNumber(
                activity.map, lotteryType,
                activity.mBetItem.getPlayWayType());
        // Play way types 23 and 24 get the "胆拖-" prefix on the stored name; every other type gets
        // "普通-".
        String type = (activity.mBetItem.getPlayWayType() == 23 || activity.mBetItem.getPlayWayType() == 24) ? "胆拖-"
                : "普通-";
        CaipiaoDao.getInstance().insertBettingNum(activity,
                activity.mBetItem.getPlayWayType(),
                type + activity.mBetItem.getPlayWayName(), lotteryType,
                activity.lotteryName, number, any_num, activity.count);
    }

    /**
     * If activity.isFinish is set, the play way is sent back as the result. Otherwise
     * BetOkActivity opens with the current period. Both branches register the random-add listener
     * before the activity finishes.
     */
    protected void goToBetActivity() {
        if (activity.isFinish) {
            Intent intent = new Intent();
            intent.putExtra("playway_type",
                    activity.mBetItem.getPlayWayType());
            initForAddRandomNumber();

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, BetOkActivity.class);
            intent.putExtra("lottery_type", lotteryType);
            PeriodInfo info = new PeriodInfo();
            // parseInt throws NumberFormatException if the period number string is not purely
            // numeric.
            info.setCurrentPeriodId(Integer
                    .parseInt(activity.info.getCurrentPeriodRealNumber()));
            info.setperiodNumber(activity.info.getCurrentPeriodRealNumber());
            intent.putExtra("periodinfo", info);
            intent.putExtra("to_bet", false);
            intent.putExtra("playway_type",
                    activity.mBetItem.getPlayWayType());
            initForAddRandomNumber();
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Pairs keys[i] with values[i]. A values array shorter than keys throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    public HashMap<String, String> creatMap(String[] keys, String[] values) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    public HashMap<Integer, Vector<String>> getRequestMap() {
        return activity.map;
    }

    /**
     * Overwrites the single static listener, so only the most recently finishing view answers
     * later random-add requests. Its order matters: clear, pick new random numbers, then save them
     * as a new entry.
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
