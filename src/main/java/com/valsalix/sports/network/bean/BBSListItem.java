/*
 * Holds one forum list entry: post type, time, author data, post ID, view counts, image and
 * special-jump lists, a red-packet flag, and special display fields. It extends TResultSet, so the
 * same object also carries the inherited result fields. Accessors store and return values
 * unchanged, and specialType is the only field with a default.
 */
package com.valsalix.sports.network.bean;

import java.util.List;

/**
 * 论坛list tab类
 */
public class BBSListItem extends TResultSet{

	/**
	 * Appears before the field it reads. Declaration order inside a class does not matter in Java.
	 */
	public String getSpecialType() {
		return specialType;
	}

	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}

	protected String type;
	protected String time;
	protected String name;
	protected String imgUrl;
	protected String rank;
	/**
	 * A boxed Integer, so an unset post ID returns null rather than 0.
	 */
	protected Integer shuoshuoID;
	protected String userID;
	protected String letter;
	/**
	 * readPeople and viewPeople are counts held as strings, so callers must parse them before
	 * doing arithmetic.
	 */
	protected String readPeople;
	protected String viewPeople;

	/**
	 * Both lists are private and null until set. Their accessors keep the leading i in the names
	 * getiBBSImage and getiBBSSpecialJump.
	 */
	private List<BBSImage> iBBSImage;
	private List<BBSSpecialJump> iBBSSpecialJump;
		
	protected String hasRedPacket;

	/**
	 * Starts at "0", so an entry without an explicit special type reads as "0" instead of null.
	 */
	private String specialType = "0";
	private String specialHtml;    //特殊情况下的展示HTML代码

	public String getSpecialHtml() {
		return specialHtml;
	}

	public void setSpecialHtml(String specialHtml) {
		this.specialHtml = specialHtml;
	}

	public Integer getShuoshuoID() {
		return shuoshuoID;
	}

	public void setShuoshuoID(Integer shuoshuoID) {
		this.shuoshuoID = shuoshuoID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getReadPeople() {
		return readPeople;
	}

	public void setReadPeople(String readPeople) {
		this.readPeople = readPeople;
	}

	public String getViewPeople() {
		return viewPeople;
	}

	public void setViewPeople(String viewPeople) {
		this.viewPeople = viewPeople;
	}

	public List<BBSImage> getiBBSImage() {
		return iBBSImage;
	}

	public void setiBBSImage(List<BBSImage> iBBSImage) {
		this.iBBSImage = iBBSImage;
	}

	public List<BBSSpecialJump> getiBBSSpecialJump() {
		return iBBSSpecialJump;
	}

	public void setiBBSSpecialJump(List<BBSSpecialJump> iBBSSpecialJump) {
		this.iBBSSpecialJump = iBBSSpecialJump;
	}

	public String getHasRedPacket() {
		return hasRedPacket;
	}

	public void setHasRedPacket(String hasRedPacket) {
		this.hasRedPacket = hasRedPacket;
	}
	
	
}
