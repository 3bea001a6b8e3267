/*
 * Holds one group-buy summary as seven strings, including costs and two progress rates kept as
 * text.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class HeMaiItem implements Serializable {
	private String schemeCost;
	public String getSchemeCost() { return schemeCost; }
	private String minSubscriptionCost;
	public String getMinSubscriptionCost() { return minSubscriptionCost; }
	private String headImg;
	public String getHeadImg() { return headImg; }
	private String sponsorName;
	public String getSponsorName() { return sponsorName; }
	private String lotteryType;
	public String getLotteryType() { return lotteryType; }
	/**
	 * Unlike HeMaiListItem, which parses these rates into doubles, this class keeps them as
	 * strings, so callers must parse before computing, for example "45.5" to 45.5.
	 */
	private String progressRate;
	public String getProgressRate() { return progressRate; }
	private String baodiProgressRate;
	public String getBaodiProgressRate() { return baodiProgressRate; }
}
