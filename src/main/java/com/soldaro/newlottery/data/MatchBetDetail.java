/*
 * One bet row stored as four strings, all null until assigned.
 */
package com.soldaro.newlottery.data;

public class MatchBetDetail
{
	public String time;
	public String bet;
	public String asw;
	public String bsw;

}
