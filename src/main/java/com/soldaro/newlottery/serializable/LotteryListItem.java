/*
 * Serializable bean for one lottery list entry: five private strings, each behind a plain getter
 * and setter with no checks, so any field stays null until it is set. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or changing fields changes it.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 彩票列表实体
 */

public class LotteryListItem implements Serializable{

	private String flag;
	
	
	private String lot;
	/**
	 * 彩种图片地址
	 */
	private String pic;
	
	/**
	 * 彩种名称
	 */
	private String lotteryName;

	private String flagMsg;
	public void setFlagMsg(String flagMsg) {
		this.flagMsg = flagMsg;
	} 
	public String getFlagMsg() {
		return flagMsg;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getFlag() {
		return flag;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	public String getLot() {
		return lot;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic() {
		return pic;
	}
	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}
	public String getLotteryName() {
		return lotteryName;
	}
	
	
	
	
}
