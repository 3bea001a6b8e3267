/*
 * Serializable record of one order, held as thirteen String fields with plain getters and setters
 * that do no checks or conversions. Every field starts as an empty string, so a new instance
 * returns "" rather than null until a setter is given null. DZGDDetailLotteryInfo holds one of
 * these as its nested detail.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class DZGDChooseLotteryDetailInfo implements Serializable {
	
	/**
	 * Fixed serialization id: if it changes, Java serialization rejects instances written with the
	 * old value with InvalidClassException.
	 */
	private static final long serialVersionUID = -2009259796324092245L;
	private String chenggongZhanji = "";
	private String createTime = "";
	private String liuiaoZhanji = "";
	private String lottery = "";
	/**
	 * Amounts such as this one, stopMoney and followedOrderCount are kept as text. A caller that
	 * needs a number must parse it and handle the "" default, which Integer.parseInt and
	 * Double.parseDouble both reject.
	 */
	private String maxFollowCost = "";
	private String orderId = "";
	private String share = "";
	private String showName = ""; 
	private String state = "";
	private String stopMoney = "";
	private String userName = "";
	private String followedOrderCount = "";
	private String playType = "";
	
	
	public String getChenggongZhanji() {
		return chenggongZhanji;
	}
	public void setChenggongZhanji(String chenggongZhanji) {
		this.chenggongZhanji = chenggongZhanji;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getLiuiaoZhanji() {
		return liuiaoZhanji;
	}
	public void setLiuiaoZhanji(String liuiaoZhanji) {
		this.liuiaoZhanji = liuiaoZhanji;
	}
	public String getLottery() {
		return lottery;
	}
	public void setLottery(String lottery) {
		this.lottery = lottery;
	}
	public String getMaxFollowCost() {
		return maxFollowCost;
	}
	public void setMaxFollowCost(String maxFollowCost) {
		this.maxFollowCost = maxFollowCost;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getStopMoney() {
		return stopMoney;
	}
	public void setStopMoney(String stopMoney) {
		this.stopMoney = stopMoney;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getFollowedOrderCount() {
		return followedOrderCount;
	}
	public void setFollowedOrderCount(String followedOrderCount) {
		this.followedOrderCount = followedOrderCount;
	}
	public String getPlayType() {
		return playType;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	

}
