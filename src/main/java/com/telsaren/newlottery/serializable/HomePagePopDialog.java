/*
 * Holds a home-page pop-up: flag, task id, timestamp, title, description, button title, a type and
 * a value, all strings with getters only.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class HomePagePopDialog implements Serializable {
	private String flag;
	public String getFlag() { return flag; }
	private String taskId;
	public String getTaskId() { return taskId; }
	/**
	 * The timestamp is text, not a number; convert it before comparing times.
	 */
	private String timestamp;
	public String getTimestamp() { return timestamp; }
	private String title;
	public String getTitle() { return title; }
	private String des;
	public String getDes() { return des; }
	private String btnTitle;
	public String getBtnTitle() { return btnTitle; }
	private String type;
	public String getType() { return type; }
	private String val;
	public String getVal() { return val; }
}
