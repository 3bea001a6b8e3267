/*
 * Serializable holder of three text settings for a bet confirmation prompt: whether to show an
 * alert, the confirm button mode and the amount shown. Each field starts as an empty string, and
 * each setter stores whatever it is given, null included.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class YYTZ implements Serializable
{
	private static final long serialVersionUID = -9018644291818957548L;
	
	private String needShowAlert = "";// 是否需要显示弹窗提醒
	private String betBtnMode = "";// 确定投注按钮的模式
	private String alertMoney = ""; // 弹窗中显示的金额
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
