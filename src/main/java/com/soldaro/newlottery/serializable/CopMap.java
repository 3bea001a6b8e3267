/*
 * Plain holder for one participant record in a joint purchase. Every value is kept as a string and
 * exposed through a getter and setter. Unlike most classes here, it does not implement
 * Serializable.
 */
package com.soldaro.newlottery.serializable;

// 合买 有人合买信息 模式    参与人   份数 佣金
public class CopMap {
	/**
	 * No value is parsed or checked; mode, the share count and the commission all stay text.
	 */
	private String copschemeId;
	private String mode; //1固前 2 动前  3 固后 4动后
	private String copPeople;
	private String copScheme;	//认购数量
	private String copPayCommission; //佣金
	/**
	 * isCop is a String, not a boolean, so callers compare its text.
	 */
	private String isCop;
	private String schemeNumber;
	
	public String getCopschemeId() {
		return copschemeId;
	}
	public void setCopschemeId(String copschemeId) {
		this.copschemeId = copschemeId;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getCopPeople() {
		return copPeople;
	}
	public void setCopPeople(String copPeople) {
		this.copPeople = copPeople;
	}
	public String getCopScheme() {
		return copScheme;
	}
	public void setCopScheme(String copScheme) {
		this.copScheme = copScheme;
	}
	public String getCopPayCommission() {
		return copPayCommission;
	}
	public void setCopPayCommission(String copPayCommission) {
		this.copPayCommission = copPayCommission;
	}
	public String getIsCop() {
		return isCop;
	}
	public void setIsCop(String isCop) {
		this.isCop = isCop;
	}
	public String getSchemeNumber() {
		return schemeNumber;
	}
	public void setSchemeNumber(String schemeNumber) {
		this.schemeNumber = schemeNumber;
	}
	
}
