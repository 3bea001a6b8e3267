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
			private String android;
			public String getAndroid() { return android; }
			private String t;
			public String getT() { return t; }
			private String tx;
			public String getTx() { return tx; }
		}
	}
}
