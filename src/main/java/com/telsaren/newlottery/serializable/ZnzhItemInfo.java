/*
 * Holds one row of a betting plan: lottery and play type, the period shown, bet count, min and max
 * prize, multiple, accumulated cost and profit strings. getNextShowNumber uses the lottery type to
 * find that type's last period of the day and the digit width. It then computes the next period's
 * display number from periodShowNumber.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class ZnzhItemInfo implements Serializable {
	private int lotteryType = 0;
	private int playType = 0;
	private String periodShowNumber = "";
	private int betCount = 0;
	private int minJj = 0;
	private int maxJj = 0;
	/**
	 * The multiple defaults to 1 so that a new row bets at single stake.
	 */
	private int multiple = 1;// 默认倍数为1；
	private int accumulateCost = 0;
	private String profitStr = "";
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

	// 下一期期号：到达当天最大期号后回到1，并按位数补零
	public String getNextShowNumber() {
		// periodShowNumber starts as "", so calling this before it is set throws
		// NumberFormatException.
		int periodNumber = Integer.parseInt(periodShowNumber);
		int maxPeriodNumber = 0;
		int zeroCount = 0;
		// Each lottery type gets its own last period and padding width; for example type 9 wraps
		// after 120 and pads to 3 digits.
		switch (lotteryType) {
		case 26:
		case 7:
		case 32:
		case 36:
		case 37:
		case 33:
		case 22:
			zeroCount = 2;
			maxPeriodNumber = 78;
			break;
		case 25:
			maxPeriodNumber = 73;
			zeroCount = 2;
			break;
		case 34:
			maxPeriodNumber = 90;
			zeroCount = 2;
			break;
		case 16:
		case 27:
		case 30:
		case 130:
			maxPeriodNumber = 80;
			zeroCount = 2;
			break;
		case 28:
		case 31:
			zeroCount = 2;
			maxPeriodNumber = 79;
			break;
		case 21:
		case 8:
			zeroCount = 2;
			maxPeriodNumber = 84;
			break;
		case 9:
			zeroCount = 3;
			maxPeriodNumber = 120;
			break;
		case 23:
			zeroCount = 2;
			maxPeriodNumber = 82;
			break;
		// Unknown types get no wrap and no padding, so "5" simply becomes "6".
		default:
			zeroCount = 0;
			maxPeriodNumber = 0;
		}
		// The wrap fires only on exact equality: with type 7, "78" gives "01" and "09" gives "10".
		// A number already past the maximum keeps counting up.
		if (periodNumber == maxPeriodNumber) {
			periodNumber = 1;
		} else {
			periodNumber += 1;
		}
		String periodNumberStr = periodNumber + "";
		// Left-pads with zeros up to zeroCount digits, so 1 with width 3 becomes "001".
		while (periodNumberStr.length() < zeroCount) {
			periodNumberStr = "0" + periodNumberStr;
		}
		return periodNumberStr;
	}
}
