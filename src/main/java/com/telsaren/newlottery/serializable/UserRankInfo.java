/*
 * Holds a user's level, rank name, rank name image id, rank logo id and description as a
 * Serializable bean, with non-null defaults for every field except the description.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

//等级 等级称号
public class UserRankInfo implements Serializable {

	/**
	 * The level starts at 1, not 0, so a new object reads as level 1 until setLv changes it.
	 */
	private Integer lv = 1;
	private String rankName = "";
	private Integer rankNameImageId = 0;
	private Integer rankLogoId = 0;
	/**
	 * Unlike the other fields, the description starts null, so readers must check it before use.
	 */
	private CharSequence des = null;

	public Integer getLv() {
		return lv;
	}

	public void setLv(Integer lv) {
		this.lv = lv;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public Integer getRankNameImageId() {
		return rankNameImageId;
	}

	public void setRankNameImageId(Integer rankNameImageId) {
		this.rankNameImageId = rankNameImageId;
	}

	public Integer getRankLogoId() {
		return rankLogoId;
	}

	public void setRankLogoId(Integer rankLogoId) {
		this.rankLogoId = rankLogoId;
	}

	public CharSequence getDes() {
		return des;
	}

	public void setDes(CharSequence des) {
		this.des = des;
	}

}
