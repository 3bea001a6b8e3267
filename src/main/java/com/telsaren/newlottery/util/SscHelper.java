/*
 * Computes bonus ranges and profit-or-loss text for the lottery's play types, and parses saved
 * selection strings into position-to-numbers maps. Both MinMaxBonus methods return [least, most]
 * from fixed figures per play type and call the 5-star all-select helper for type 15. The private
 * text builders subtract twice the bet count from the bonus to choose their wording.
 */
package com.telsaren.newlottery.util;

import java.util.HashMap;
import java.util.Vector;

public class SscHelper {
     
	/**
	 * A string without ":" is used whole, since indexOf gives -1; every mode's returned map is
	 * parsed with "," and "-".
	 */
	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(int playMode,String data)
	{
		int index = data.indexOf(":");
		String number = data.substring(index+1);
		
		// 结果未被使用，仍按"-"分隔返回
		if(playMode == 24 || playMode==23 )
			ALG.getMapFromSelNumberStr(number, ",", ";");
		
		if(playMode == 16 )
			return ALG.getMapFromSelNumberStr(number, ",", "-");
		
		return ALG.getMapFromSelNumberStr(number, ",", "-");
	}
	public static int[] getJsscMinMaxBonus(HashMap<Integer, Vector<String>> selectList, int playType,int num) 
	{
		// These starting values survive only where a case sets one side: type 13 returns [1000,
		// 1000] and type 14 returns [100000, 100000].
		int leastBonus = 100000;
		int mostBonus = 1000;
		int[] bonus = new int[2];
		switch (playType) {
		case 10:
			leastBonus = 10; mostBonus = 10;
			break;
		case 11:
			leastBonus = 100;  mostBonus = 100;
			break;
		case 12:
			leastBonus = 50; mostBonus = 50;
			break;
		case 13:
			leastBonus = 1000;
			break;
		case 14:
			mostBonus = 100000;
			break;
		case 15:
			 // Needs selectList keys 0 to 4 to be present, or size() throws.
			 leastBonus = SscHelper.getMinBonusWith5StarAllSelect(20,200,selectList.get(0).size(),selectList.get(1).size(),selectList.get(2).size(),selectList.get(3).size(),selectList.get(4).size());
			 mostBonus = 20440;
			break;
		case 16:
			 leastBonus = 4; mostBonus = 4;
			break;
		default:
			leastBonus = 0; mostBonus = 0;
			break;
		}
		
		bonus[0] = leastBonus;
		bonus[1] = mostBonus;
		
		return bonus;
	}
	
	public static int[] getXsscMinMaxBonus(HashMap<Integer, Vector<String>> selectList, int playType,int num) 
	{
		// Same layout as the method above with its own figures: type 13 yields [1160, 1160] and
		// type 14 yields [116000, 116000].
		int leastBonus = 116000;
		int mostBonus = 1160;
		int[] bonus = new int[2];
		switch (playType) {
		case 10:
			leastBonus = 11; mostBonus = 11;
			break;
		case 11:
			leastBonus = 116;  mostBonus = 116;
			break;
		case 12:
			leastBonus = 58; mostBonus = 58;
			break;
		case 13:
			leastBonus = 1160;
			break;
		case 14:
			mostBonus = 116000;
			break;
		case 15:
			 leastBonus = SscHelper.getMinBonusWith5StarAllSelect(30,230,selectList.get(0).size(),selectList.get(1).size(),selectList.get(2).size(),selectList.get(3).size(),selectList.get(4).size());
			 mostBonus = 20460;
			break;
		case 16:
			 leastBonus = 4; mostBonus = 4;
			break;
		default:
			leastBonus = 0; mostBonus = 0;
			break;
		}
		
		bonus[0] = leastBonus;
		bonus[1] = mostBonus;
		
		return bonus;
	}
	
	
	/**
	 * 按组合数计算注数，生成奖金/盈亏描述
	 */
	private static String createSimpleStr(int selectPosCount,int selectCount, int manCount, int SendOutTimes,int money) 
	{
		// The bet count that ALG.combination returns is then priced by getResult.
		int lotNum = ALG.combination(selectPosCount, selectCount);
		
		return getResult(lotNum,money);
			
	}
	
	
	/**
	 * 生成奖金范围及盈亏描述
	 */
	private static String createSSCWXResult(int selectPosCount, int manCount, int SendOutTimes,int minBonus,int maxBonus) 
	{
		//注数
		int lotteryNum = selectPosCount;
		getLeastMaxSize(lotteryNum);
		
		return getStr(lotteryNum,minBonus * 1,maxBonus * 1);
			
	}
	

	/***
	 * 赔
	 * @param lotNum 注数
	 * @param money 奖金
	 * @return 奖金及盈亏描述
	 */
	private static String getResult(int lotNum,int money)
	{
		// For 3 bets and money 10 this is 4, which takes the profit wording; zero or less takes
		// the loss wording with the sign flipped.
		int dafa = money - lotNum*2;
		if(dafa > 0 )
		 return "\u5956\u91d1"+money+"\u5143,\u76c8\u5229"+dafa+"\u5143";
		else
		 return "\u5956\u91d1"+money+"\u5143,\u4e8f\u635f"+-dafa+"\u5143";
	}
	
	
	/***
	 * @param lotNum 注数
	 * @param minMoney 最小奖金
	 * @param maxMoney 最大奖金
	 * @return 奖金范围及盈亏描述
	 */
	private static String getStr(int lotNum,int minMoney, int maxMoney)
	{
		int dafa = minMoney - lotNum*2;
		int dafa1 = maxMoney - lotNum*2;
		
		// Only the maximum side picks the branch; equal differences mean equal bonuses, so one
		// figure replaces the range. For example, 5 bets with bonuses 8 and 20 give differences of
		// -2 to 10.
		if(dafa1 >0)
		{
			if(dafa1 == dafa)
				return "\u5956\u91d1"+maxMoney+"\u5143,\u76c8\u5229"+dafa1+"\u5143";
			else
			return "\u5956\u91d1"+minMoney+"\u81f3"+maxMoney+"\u5143,\u76c8\u5229"+dafa+"\u81f3"+dafa1+"\u5143";
		}
		else {
			// Losses print smaller first: bonuses 2 and 6 with 5 bets give losses of 4 to 8.
			if(-dafa1 == -dafa)
				return "\u5956\u91d1"+maxMoney+"\u5143,\u4e8f\u635f"+-dafa1+"\u5143";
			else
			return "\u5956\u91d1"+minMoney+"\u81f3"+maxMoney+"\u5143,\u4e8f\u635f"+-dafa1+"\u81f3"+-dafa+"\u5143";
		}
		
		
	}
	
	
	/***
	 * 
	 * @param count 注数
	 * @return 最少与最多中奖注数
	 */
	private static int[] getLeastMaxSize(int count)
	{
		int[] td = new int[2];
		// A count of 15 gives [0, 15], 45 gives [0, 20], and 75 gives [15, 20].
		if(count <= 20 )
		{
			td[0] = 0;
			td[1] = count;
			
			return td;
		}
		else if(count <= (20 * 3) )
		{
			td[0] = 0;
			td[1] = 20;
			
			return td;
		}
		else
		{
			td[0] = count - (20 * 3);
			td[1] = 20;
			
			return td;
		}
		
	}
	
	/**
	* 获取5星通选规则下的批量最小值
	* @param minPlus 星选基数
	* @param minAll  通选基数
	* @param ss 万选号码数 
    * @param shi 千选号码数 
    * @param bai 百选号码数 
    * @param shi2 十选号码数 
    * @param ge 个选号码数 
	* @return
	*/
	public static int getMinBonusWith5StarAllSelect(int minPlus,int minAll, int ss, int shi, int bai, int shi2, int ge) 
	{
		int leastBonus = 0;
		if(ss == 10 && shi == 10 && shi2 ==10 && ge == 10)
		     leastBonus = minPlus * 199 * bai;
		else
		{
			// Keeps the outer pair with the smaller product in ss and shi; a tie takes the tens
			// and units pair.
			if(ss*shi >= shi2*ge )
			{
				ss = shi2;
				shi = ge;
			}
			
			if(ss == 10 && shi == 10 && bai ==10)
			{
				leastBonus = minPlus * bai * shi * 9  + minAll;
			}
			else
			{
				// For example, bases 20 and 200 with counts 2, 3, 1, 1, 1 swap to the pair 1 and
				// 1, giving 20.
				leastBonus = minPlus * bai* ss * shi;
			}
		}
		
		return leastBonus;
	}
	
	
}
