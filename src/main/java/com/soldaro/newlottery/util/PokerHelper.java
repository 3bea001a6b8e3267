/*
 * Builds the card view, the minimum and maximum bonus, and the saved text form of a bet selection
 * for play types 32 to 43. A selection is a map from Integer to Vector<String>. Key 0 holds the
 * chosen numbers, or for type 32 the BX codes. Key 1, when present and non-empty, adds the one
 * fixed BX code of the play type. getMinMaxBonus sends each type to a helper that returns {min,
 * max}. getBetContentStr writes the map as labelled lines joined by "\r\n", and
 * transformSaveNumberToMap reads such text back into a map. The res array turns card numbers 1 to
 * 13 into drawables.
 */
package com.soldaro.newlottery.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds only static members. The one piece of shared state is the public, mutable res array.
 */
public class PokerHelper {
	/**
	 * The five codes "15" to "19" are the tokens stored in selection vectors and in saved text.
	 * sizeOne switches on the same values after parsing them as ints, so the two must stay in
	 * step.
	 */
	private final static String POKER_BX_TONGHUA = "15";
	private final static String POKER_BX_TONGHUASHUN = "16";
	private final static String POKER_BX_SHUNZI = "17";
	private final static String POKER_BX_BAOZI = "18";
	private final static String POKER_BX_DUIZI = "19";
	
	/**
	 * Inflates the three-card layout and picks which image views to fill, based on playType and
	 * subPlayType. It then shows each picked view and gives it the drawable at the same index in
	 * drawableResList. That list needs at least as many entries as the views picked, or get(i)
	 * throws.
	 */
	public static View getPokerView(Context context,PokerBetSeItemInfo betItemInfo){
		int playType = betItemInfo.playType;
        List<ImageView> imageViewList = new ArrayList<ImageView>();
        
		View pokerView = View.inflate(context, R.layout.poker_bz_poker_view, null);
        ImageView imageView_1 = (ImageView) pokerView.findViewById(com.telsaren.lottery.R.id.imageView_1);
        ImageView imageView_2 = (ImageView) pokerView.findViewById(com.telsaren.lottery.R.id.imageView_2);
        ImageView imageView_3 = (ImageView) pokerView.findViewById(com.telsaren.lottery.R.id.imageView_3);
        
        // For types 33, 34 and 36, subPlayType must be non-null, because equals is called on it. A
        // value that is neither BetType_DX nor BetType_BX picks no views, so the layout is
        // returned as inflated.
        switch (playType) {
		case 33: //对子
            if (betItemInfo.subPlayType.equals(PokerBetSeItemInfo.BetType_DX)) {
                imageViewList.add(imageView_1);
                imageViewList.add(imageView_2);
			}
            else if (betItemInfo.subPlayType.equals(PokerBetSeItemInfo.BetType_BX)) {
                imageViewList.add(imageView_1);
			}
			break;
		case 34: //豹子
            if (betItemInfo.subPlayType.equals(PokerBetSeItemInfo.BetType_DX)) {
                imageViewList.add(imageView_1);
                imageViewList.add(imageView_2);
                imageViewList.add(imageView_3);
			}
            else if (betItemInfo.subPlayType.equals(PokerBetSeItemInfo.BetType_BX)) {
                imageViewList.add(imageView_1);
			}
			break;
		case 36: //顺子
            if (betItemInfo.subPlayType.equals(PokerBetSeItemInfo.BetType_DX)) {
                imageViewList.add(imageView_1);
                imageViewList.add(imageView_2);
                imageViewList.add(imageView_3);
			}
            else if (betItemInfo.subPlayType.equals(PokerBetSeItemInfo.BetType_BX)) {
                imageViewList.add(imageView_1);
			}
			break;
		// These types always fill only the first image view, whatever subPlayType holds.
		case 32: //包选
		case 35: //同花
		case 37: //同花顺
		case 38: //任选一至任选六
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			imageViewList.add(imageView_1);
			break;
		default:
			break;
		}
        // View i is paired with drawable i. For example, type 34 with BetType_DX picks three views
        // and reads drawableResList.get(0), get(1) and get(2).
        for (int i=0;i<imageViewList.size();i++) {
        	ImageView imageView = imageViewList.get(i);
			  imageView.setVisibility(View.VISIBLE);
			  imageView.setImageResource(betItemInfo.drawableResList.get(i));
		}
        
        return pokerView;
	}
	
	
	
	
	/**
	 * pokerNum is 1-based, so 1 gives res[0] and 13 gives res[12]. A value of 0 or 14 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getPokerResId(int pokerNum){
		return res[pokerNum-1];
	}
	
	/**
	 * Wraps 13 round to the first drawable. Any other value returns res[pokerNum]; for example, 5
	 * gives res[5], which is poker_num_6.
	 */
	public static int getNextPokerResId(int pokerNum){
		if (pokerNum==13) {
			return res[0];
		}
		return res[pokerNum+1-1];
	}
	/**
	 * Wraps 1 round to the last drawable. Any other value returns res[pokerNum-2]; for example, 5
	 * gives res[3], which is poker_num_4.
	 */
	public static int getLastPokerResId(int pokerNum){
		if (pokerNum==1) {
			return res[res.length-1];
		}
		return res[pokerNum-1-1];
	}
	
	
	
	/********************计算奖金********************/
	
	public static int[] getRenXuan(int playType,int count){
		// Returns {min, max} for types 38 to 43, where count is how many numbers are in key 0.
		// Every branch below overwrites both starting values.
		int[] bonus = {1,2};
		// Type 38: the min is always 5. The max grows with count: 5 for 0 or 1, 10 for 2, and 15
		// for 3 or more.
		if (playType==38) {
			bonus[0]=5;
			bonus[1]=5;
			if (count==2) {
				bonus[1]=10;
			}
			else if (count>=3) {
				bonus[1]=15;
			}
		}
		else if (playType==39) {
			// Type 39: the min is 33, and the max becomes 99 only when more than two numbers are
			// chosen.
			bonus[0]=33;
			bonus[1]=33;
			if (count>2) {
				bonus[1]=99;
			}
		}
		else {
			// Types 40 to 43: the min is prize. The max is ballPrize times
			// ALG.combination(count-1, ballNums-1), so both depend on the per-type values set in
			// the switch.
			int ballNums=0;
			int ballPrize=0;
			int prize=0;
			switch (playType) {
			case 40:
				ballNums=3;
				ballPrize=116;
				prize=116;
				break;
			case 41:
				ballNums=4;
				// Type 41 scales the min with count. For example, count 5 gives 46*(5-3)=92, and
				// count 3 gives 0.
				prize=46*(count-3);
				ballPrize=46;
				break;

			case 42:
				ballNums=5;
				int total = 0;
				// Type 42 uses count-3 only above 5 numbers and otherwise a fixed 2. For example,
				// count 7 gives ALG.combination(4, 2)*22.
				if (count>5) {
					total = count-3;
				}
				else {
					total = 2;
				}
				prize = ALG.combination(total, 2)*22;
				ballPrize=22;
				break;
			case 43:
				ballNums=6;
				int total2 = 0;
				// Type 43 follows the same rule with a fixed 3 and a unit of 12. For example,
				// count 8 gives ALG.combination(5, 3)*12.
				if (count>5) {
					total2 = count-3;
				}
				else {
					total2 = 3;
				}
				prize = ALG.combination(total2, 3)*12;	
				ballPrize=12;
				break;
			default:
				break;
			}
			
			bonus[0]=prize;
			bonus[1]=ballPrize*ALG.combination(count-1, ballNums-1);
		}

		return bonus;
	}
	
	/**
	 * Returns {min, max} for the play type, or null for any type outside 32 to 43, so callers must
	 * handle null. None of the helpers read chip. Types 38 to 43 need key 0 to be non-null.
	 */
	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> selectNumMap,int playType,int chip){
		int[] res = null;
		switch (playType) {
		case 33:
			res = getPokerDZInfo(selectNumMap, chip);
			break;
		case 34:
			res = getPokerBZInfo(selectNumMap, chip);
			break;
		case 32:
			res = getPokerBXInfo(selectNumMap,chip);
			break;
		case 35:
			res = getPokerTHInfo(selectNumMap, chip);
			break;
		case 37:
			res = getPokerTHSInfo(selectNumMap, chip);
			break;
		case 36:
			res = getPokerSZInfo(selectNumMap, chip);
			break;
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			res = getRenXuan(playType, selectNumMap.get(0).size());
			break;
		default:
			break;
		}
		return res;
	}
	
	
	//获取对子的奖金范围
	private static int[] getPokerDZInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Key 0 must be non-null, but key 1 may be missing. Both lists present gives {7,95}, or
		// {95,95} once all 13 numbers are chosen. Numbers only gives {88,88}, key 1 only gives
		// {7,7}, and neither gives {0,0}. The combined max equals the numbers-only value plus the
		// key-1 value: 88+7=95.
		Vector<String> danxuanList = selectNumMap.get(0);
		Vector<String> baoList = selectNumMap.get(1);

		int maxBonus=0;
		int minBonus=0;

		if (danxuanList.size()>0) {
			if (baoList!=null&&baoList.size()>0) {
				if (danxuanList.size()<13) {
					minBonus = 7;
					maxBonus = 95;
				}
				else {
					minBonus = 95;
					maxBonus = 95;
				}
			}
			else {
				minBonus=88;
				maxBonus=88;
			}
		}
		else {
			//没有单选
			if (baoList!=null&&baoList.size()>0) {
				minBonus=maxBonus=7;
			}
			else {
				minBonus=maxBonus=0;
			}
		}
		
		int[] res = {minBonus,maxBonus};
		return res;
	}
	//获取豹子的奖金范围
	private static int[] getPokerBZInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Same four cases as getPokerDZInfo, with values 500, 6400 and 6900 (6400+500=6900). The
		// fixed {6900,6900} applies at 13 or more numbers.
		Vector<String> danxuanList = selectNumMap.get(0);
		Vector<String> baoList = selectNumMap.get(1);

		int maxBonus=0;
		int minBonus=0;

		if (danxuanList.size()>0) {
			if (baoList!=null&&baoList.size()>0) {
				if (danxuanList.size()<13) {
					minBonus = 500;
					maxBonus = 6900;
				}
				else {
					minBonus = 6900;
					maxBonus = 6900;
				}
			}
			else {
				minBonus=6400;
				maxBonus=6400;
			}
		}
		else {
			//没有单选
			if (baoList!=null&&baoList.size()>0) {
				minBonus=maxBonus=500;
			}
			else {
				minBonus=maxBonus=0;
			}
		}
		
		int[] res = {minBonus,maxBonus};
		return res;
	}
	
	//获取同花的奖金范围
	private static int[] getPokerTHInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Same four-case pattern with values 22, 90 and 112 (90+22). Here the min rises to 112 at
		// 12 numbers rather than 13.
		Vector<String> danxuanList = selectNumMap.get(0);
		Vector<String> baoList = selectNumMap.get(1);

		int maxBonus=0;
		int minBonus=0;

		if (danxuanList.size()>0) {
			if (baoList!=null&&baoList.size()>0) {
				if (danxuanList.size()<12) {
					minBonus = 22;
					maxBonus = 112;
				}
				else {
					minBonus = 112;
					maxBonus = 112;
				}
			}
			else {
				minBonus=90;
				maxBonus=90;
			}
		}
		else {
			//没有单选
			if (baoList!=null&&baoList.size()>0) {
				minBonus=maxBonus=22;
			}
			else {
				minBonus=maxBonus=0;
			}
		}
		
		int[] res = {minBonus,maxBonus};
		return res;
	}

	//获取顺子的奖金范围
	private static int[] getPokerSZInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Same four-case pattern with values 33, 400 and 433 (400+33). The threshold is 13
		// numbers.
		Vector<String> danxuanList = selectNumMap.get(0);
		Vector<String> baoList = selectNumMap.get(1);

		int maxBonus=0;
		int minBonus=0;

		if (danxuanList.size()>0) {
			if (baoList!=null&&baoList.size()>0) {
				if (danxuanList.size()<13) {
					minBonus = 33;
					maxBonus = 433;
				}
				else {
					minBonus = 433;
					maxBonus = 433;
				}
			}
			else {
				minBonus=400;
				maxBonus=400;
			}
		}
		else {
			//没有单选
			if (baoList!=null&&baoList.size()>0) {
				minBonus=maxBonus=33;
			}
			else {
				minBonus=maxBonus=0;
			}
		}
		
		int[] res = {minBonus,maxBonus};
		return res;
	}

	
	//获取同花顺的奖金范围
	private static int[] getPokerTHSInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Same four-case pattern with values 535, 2150 and 2685 (2150+535). The threshold is only
		// 4 numbers.
		Vector<String> danxuanList = selectNumMap.get(0);
		Vector<String> baoList = selectNumMap.get(1);

		int maxBonus=0;
		int minBonus=0;

		if (danxuanList.size()>0) {
			if (baoList!=null&&baoList.size()>0) {
				if (danxuanList.size()<4) {
					minBonus = 535;
					maxBonus = 2685;
				}
				else {
					minBonus = 2685;
					maxBonus = 2685;
				}
			}
			else {
				minBonus=2150;
				maxBonus=2150;
			}
		}
		else {
			//没有单选
			if (baoList!=null&&baoList.size()>0) {
				minBonus=maxBonus=535;
			}
			else {
				minBonus=maxBonus=0;
			}
		}
		
		int[] res = {minBonus,maxBonus};
		return res;
	}
	//获取任选一的奖金范围
	private static int[] getPokerRXInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Ignores both arguments and returns a fixed {5,5}, the same value getRenXuan uses as the
		// type 38 min.
		int maxBonus=5;
		int minBonus=5;
		int[] res = {minBonus,maxBonus};
		return res;
	}
	
	/**
	 * Fixed {33,33}, matching the type 39 min in getRenXuan.
	 */
	private static int[] getPokerRX2Info(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		int maxBonus=33;
		int minBonus=33;
		int[] res = {minBonus,maxBonus};
		return res;
	}
	/**
	 * Fixed {116,116}, matching the type 40 prize in getRenXuan.
	 */
	private static int[] getPokerRX3Info(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		int maxBonus=116;
		int minBonus=116;
		int[] res = {minBonus,maxBonus};
		return res;
	}
	/**
	 * Fixed {46,46}, matching the type 41 ballPrize in getRenXuan.
	 */
	private static int[] getPokerRX4Info(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		int maxBonus=46;
		int minBonus=46;
		int[] res = {minBonus,maxBonus};
		return res;
	}
	/**
	 * Fixed {22,22}, matching the type 42 ballPrize in getRenXuan.
	 */
	private static int[] getPokerRX5Info(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		int maxBonus=22;
		int minBonus=22;
		int[] res = {minBonus,maxBonus};
		return res;
	}
	/**
	 * Fixed {12,12}, matching the type 43 ballPrize in getRenXuan.
	 */
	private static int[] getPokerRX6Info(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		int maxBonus=12;
		int minBonus=12;
		int[] res = {minBonus,maxBonus};
		return res;
	}

	//获取包选的奖金范围
	private static int[] getPokerBXInfo(HashMap<Integer, Vector<String>> selectNumMap,int chip){
		// Picks the range by how many BX codes are in key 0. Any size other than 1 to 4, including
		// an empty list, falls into sizeFive and returns {7,590}.
		Vector<String> danxuanList = selectNumMap.get(0);
		int maxBonus = 0;
		int minBonus = 0;

		if (danxuanList.size()==1) {
			minBonus = sizeOne(danxuanList.get(0));
			maxBonus = sizeOne(danxuanList.get(0));
		}
		else if (danxuanList.size()==2) {
			int[] bounsInfo = sizeTwo(danxuanList);
			minBonus = bounsInfo[0];
			maxBonus = bounsInfo[1];
		}
		else if (danxuanList.size()==3) {
			int[] bounsInfo = sizeThree(danxuanList);
			minBonus = bounsInfo[0];
			maxBonus = bounsInfo[1];
		}
		else if (danxuanList.size()==4) {
			int[] bounsInfo = sizeFour(danxuanList);
			minBonus = bounsInfo[0];
			maxBonus = bounsInfo[1];
		}
		else {
			int[] bounsInfo = sizeFive();
			minBonus = bounsInfo[0];
			maxBonus = bounsInfo[1];
		}
		
		int[] res = {minBonus,maxBonus};
		return res;
	}
	
	/**
	 * 根据字符判断中奖的值
	 * @param str 包选号码
	 * @return 奖金
	 */
	
	private static int sizeOne(String str){
		// A non-numeric token throws NumberFormatException, and any number outside 15 to 19 gives
		// 0. For example, "19" gives 7 and "16" gives 535.
		int bonus = 0;
		switch (Integer.parseInt(str)) {
		case 18:
			bonus = 500;
			break;
		case 19:
			bonus = 7;
			break;
		case 17:
			bonus = 33;
			break;
		case 16:
			bonus = 535;
			break;
		case 15:
			bonus = 22;
			break;
		default:
			break;
		}
		return bonus;
	}
	
	/**
	 * Assumes exactly two distinct codes. The branches test POKER_BX_DUIZI first, then
	 * POKER_BX_TONGHUA, then POKER_BX_BAOZI, so each pair matches only one branch.
	 */
	private static int[] sizeTwo(Vector<String> betNumVector){
		int[] result = new int[2];
		
		int maxBonus = 0;
		int minBonus = 0;
		
		// With POKER_BX_DUIZI, the max is the other code's own bonus, found through the DUIZI
		// position. For example, ["17","19"] finds DUIZI at index 1, so it returns {7,
		// sizeOne("17")} = {7,33}. Adding BAOZI gives the fixed 507.
		if (betNumVector.contains(POKER_BX_DUIZI)) {
			minBonus = 7;
			if (betNumVector.contains(POKER_BX_BAOZI)) {
				maxBonus = 507;
			}
			else{
				//最大奖金取对子以外那一项的奖金
				if (1==betNumVector.lastIndexOf(POKER_BX_DUIZI)) {
					maxBonus = sizeOne(betNumVector.get(0));
				}
				else {
					maxBonus = sizeOne(betNumVector.get(1));
				}
			}
		}
		else{
			// With POKER_BX_TONGHUA, the other code's bonus is added to 22. For example,
			// ["15","16"] gives 535+22, so {22,557}.
			if (betNumVector.contains(POKER_BX_TONGHUA)) {
				minBonus = 22;
				if (betNumVector.contains(POKER_BX_BAOZI)) {
					maxBonus = 500;
				}
				else{
					int tempPrize = 0;
					if (1==betNumVector.lastIndexOf(POKER_BX_TONGHUA)) {
						tempPrize = sizeOne(betNumVector.get(0));
					}
					else {
						tempPrize = sizeOne(betNumVector.get(1));
					}
					maxBonus = tempPrize+22;
				}
			}
			else {
				//没有同花、对子
				if (betNumVector.contains(POKER_BX_BAOZI)) {
					//有豹子
					int prizeOne = sizeOne(betNumVector.get(0));
					// With BAOZI but neither DUIZI nor TONGHUA, the pair is ordered from the two
					// bonuses. For example, ["18","17"] gives 500 and 33, so {33,500}.
					int prizeTwo = sizeOne(betNumVector.get(1));
					if (prizeOne>prizeTwo) {
						minBonus = prizeTwo;
						maxBonus = prizeOne;
					}
					else {
						minBonus = prizeOne;
						maxBonus = prizeTwo;
					}
				}
				else{
					// The only pair left here is "16" with "17", giving {33,568}.
					minBonus = 33;
					maxBonus = 568;
				}
			}
		}
		
		result[0] = minBonus;
		result[1] = maxBonus;
		return result;
	}
	/**
	 * Assumes three distinct codes from 15 to 19. Each branch below is one of the ten possible
	 * triples.
	 */
	private static int[] sizeThree(Vector<String> betNumVector){
		int[] result = new int[2];
		
		int maxBonus = 0;
		int minBonus = 0;
		
		// DUIZI with BAOZI gives max 507 alongside "15" or "17" and 535 alongside "16". Without
		// BAOZI, {19,15,17} gives 55, {19,15,16} gives 557, and {19,16,17} gives 568.
		if (betNumVector.contains(POKER_BX_DUIZI)) {
			minBonus = 7;
			if (betNumVector.contains(POKER_BX_BAOZI)) {
				if (betNumVector.contains(POKER_BX_TONGHUA)||betNumVector.contains(POKER_BX_SHUNZI)) {
					maxBonus = 507;
				}
				else if (betNumVector.contains(POKER_BX_TONGHUASHUN)) {
					maxBonus = 535;
				}
			}
			else{
				if (betNumVector.contains(POKER_BX_TONGHUA)&&betNumVector.contains(POKER_BX_SHUNZI)) {
					maxBonus = 55;
				}
				else if (betNumVector.contains(POKER_BX_TONGHUA)&&betNumVector.contains(POKER_BX_TONGHUASHUN)) {
					maxBonus = 557;
				}
				else {
					maxBonus = 568;
				}
			}
		}
		else{
			// Without DUIZI, BAOZI with "15" and "17" gives max 500, and with "16" and "15" gives
			// 557. The triple {18,16,17} overrides the min to 33 for {33,568}. With no BAOZI, only
			// {15,16,17} remains, giving {22,590}.
			minBonus = 22;
			if (betNumVector.contains(POKER_BX_BAOZI)) {
				if (betNumVector.contains(POKER_BX_TONGHUA)&&betNumVector.contains(POKER_BX_SHUNZI)) {
					maxBonus = 500;
				}
				else if (betNumVector.contains(POKER_BX_TONGHUASHUN)&&betNumVector.contains(POKER_BX_TONGHUA)) {
					maxBonus = 557;
				}
				else{
					minBonus = 33;
					maxBonus = 568;
				}
			}
			else {
				maxBonus = 590;
			}
		}
		
		result[0] = minBonus;
		result[1] = maxBonus;
		return result;
	}
	
	
	/**
	 * Four distinct codes leave one code out. Which code is missing picks the range.
	 */
	private static int[] sizeFour(Vector<String> betNumVector){
		int[] result = new int[2];
		
		int maxBonus = 0;
		int minBonus = 0;
		
		if (betNumVector.contains(POKER_BX_DUIZI)) {
			minBonus = 7;
			if (betNumVector.contains(POKER_BX_BAOZI)) {
				// With DUIZI and BAOZI, the other two codes decide the max. {15,17} gives 507,
				// {16,17} gives 568, and {16,15} gives 557.
				if (betNumVector.contains(POKER_BX_TONGHUA)&&betNumVector.contains(POKER_BX_SHUNZI)) {
					maxBonus = 507;
				}
				else if (betNumVector.contains(POKER_BX_TONGHUASHUN)&&betNumVector.contains(POKER_BX_SHUNZI)) {
					maxBonus = 568;
				}
				else if (betNumVector.contains(POKER_BX_TONGHUASHUN)&&betNumVector.contains(POKER_BX_TONGHUA)) {
					maxBonus = 557;
				}
			}
			else {
				// Missing BAOZI means the set is {19,15,16,17}, giving {7,590}.
				maxBonus = 590;
			}
		}
		
		else{
			// Missing DUIZI means the set is {15,16,17,18}, giving {22,590}.
			minBonus = 22;
			maxBonus = 590;
		}
		
		result[0] = minBonus;
		result[1] = maxBonus;
		return result;
	}
	
	/**
	 * Fixed {7,590}, used for all five codes and for any other size getPokerBXInfo does not match.
	 */
	private static int[] sizeFive(){
		int[] result = new int[2];
		
		int maxBonus = 0;
		int minBonus = 0;
		minBonus = 7;
		maxBonus = 590;
		
		result[0] = minBonus;
		result[1] = maxBonus;
		return result;
	}
	/********************系列化与保存********************/
	/**
	 * 返回投注内容字符串
	 * @return
	 */
	public static String getBetContentStr(HashMap<Integer, Vector<String>> selectNumMap,int count,int playType){
		// Writes each selection as "[label]n:numbers". count is the total bet count from the
		// caller. When key 1 is non-empty, one is taken off count so the numbers line carries only
		// the rest. For example, type 33 with count 4, key 0 ["2","5","9"] and key 1 set gives
		// "[对子单选]3:2,5,9\r\n[对子包选]1:19".
		StringBuffer typeSb = new StringBuffer();
		switch (playType) {
		case 33:
			{
				//分为单选和和包选两个。
				Vector<String> danxuanVec = selectNumMap.get(0);
				Vector<String> baoxuanVec = selectNumMap.get(1);
				boolean hasBaoxuan = false;
				if (baoxuanVec!=null&&baoxuanVec.size()>0) {
					hasBaoxuan = true;
					// If the key 1 bet was the only one, count drops to 0. Then only the key 1
					// line is written, with no leading "\r\n".
					count -= 1;
				}
				if (count>0) {
					//有单选
					typeSb.append("[对子单选]"+count+":");
					String saveStr = getSaveStr(danxuanVec, ",");
					typeSb.append(saveStr);
				}
				if (hasBaoxuan) {
					if (count>0) {
						typeSb.append("\r\n");
					}
					typeSb.append("[对子包选]1:"+POKER_BX_DUIZI);
				}
			}
			break;
		case 34:
		{
			//分为单选和和包选两个。
			Vector<String> danxuanVec = selectNumMap.get(0);
			Vector<String> baoxuanVec = selectNumMap.get(1);
			boolean hasBaoxuan = false;
			if (baoxuanVec!=null&&baoxuanVec.size()>0) {
				hasBaoxuan = true;
				count -= 1;
			}
			if (count>0) {
				//有单选
				typeSb.append("[豹子单选]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			if (hasBaoxuan) {
				if (count>0) {
					typeSb.append("\r\n");
				}
				typeSb.append("[豹子包选]1:"+POKER_BX_BAOZI);
			}
		}
		  break;
		case 35:
		{
			//分为单选和和包选两个。
			Vector<String> danxuanVec = selectNumMap.get(0);
			Vector<String> baoxuanVec = selectNumMap.get(1);
			boolean hasBaoxuan = false;
			if (baoxuanVec!=null&&baoxuanVec.size()>0) {
				hasBaoxuan = true;
				count -= 1;
			}
			if (count>0) {
				//有单选
				typeSb.append("[同花单选]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
				// Types 35 and 37 add ";" and their code after the numbers.
				// transformSaveNumberToMap keeps only the part before ";", so this suffix is
				// dropped when the text is read back.
				typeSb.append(";"+POKER_BX_TONGHUA);
			}
			if (hasBaoxuan) {
				if (count>0) {
					typeSb.append("\r\n");
				}
				typeSb.append("[同花包选]1:"+POKER_BX_TONGHUA);
			}
		}
		  break;
		case 37:
		{
			//分为单选和和包选两个。
			Vector<String> danxuanVec = selectNumMap.get(0);
			Vector<String> baoxuanVec = selectNumMap.get(1);
			boolean hasBaoxuan = false;
			if (baoxuanVec!=null&&baoxuanVec.size()>0) {
				hasBaoxuan = true;
				count -= 1;
			}
			if (count>0) {
				//有单选
				typeSb.append("[同花顺单选]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
				typeSb.append(";"+POKER_BX_TONGHUASHUN);
			}
			if (hasBaoxuan) {
				if (count>0) {
					typeSb.append("\r\n");
				}
				typeSb.append("[同花顺包选]1:"+POKER_BX_TONGHUASHUN);
			}
		}
		  break;
		case 32:
		{
			//每个包选号码占一行
			Vector<String> danxuanVec = selectNumMap.get(0);
			// Type 32 writes one line per code. A code outside 15 to 19 writes nothing but still
			// gets a separator, and a non-numeric code throws NumberFormatException.
			for (int i = 0; i < danxuanVec.size(); i++) {
				switch (Integer.parseInt(danxuanVec.get(i))) {
				case 15:
					typeSb.append("[同花包选]1:"+POKER_BX_TONGHUA);
					break;
				case 16:
					typeSb.append("[同花顺包选]1:"+POKER_BX_TONGHUASHUN);
					break;
				case 17:
					typeSb.append("[顺子包选]1:"+POKER_BX_SHUNZI);
					break;
				case 18:
					typeSb.append("[豹子包选]1:"+POKER_BX_BAOZI);
					break;
				case 19:
					typeSb.append("[对子包选]1:"+POKER_BX_DUIZI);
					break;
				default:
					break;
				}
				if (i!=danxuanVec.size()-1) {
					typeSb.append("\r\n");
				}
			}
		}
		  break;
		case 36:
			{
				//分为单选和和包选两个。
				Vector<String> danxuanVec = selectNumMap.get(0);
				Vector<String> baoxuanVec = selectNumMap.get(1);
				boolean hasBaoxuan = false;
				if (baoxuanVec!=null&&baoxuanVec.size()>0) {
					hasBaoxuan = true;
					count -= 1;
				}
				if (count>0) {
					//有单选
					typeSb.append("[顺子单选]"+count+":");
					String saveStr = getSaveStr(danxuanVec, ",");
					typeSb.append(saveStr);
				}
				if (hasBaoxuan) {
					if (count>0) {
						typeSb.append("\r\n");
					}
					typeSb.append("[顺子包选]1:"+POKER_BX_SHUNZI);
				}
			}
			  break;
		case 38:
			{
				Vector<String> danxuanVec = selectNumMap.get(0);
				// Types 38 to 43 write a single line with count and the comma list, and never a
				// key 1 part.
				typeSb.append("[任选一]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			  break;
		case 39:
			{
				Vector<String> danxuanVec = selectNumMap.get(0);
				typeSb.append("[任选二]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			  break;
		case 40:
			{
				Vector<String> danxuanVec = selectNumMap.get(0);
				typeSb.append("[任选三]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			  break;
		case 41:
			{
				Vector<String> danxuanVec = selectNumMap.get(0);
				typeSb.append("[任选四]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			  break;
		case 42:
			{
				Vector<String> danxuanVec = selectNumMap.get(0);
				typeSb.append("[任选五]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			  break;
		case 43:
			{
				Vector<String> danxuanVec = selectNumMap.get(0);
				typeSb.append("[任选六]"+count+":");
				String saveStr = getSaveStr(danxuanVec, ",");
				typeSb.append(saveStr);
			}
			  break;
		default:
			break;
		}
		
		return typeSb.toString(); 
	}
	
	/**
	 * Joins the entries with split and adds no trailing separator, so an empty vector gives "".
	 * The vector itself must be non-null.
	 */
	private static String getSaveStr(Vector<String> danxuanVec,String split){
		StringBuffer typeSb = new StringBuffer();
		for (int i = 0; i < danxuanVec.size(); i++) {
			typeSb.append(danxuanVec.get(i));
			if (i!=danxuanVec.size()-1) {
				typeSb.append(split);
			}
		}
		return typeSb.toString();
	}
	
	
	/**
	 * 还原之前保存的字符串口
	 * @param type
	 * @param saveNumber
	 * @return
	 */
	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(int type,String saveNumber){
		// Rebuilds the map from text laid out as getBetContentStr writes it. Any type outside 32
		// to 43 returns an empty map.
		HashMap<Integer, Vector<String>> selectedNumber = new HashMap<Integer,Vector<String>>();
		String[] betNumberSplit = saveNumber.split("\r\n");
		Vector<String> danxuanList = new Vector<String>();
		Vector<String> baoxuanList = new Vector<String>();
		switch (type) {
		  case 33:
		  case 34:
		  case 35:
		  case 37:
		  case 36:
			{
				// Reads numbers only from the first line: the text after its first ":" and before
				// any ";".
				int startIndex = betNumberSplit[0].indexOf(":");
				String num = betNumberSplit[0].substring(startIndex+1).split(";")[0];
				// If the first line is already the "包选]" line, no numbers are read, and key 0
				// holds an empty vector.
				boolean onlyBao = betNumberSplit[0].indexOf("包选]")>=0;
				//筛选出号码
				StringTokenizer st = new StringTokenizer(onlyBao ? "" : num,",");
				while (st.hasMoreElements()) {
					danxuanList.add(st.nextToken());
				}
				selectedNumber.put(0, danxuanList);
				
				//包选
				if (betNumberSplit.length>1||onlyBao) {
					switch (type) {
					case 33:
						baoxuanList.add(POKER_BX_DUIZI);
						break;
					case 34:
						baoxuanList.add(POKER_BX_BAOZI);
						break;
					case 35:
						baoxuanList.add(POKER_BX_TONGHUA);
						break;
					case 37:
						baoxuanList.add(POKER_BX_TONGHUASHUN);
						break;
					case 36:
						baoxuanList.add(POKER_BX_SHUNZI);
						break;
					default:
						break;
					}
					selectedNumber.put(1, baoxuanList); //包选
				}
			}
		  break;
		  case 32:
			  for (int i = 0; i < betNumberSplit.length; i++) {
				  //找出[]相关的位置信息
				  int rightIndex = betNumberSplit[i].indexOf("]");
				  int leftIndex = betNumberSplit[i].indexOf("[");
				  String sub = betNumberSplit[i].substring(leftIndex+1, rightIndex);
				  //找到冒号后面的号码。
				  int maohaoIndex = betNumberSplit[i].indexOf(":");
				  // Each line adds the text after its first ":". For example, "[同花包选]1:15" adds
				  // "15". A line with no ":" adds the whole line.
				  String num = betNumberSplit[i].substring(maohaoIndex+1);
				  //筛选出号码
				  danxuanList.add(num);
			  }
			  selectedNumber.put(0, danxuanList);
		  break;
		
		  case 38:
		  case 39:
		  case 40:
		  case 41:
		  case 42:
		  case 43:
			{
				// StringTokenizer skips empty tokens, so ",," or a trailing comma adds no blank
				// entries.
				int startIndex = betNumberSplit[0].indexOf(":");
				String num = betNumberSplit[0].substring(startIndex+1);
				//筛选出号码
				StringTokenizer st = new StringTokenizer(num,",");
				while (st.hasMoreElements()) {
					danxuanList.add(st.nextToken());
				}
				selectedNumber.put(0, danxuanList);
			}
		break;
		
		
		default:
			break;
		  }
		return selectedNumber;
	}
	
	
	
	
	/**
	 * Index i holds the drawable for card number i+1, and getPokerResId and its neighbours depend
	 * on this 13-entry order. The array is public and not final, so any caller can change it for
	 * all users.
	 */
	public static int[] res = {
		R.drawable.poker_num_1,
		R.drawable.poker_num_2,
		R.drawable.poker_num_3,
		R.drawable.poker_num_4,
		R.drawable.poker_num_5,
		R.drawable.poker_num_6,
		R.drawable.poker_num_7,
		R.drawable.poker_num_8,
		R.drawable.poker_num_9,
		R.drawable.poker_num_10,
		R.drawable.poker_num_11,
		R.drawable.poker_num_12,
		R.drawable.poker_num_13
	};
	
	
}
