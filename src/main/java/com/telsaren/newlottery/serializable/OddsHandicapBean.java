/*
 * Read-only record of one handicap: its name, original and now values, and a history list of time
 * and handicap pairs.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class OddsHandicapBean implements Serializable {
	private String name;
	public String getName() { return name; }
	private String original;
	public String getOriginal() { return original; }
	private String now;
	public String getNow() { return now; }
	private List<HandicapHistoryBean> history;
	public List<HandicapHistoryBean> getHistory() { return history; }
	/**
	 * One history entry, where time and handicap both stay strings.
	 */
	public static class HandicapHistoryBean implements Serializable {
		private String time;
		public String getTime() { return time; }
		private String handicap;
		public String getHandicap() { return handicap; }
	}
}
