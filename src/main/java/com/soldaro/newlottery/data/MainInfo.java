/*
 * Pairs a list of info types with a list of lottery types; both lists start null.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.serializable.LotteryType;

import java.util.ArrayList;

public class MainInfo
{
	public ArrayList<InfoType> mTypeList;
	public ArrayList<LotteryType> mLotteryList;
}
