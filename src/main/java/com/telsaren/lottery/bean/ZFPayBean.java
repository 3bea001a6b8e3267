/*
 * Wraps a response whose data carries only one payUrl string.
 */
package com.telsaren.lottery.bean;

public class ZFPayBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private String payUrl;
		public String getPayUrl() { return payUrl; }
	}
}
