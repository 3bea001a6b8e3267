/*
 * Holds one standings row's name with its host, guest and overall figures. The constructor creates
 * all three, so parsers can assign their fields at once.
 */
package com.telsaren.newlottery.data;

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
