/*
 * Parses a draw of three cards from alternating number and color tokens into Poker objects and
 * classifies the hand once, at construction. Callers then read the cards and the hand-type name
 * through the getters. The classification checks run from the highest type down, so three of a
 * kind beats a pair and a straight flush beats a flush.
 */
package com.soldaro.newlottery.data.poker;

import java.util.ArrayList;

public class PokerResult {

	public static final int PokerColor_Black = 0;
	public static final int PokerColor_Red = 1;
	public static final int PokerColor_Plum = 2;
	public static final int PokerColor_Square = 3;

	private ArrayList<Poker> resultArray = new ArrayList<Poker>();
	private String cardType = "散牌";



	public PokerResult(String resultStr) {
		String[] result = resultStr.split(",");
		resultArray(result);
	}
	public PokerResult(String[] resultStr) {
		resultArray(resultStr);
	}

	private void resultArray(String[] result){//处理数组及类型
		int[] numIntArray = new int[3];
		int[] colorIntArray = new int[3];
		 // With fewer than six tokens no cards are added and cardType keeps its default. Tokens
		 // after the sixth are ignored because the loop breaks once i passes 4.
		 if(result.length >= 6){
			for(int i = 0; i < result.length; i+=2){
				if(i > 4){
					break;
				}
				Poker poker = new Poker(result[i], result[i+1]);
				resultArray.add(poker);
				numIntArray[i/2] = poker.num;
				colorIntArray[i/2] = poker.color;
			}
		 }

		if(resultArray.size() != 3){
			return;
		}
		
		//豹子判断
		boolean isBaoZi = false;
		if(numIntArray[0] == numIntArray[1] && numIntArray[1] == numIntArray[2]){
			isBaoZi = true;
		}
		boolean isOneDui = false;
		if(numIntArray[0] == numIntArray[1] || numIntArray[1] == numIntArray[2] || numIntArray[0] == numIntArray[2]){
			isOneDui = true;
		}
		//牌按数值从大到小排序
		for (int i = 1; i <= 3; i++) {
			for (int j = 2; j >= i ; j--) {
				if(numIntArray[j] >  numIntArray[j-1]){
					int temp = numIntArray[j];
					numIntArray[j] = numIntArray[j-1];
					numIntArray[j-1] = temp;
				}
			}
		}
		
		//顺子判断
		boolean isShunZi = false;
		// Ace is stored as 1 and sorts last, so K,Q,A arrives as 13,12,1 and needs its own test.
		// 3,2,1 passes the general test, so A-2-3 also counts as a straight.
		if((numIntArray[0] == 13 && numIntArray[1] == 12 && numIntArray[2] == 1) //QKA
				||(numIntArray[0]-1 == numIntArray[1] && numIntArray[1]-1 == numIntArray[2] )){//顺子
			isShunZi = true;
		}
		
		//同花判断
		boolean isTongHua = false;
		if(colorIntArray[0] == colorIntArray[1] && colorIntArray[1] == colorIntArray[2]  ){//同花
			isTongHua = true;
		}
		
		//同花顺子
		boolean isTongHuaShunZi = false;
		if(isTongHua == true && isShunZi == true ){
			isTongHuaShunZi = true;
		}
		//牌型
		if(isBaoZi){
			cardType = "豹子";
		}else if(isTongHuaShunZi){
			cardType = "同花顺";
		}else if(isTongHua){
			cardType = "同花";
		}else if(isShunZi){
			cardType = "顺子";
		}else if (isOneDui) {
			cardType = "对子";
		}else{
			cardType = "散牌";
		}
		
	}

	public String getCardType() {
		return cardType;
	}
	public ArrayList<Poker> getResultArray() {
		return resultArray;
	}

}
