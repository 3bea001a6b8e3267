/*
 * Holds five text values for a forum activity entry; todayCount and totalCount are strings, so
 * callers must parse them before comparing or adding.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BBSActivityNewInfo implements Serializable {
	private String value;
	public String getValue() { return value; }
	private String name;
	public String getName() { return name; }
	private String todayCount;
	public String getTodayCount() { return todayCount; }
	private String totalCount;
	public String getTotalCount() { return totalCount; }
	private String title;
	public String getTitle() { return title; }
}
