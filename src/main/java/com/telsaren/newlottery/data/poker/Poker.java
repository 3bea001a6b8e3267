/*
 * Holds one playing card as a numeric rank and a suit code, and renders it as a suit name followed
 * by a rank label. Both constructors apply the same label rules: 1, 11, 12 and 13 become A, J, Q
 * and K, and any other rank prints as its digits.
 */
package com.telsaren.newlottery.data.poker;

public class Poker {
	
	public int num = -1;
	
	public int color = -1;
	
	public String numStr = "";
	
	/**
	 * If a string fails to parse, the stack trace is printed and the field stays at -1. A bad rank
	 * is then labelled "-1".
	 */
	public Poker(String numStr, String colorStr)
	{
		try
		{
			num= Integer.parseInt(numStr);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		if (num == 1)
		{
			this.numStr = "A";
		}
		else if (num == 11)
		{
			this.numStr = "J";
		}
		else if (num == 12)
		{
			this.numStr = "Q";
		}
		else if (num == 13)
		{
			this.numStr = "K";
		}
		else
		{
			this.numStr = num+"";
		}
		
		try
		{
			color = Integer.parseInt(colorStr);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public Poker(int num, int color)
	{
		this.num = num;
		if (num == 1)
		{
			this.numStr = "A";
		}
		else if (num == 11)
		{
			this.numStr = "J";
		}
		else if (num == 12)
		{
			this.numStr = "Q";
		}
		else if (num == 13)
		{
			this.numStr = "K";
		}
		else
		{
			this.numStr = num+"";
		}
		this.color = color;
	}
	
	@Override
	public String toString() {
		
		// 0 黑桃, 1 红桃, 2 梅花, 3 方块
		String rs = "";
		switch (color) {
		case 0:
			rs = "黑桃"+numStr;
			break;
		case 1:
			rs = "红桃"+numStr;
			break;
		case 2:
			rs = "梅花"+numStr;
			break;
		case 3:
			rs = "方块"+numStr;
			break;

		// A suit code outside 0 to 3 gives an empty string, not just the rank.
		default:
			break;
		}
		
		return rs;
	}
	
}
