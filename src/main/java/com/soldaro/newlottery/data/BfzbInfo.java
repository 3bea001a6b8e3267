/*
 * Plain holder for two time strings, which default to empty, and two lists of BfzbItemInfo, which
 * start null until assigned.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.serializable.BfzbItemInfo;

import java.util.ArrayList;

public class BfzbInfo {

	public String nowTime = "";
	public String currentTimeSeconds = "";
	public ArrayList<BfzbItemInfo> matchs;
	public ArrayList<BfzbItemInfo> shouchangMatchs;
}
