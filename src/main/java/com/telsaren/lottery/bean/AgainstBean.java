/*
 * Nested read-only holder: a list of days, each with a date and a list of matches. Each match
 * carries host and away strings with their logos, a time, a state, a mid, and the ints as and hs.
 * There are no setters, so values arrive by reflection, such as a JSON parser.
 */
package com.telsaren.lottery.bean;

import java.io.Serializable;
import java.util.List;

public class AgainstBean {
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	public static class DataBean {
		private String date;
		public String getDate() { return date; }
		private List<ScduleBean> scdule;
		public List<ScduleBean> getScdule() { return scdule; }
		/**
		 * Only a match is Serializable, so a single match can be put in an Intent or Bundle extra.
		 */
		public static class ScduleBean implements Serializable {
			private int as;
			public int getAs() { return as; }
			private String away;
			public String getAway() { return away; }
			private String host;
			public String getHost() { return host; }
			private int mid;
			public int getMid() { return mid; }
			private String time;
			public String getTime() { return time; }
			private String state;
			public String getState() { return state; }
			private int hs;
			public int getHs() { return hs; }
			private String aLogo;
			public String getaLogo() { return aLogo; }
			private String hLogo;
			public String gethLogo() { return hLogo; }
		}
	}
}
