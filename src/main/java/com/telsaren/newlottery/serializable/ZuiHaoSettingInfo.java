package com.telsaren.newlottery.serializable;

import android.content.Context;
import android.content.Intent;

import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.QiuCaiBetInfo;
import com.telsaren.newlottery.data.casino.CasinoValue;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.util.SerectSelectUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chase (追号) plan handed from the bet screen to the chase settings screens: the bet, the
 * settings of the profit plan (盈利追号) and the multiples per period it comes to.
 */
public class ZuiHaoSettingInfo implements Serializable {
    public static final String ZH_SETTING_INFO = "zh_setting_info";
    /** The highest multiple a period may take. */
    private static final int MAX_MULTIPLE = 9999;

    public int beforeSetting_betPeriodsCount;
    public int beforeSetting_Multiple;
    public String currentPeriodNumber;
    public int lotteryType;
    public int playType;
    public int betCount;
    public int selectSerectType;
    /** Least and most prize of the bet at multiple 1. */
    public int minBouns;
    public int maxBouns;

    /** Profit plan settings: 0 a least profit rate all through, 1 one rate for the first
     * prePeriodCount periods and another after, 2 a least profit in money. */
    public int SETTINGBY_TYPE = 0;
    public int totalSettingPeriodCount = 10;
    public int startMultiple = 1;
    public int minYinglilv = 50;
    public int prePeriodCount = 5;
    public int preYinglilv = 50;
    public int afterYinglilv = 20;
    public int minYingliMoney = 30;

    public ArrayList<Integer> afterSetting_MultipleList;
    public int afterSetting_betPeriodsCount;
    public int totalCost;
    public boolean isWonStop;
    public int stopMoney;

    /** The period's number within the day: the last three digits for 重庆时时彩, else two. */
    public String getCurrentPeriodShowNumber() {
        return currentPeriodNumber.substring(currentPeriodNumber.length() - (lotteryType == 9 ? 3 : 2));
    }

    /**
     * Per period from the first, the least multiple (at least startMultiple) at which the least
     * prize meets the setting against all money spent up to that period. Stops at the first
     * period that no multiple up to 9999 meets; null when not even the first period can.
     */
    public ArrayList<Integer> getMultiplesBySettedTypeData() {
        ArrayList<Integer> multiples = new ArrayList<Integer>();
        long unit = betCount * 2L, spent = 0;
        for (int i = 0; i < totalSettingPeriodCount; i++) {
            long need, per;
            if (SETTINGBY_TYPE == 2) {
                need = spent + minYingliMoney;
                per = minBouns - unit;
            } else {
                int rate = SETTINGBY_TYPE == 1 && i >= prePeriodCount ? afterYinglilv
                        : SETTINGBY_TYPE == 1 ? preYinglilv : minYinglilv;
                need = spent * (100 + rate);
                per = minBouns * 100L - unit * (100 + rate);
            }
            if (per <= 0) break;
            long m = Math.max(Math.max(startMultiple, 1), (need + per - 1) / per);
            if (m > MAX_MULTIPLE) break;
            multiples.add((int) m);
            spent += m * unit;
        }
        return multiples.isEmpty() ? null : multiples;
    }

    /** Fills the plan up to totalSettingPeriodCount with periods at multiple 0, which are not chased. */
    public ArrayList<Integer> addUnConformPeriod(ArrayList<Integer> multiples) {
        while (multiples.size() < totalSettingPeriodCount) multiples.add(0);
        return multiples;
    }

    /** Sends the saved numbers of this lottery as a chase over afterSetting_MultipleList. */
    public void toBet(Context context) {
        String postStr = QiuCaiBetInfo.getZuiHaoBetPostDataByLotteryType(
                CaipiaoDao.getInstance().getBettingNumList(context, lotteryType), lotteryType, playType, 0,
                currentPeriodNumber, afterSetting_MultipleList, 2, "SELF", "CAHSE",
                BetItem.getTypeNameByType(lotteryType), afterSetting_betPeriodsCount, isWonStop, false,
                totalCost, stopMoney);
        confirm(context, SerectSelectUtils.addSecretType(postStr, selectSerectType));
    }

    /** Sends the chips of a 11 to 5 casino bet as a chase over afterSetting_MultipleList. */
    public void toBet(Context context, CasinoValue casinoValue) {
        confirm(context, casinoValue.getCreateFormJson(afterSetting_MultipleList, totalCost, isWonStop,
                stopMoney, BetItem.getTypeNameByType(lotteryType)));
    }

    private void confirm(Context context, String postStr) {
        Intent intent = new Intent(context, QRCodeConfirmActivity.class);
        intent.putExtra("BET_POSTSTR", postStr);
        intent.putExtra("lottery_type", lotteryType);
        context.startActivity(intent);
    }
}
