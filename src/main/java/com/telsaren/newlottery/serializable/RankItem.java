/*
 * Read-only row of a table holding ranking, team, count, win, plat, lose, goal, fumble, score and
 * color. Each value stays a String, so callers parse numbers and colors themselves.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class RankItem implements Serializable {
	private String ranking;
	public String getRanking() { return ranking; }
	private String team;
	public String getTeam() { return team; }
	private String count;
	public String getCount() { return count; }
	private String win;
	public String getWin() { return win; }
	private String plat;
	public String getPlat() { return plat; }
	private String lose;
	public String getLose() { return lose; }
	private String goal;
	public String getGoal() { return goal; }
	private String fumble;
	public String getFumble() { return fumble; }
	private String score;
	public String getScore() { return score; }
	private String color;
	public String getColor() { return color; }
}
