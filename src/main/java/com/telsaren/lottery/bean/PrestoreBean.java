/*
 * Nested data for a top-up screen: data holds a list of payment ways and a PopPayBean for the
 * pop-up. Each PayBean has logo, url, info, payway, android, t and tx strings plus a list of
 * integers. PayBean is Serializable, so a single entry can be put in an Intent or Bundle as it is.
 */
package com.telsaren.lottery.bean;

import java.io.Serializable;
import java.util.List;

public class PrestoreBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private List<PayBean> pay;
		public List<PayBean> getPay() { return pay; }
		private PopPayBean pop;
		public PopPayBean getPop() { return pop; }
		public static class PayBean implements Serializable {
			private String logo;
			public String getLogo() { return logo; }
			private String url;
			public String getUrl() { return url; }
			private List<Integer> money;
			public List<Integer> getMoney() { return money; }
			private String info;
			public String getInfo() { return info; }
			private String payway;
			public String getPayway() { return payway; }
			private String android;
			public String getAndroid() { return android; }
			private String t;
			public String getT() { return t; }
			private String tx;
			public String getTx() { return tx; }
		}
	}
}
