/*
 * One bet detail row of four strings: time, asw, bsw and bet.
 */
package com.telsaren.newlottery.data;

public class MatchBetDetail {
	public String time;
	public String asw;
	public String bsw;
	public String bet;
}
