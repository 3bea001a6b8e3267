/*
 * Groups a team name with host, guest and overall statistic sets that the constructor creates up
 * front.
 */
package com.soldaro.newlottery.data;

// 球队详细
public class MatchTeamDetail {

	public String name;

	public MatchTeamDetailInfo host;

	public MatchTeamDetailInfo guest;

	public MatchTeamDetailInfo all;

	public MatchTeamDetail() {
		host = new MatchTeamDetailInfo();
		guest = new MatchTeamDetailInfo();
		all = new MatchTeamDetailInfo();
	}
}
