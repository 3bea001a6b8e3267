/*
 * Answer message data whose eight values are set only by the constructor and read through getters.
 * Every value, counts and seconds included, is held as a string.
 */
package com.tencent.qcould.imsdk.bean;

public class AnswerMsg extends JKMsg {
	private String id;
	public String getId() { return id; }
	private String receiptText;
	public String getReceiptText() { return receiptText; }
	/**
	 * The count is text, so callers parse it themselves.
	 */
	private String userCount;
	public String getUserCount() { return userCount; }
	private String headPicUrls;
	public String getHeadPicUrls() { return headPicUrls; }
	private String request;
	public String getRequest() { return request; }
	private String color;
	public String getColor() { return color; }
	private String type;
	public String getType() { return type; }
	private String second;
	public String getSecond() { return second; }
	/**
	 * Arguments are stored as given, in this order. Nothing is checked or parsed.
	 */
	public AnswerMsg(String id, String receiptText, String userCount, String headPicUrls, String request, String color, String type, String second) { this.id = id; this.receiptText = receiptText; this.userCount = userCount; this.headPicUrls = headPicUrls; this.request = request; this.color = color; this.type = type; this.second = second; }
}
