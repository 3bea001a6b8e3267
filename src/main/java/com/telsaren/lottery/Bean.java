/*
 * Two strings, text and groupName, read through getters only.
 */
package com.telsaren.lottery;

public class Bean {
	private String text;
	public String getText() { return text; }
	private String groupName;
	public String getGroupName() { return groupName; }
}
