/*
 * Serializable record of three strings, createTime, share and userName, each with a plain getter
 * and setter. The fixed serialVersionUID of 1 keeps the stream class identity stable across
 * builds.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class GroupBuyDetailPersonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String createTime;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	private String share;
	private String userName;

}
