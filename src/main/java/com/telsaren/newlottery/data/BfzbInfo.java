/*
 * Plain holder of two BfzbItemInfo lists and two time strings; the lists start null and the
 * strings start empty.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.BfzbItemInfo;

import java.util.ArrayList;

/**
 * 竟彩足球  竟彩篮球直播
 */
public class BfzbInfo {
	
	public ArrayList<BfzbItemInfo> shouchangMatchs;
	public ArrayList<BfzbItemInfo> matchs;
	public String nowTime = "";
	public String currentTimeSeconds = "";
}
