/*
 * Nested data for a bank-card payment: data holds a payUrl, a list of banks and one default bank.
 * All banks share the Serializable DefaultBean type, so one can be passed in an Intent. Each bank
 * has name, card, logo, usable, used, min, max and verify strings, plus an int bankId.
 */
package com.telsaren.lottery.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SmsPayBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private String payUrl;
		public String getPayUrl() { return payUrl; }
		private List<DefaultBean> banks;
		public List<DefaultBean> getBanks() { return banks; }
		/**
		 * Gson maps the JSON key "default", which is a Java keyword, onto the field defaultX.
		 */
		@SerializedName("default")
		private DefaultBean defaultX;
		public DefaultBean getDefaultX() { return defaultX; }
		public static class DefaultBean implements Serializable {
			private String name;
			public String getName() { return name; }
			private String card;
			public String getCard() { return card; }
			private String logo;
			public String getLogo() { return logo; }
			private String usable;
			public String getUsable() { return usable; }
			private String used;
			public String getUsed() { return used; }
			private String min;
			public String getMin() { return min; }
			private String max;
			public String getMax() { return max; }
			private int bankId;
			public int getBankId() { return bankId; }
			private String verify;
			public String getVerify() { return verify; }
		}
	}
}
