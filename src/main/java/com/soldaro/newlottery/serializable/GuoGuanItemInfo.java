/*
 * Holds one site's row of prize statistics and extends GuoGuanInfo, so it also inherits every
 * field and parser of that class. Gson fills it from the "resultData" entries in
 * GuoGuanInfo.parseOtherInfo. The logo address is built from siteId, and the prize time is
 * normalized whenever it is read.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.system.SysTools;

import java.io.Serializable;

public class GuoGuanItemInfo extends GuoGuanInfo implements Serializable{
	private String siteId;
	private String siteName;
	private String ranking;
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
	private String lotteryId;
	private String firstUnits;
	private String firstWinUnits;
	private String secondUnits;
	private String secondWinUnits;
	public String getSiteLogoUrl() {
		// The address is built from SysTools.HOST_NEWS_URL and siteId, so a null siteId yields
		// "m_site_null.png" through string concatenation.
		return SysTools.HOST_NEWS_URL + "/assets/images/m_site_" + this.siteId +  ".png";
	}
	public void setSiteLogoUrl(String siteLogoUrl) {
		this.siteLogoUrl = siteLogoUrl;
	}
	private String siteLogoUrl;
	
	/**
	 * Null or "" becomes "----". A value of 10 or more characters drops its first five, so a
	 * 16-character value keeps its last 11. Only the "----" result is written back to the field.
	 */
	public String getPrizeTime() {
		// Only this branch changes the field, so a later setPrizeTime(null) produces "----" again
		// on the next read.
		if (prizeTime == null || prizeTime.equals("")){
			prizeTime = "----";
		}else if (prizeTime.length()>=10){
			return prizeTime.substring(5,prizeTime.length());
		}
		return prizeTime;
	}
	public void setPrizeTime(String prizeTime) {
		this.prizeTime = prizeTime;
	}

	
}
