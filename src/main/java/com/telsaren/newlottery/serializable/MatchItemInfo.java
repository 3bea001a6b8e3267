/*
 * Serializable bean for one match with scores, odds, team names, times and two string lists. Only
 * the team names and result have public accessors; the other fields are package-private and are
 * reached directly from the same package.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchItemInfo implements Serializable {

	/**
	 * The int fields default to 0 and the boolean cancel defaults to false until assigned.
	 */
	int id;
	int homeScore;
	int guestScore;
	String gameName;
	String gameColor;
	String matchTime;
	String periodNumber;
	int periodId;
	int lineId;
	int version;
	String createTime;
	String lastModifyTime;
	ArrayList<String> rateMatch14;
	ArrayList<String> rateMatch09;
	int odds1;
	int odds2;
	int odds3;
	String homeTeamName;
	String guestTeamName;
	boolean cancel;
	String matchTimeStr;
	int asiaOdd;
	
	String result;
	
	public String getHomeTeamName() {
		return homeTeamName;
	}
	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}
	public String getGuestTeamName() {
		return guestTeamName;
	}
	public void setGuestTeamName(String guestTeamName) {
		this.guestTeamName = guestTeamName;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	
	
}
