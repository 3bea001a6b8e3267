/*
 * One past match record; its scores and result are kept as text, not numbers.
 */
package com.soldaro.newlottery.data;

public class MatchHistory
{
	public String lsname;
	public String time;
	public String ascore;
	public String hscore;
	public String pscore;
	public String result;
	public String hteam;
	public String ateam;
}
