/*
 * Holds one playing card as a rank number and a suit code, and builds the display rank once in the
 * constructor. toString joins the suit's name with that rank, so color 1 and num 12 give "红桃Q".
 */
package com.soldaro.newlottery.data.poker;

public class Poker {
	public int num = -1; // 1A 11j 12q 13k
	public String numStr = "";
	public int color = -1; // 0黑桃   1红桃  2梅花   3方块
	public Poker(int num, int color) {
		super();
		this.num = num;
		if(num == 1){
			numStr = "A";
		}else if(num == 11){
			numStr = "J";
		}else if(num == 12){
			numStr = "Q";
		}else if(num == 13){
			numStr = "K";
		}else{
			numStr = num+"";
		}
		this.color = color;
	}
	/**
	 * Parses both values from strings. A value that cannot be parsed prints its stack trace and
	 * leaves its field at -1, so a bad number makes numStr "-1" and a bad color makes toString
	 * return an empty string.
	 */
	public Poker(String num, String color) {
		super();
		try {
			this.num = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(this.num == 1){
			this.numStr = "A";
		}else if(this.num == 11){
			this.numStr = "J";
		}else if(this.num == 12){
			this.numStr = "Q";
		}else if(this.num == 13){
			this.numStr = "K";
		}else{
			this.numStr = this.num+"";
		}
		
		try {
			this.color = Integer.parseInt(color);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String toString() {
		String res = "";
		switch (color) {
		case 0:
			res = "黑桃" + numStr;
			break;
		case 1:
			res = "红桃" + numStr;
			break;
		case 2:
			res = "梅花" + numStr;
			break;
		case 3:
			res = "方块" + numStr;
			break;

		default:
			res = "";
			break;
		}
		return res;
	}
	
}
