/*
 * Holds four MatchMember lists, a first and second team for each of host and guest. The
 * constructor leaves every list null.
 */
package com.soldaro.newlottery.data;

import java.util.ArrayList;

public class MatchMemberInfo
{
	public ArrayList<MatchMember> hostFirstTeam;
	public ArrayList<MatchMember> hostSecondTeam;
	public ArrayList<MatchMember> guestFirstTeam;
	public ArrayList<MatchMember> guestSecondTeam;

	public MatchMemberInfo()
	{
		super();
	}

}
