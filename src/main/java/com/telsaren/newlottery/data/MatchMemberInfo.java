/*
 * Four member lists, first and second teams for host and guest, each null until assigned.
 */
package com.telsaren.newlottery.data;

import java.util.ArrayList;

public class MatchMemberInfo {
	public ArrayList<MatchMember> hostFirstTeam;
	public ArrayList<MatchMember> guestFirstTeam;
	public ArrayList<MatchMember> hostSecondTeam;
	public ArrayList<MatchMember> guestSecondTeam;

}
