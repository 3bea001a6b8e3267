/*
 * Holds a refresh flag, a current date, a period list and a match item list, all unset until
 * assigned.
 */
package com.telsaren.newlottery.data;

import java.util.ArrayList;

public class LQBfzbInfo {
	public String IsRefresh;
	public String CurrentDate;
	public ArrayList<String> PeriodList;
	public ArrayList<LQBfzbItemInfo> matchinfo;

}
