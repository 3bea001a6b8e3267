/*
 * Serializable user record whose accessors only read or write their field. Unlike the sibling DZGD
 * classes, no field has an initializer, so every getter returns null until its setter is called.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class DZGDDetailUserInfo implements Serializable {

	/**
	 * Fixed serialization version; altering it breaks deserialization of instances written under
	 * the previous value.
	 */
	private static final long serialVersionUID = -1708607422218931771L;
	
	private String chenggongZhanji;		// 成功占比
	/**
	 * Count kept as text; comparing or adding counts needs parsing by the caller.
	 */
	private String followedOrderCount;	// 已跟投人数
	private String isAuto;				// 是否自动追号
	private String liuiaoZhanji;		// 流产占比
	/**
	 * Returned exactly as stored; unlike DZGDManagerInfoItem.getPhotoPath, no site prefix is added
	 * to a relative path.
	 */
	private String photoPath;			// 头像url
	private String showName;			// 用户昵称
	private String userId;				// 用户id
	private String userName;			// 用户名
	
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
