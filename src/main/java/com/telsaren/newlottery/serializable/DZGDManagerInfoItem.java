/*
 * Serializable list item for one order and its owner, with fields that are null until set. Most
 * accessors simply read or write a field, but two getters derive their result. getPhotoPath turns
 * a relative path into a full address, and getLottery combines the stored lottery code with
 * playType to return a more specific code. The stored fields themselves are never rewritten by
 * these getters.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class DZGDManagerInfoItem implements Serializable{

	/**
	 * Serialization version pinned to 1; instances written under a different value will not
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String photoPath;
	private String createTime;
	private String playType;
	private String showName;
	private String userName;
	private String chenggongZhanji;
	private String liuiaoZhanji;
	private String orderId;
	private String lottery;
	private String state;
	private String share;
	private String maxFollowCost;
	private String rate;
	private String sumPrize;
	private String followCost;
	
	/**
	 * Prepends the site address when the photo path is relative.
	 * @return
	 */
	public String getPhotoPath() {
		// A null path is returned as null. Only a value starting with the exact text "http:" or
		// "https:" counts as absolute, so anything else, "" included, gets the site prefix.
		if(photoPath != null && !photoPath.startsWith("http:") && !photoPath.startsWith("https:")){
			return "http://www.lottery-site.example/" + photoPath;
		}else{
			return photoPath;
		}
	}
	
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPlayType() {
		return playType;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getChenggongZhanji() {
		return chenggongZhanji;
	}
	public void setChenggongZhanji(String chenggongZhanji) {
		this.chenggongZhanji = chenggongZhanji;
	}
	public String getLiuiaoZhanji() {
		return liuiaoZhanji;
	}
	public void setLiuiaoZhanji(String liuiaoZhanji) {
		this.liuiaoZhanji = liuiaoZhanji;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getLottery() {
		// Works on a local copy, so the field keeps the short code and repeated calls give the
		// same answer.
		String lottery = this.lottery;
		
		if(lottery==null)
			return lottery;
		
		// Only "pl" and "sfzc" are expanded: playType "0" picks the first variant and any other
		// playType the second, e.g. "pl" with playType "1" gives "pl5"; any other code comes back
		// as stored. When lottery is one of these two, playType must be non-null because equals is
		// called on it.
		if(lottery.equals("pl")) {
			if(this.getPlayType().equals("0"))
				lottery = "pl3";
			else
				lottery = "pl5";
		}else if(lottery.equals("sfzc")) {
			if(this.getPlayType().equals("0"))
				lottery = "sfzc14";
			else
				lottery = "sfzc9";
		}
		
		return lottery;
	}
	public void setLottery(String lottery) {
		this.lottery = lottery;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getMaxFollowCost() {
		return maxFollowCost;
	}
	public void setMaxFollowCost(String maxFollowCost) {
		this.maxFollowCost = maxFollowCost;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getSumPrize() {
		return sumPrize;
	}
	public void setSumPrize(String sumPrize) {
		this.sumPrize = sumPrize;
	}

	public String getFollowCost() {
		return followCost;
	}

	public void setFollowCost(String followCost) {
		this.followCost = followCost;
	}
}
