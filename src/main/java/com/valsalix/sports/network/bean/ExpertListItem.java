/*
 * Holds one expert entry of a list as mutable fields with plain getters and setters, on top of the
 * error code, error text and new-message flag it inherits from TResultSet. Nearly every value is
 * kept as a string, including the right and wrong counts and the win rate, so any arithmetic or
 * formatting must parse them first. Only itemID and filtrate are numeric.
 */
package com.valsalix.sports.network.bean;

public class ExpertListItem extends TResultSet {
	/**
	 * Boxed, so it stays null until set, and toString then prints "null" for it.
	 */
	protected Integer itemID;
	protected String name;
	protected String imgUrl;
	protected String attention;
	protected String bill;
	protected String day;
	protected String recentlyResult;
	protected String right;
	protected String wrong;
	protected String winRate;
	protected String hasBill;
	/**
	 * 筛选条件
	 */
	protected int filtrate;
	
	
	
	/**专家类型*/
	protected String expertType;
	/**专家描述*/
	protected String des;
	/**专家描述详细信息*/
	protected String expertDesUrl;

	/**
	 * 专家描述详细信息
	 * @return
	 */
	public String getExpertDesUrl() {
		return expertDesUrl;
	}

	/**
	 * 专家描述详细信息
	 */
	public void setExpertDesUrl(String expertDesUrl) {
		this.expertDesUrl = expertDesUrl;
	}

	public Integer getItemID() {
		return itemID;
	}

	public void setItemID(Integer itemID) {
		this.itemID = itemID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getRecentlyResult() {
		return recentlyResult;
	}

	public void setRecentlyResult(String recentlyResult) {
		this.recentlyResult = recentlyResult;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getWrong() {
		return wrong;
	}

	public void setWrong(String wrong) {
		this.wrong = wrong;
	}

	public String getWinRate() {
		return winRate;
	}

	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}

	public String getHasBill() {
		return hasBill;
	}

	public void setHasBill(String hasBill) {
		this.hasBill = hasBill;
	}

	/**
	 * Returns 0 for an entry whose filtrate was never set, because the field is a primitive int
	 * and not a nullable Integer.
	 */
	public int getFiltrate() {
		return filtrate;
	}

	public void setFiltrate(int filtrate) {
		this.filtrate = filtrate;
	}

	public String getExpertType() {
		return expertType;
	}

	public void setExpertType(String expertType) {
		this.expertType = expertType;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * Joins itemID and filtrate, then name through hasBill, into one line for logs. expertType,
	 * des, expertDesUrl and the inherited status fields are not part of this string, so a change
	 * to them never shows up here.
	 */
	@Override
	public String toString() {
		return "ExpertListItem [itemID=" + itemID + ", filtrate=" + filtrate
				+ ", name=" + name + ", imgUrl=" + imgUrl + ", attention="
				+ attention + ", bill=" + bill + ", day=" + day
				+ ", recentlyResult=" + recentlyResult + ", right=" + right
				+ ", wrong=" + wrong + ", winRate=" + winRate + ", hasBill="
				+ hasBill + "]";
	}
	
	
	
}
