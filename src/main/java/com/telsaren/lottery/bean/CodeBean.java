/*
 * Read-only result: a success flag and msg, plus data holding ipsorderId, other and isPwd, all
 * Strings.
 */
package com.telsaren.lottery.bean;

public class CodeBean {
	private boolean success;
	public boolean isSuccess() { return success; }
	private String msg;
	public String getMsg() { return msg; }
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private String ipsorderId;
		public String getIpsorderId() { return ipsorderId; }
		private String other;
		public String getOther() { return other; }
		private String isPwd;
		public String isIsPwd() { return isPwd; }
	}
}
