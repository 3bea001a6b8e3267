/*
 * Serializable bean with three string settings, each starting empty, behind plain getters and
 * setters. The fixed serialVersionUID lets instances serialized earlier still be read after
 * compatible changes to the class.
 */
package com.soldaro.newlottery.data;

import java.io.Serializable;

public class YYTZ implements Serializable {
	private static final long serialVersionUID = -9018644291818957548L;
	private String needShowAlert = "";
	private String betBtnMode = ""; 
	private String alertMoney = "";
	public String getNeedShowAlert() {
		return needShowAlert;
	}
	public void setNeedShowAlert(String needShowAlert) {
		this.needShowAlert = needShowAlert;
	}
	public String getBetBtnMode() {
		return betBtnMode;
	}
	public void setBetBtnMode(String betBtnMode) {
		this.betBtnMode = betBtnMode;
	}
	public String getAlertMoney() {
		return alertMoney;
	}
	public void setAlertMoney(String alertMoney) {
		this.alertMoney = alertMoney;
	}
}
