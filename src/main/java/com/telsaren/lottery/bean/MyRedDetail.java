/*
 * Read-only detail: a list of entries with user, time and money, and a regInfo with myAllMoney and
 * myAllCount. Every amount and count is a String, so it must be parsed before doing arithmetic.
 */
package com.telsaren.lottery.bean;

import java.util.List;

public class MyRedDetail {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private List<ListBean> list;
		public List<ListBean> getList() { return list; }
		private RegInfoBean regInfo;
		public RegInfoBean getRegInfo() { return regInfo; }
		public static class ListBean {
			private String user;
			public String getUser() { return user; }
			private String time;
			public String getTime() { return time; }
			private String money;
			public String getMoney() { return money; }
		}
		public static class RegInfoBean {
			private String myAllMoney;
			public String getMyAllMoney() { return myAllMoney; }
			private String myAllCount;
			public String getMyAllCount() { return myAllCount; }
		}
	}
}
