/*
 * Holds a match's host and guest recent-result lists, which parserMatchRecent creates and fills.
 */
package com.telsaren.newlottery.data;

import java.util.ArrayList;

/**比赛主客队历史记录*/
public class MatchRecentInfo {
	public ArrayList<MatchHistory> hostList;
	public ArrayList<MatchHistory> guestList;
}
