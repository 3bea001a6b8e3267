/*
 * Serializable record of one draw (overtime, prize date and result strings); IndexInfo.parse
 * creates one through Gson for each lottery key it reads.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class KjItem implements Serializable {
	
	private String overtime;

	private String prizeDate;
	
	private ArrayList<String> resultArr;

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getPrizeDate() {
		return prizeDate;
	}

	public void setPrizeDate(String prizeDate) {
		this.prizeDate = prizeDate;
	}

	public ArrayList<String> getResultArr() {
		return resultArr;
	}

	public void setResultArr(ArrayList<String> resultArr) {
		this.resultArr = resultArr;
	}
}
