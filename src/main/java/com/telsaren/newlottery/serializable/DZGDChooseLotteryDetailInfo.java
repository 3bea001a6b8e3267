/*
 * Serializable record of one order's details, every value held as a String with no parsing or
 * checking. Each field starts as the empty string, so a getter returns "" rather than null until
 * its setter is handed null. The accessors only read or write their own field.
 * DZGDDetailLotteryInfo keeps one instance of this class as its detail.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class DZGDChooseLotteryDetailInfo implements Serializable {
	
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -2009259796324092245L;
	
	/**
	 * Nothing here converts a field to a number, so money, counts and ratios keep whatever text
	 * format the supplier used, and callers must parse them themselves.
	 */
	private String chenggongZhanji = "";	// 成功占比
	private String createTime = "";			// 创建时间、开单时间
	private String liuiaoZhanji = "";		// 流产占比
	private String lottery = "";			// 彩种
	private String maxFollowCost = "";		// 每注跟进金额
	private String orderId = "";			// 订单id
	private String share = "";				// 共享
	private String showName = "";			// 用户昵称
	private String state = "";				// 订单状态
	private String stopMoney = "";			// 已停止跟单金额
	private String userName = "";			// 用户名
	private String followedOrderCount = "";	// 已跟单订单数
	private String playType = "";			// 玩法类型
	
	public String getChenggongZhanji() {
		return chenggongZhanji;
	}
	/**
	 * Setters store the argument as given, null included, which replaces the empty-string default
	 * and makes later getters return null.
	 */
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
