/*
 * Holds one participant entry of a group purchase, its time, share and user name, all as text;
 * GroupBuyInfo builds a list of these from JSON by field name.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class GroupBuyDetailPersonInfo implements Serializable{
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field set stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private String createTime;
	private String share;
	 private String userName;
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
	 /**
	  * The parameter is named user, but it writes the userName field that Gson fills and
	  * getUserName returns.
	  */
	 public void setUserName(String user) {
	  this.userName = user;
	 }
}
