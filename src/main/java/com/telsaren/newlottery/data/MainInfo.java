/*
 * Holds the lottery type list and the info type list as two public lists.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.LotteryType;

import java.util.ArrayList;

public class MainInfo {
	public ArrayList<LotteryType> mLotteryList;
	public ArrayList<InfoType> mTypeList;
}
