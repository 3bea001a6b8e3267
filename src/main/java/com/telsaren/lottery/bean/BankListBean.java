/*
 * Holds data with a list of banks, each with a name, card, logo and bankId, read through getters
 * only.
 */
package com.telsaren.lottery.bean;

import java.io.Serializable;
import java.util.List;

public class BankListBean {
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean {
		private List<BanksBean> banks;
		public List<BanksBean> getBanks() { return banks; }
		/**
		 * Serializable, so one bank entry can travel in an Intent extra.
		 */
		public static class BanksBean implements Serializable {
			private String name;
			public String getName() { return name; }
			private String card;
			public String getCard() { return card; }
			private String logo;
			public String getLogo() { return logo; }
			private int bankId;
			public int getBankId() { return bankId; }
		}
	}
}
