/*
 * Plain mutable holder for one selectable poker bet option: its play and sub play type, drawable
 * resource ids, bet and display texts, selection flag and a yiLou string.
 */
package com.soldaro.newlottery.data.poker;

import java.util.ArrayList;

public class PokerBetSeItemInfo {

	public int playType = 32;
	public String subPlayType = BetType_DX;
	public static String BetType_DX = "DX";
	public static String BetType_BX = "BX";
	
	public ArrayList<Integer> drawableResList = new ArrayList<Integer>();	
	public String betValue = "";
	public String showValue  = "";
	public String showName ="";
	public boolean isSelected = false;
	public String yiLouValue = "-";
}
