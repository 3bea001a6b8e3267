/*
 * Nested data for a red-packet page: data holds a list of entries, an explain text, a regInfo and
 * an int flag. Each ListBean gives user, time, money and headPic strings. RegInfoBean gives
 * redAllCount, userCount and myRedMoney, all as strings, so any arithmetic on them needs parsing
 * first.
 */
package com.telsaren.lottery.bean;

import java.util.List;

public class RedGetBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private List<ListBean> list;
		public List<ListBean> getList() { return list; }
		private String explain;
		public String getExplain() { return explain; }
		private RegInfoBean regInfo;
		public RegInfoBean getRegInfo() { return regInfo; }
		private int flag;
		public int getFlag() { return flag; }
		public static class ListBean {
			private String user;
			public String getUser() { return user; }
			private String time;
			public String getTime() { return time; }
			private String money;
			public String getMoney() { return money; }
			private String headPic;
			public String getHeadPic() { return headPic; }
		}
		public static class RegInfoBean {
			private String redAllCount;
			public String getRedAllCount() { return redAllCount; }
			private String userCount;
			public String getUserCount() { return userCount; }
			private String myRedMoney;
			public String getMyRedMoney() { return myRedMoney; }
		}
	}
}
