/*
 * Holds one draw result of a period: the period number, the result text and its parts as a list,
 * with a short period number for display.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class K3PrizeResultBean implements Serializable {
	public String periodNumber;
	public String getPeriodNumber() { return periodNumber; }
	public void setPeriodNumber(String periodNumber) { this.periodNumber = periodNumber; }
	private String result;
	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	private ArrayList<String> rsultArr;
	public ArrayList<String> getRsultArr() { return rsultArr; }
	public void setRsultArr(ArrayList<String> rsultArr) { this.rsultArr = rsultArr; }
	/**
	 * Returns the last two characters of periodNumber, so "1234567" gives "67". It throws if the
	 * number is null or shorter than two characters.
	 */
	public String getPeriodShowNumber() { return periodNumber.substring(periodNumber.length() - 2); }
}
