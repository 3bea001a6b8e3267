/*
 * Guessed-ball message data: red and blue balls, seconds and an id as strings, plus a list of
 * picture URLs.
 */
package com.tencent.qcould.imsdk.bean;

import java.util.List;

public class GuessBallMsg extends JKMsg {
	private String redBall;
	public String getRedBall() { return redBall; }
	private String blueBall;
	public String getBlueBall() { return blueBall; }
	private String second;
	public String getSecond() { return second; }
	private List<String> headPicUrls;
	public List<String> getHeadPicUrls() { return headPicUrls; }
	private String id;
	public String getId() { return id; }
	/**
	 * The list is stored as passed, so later changes the caller makes to it show through
	 * getHeadPicUrls.
	 */
	public GuessBallMsg(String redBall, String blueBall, String second, List<String> headPicUrls, String id) { this.redBall = redBall; this.blueBall = blueBall; this.second = second; this.headPicUrls = headPicUrls; this.id = id; }
}
