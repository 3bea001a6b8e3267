/*
 * Holds one detail entry: lottery type, scheme number, bonus text, cost and creation time, all
 * strings with getters only.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class DZGDDetailLotteryInfoDetail implements Serializable {
	private String lotteryType;
	public String getLotteryType() { return lotteryType; }
	private String schemeNumber;
	public String getSchemeNumber() { return schemeNumber; }
	private String bounusString;
	public String getBounusString() { return bounusString; }
	/**
	 * cost and createTime are text, so parse them before use.
	 */
	private String cost;
	public String getCost() { return cost; }
	private String createTime;
	public String getCreateTime() { return createTime; }
}
