/*
 * Wraps a list of ArrayBean rows, each describing one plan with the user's names, image and grade,
 * play name, time, amounts, commission, follower count and scheme id, all as strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class GenDanBean implements Serializable {
	private List<ArrayBean> array;
	public List<ArrayBean> getArray() { return array; }
	/**
	 * Holds the same thirteen fields as HomePageNewLotteryEntity minus copyCost, but with getters
	 * only; the two types are unrelated, so one cannot be cast to the other.
	 */
	public static class ArrayBean implements Serializable {
		private String winning;
		public String getWinning() { return winning; }
		private String profit;
		public String getProfit() { return profit; }
		private String playName;
		public String getPlayName() { return playName; }
		private String time;
		public String getTime() { return time; }
		private String img;
		public String getImg() { return img; }
		private String nick;
		public String getNick() { return nick; }
		private String nickName;
		public String getNickName() { return nickName; }
		private String grade;
		public String getGrade() { return grade; }
		private String sumMoney;
		public String getSumMoney() { return sumMoney; }
		private String singleMoney;
		public String getSingleMoney() { return singleMoney; }
		private String commission;
		public String getCommission() { return commission; }
		private String copPeople;
		public String getCopPeople() { return copPeople; }
		private String schemeID;
		public String getSchemeID() { return schemeID; }
	}
}
