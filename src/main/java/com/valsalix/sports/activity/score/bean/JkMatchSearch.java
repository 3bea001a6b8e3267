/*
 * Serializable, read-only match data: time, score and time strings plus the int values mid and
 * state.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class JkMatchSearch implements Serializable {
	private String matchTime;
	public String getMatchTime() { return matchTime; }
	/**
	 * mid and state are ints, so they read 0, not null, when never set.
	 */
	private int mid;
	public int getMid() { return mid; }
	private String score;
	public String getScore() { return score; }
	private int state;
	public int getState() { return state; }
	private String time;
	public String getTime() { return time; }
}
