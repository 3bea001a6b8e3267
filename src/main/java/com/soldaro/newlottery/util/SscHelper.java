/*
 * Static helpers for time-lottery bet screens. They parse a stored selection string into a
 * position-to-numbers map and return a {min, max} single-bet bonus pair per play type for two
 * variants. They also format bonus against cost, at 2 yuan per bet, into Chinese "bonus,
 * profit/loss" text. The min/max methods read numberMap only for play type 15, where
 * getMinBonusWith5StarAllSelect derives the minimum from how many numbers were chosen in positions
 * 0 to 4.
 */
package com.soldaro.newlottery.util;

import java.util.HashMap;
import java.util.Vector;

public class SscHelper {
	
	/** 将存储选号码转成HashMap的形式 
	 *<li>有可能包括期号*/
	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(int playType, String numbers)
	{
		HashMap<Integer, Vector<String>> result = null;;
		//将存储的时候加上的期号信息移除掉
		numbers = numbers.substring(numbers.indexOf(":") + 1);
		if(playType == 24 || playType == 23)
		{
			result = ALG.getMapFromSelNumberStr(numbers, ",", ";");
		}
		if(playType == 16)
		{
			result = ALG.getMapFromSelNumberStr(numbers, "," ,"-");
		}else
		{
			result = ALG.getMapFromSelNumberStr(numbers, "," ,"-");
		}
		return result;
	}

	/** 获得时时彩最小和最大奖金*/
	public static int[] getJsscMinMaxBonus(HashMap<Integer, Vector<String>> numberMap,int playType,int betTime)
	{
		int[] result = new int[2];
		// Only cases 13 and 14 keep one default, and each overrides the other. Type 13 yields
		// {1000, 1000} and type 14 yields {100000, 100000}.
		int minBonus = 100000;
		int maxBonus = 1000;
		switch (playType) {
		case 10:
			maxBonus = minBonus = 10;
			break;
		case 11:
			maxBonus = minBonus = 100;
			break;
		case 12:
			maxBonus = minBonus = 50;
			break;
		case 13:
			
			minBonus = 1000;
			break;
		case 14:
			maxBonus = 100000;
			break;
		case 15:
			maxBonus = 20440;
			// numberMap must hold keys 0 to 4; a missing key throws NullPointerException.
			minBonus = getMinBonusWith5StarAllSelect(20, 200, numberMap.get(0).size(), numberMap.get(1).size(), numberMap.get(2).size(), numberMap.get(3).size(), numberMap.get(4).size());
			break;
		case 16:
			maxBonus = 4;
			minBonus = 4;
			break;
		default:
			minBonus = 0;
			maxBonus = 0;
			break;
		}
		// Index 0 is the minimum and index 1 the maximum. Unlisted play types give {0, 0}.
		result[0] = minBonus;
		result[1] = maxBonus;
		return result;
	}
	/**
	 * 得到星时时彩的最小和最大奖金
	 * @param numberMap 选中的号码
	 * @param playType 玩法类型
	 * @param betTimes 投注倍数
	 * @return 数组的第一个为最小，第二个为最大
	 */
	public static int[] getXsscMinMaxBonus(HashMap<Integer, Vector<String>> numberMap,int playType,int betTimes)
	{
		int[] result = new int[2];
		// Type 13 yields {1160, 1160} and type 14 yields {116000, 116000}.
		int minBonus = 116000;
		int maxBonus = 1160;
		switch (playType) {
		case 10:
			maxBonus = minBonus = 11;
			break;
		case 11:
			maxBonus = minBonus = 116;
			break;
		case 12:
			maxBonus = minBonus = 58;
			break;
		case 13:
			minBonus = 1160;
			break;
		case 14:
			maxBonus = 116000;
			break;
		case 15:
			maxBonus = 20460;
			// This uses unit 30 and extra 230, where the other variant uses 20 and 200.
			minBonus = getMinBonusWith5StarAllSelect(30, 230, numberMap.get(0).size(), numberMap.get(1).size(), numberMap.get(2).size(), numberMap.get(3).size(), numberMap.get(4).size());
			break;
		case 16:
			maxBonus = 4;
			minBonus = 4;
			break;
		default:
			minBonus = 0;
			maxBonus = 0;
			break;
		}
		result[0] = minBonus;
		result[1] = maxBonus;
		return result;
	}


	
	/**
	 * 创建YLC11To5的奖金情况
	 * @param type YLC11To5玩法的类型12345 
	 * @param selectNum 选中的号码数量
	 * @param betMoney 投注金额
	 * @return
	 */
	private static String createSimpleStr(int type,int selectNum,int betTime,int bonusUnit,int betMoney)
	{
		// The count from ALG.combination is used as the bet count that getResult charges at 2
		// each.
		int time = ALG.combination(type, selectNum);
		return getResult(time, betMoney);
	}
	
	/**
	 * 创建时时彩五星直选的奖金情况
	 * @param selectNum 选中的号码数量
	 * @param betMoney 投注金额
	 * @param minBonus 最小的单倍奖金
	 * @param maxBonus 最大的单倍奖金
	 * @return
	 */
	private static String createSSCWXResult(int selectNum, int betTime, int betMoney, int minBonus, int maxBonus)
	{
		int[] timesSize = getLeastMaxSize(selectNum);
		// selectNum is the bet count here. For example, 3 bets with bonuses 20 and 200 give
		// "奖金20至200元,盈利14至194元".
		return getStr(selectNum, minBonus * 1, maxBonus * 1);
	}

	/**
	 * 根据损赢计算出输赢结果
	 * @param time
	 * @param betMoney
	 * @return
	 */
	private static String getResult(int time,int betMoney)
	{
		String result = null;
		
		// A net of exactly zero falls to the loss branch and reads "亏损0元". For example, betMoney
		// 10 with time 3 gives "盈利4元".
		if(betMoney - time *2 >0)
		{
			result = "奖金" + betMoney + "元,盈利" + (betMoney - 2 * time) +"元";	
		}
		else
		{
			result = "奖金" + betMoney + "元,亏损" + (-(betMoney - 2 * time)) +"元";
		}
		
		return result;
	}
	
	/**
	 * 返回具体的提示信息
	 * @param time
	 * @param leastBonus
	 * @param maxBonus
	 * @return
	 */
	private static String getStr(int time,int leastBonus,int  maxBonus)
	{
		
		String result = null;
		int leastWinMoney = leastBonus - 2 * time;
		int maxWinMoney = maxBonus - 2 * time;
		
		// Only the maximum decides the branch. leastBonus 2, maxBonus 20 and time 3 give
		// "盈利-4至14元".
		if(maxWinMoney>0)
		{
			if(maxWinMoney == leastWinMoney)
			{
				
				result = "奖金" + maxBonus + "元,盈利" + maxWinMoney + "元";
			}
			else
			{
				
				result = "奖金" + leastBonus + "至" + maxBonus + "元,盈利" + leastWinMoney + "至" + maxWinMoney + "元";
			}
		}
		else
		{
			
			// The smaller bonus gives the larger loss, so the bounds swap.
			int maxlossMoney = -leastWinMoney;
			int leastLossMoney = -maxWinMoney;
			if(leastLossMoney == maxlossMoney)
			{
				result = "奖金" + maxBonus + "元,亏损" + leastLossMoney + "元";
			}
			else
			{
				result = "奖金" + leastBonus + "至" + maxBonus + "元,亏损" + leastLossMoney + "至" + maxlossMoney + "元";
			}
		}
		return result;
	}
	
	/**
	 * 得到五星直选的最小和最大的注数
	 * @param police
	 * @return 数组的第一个为最小，第二个为最大
	 */
	private static int[] getLeastMaxSize(int police)
	{
		int[] result = new int[2];
		// For example, 15 gives {0, 15}, 40 gives {0, 20} and 75 gives {15, 20}.
		if(police <= 20)
		{
			result[0] = 0;
			result[1] = police;
		}
		else if(police <= 60)
		{
			result[0] = 0;
			result[1] = 20;
		}
		else
		{
			result[0] = police - 60;
			result[1] = 20;
		}
		return result;
	}
	
	
	/**
	 * 
	 * @param unitBonus 每注的奖金
	 * @param extraBonus 多奖金
	 * @param a
	 * @param b
	 * @param c
	 * @param d
	 * @param e
	 * @return
	 */
	public static int getMinBonusWith5StarAllSelect(int unitBonus,int extraBonus,int a,int b,int c,int d,int e)
	{
		int minBonus = 0;
		// When positions a, b, d and e each hold 10 numbers, the result is unit*199*c. For
		// example, unit 20 and c 3 give 11940.
		if(a == 10 && b == 10 && d == 10 && e == 10)
		{
			minBonus =  unitBonus * 199 * c;
		}
		else
		{
			// The pair with the smaller product is kept in a and b. Ties go to (d, e).
			if(a * b >= d * e)
			{
				a = d;
				b = e;
			}
			if(a == 10 && b == 10 && c == 10)
			{
				// This is 900*unit + extra. For example, unit 20 and extra 200 give 18200.
				minBonus = a * 9 * b * unitBonus + extraBonus;
			}
			else
			{
				// For example, unit 20, c 2, a 3 and b 4 give 480.
				minBonus = unitBonus * 1 * (c * a * b);
			}
		}
		return minBonus;
	}
}
