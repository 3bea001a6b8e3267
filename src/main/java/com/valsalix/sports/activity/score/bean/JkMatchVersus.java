/*
 * Serializable data for two sides, with names, images and a number, plus their JkMatchSearch
 * entries.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;
import java.util.List;

public class JkMatchVersus implements Serializable {
	private String host;
	public String getHost() { return host; }
	private String guest;
	public String getGuest() { return guest; }
	private String hostImg;
	public String getHostImg() { return hostImg; }
	private String guestImg;
	public String getGuestImg() { return guestImg; }
	private String no;
	public String getNo() { return no; }
	/**
	 * Null until something fills it. Only a getter is declared.
	 */
	private List<JkMatchSearch> list;
	public List<JkMatchSearch> getList() { return list; }
}
