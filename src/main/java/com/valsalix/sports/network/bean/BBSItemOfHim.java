/*
 * Carries one user's forum profile tab: identity, follow state, rank, rate figures, expert
 * details, a list of forum posts and a list of AskSolution requests. It extends TResultSet, so a
 * single reply object holds both the inherited result fields and this profile data. Apart from the
 * two expert defaults, every field is null until it is set.
 */
package com.valsalix.sports.network.bean;

import java.util.List;

/**
 * 论坛他的tab类
 */
public class BBSItemOfHim  extends TResultSet {

	protected String imgUrl;
	protected String name;
	protected String hasAttention;
	protected String rank;
	protected String userID;
	/**
	 * distanceToExpert is a string paired with a page URL in the next field. No relation between
	 * the two is enforced here.
	 */
	protected String distanceToExpert;
	protected String distanceToExpertDescriptionPageUrl;
	/**
	 * earningsRate and winRate are strings, so any numeric use requires parsing by the caller.
	 */
	protected String earningsRate;

	protected String kanQiuShu;
	protected String winRate;
	/**
	 * Defaults to "0", so a reply that never sets it reads as "0" rather than null.
	 */
	protected String isExpert="0";
	/**
	 * Defaults to 0, so an unset value is not null. The setter can still store null, which callers
	 * unboxing this value must allow for.
	 */
	protected Integer expertId=0;
	/**
	 * Both lists stay null until their setters run. Adapters iterating them need a null check.
	 */
	protected List<BBSListItem> bbsList;
	protected List<AskSolution> askList;
	public String getDistanceToExpertDescriptionPageUrl() {
		return distanceToExpertDescriptionPageUrl;
	}

	public void setDistanceToExpertDescriptionPageUrl(String distanceToExpertDescriptionPageUrl) {
		this.distanceToExpertDescriptionPageUrl = distanceToExpertDescriptionPageUrl;
	}

	public List<AskSolution> getAskList() {
		return askList;
	}

	public void setAskList(List<AskSolution> askList) {
		this.askList = askList;
	}
	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHasAttention() {
		return hasAttention;
	}

	public void setHasAttention(String hasAttention) {
		this.hasAttention = hasAttention;
	}


	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public List<BBSListItem> getBbsList() {
		return bbsList;
	}

	public void setBbsList(List<BBSListItem> bbsList) {
		this.bbsList = bbsList;
	}

	public String getKanQiuShu() {
		return kanQiuShu;
	}

	public void setKanQiuShu(String kanQiuShu) {
		this.kanQiuShu = kanQiuShu;
	}

	public String getWinRate() {
		return winRate;
	}

	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}

	public String getEarningsRate() {
		return earningsRate;
	}

	public void setEarningsRate(String earningsRate) {
		this.earningsRate = earningsRate;
	}

	public String getDistanceToExpert() {
		return distanceToExpert;
	}

	public void setDistanceToExpert(String distanceToExpert) {
		this.distanceToExpert = distanceToExpert;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	public Integer getExpertId() {
		return expertId;
	}

	public void setExpertId(Integer expertId) {
		this.expertId = expertId;
	}
}
