/*
 * Holds saved match items with two time strings; the list stays null until a caller sets it.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.serializable.BfzbItemInfo;

import java.util.ArrayList;

/**
 * 封装比赛收藏比赛信息
 */
public class ShouCangMatchsInfo {
	public String nowTime="";
	public String currentTimeSeconds="";
	public ArrayList<BfzbItemInfo> shouchangMatchs;

}
