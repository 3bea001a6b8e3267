/*
 * Serializable reply wrapper: success and errCode strings plus a data part that holds the history
 * entries.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;
import java.util.List;

public class RollingBallBean implements Serializable {
	/**
	 * success and errCode are strings, so compare them as text and not as a boolean or a number.
	 */
	private String success;
	public String getSuccess() { return success; }
	private String errCode;
	public String getErrCode() { return errCode; }
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean implements Serializable {
		private List<HistoryBean> history;
		public List<HistoryBean> getHistory() { return history; }
		/**
		 * Each history entry holds a minute, time, score and handicap, all as strings, read
		 * through getters only.
		 */
		public static class HistoryBean implements Serializable {
			private String minute;
			public String getMinute() { return minute; }
			private String time;
			public String getTime() { return time; }
			private String score;
			public String getScore() { return score; }
			private String handicap;
			public String getHandicap() { return handicap; }
		}
	}
}
