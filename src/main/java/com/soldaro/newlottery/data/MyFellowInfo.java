/*
 * A serializable holder of seven String fields, each with a getter and a setter that store and
 * return the value unchanged. There is no validation and there are no defaults, so any field that
 * was never set reads as null. The class has no behaviour of its own beyond carrying these values.
 */
package com.soldaro.newlottery.data;

import java.io.Serializable;

/**
 * Because every field is a String, default Java serialization covers the whole object with no
 * extra code.
 */
public class MyFellowInfo implements Serializable{
	private String followFenSi ;  //粉丝
	private String followUrl;
	private String followUserName; //跟单用户名
	private String newArticle; //新文章
	private String mutualFollow ; //相互关注
	private String fansUserName ; //粉丝
	private String newSch;
	
	
	
	public String getNewSch() {
		return newSch;
	}
	public void setNewSch(String newSch) {
		this.newSch = newSch;
	}
	public String getFollowFenSi() {
		return followFenSi;
	}
	public void setFollowFenSi(String followFenSi) {
		this.followFenSi = followFenSi;
	}
	public String getFollowUrl() {
		return followUrl;
	}
	public void setFollowUrl(String followUrl) {
		this.followUrl = followUrl;
	}
	public String getFollowUserName() {
		return followUserName;
	}
	public void setFollowUserName(String followUserName) {
		this.followUserName = followUserName;
	}
	public String getNewArticle() {
		return newArticle;
	}
	public void setNewArticle(String newArticle) {
		this.newArticle = newArticle;
	}
	public String getMutualFollow() {
		return mutualFollow;
	}
	public void setMutualFollow(String mutualFollow) {
		this.mutualFollow = mutualFollow;
	}
	public String getFansUserName() {
		return fansUserName;
	}
	public void setFansUserName(String fansUserName) {
		this.fansUserName = fansUserName;
	}
	
	
	
	
	
	
	
}
