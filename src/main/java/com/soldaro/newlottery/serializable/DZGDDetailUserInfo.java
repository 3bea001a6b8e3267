/*
 * Serializable bean of eight String fields describing a user, with plain getters and setters.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class DZGDDetailUserInfo implements Serializable {
	
	/**
	 * Fixed serialization id; keep it unchanged so stored instances still deserialize.
	 */
	private static final long serialVersionUID = -1708607422218931771L;
	/**
	 * Unlike the other DZGD classes here, no field has an initial value, so every getter returns
	 * null until its setter runs. Callers must null-check before calling String methods on the
	 * result.
	 */
	private String chenggongZhanji;
	private String followedOrderCount;
	private String isAuto;
	private String liuiaoZhanji;
	/**
	 * Returned exactly as stored, whereas DZGDManagerInfoItem adds a base URL to relative paths in
	 * its getter.
	 */
	private String photoPath;
	private String showName;
	private String userId;
	private String userName;
	
	public String getChenggongZhanji() {
		return chenggongZhanji;
	}
	public void setChenggongZhanji(String chenggongZhanji) {
		this.chenggongZhanji = chenggongZhanji;
	}
	public String getFollowedOrderCount() {
		return followedOrderCount;
	}
	public void setFollowedOrderCount(String followedOrderCount) {
		this.followedOrderCount = followedOrderCount;
	}
	public String getIsAuto() {
		return isAuto;
	}
	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}
	public String getLiuiaoZhanji() {
		return liuiaoZhanji;
	}
	public void setLiuiaoZhanji(String liuiaoZhanji) {
		this.liuiaoZhanji = liuiaoZhanji;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	

}
