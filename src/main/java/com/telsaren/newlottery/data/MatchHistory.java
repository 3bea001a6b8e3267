/*
 * One past match record held as eight strings, scores included.
 */
package com.telsaren.newlottery.data;

public class MatchHistory {
	public String time;
	public String lsname;
	public String hscore;
	public String ascore;
	public String ateam;
	public String hteam;
	public String result;
	public String pscore;

}
