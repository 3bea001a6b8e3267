/*
 * One bet entry with a name, an id and its list of detail rows.
 */
package com.telsaren.newlottery.data;

import java.util.ArrayList;

public class MatchBet {
	public String name;
	public String id;
	public ArrayList<MatchBetDetail> list;
}
