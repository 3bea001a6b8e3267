/*
 * Serializable row holding bet count, prize range, lottery and play type, period number, multiple,
 * accumulated cost and profit strings. getNextShowNumber derives the following period number from
 * periodShowNumber, using a per-lotteryType cycle length for wrap-around and a minimum digit count
 * for zero padding.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class ZnzhItemInfo implements Serializable {
    //注数
    private int betCount = 0;
    //最小奖金
    private int minJj = 0;
    //最大奖金
    private int maxJj = 0;
    //彩种类型
    private int lotteryType = 0;
    //玩法
    private int playType = 0;
    //期号
    private String periodShowNumber = "";
    //倍数
    private int multiple = 1;
    //总共投注金额
    private int accumulateCost = 0;
    //盈利 str
    private String profitStr = "";
    //盈利率 str
    private String profitRateStr = "";

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getAccumulateCost() {
        return accumulateCost;
    }

    public void setAccumulateCost(int accumulateCost) {
        this.accumulateCost = accumulateCost;
    }

    public String getProfitStr() {
        return profitStr;
    }

    public void setProfitStr(String profitStr) {
        this.profitStr = profitStr;
    }

    public String getProfitRateStr() {
        return profitRateStr;
    }

    public void setProfitRateStr(String profitRateStr) {
        this.profitRateStr = profitRateStr;
    }

    public int getBetCount() {
        return betCount;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }

    public int getMinJj() {
        return minJj;
    }

    public void setMinJj(int minJj) {
        this.minJj = minJj;
    }

    public int getMaxJj() {
        return maxJj;
    }

    public void setMaxJj(int maxJj) {
        this.maxJj = maxJj;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getPeriodShowNumber() {
        return periodShowNumber;
    }

    public void setPeriodShowNumber(String periodShowNumber) {
        this.periodShowNumber = periodShowNumber;
    }

    // 下一期的期号: 到达该彩种的最大期号后从 1 重新开始, 并补足前导 0
    public String getNextShowNumber() {
        // periodShowNumber must be a decimal integer string; the empty default or any non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        int currentNum = Integer.parseInt(periodShowNumber);
        int loopCycle = 0;
        int appendZeroCount = 0;
        // Types not listed here keep loopCycle 0 and appendZeroCount 0, so the number just
        // increments without padding, e.g. "5" becomes "6", and "0" becomes "1" because it equals
        // the cycle of 0.
        switch (lotteryType) {
            case 8:
            case 21:
            case 26:
                loopCycle = 84;
                appendZeroCount = 2;
                break;
            case 23:
                loopCycle = 82;
                appendZeroCount = 2;
                break;
            case 28:
            case 31:
                loopCycle = 79;
                appendZeroCount = 2;
                break;
            case 16:
            case 27:
            case 30:
            case 130:
                loopCycle = 80;
                appendZeroCount = 2;
                break;
            case 9:
                loopCycle = 120;
                appendZeroCount = 3;
                break;
            case 7:
            case 22:
            case 32:
            case 33:
            case 36:
            case 37:
                loopCycle = 78;
                appendZeroCount = 2;
                break;
            case 25:
                loopCycle = 73;
                appendZeroCount = 2;
                break;
            case 34:
                loopCycle = 90;
                appendZeroCount = 2;
                break;

        }
        // Only an exact match with the cycle wraps to 1; a number past it keeps counting. E.g.
        // lotteryType 8 with "84" gives 1, padded to "01"; lotteryType 9 with "120" gives "001",
        // and with "045" gives "046".
        int nextNum = currentNum == loopCycle ? 1 : currentNum + 1;
        String nexNumStr = "" + nextNum;
        // appendZeroCount is a minimum length, not a number of zeros to add: with 2, "12" stays
        // "12" and "7" becomes "07".
        while (nexNumStr.length() < appendZeroCount) {
            nexNumStr = "0" + nexNumStr;
        }
        return nexNumStr;
    }

}
