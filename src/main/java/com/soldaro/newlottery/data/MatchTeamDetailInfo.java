/*
 * Holds one set of team statistics as strings; fields stay null until assigned.
 */
package com.soldaro.newlottery.data;

public class MatchTeamDetailInfo {

	public String aenum;

	public String win;

	public String draw;

	public String lose;

	public String goal;

	public String lossgoal;

	public String score;

	public MatchTeamDetailInfo() {

	}

}
