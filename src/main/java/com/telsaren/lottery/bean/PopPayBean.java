/*
 * Holds data for a payment pop-up: an isPop string plus one PayBean each for alipay and wxpay.
 * Each PayBean carries an isShow string and a url.
 */
package com.telsaren.lottery.bean;

public class PopPayBean {
	private String isPop;
	public String getIsPop() { return isPop; }
	private PayBean alipay;
	public PayBean getAlipay() { return alipay; }
	private PayBean wxpay;
	public PayBean getWxpay() { return wxpay; }
	public static class PayBean {
		private String isShow;
		public String getIsShow() { return isShow; }
		private String url;
		public String getUrl() { return url; }
	}
}
