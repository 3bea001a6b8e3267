/*
 * Holds one forum comment: commenter identity, text fields, floor positions, rank, time and a post
 * ID. It also has a pair of fields for special display cases. Every value is a string except
 * shuoshuoID. Accessors store and return values unchanged, and the only default is specialType.
 */
package com.valsalix.sports.network.bean;

public class BBSComment {
	protected String commentUserID;
	protected String commentUserImg;
	protected String type;
	protected String des;
	
	protected String nick;
	protected String des2;
	
	/**
	 * floor and curFloor are both strings, so comparing or sorting them numerically requires
	 * parsing first.
	 */
	protected String floor;
	protected String curFloor;
	
	protected String nick2;
	
	protected String rank;
	
	/**
	 * A boxed Integer, so a comment whose post ID was never set returns null rather than 0.
	 * Callers that unbox it must check for null first.
	 */
	protected Integer shuoshuoID;
	
	protected String time;
	
    /**
     * A string flag rather than a boolean. Its meaning depends on the values the server sends.
     */
    protected String isRedPacketMoney;
    /**
     * Starts at "0", so an object built without calling setSpecialType reports "0" instead of
     * null. Code comparing with "0" therefore takes the ordinary path by default.
     */
    private String specialType = "0";
    private String specialHtml;    //特殊情况下的展示HTML代码
    
	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCommentUserID() {
		return commentUserID;
	}

	public void setCommentUserID(String commentUserID) {
		this.commentUserID = commentUserID;
	}

	public String getCommentUserImg() {
		return commentUserImg;
	}

	public void setCommentUserImg(String commentUserImg) {
		this.commentUserImg = commentUserImg;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getNick2() {
		return nick2;
	}

	public void setNick2(String nick2) {
		this.nick2 = nick2;
	}


	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getCurFloor() {
		return curFloor;
	}

	public void setCurFloor(String curFloor) {
		this.curFloor = curFloor;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public Integer getShuoshuoID() {
		return shuoshuoID;
	}

	public void setShuoshuoID(Integer shuoshuoID) {
		this.shuoshuoID = shuoshuoID;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDes2() {
		return des2;
	}

	public void setDes2(String des2) {
		this.des2 = des2;
	}

	public String getIsRedPacketMoney() {
		return isRedPacketMoney;
	}

	public void setIsRedPacketMoney(String isRedPacketMoney) {
		this.isRedPacketMoney = isRedPacketMoney;
	}

	public String getSpecialType() {
		return specialType;
	}

	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}

	public String getSpecialHtml() {
		return specialHtml;
	}

	public void setSpecialHtml(String specialHtml) {
		this.specialHtml = specialHtml;
	}
}
