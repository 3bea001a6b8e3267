/*
 * Mutable holder for one selectable poker bet option: its play type, its subtype code (DX or BX),
 * its card image resources, the submitted and displayed values, the user's selection flag and the
 * yiLouValue text.
 */
package com.telsaren.newlottery.data.poker;

import java.util.ArrayList;

public class PokerBetSeItemInfo {

	
	
	public static String BetType_DX = "DX";
	public static String BetType_BX = "BX";
	
	public int playType = 32;   //玩法ID
	public String subPlayType = BetType_DX;
	public ArrayList<Integer> drawableResList = new ArrayList<>();    //这个玩法有多少张牌资源
	
    public String betValue = "";    //选投的
    public String showValue = "";   //显示的值
    public String showName  = ""; //显示的玩法名字;
    
    public boolean isSelected = false;	//用户是否点中
    public String yiLouValue = "-"; //默认为   -
	
    
    
    
	
}
