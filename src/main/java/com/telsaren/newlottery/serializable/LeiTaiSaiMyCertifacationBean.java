/*
 * Read-only reply with code, desc and a list of DataBean records. Each record gives a name, issue,
 * rank, money, time and bonusID as strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LeiTaiSaiMyCertifacationBean implements Serializable {
	private String code;
	public String getCode() { return code; }
	private String desc;
	public String getDesc() { return desc; }
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	/**
	 * One record, whose money and rank stay strings for the caller to parse.
	 */
	public static class DataBean implements Serializable {
		private String name;
		public String getName() { return name; }
		private String issue;
		public String getIssue() { return issue; }
		private String rank;
		public String getRank() { return rank; }
		private String money;
		public String getMoney() { return money; }
		private String time;
		public String getTime() { return time; }
		private String bonusID;
		public String getBonusID() { return bonusID; }
	}
}
