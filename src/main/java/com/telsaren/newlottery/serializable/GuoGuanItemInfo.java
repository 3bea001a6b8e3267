/*
 * Holds one per-site row of a draw result, mapped by Gson from resultData in
 * GuoGuanInfo.parseOtherInfo. It extends GuoGuanInfo, so it also carries every parent field, which
 * stay unset unless the JSON has matching keys. Two getters derive their values instead of
 * returning the stored field: the logo URL is built from siteId and the prize time is trimmed.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.system.SysTools;

import java.io.Serializable;

public class GuoGuanItemInfo extends GuoGuanInfo implements Serializable{

	
	private String ranking;
	private String siteName;
	private String siteId;
	private String lotteryId;
	
	private String firstUnits;
	private String firstWinUnits;
	private String secondUnits;
	private String secondWinUnits;
	private String siteLogoUrl;
	private String prizeTime;
	
	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getFirstUnits() {
		return firstUnits;
	}

	public void setFirstUnits(String firstUnits) {
		this.firstUnits = firstUnits;
	}

	public String getFirstWinUnits() {
		return firstWinUnits;
	}

	public void setFirstWinUnits(String firstWinUnits) {
		this.firstWinUnits = firstWinUnits;
	}

	public String getSecondUnits() {
		return secondUnits;
	}

	public void setSecondUnits(String secondUnits) {
		this.secondUnits = secondUnits;
	}

	public String getSecondWinUnits() {
		return secondWinUnits;
	}

	public void setSecondWinUnits(String secondWinUnits) {
		this.secondWinUnits = secondWinUnits;
	}

	/**
	 * Ignores the stored siteLogoUrl and builds the path from siteId, so siteId "12" gives
	 * HOST_NEWS_URL + "/assets/images/m_site_12.png", and a null siteId puts "null" in the file
	 * name.
	 */
	public String getSiteLogoUrl() {
		return SysTools.HOST_NEWS_URL+"/assets/images/m_site_"+siteId+".png";
	}

	public void setSiteLogoUrl(String siteLogoUrl) {
		this.siteLogoUrl = siteLogoUrl;
	}


	/**
	 * A value of 10 or more characters is returned without its first 5 characters, so a
	 * 16-character value gives 11 characters; the stored field keeps it whole. Null or empty is
	 * replaced by "----".
	 */
	public String getPrizeTime() {
		if(prizeTime != null && !prizeTime.equals(""))
		{
			if(prizeTime.length() >= 10)
			{
				return prizeTime.substring(5, prizeTime.length());
			}
		}else {
			// Writes "----" into the field itself, so this getter changes state and later reads or
			// serialization see "----"; a non-empty value shorter than 10 characters is returned
			// unchanged.
			prizeTime = "----";
		}
		return prizeTime;
	}

	public void setPrizeTime(String prizeTime) {
		this.prizeTime = prizeTime;
	}
	
	
}
