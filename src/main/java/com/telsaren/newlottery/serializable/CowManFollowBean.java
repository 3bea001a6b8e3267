/*
 * Wraps a list of ArrayBean rows, each holding a user's display texts, flags and winning, profit
 * and grade values as strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class CowManFollowBean implements Serializable {
	private List<ArrayBean> array;
	public List<ArrayBean> getArray() { return array; }
	/**
	 * Same shape as CowManRankBean.ArrayBean except that it has isAttention and lacks fansCount
	 * and betCount; the two nested types share a name but are unrelated.
	 */
	public static class ArrayBean implements Serializable {
		private String isSingle;
		public String getIsSingle() { return isSingle; }
		private String isAttention;
		public String getIsAttention() { return isAttention; }
		private String nick;
		public String getNick() { return nick; }
		private String img;
		public String getImg() { return img; }
		private String nickName;
		public String getNickName() { return nickName; }
		private String winning;
		public String getWinning() { return winning; }
		private String profit;
		public String getProfit() { return profit; }
		private String grade;
		public String getGrade() { return grade; }
	}
}
