/*
 * Groups MatchBetDetail rows under an id and a name; the list starts null.
 */
package com.soldaro.newlottery.data;

import java.util.ArrayList;

public class MatchBet
{
	public String id;
	public String name;
	public ArrayList<MatchBetDetail> list;
}
