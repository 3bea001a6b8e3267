/*
 * Serializable bean for one follow relationship. It has text fields for the follower count, the
 * mutual-follow flag, the avatar address, the two user names, and the new-article and new-plan
 * markers. It only stores values, through plain getters and setters.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class MyFellowInfo implements Serializable{

	/**
	 * Counts and flags are kept as strings exactly as set, so callers must parse or compare them
	 * themselves.
	 */
	private String followFenSi;//粉丝数量

	private String mutualFollow;//是否互相关注

	private String followUrl;//用户头像地址

	private String fansUserName;//粉丝用户名

	private String followUserName;//关注用户名

	private String newArticle;//是否有新文章

	private String newSch;//是否有新方案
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
