/*
 * Holds the host and guest MatchHistory lists filled by parserMatchRecent.
 */
package com.soldaro.newlottery.data;

import java.util.ArrayList;

// 近期战绩
public class MatchRecentInfo {

	public ArrayList<MatchHistory> hostList;

	public ArrayList<MatchHistory> guestList;
	
}
