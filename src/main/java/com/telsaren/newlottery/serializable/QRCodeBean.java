/*
 * Data holder for a payment QR-code reply: a success flag, amount, scheme number, redirect and
 * image URLs, account names and a list of action messages, reached only through plain getters and
 * setters with no parsing or checks of its own.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class QRCodeBean implements Serializable {
	private boolean success;
	private String caidianUrl;
	private String caidianId;
	private String v1;
	private String v3;
	private int money;
	private int v2;
	private String schemeNumber;
	private String redirectURL;
	private List<String> actionMessages;
	private String wxName;
	private String aliName;
	/**
	 * The two image URLs start as empty strings, so their getters give "" rather than null until
	 * set, while the other String fields start null and the int fields 0.
	 */
	private String wechatImgUrl = "";
	private String alipayImgUrl = "";
	
	
	
	public String getWechatImgUrl() {
		return wechatImgUrl;
	}

	public void setWechatImgUrl(String wechatImgUrl) {
		this.wechatImgUrl = wechatImgUrl;
	}

	public String getAlipayImgUrl() {
		return alipayImgUrl;
	}

	public void setAlipayImgUrl(String alipayImgUrl) {
		this.alipayImgUrl = alipayImgUrl;
	}

	public String getV1() {
		return v1;
	}

	public void setV1(String v1) {
		this.v1 = v1;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getCaidianId() {
		return caidianId;
	}

	public void setCaidianId(String caidianId) {
		this.caidianId = caidianId;
	}

	public String getV3() {
		return v3;
	}

	public void setV3(String v3) {
		this.v3 = v3;
	}

	public int getV2() {
		return v2;
	}

	public void setV2(int v2) {
		this.v2 = v2;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCaidianUrl() {
		return caidianUrl;
	}

	public void setCaidianUrl(String caidianUrl) {
		this.caidianUrl = caidianUrl;
	}

	public String getSchemeNumber() {
		return schemeNumber;
	}

	public void setSchemeNumber(String schemeNumber) {
		this.schemeNumber = schemeNumber;
	}

	/**
	 * Returns the stored list itself, and the setter keeps the caller's list the same way, so
	 * changes made through either reference are seen by this bean.
	 */
	public List<String> getActionMessages() {
		return actionMessages;
	}

	public void setActionMessages(List<String> actionMessages) {
		this.actionMessages = actionMessages;
	}

	public String getWxName() {
		return wxName;
	}

	public void setWxName(String wxName) {
		this.wxName = wxName;
	}

	public String getAliName() {
		return aliName;
	}

	public void setAliName(String aliName) {
		this.aliName = aliName;
	}
	

}
