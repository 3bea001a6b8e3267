/*
 * Nested data for a withdrawal record list: data holds drawList. Each entry gives id, bank, time,
 * state, money and logo, all as strings, and none of them is parsed or checked here.
 */
package com.telsaren.lottery.bean;

import java.util.List;

public class WithdrawBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private List<DrawListBean> drawList;
		public List<DrawListBean> getDrawList() { return drawList; }
		public static class DrawListBean {
			private String id;
			public String getId() { return id; }
			private String bank;
			public String getBank() { return bank; }
			private String time;
			public String getTime() { return time; }
			private String state;
			public String getState() { return state; }
			private String money;
			public String getMoney() { return money; }
			private String logo;
			public String getLogo() { return logo; }
		}
	}
}
