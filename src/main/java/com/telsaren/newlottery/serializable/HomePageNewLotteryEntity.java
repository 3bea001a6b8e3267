/*
 * Holds one home-page plan entry as fourteen strings with setters, so it can be built field by
 * field, unlike GenDanBean.ArrayBean, which has the same fields minus copyCost and getters only.
 * The setters store what they are given without checks, and no field is derived from another.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class HomePageNewLotteryEntity implements Serializable {
	private String commission;
	public String getCommission() { return commission; }
	public void setCommission(String commission) { this.commission = commission; }
	private String copPeople;
	public String getCopPeople() { return copPeople; }
	public void setCopPeople(String copPeople) { this.copPeople = copPeople; }
	/**
	 * copyCost has a setter but no getter, so this class offers no way to read it back.
	 */
	private String copyCost;
	public void setCopyCost(String copyCost) { this.copyCost = copyCost; }
	private String grade;
	public String getGrade() { return grade; }
	public void setGrade(String grade) { this.grade = grade; }
	private String img;
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	private String nick;
	public String getNick() { return nick; }
	public void setNick(String nick) { this.nick = nick; }
	private String nickName;
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	private String playName;
	public String getPlayName() { return playName; }
	public void setPlayName(String playName) { this.playName = playName; }
	/**
	 * profit, winning, sumMoney and singleMoney are text; parse before arithmetic, since comparing
	 * "9" and "10" as strings puts "10" first.
	 */
	private String profit;
	public String getProfit() { return profit; }
	public void setProfit(String profit) { this.profit = profit; }
	/**
	 * The setter replaces the id without checking it; nothing here ties it to the other fields.
	 */
	private String schemeID;
	public String getSchemeID() { return schemeID; }
	public void setSchemeID(String schemeID) { this.schemeID = schemeID; }
	private String singleMoney;
	public String getSingleMoney() { return singleMoney; }
	public void setSingleMoney(String singleMoney) { this.singleMoney = singleMoney; }
	private String sumMoney;
	public String getSumMoney() { return sumMoney; }
	public void setSumMoney(String sumMoney) { this.sumMoney = sumMoney; }
	private String time;
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	private String winning;
	public String getWinning() { return winning; }
	public void setWinning(String winning) { this.winning = winning; }
}
