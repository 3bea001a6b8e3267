/*
 * Carries one scheme entry as plain strings with getters and setters; UserIndexPage keeps a list
 * of these as todayCopySchemeList.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class TodayCopyScheme implements Serializable {

	/**
	 * Every value, including the time and the amounts, is a String, so no parsing, formatting or
	 * range checking happens here and callers must convert the values themselves.
	 */
	private String	schemeID;
	private String	schemeLottery;
	private String	schemeTime;
	private String	selfBuy;
	private String	brokerage;
	private String	strCopyBuy;		//跟买玩家，需要跟买金额
	private String  strCopyPeople;	//享有跟买的人
	
	public String getSchemeID() {
		return schemeID;
	}
	public void setSchemeID(String schemeID) {
		this.schemeID = schemeID;
	}
	public String getSchemeLottery() {
		return schemeLottery;
	}
	public void setSchemeLottery(String schemeLottery) {
		this.schemeLottery = schemeLottery;
	}
	public String getSchemeTime() {
		return schemeTime;
	}
	public void setSchemeTime(String schemeTime) {
		this.schemeTime = schemeTime;
	}
	public String getSelfBuy() {
		return selfBuy;
	}
	public void setSelfBuy(String selfBuy) {
		this.selfBuy = selfBuy;
	}
	public String getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
	public String getStrCopyBuy() {
		return strCopyBuy;
	}
	public void setStrCopyBuy(String strCopyBuy) {
		this.strCopyBuy = strCopyBuy;
	}
	public String getStrCopyPeople() {
		return strCopyPeople;
	}
	public void setStrCopyPeople(String strCopyPeople) {
		this.strCopyPeople = strCopyPeople;
	}

}
