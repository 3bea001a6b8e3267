/*
 * Shared constants for the casino board. Zone IDs 1 to 11 are single numbers and 12 to 15 are the
 * four combined zones; the chip denominations run from 2 to 500. It also has a number picker that
 * depends only on the clock.
 */
package com.soldaro.newlottery.data.casino;

public class CasinoConfig {
	/**
	 * CasinoConfig.java
	 * 前一娱乐场
	 */
	
	//区域常量
	public static final int CASINO_ZONE_NUM_1 = 1;
	public static final int CASINO_ZONE_NUM_2 = 2;
	public static final int CASINO_ZONE_NUM_3 = 3;
	public static final int CASINO_ZONE_NUM_4 = 4;
	public static final int CASINO_ZONE_NUM_5 = 5;
	public static final int CASINO_ZONE_NUM_6 = 6;
	public static final int CASINO_ZONE_NUM_7 = 7;
	public static final int CASINO_ZONE_NUM_8 = 8;
	public static final int CASINO_ZONE_NUM_9 = 9;
	public static final int CASINO_ZONE_NUM_10 = 10;
	public static final int CASINO_ZONE_NUM_11 = 11;
	public static final int CASINO_ZONE_BIGSINGLE = 12;
	public static final int CASINO_ZONE_SMALLSINGLE = 13;
	public static final int CASINO_ZONE_BIGDOUBLE = 14;
	public static final int CASINO_ZONE_SMALLDOUBLE = 15;
	
	//注码金额常量
	public static final int CASINO_CHIP_MONEY_2 = 2;
	public static final int CASINO_CHIP_MONEY_10 = 10;
	public static final int CASINO_CHIP_MONEY_50 = 50;
	public static final int CASINO_CHIP_MONEY_100 = 100;
	public static final int CASINO_CHIP_MONEY_500 = 500;
	
	/**
	 * 获取随机数1~11的随机数
	 * @param iNum 取模基数，0时按13计算
	 */
	public static int getRandomByNum(int iNum)
	{
		// The result is the epoch seconds modulo divisor, then modulo 11, plus 1. It therefore
		// lies in 1 to 11 and is the same for a whole second. For example, iNum 0 at second
		// 1000000 gives 1000000 % 13 = 1, then 1 % 11 = 1, and returns 2.
		int divisor = 0 ==iNum ? 13: iNum ;
		long remainder =  (System.currentTimeMillis()/1000)%divisor;
		int index = (int)remainder%11;
		
		return index+1;
	}

}
