/*
 * Constants for the casino game that CasinoZone and CasinoValue match in their switch statements:
 * zone ids 1 to 11 for single numbers, 12 to 15 for the four combined big/small and odd/even
 * zones, and the five chip values. It also provides a time-based picker for a number from 1 to 11.
 */
package com.telsaren.newlottery.data.casino;

/************************************************************************
 * CasinoConfig
 * 前一娱乐场基础配置 **
 *************************************************************************/
	public class CasinoConfig {
		// 前一娱乐场所有投注区
		public static final int CASINO_ZONE_NUM_1 = 1;	// 号码01
		public static final int CASINO_ZONE_NUM_2 = 2;	// 号码02
		public static final int CASINO_ZONE_NUM_3 = 3;	// 号码03
		public static final int CASINO_ZONE_NUM_4 = 4;	// 号码04
		public static final int CASINO_ZONE_NUM_5 = 5;	// 号码05
		public static final int CASINO_ZONE_NUM_6 = 6;	// 号码06
		public static final int CASINO_ZONE_NUM_7 = 7;	// 号码07
		public static final int CASINO_ZONE_NUM_8 = 8;	// 号码08
		public static final int CASINO_ZONE_NUM_9 = 9;	// 号码09
		public static final int CASINO_ZONE_NUM_10 = 10;	// 号码10
		public static final int CASINO_ZONE_NUM_11 = 11;	// 号码11
		public static final int CASINO_ZONE_BIGSINGLE = 12;	// 大单
		public static final int CASINO_ZONE_SMALLSINGLE = 13;	// 小单
		public static final int CASINO_ZONE_BIGDOUBLE = 14;	// 大双
		public static final int CASINO_ZONE_SMALLDOUBLE = 15;	// 小双
		
		// 前一娱乐场所有的筹码面额
		public static final int CASINO_CHIP_MONEY_2 = 2;	// 2元筹码
		public static final int CASINO_CHIP_MONEY_10 = 10;	// 10元筹码
		public static final int CASINO_CHIP_MONEY_50 = 50;	// 50元筹码
		public static final int CASINO_CHIP_MONEY_100 = 100;	// 100元筹码
		public static final int CASINO_CHIP_MONEY_500 = 500;	// 500元筹码

		/**根据系统时间戳（秒）对给定数取余后再对11取余，求出1到11之间的随机号码**/
		public static int getRandomByNum(int num){
			// A zero divisor would throw ArithmeticException, so it is replaced by 13.
			if(num==0){
				num=13;
			}
			// The dividend is non-negative, so the result is always 1 to 11 and changes only once
			// per second. With num 11 or less, only 1 to num can appear: at 1000 seconds with num
			// 7, 1000 % 7 = 6, 6 % 11 = 6, giving 7.
			return (int) (((System.currentTimeMillis() / 1000) % num) % 11) + 1;
		}
		
	}
