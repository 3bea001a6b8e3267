/*
 * A list of table rows, one per team. Each row has teamName, position and logo, plus the int
 * counts goals, against, played, won, drawn, lost and pts, each read through a getter. There are
 * no setters, so values come in by reflection.
 */
package com.telsaren.lottery.bean;

import java.util.List;

public class InteGralBean {
	private List<DataBean> data;
	public List<DataBean> getData() { return data; }
	public static class DataBean {
		private String teamName;
		public String getTeamName() { return teamName; }
		private int position;
		public int getPosition() { return position; }
		private String logo;
		public String getLogo() { return logo; }
		private int goals;
		public int getGoals() { return goals; }
		private int against;
		public int getAgainst() { return against; }
		private int played;
		public int getPlayed() { return played; }
		private int won;
		public int getWon() { return won; }
		private int drawn;
		public int getDrawn() { return drawn; }
		private int lost;
		public int getLost() { return lost; }
		private int pts;
		public int getPts() { return pts; }
	}
}
