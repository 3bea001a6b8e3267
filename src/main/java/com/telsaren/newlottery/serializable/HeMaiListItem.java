/*
 * Builds a group-buy row from a JSONObject through the static parse method, which fills public
 * fields directly; because the fields are public, callers can also read or overwrite them without
 * accessors.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import org.json.JSONObject;

public class HeMaiListItem implements Serializable {
	public String schemeNumber;
	public String lotteryType;
	public double progressRate;
	public double baodiProgressRate;
	public String sponsorName;
	public int chenggongZhanji;
	public int liuiaoZhanji;
	public String schemeCost;
	public String minSubscriptionCost;
	public String remainingCost;
	/** Reads one row of the group-buy list; each key is named as its field, missing keys read "" or 0. */
	public static HeMaiListItem parse(JSONObject json) {
		// A null json argument throws NullPointerException at the first optString call.
		HeMaiListItem item = new HeMaiListItem();
		item.schemeNumber = json.optString("schemeNumber");
		item.lotteryType = json.optString("lotteryType");
		// optDouble also parses numeric strings, so "45.5" becomes 45.5; text that is not a number
		// falls back to 0.
		item.progressRate = json.optDouble("progressRate", 0);
		item.baodiProgressRate = json.optDouble("baodiProgressRate", 0);
		item.sponsorName = json.optString("sponsorName");
		// optInt truncates fractional values, so 3.7 reads as 3, and missing or non-numeric values
		// read as 0.
		item.chenggongZhanji = json.optInt("chenggongZhanji");
		item.liuiaoZhanji = json.optInt("liuiaoZhanji");
		item.schemeCost = json.optString("schemeCost");
		item.minSubscriptionCost = json.optString("minSubscriptionCost");
		item.remainingCost = json.optString("remainingCost");
		return item;
	}
}
