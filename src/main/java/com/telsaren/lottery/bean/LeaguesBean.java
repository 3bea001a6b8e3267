/*
 * Leagues grouped by area; DataBean extends SectionEntity with LeagueBean as its item type. It
 * passes isHeader and the header text to SectionEntity, so a sectioned list can use it as a header
 * row.
 */
package com.telsaren.lottery.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import java.util.List;

public class LeaguesBean {
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	public static class DataBean extends SectionEntity<DataBean.LeagueBean> {
		private String area;
		public String getArea() { return area; }
		private List<LeagueBean> league;
		public List<LeagueBean> getLeague() { return league; }
		public DataBean(boolean isHeader, String header) { super(isHeader, header); }
		public static class LeagueBean {
			private int id;
			public int getId() { return id; }
			private String name;
			public String getName() { return name; }
		}
	}
}
