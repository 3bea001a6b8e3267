/*
 * Holds a forum user's profile as text fields plus two Integer flags, readable through getters
 * only.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BbsUserInfo implements Serializable {
	private String avatarphoto;
	public String getAvatarphoto() { return avatarphoto; }
	private String username;
	public String getUsername() { return username; }
	private String regdateStr;
	public String getRegdateStr() { return regdateStr; }
	private String oltime;
	public String getOltime() { return oltime; }
	private String score;
	public String getScore() { return score; }
	private String scoreUrl;
	public String getScoreUrl() { return scoreUrl; }
	private String money;
	public String getMoney() { return money; }
	private String rank;
	public String getRank() { return rank; }
	/**
	 * isFellow is a String while isArticle and isNewSch below are boxed Integers; the boxed
	 * getters return null when unset, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private String isFellow;
	public String getIsFellow() { return isFellow; }
	private Integer isArticle;
	public Integer getIsArticle() { return isArticle; }
	private Integer isNewSch;
	public Integer getIsNewSch() { return isNewSch; }
}
