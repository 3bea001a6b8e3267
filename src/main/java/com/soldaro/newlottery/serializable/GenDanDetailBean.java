/*
 * Carries one scheme entry, with its identifiers, money amounts, display text and user details, as
 * a Serializable object that can be handed between components. Every field is a String, including
 * the money, profit and count values, so any numeric parsing is left to callers. Each field stays
 * null until its setter runs or the object is filled by deserialization. Each field except lot has
 * a plain getter and setter pair.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class GenDanDetailBean implements Serializable{
	private String mode;
	private String isAttention;
	private String other;
	/**
	 * Has a getter but no setter in this class, so only field-level population such as
	 * deserialization can give it a value.
	 */
	private String lot;
	private String nickName;
	private String schemeDIsplay;
	private String schemeID;
	private String profit;
	private String html;
	private String winning;
	private String commission;
	private String copPeople;
	private String lotteryKey;
	
	public String getLotteryKey() {
		return lotteryKey;
	}
	public void setLotteryKey(String lotteryKey) {
		this.lotteryKey = lotteryKey;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	private String userToken;
	/**
	 * The money amounts are kept as text exactly as received, and nothing here checks that they
	 * are numeric.
	 */
	private String singleMoney;
	private String sumMoney;
	private String grade;
	private String nick;
	private String img;
	/**
	 * Kept separate from schemeID, and neither setter touches the other field.
	 */
	private String shareSchemeID;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getSumMoney() {
		return sumMoney;
	}
	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}
	public String getSingleMoney() {
		return singleMoney;
	}
	public void setSingleMoney(String singleMoney) {
		this.singleMoney = singleMoney;
	}
	public String getCommission() {
		return commission;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public String getCopPeople() {
		return copPeople;
	}
	public void setCopPeople(String copPeople) {
		this.copPeople = copPeople;
	}
	public String getSchemeID() {
		return schemeID;
	}
	public void setSchemeID(String schemeID) {
		this.schemeID = schemeID;
	}
	public String getSchemeDIsplay() {
		return schemeDIsplay;
	}
	public void setSchemeDIsplay(String schemeDIsplay) {
		this.schemeDIsplay = schemeDIsplay;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getShareSchemeID() {
		return shareSchemeID;
	}
	public void setShareSchemeID(String shareSchemeID) {
		this.shareSchemeID = shareSchemeID;
	}
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getWinning() {
		return winning;
	}
	public void setWinning(String winning) {
		this.winning = winning;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	public String getLot() {
		return lot;
	}
}
