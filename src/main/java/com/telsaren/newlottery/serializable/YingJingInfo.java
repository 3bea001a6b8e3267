/*
 * Holds warning settings as strings: style, cycle, budget money, percent and an is-set flag, plus
 * a list of strings. isSettedWaring reads the string flag as a boolean.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class YingJingInfo implements Serializable {
	// "budgetMoney":0, //预算
	// "percent":0, //百分比
	// "isWaring":0 //是否设置：0:未设置，1：已设置
	private String waringStyle = "0";
	private String circle = "0";
	private String budgetMoney = "0";
	private String percent = "0";
	/**
	 * Starts as "", which isSettedWaring treats as not set.
	 */
	private String isWaring = "";

	private ArrayList<String> retList;

	/**
	 * Only "1" counts as set; "0", "", null and any other value return false.
	 */
	public boolean isSettedWaring() {
		if ("0".equals(isWaring)) {
			return false;
		} else if ("1".equals(isWaring)) {
			return true;
		}
		return false;
	}

	private boolean isSettedWaring = false;

	public String getWaringStyle() {
		return waringStyle;
	}

	public void setWaringStyle(String waringStyle) {
		this.waringStyle = waringStyle;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getBudgetMoney() {
		return budgetMoney;
	}

	public void setBudgetMoney(String budgetMoney) {
		this.budgetMoney = budgetMoney;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getIsWaring() {
		return isWaring;
	}

	public void setIsWaring(String isWaring) {
		this.isWaring = isWaring;
	}

	public ArrayList<String> getRetList() {
		return retList;
	}

	public void setRetList(ArrayList<String> retList) {
		this.retList = retList;
	}

}
