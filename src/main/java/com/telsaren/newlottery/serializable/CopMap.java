/*
 * Groups seven text values, each with a plain getter and setter and no validation. Counts and
 * flags such as copPeople and isCop are therefore stored as whatever text was set.
 */
package com.telsaren.newlottery.serializable;

/**
 * Unlike the neighbouring beans it does not implement Serializable, so an instance inside a
 * serialized object graph makes writing fail with NotSerializableException.
 */
public class CopMap {
	private String copschemeId; // 初始化方案号
	private String mode; // 盘面模式（appl专用）
	private String copPeople; // 合买人数
	private String copScheme;
	private String copPayCommission;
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
