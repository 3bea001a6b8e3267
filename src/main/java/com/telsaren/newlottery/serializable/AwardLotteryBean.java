/*
 * Holds one draw record: lottery name and type, period number, prize time and two result strings,
 * all as text with getters only, null until filled by deserialization.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class AwardLotteryBean implements Serializable {
	private String lotteryName;
	public String getLotteryName() { return lotteryName; }
	private String lotteryType;
	public String getLotteryType() { return lotteryType; }
	private String periodNumber;
	public String getPeriodNumber() { return periodNumber; }
	private String prizeTime;
	public String getPrizeTime() { return prizeTime; }
	/**
	 * result_1 and result_2 are kept as separate strings; the class does not combine or split
	 * them.
	 */
	private String result_1;
	public String getResult_1() { return result_1; }
	private String result_2;
	public String getResult_2() { return result_2; }
}
