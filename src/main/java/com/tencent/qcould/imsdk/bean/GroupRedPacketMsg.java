/*
 * Red packet message data with a picture URL, a count and a mark, all strings set once.
 */
package com.tencent.qcould.imsdk.bean;

public class GroupRedPacketMsg extends JKMsg {
	private String headPicUrl;
	public String getHeadPicUrl() { return headPicUrl; }
	/**
	 * The count is kept as the text it was given.
	 */
	private String hongbaoNum;
	public String getHongbaoNum() { return hongbaoNum; }
	private String mark;
	public String getMark() { return mark; }
	public GroupRedPacketMsg(String headPicUrl, String hongbaoNum, String mark) { this.headPicUrl = headPicUrl; this.hongbaoNum = hongbaoNum; this.mark = mark; }
}
