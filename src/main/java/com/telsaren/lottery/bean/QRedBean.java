/*
 * Wraps a response whose data carries an int flag and a regInfo. The regInfo has one field,
 * myRedMoney, kept as a string.
 */
package com.telsaren.lottery.bean;

public class QRedBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private int flag;
		public int getFlag() { return flag; }
		private RegInfoBean regInfo;
		public RegInfoBean getRegInfo() { return regInfo; }
		public static class RegInfoBean {
			private String myRedMoney;
			public String getMyRedMoney() { return myRedMoney; }
		}
	}
}
