/*
 * Serializable, read-only data for one recommendation entry. Every field is private and has only a
 * getter, so nothing in this class sets them and they stay null until filled from outside.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;
import java.util.List;

public class HotRecommendV3 implements Serializable {
	private String imgUrl;
	public String getImgUrl() { return imgUrl; }
	private String expertName;
	public String getExpertName() { return expertName; }
	private String rate;
	public String getRate() { return rate; }
	private String earningsRate;
	public String getEarningsRate() { return earningsRate; }
	private String recentlyResult;
	public String getRecentlyResult() { return recentlyResult; }
	/**
	 * The flag is kept as text, not as a boolean.
	 */
	private String recentlyWinImgFlag;
	public String getRecentlyWinImgFlag() { return recentlyWinImgFlag; }
	private String money;
	public String getMoney() { return money; }
	private String commentPeople;
	public String getCommentPeople() { return commentPeople; }
	private String reason;
	public String getReason() { return reason; }
	/**
	 * The nested match entries. Null when unfilled, so check before iterating.
	 */
	private List<HotRecommendV3Sub> subArray;
	public List<HotRecommendV3Sub> getSubArray() { return subArray; }
	private String recommendMode;
	public String getRecommendMode() { return recommendMode; }
}
