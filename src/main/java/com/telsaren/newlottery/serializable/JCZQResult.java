/*
 * Holds a match results page: an int error code, a list of period strings, a list of dates and a
 * list of matches. Its nested DateListBean and MatchListBean repeat BasketBallResult's fields
 * exactly but are separate types, so rows cannot be passed between the two classes without
 * copying.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class JCZQResult implements Serializable {
	/**
	 * Primitive int, so an absent code reads as 0.
	 */
	private int errorCode;
	public int getErrorCode() { return errorCode; }
	/**
	 * periods is the one list BasketBallResult lacks; the class does not link it to dateList.
	 */
	private List<String> periods;
	public List<String> getPeriods() { return periods; }
	private List<DateListBean> dateList;
	public List<DateListBean> getDateList() { return dateList; }
	private List<MatchListBean> matchList;
	public List<MatchListBean> getMatchList() { return matchList; }
	public static class DateListBean implements Serializable {
		private String showDate;
		public String getShowDate() { return showDate; }
		private String matchDate;
		public String getMatchDate() { return matchDate; }
	}
	public static class MatchListBean implements Serializable {
		private String gameName;
		public String getGameName() { return gameName; }
		private String matchTime;
		public String getMatchTime() { return matchTime; }
		private String hostTeam;
		public String getHostTeam() { return hostTeam; }
		private String guestTeam;
		public String getGuestTeam() { return guestTeam; }
		/**
		 * Scores are text; "10" sorts before "9" as a string, so parse them before ranking.
		 */
		private String hostFullScore;
		public String getHostFullScore() { return hostFullScore; }
		private String guestFullScore;
		public String getGuestFullScore() { return guestFullScore; }
		private String hostHalfScore;
		public String getHostHalfScore() { return hostHalfScore; }
		private String guestHalfScore;
		public String getGuestHalfScore() { return guestHalfScore; }
		private String gameColor;
		public String getGameColor() { return gameColor; }
		private List<String> play;
		public List<String> getPlay() { return play; }
		private List<String> sp;
		public List<String> getSp() { return sp; }
	}
}
