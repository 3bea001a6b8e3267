/*
 * Read-only reply with one round's state for the user: join flags, point, beans, count,
 * consumeScore, remainTime, myRank, turn, banner texts and the winners. Every scalar stays a
 * String, so callers parse numbers themselves, and with no setters only deserialization fills it.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LTSRingRaceBean implements Serializable {
	private String hasJoined;
	public String getHasJoined() { return hasJoined; }
	private WinnerBean winner;
	public WinnerBean getWinner() { return winner; }
	private String point;
	public String getPoint() { return point; }
	private String beans;
	public String getBeans() { return beans; }
	private String count;
	public String getCount() { return count; }
	private String consumeScore;
	public String getConsumeScore() { return consumeScore; }
	private String isCur;
	public String getIsCur() { return isCur; }
	private String q;
	public String getQ() { return q; }
	private String join;
	public String getJoin() { return join; }
	private List<BannerBean> banner;
	public List<BannerBean> getBanner() { return banner; }
	private String remainTime;
	public String getRemainTime() { return remainTime; }
	private List<WinnerBean> list;
	public List<WinnerBean> getList() { return list; }
	private String myRank;
	public String getMyRank() { return myRank; }
	private String turn;
	public String getTurn() { return turn; }
	/**
	 * The same shape serves the single winner field and each entry of list.
	 */
	public static class WinnerBean implements Serializable {
		private String nick;
		public String getNick() { return nick; }
		private String userID;
		public String getUserID() { return userID; }
		private String profit;
		public String getProfit() { return profit; }
		private String imgUrl;
		public String getImgUrl() { return imgUrl; }
	}
	/**
	 * One banner entry, holding only its text.
	 */
	public static class BannerBean implements Serializable {
		private String str;
		public String getStr() { return str; }
	}
}
