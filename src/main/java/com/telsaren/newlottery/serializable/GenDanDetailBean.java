/*
 * Carries one record's details as a flat set of String fields with accessors, and is Serializable
 * so a whole instance can be passed or stored as one object. Nothing here parses, checks or
 * converts values: amounts, counts and flags stay text exactly as given, and every field starts
 * null until set.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class GenDanDetailBean implements Serializable {

	private String lotteryKey;
	private String userToken;
	private String img;
	/**
	 * nick and nickName are separate fields with separate accessors, so setting one never changes
	 * the other.
	 */
	private String nick;
	private String grade;
	/**
	 * sumMoney, singleMoney and commission hold amounts as text, so callers must parse them and
	 * handle blank or non-numeric values themselves.
	 */
	private String sumMoney;
	private String singleMoney;
	private String commission;
	private String copPeople;
	/**
	 * schemeID and shareSchemeID are independent fields, and neither setter copies its value to
	 * the other.
	 */
	private String schemeID;
	private String schemeDIsplay;
	private String mode;
	private String html;
	private String other;
	private String shareSchemeID;
	private String profit;
	private String winning;
	private String nickName;
	/**
	 * isAttention is a String rather than a boolean, so callers compare its text instead of
	 * testing it directly.
	 */
	private String isAttention;
	private String lot;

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
	/**
	 * lot has a getter but no setter in this class, so none of the setters here can fill it and it
	 * stays null unless assigned some other way.
	 */
	public String getLot() {
		return lot;
	}
}
