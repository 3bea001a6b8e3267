/*
 * Counts lottery bets and formats a selection into storage and display strings, for games chosen
 * by a small int playId and a play-type subType. A selection is passed around as a HashMap from
 * group index to a Vector of picked numbers. The loops read groups by index up to map.size(), so
 * keys must run from 0 with no gaps. getBetCount sends each game to a counter built on
 * combination, while getSaveNumber and getShowNumber send the same map to string builders. The
 * Ren9 methods split matches into dan and non-dan groups, list every subset of non-dan matches
 * with a BitSet advanced by moveNext, and add up the products of group sizes.
 */
package com.telsaren.newlottery.util;

import android.util.Log;

import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.SfRen9Info;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ALG {
	public final static String TAG = "ALG";
	public static ALG instance;
	public final static String LEFT_BRACKET_NUMBER = "(";
	public final static String RIGHT_BRACKET_NUMBER = ")";
	/**
	 * Besides separating numbers on screen, this value fills the place of an empty group in
	 * display strings, and isLegal rejects an array holding it.
	 */
	public final static String SPACE_NUMBER = "  ";//2个空格
	/**
	 * In Ren9 and playId 14/15 strings it stands for a match with no result chosen. Inside a
	 * playId 10 dan-tuo vector it marks where the bracketed first part ends.
	 */
	public final static String SPACE_LINE = "-";
	public final static String ADD_NUMBER = "+";
	public final static String SPLIT_NUMBER = "|";
	public final static String SPLIT_NUMBER_JING = "#";
	public final static String SPLIT_DOT = ",";
	public final static String SPLIT_SEMICOLON = ";";
	public final static String SPLIT_COLON = ":";
	public final static String NULL_NUMBER = "";
	
	/**
	 * Three-digit string codes for each game; they are a different scheme from the int playId
	 * values that the switches below test.
	 */
	public final static String LOTTERYNUM_SHUANGSEQIU = "001";
	public final static String LOTTERYNUM_FUCAI3D = "002";
	public final static String LOTTERYNUM_QILECAI = "003";
	public final static String LOTTERYNUM_SHISHICAI = "006";
	public final static String LOTTERYNUM_BEIJING3D = "009";
	public final static String LOTTERYNUM_LIANGBUCAI = "010";
	public final static String LOTTERYNUM_KUAILE8 = "016";
	public final static String LOTTERYNUM_PK10 = "017";
	public final static String LOTTERYNUM_DALETOU = "113";
	public final static String LOTTERYNUM_11XUAN5 = "107";
	public final static String LOTTERYNUM_PAILIE3 = "108";
	public final static String LOTTERYNUM_PAILIE5 = "109";
	public final static String LOTTERYNUM_QIXINGCAI = "110";
	public final static String LOTTERYNUM_22XUAN5 = "111";
	public final static String LOTTERYNUM_JINGCAILANQIU = "200";
	public final static String LOTTERYNUM_JINGCAIZUQIU = "201";
	public final static String LOTTERYNUM_BEIJINGDANCHANG = "400";
	public final static String LOTTERYNUM_RENXUAN9 = "301";
	public final static String LOTTERYNUM_SHENGFUCAI = "300";
	public final static String LOTTERYNUM_BANQUANCHANG = "302";
	public final static String LOTTERYNUM_JINGQIUCAI = "303";
	public final static String LOTTERYNUM_XIN11XUAN5 = "119";

	/**
	 * Builds the Ren9 save string. For each index i from 0 to defaultHasMap.size()-1, the results
	 * chosen for match i are joined by "|", or "-" is written when there are none. "|dan" is added
	 * when entry i of sfRen9InfoList is marked dan, and matches are joined by "+". Example:
	 * {0:[3,1],1:[],2:[0]} with match 2 marked dan gives "3|1+-+0|dan". The list must have at
	 * least as many entries as the map.
	 */
	@SuppressWarnings("unchecked")
	public static String getRen9SaveNumber(List<SfRen9Info> sfRen9InfoList,HashMap<Integer, Vector<String>> defaultHasMap){
		StringBuffer str = new StringBuffer();
		// The loop bound comes from the map, so a shorter sfRen9InfoList throws
		// IndexOutOfBoundsException on get(i).
		for(int i = 0;i<defaultHasMap.size();++i){
			Vector<String> team = defaultHasMap.get(i);
			SfRen9Info sfInfo = sfRen9InfoList.get(i);
			if(team != null && team.size() > 0) {
				for(int j = 0;j<team.size();++j){
					str.append(team.elementAt(j));
					if(j != team.size()-1)
						str.append(SPLIT_NUMBER);//每个比赛中的结果间用|号分隔
				}
			}else {
				str.append(SPACE_LINE);
			}
			if(sfInfo.isDan()){
				str.append(SPLIT_NUMBER);
				str.append("dan");
			}
			
			if(i != defaultHasMap.size()-1){
				str.append(ADD_NUMBER);//每个比赛间用+号分隔
			}
				
		}
		return str.toString();
		
	}
	
	/**
	 * Same format as the list overload, but each match's results come from its own
	 * getSaveMatchVec. A StringBuilder is returned so the caller can keep appending.
	 */
	public static StringBuilder getRen9SaveNumber(SfRen9Info[] sfRen9Info){
		StringBuilder str = new StringBuilder();
		for(int i = 0;i<sfRen9Info.length;++i){
			SfRen9Info sfInfo = sfRen9Info[i];
			Vector<String> team = sfInfo.getSaveMatchVec();
			if(team != null && team.size() > 0) {
				for(int j = 0;j<team.size();++j){
					str.append(team.elementAt(j));
					if(j != team.size()-1)
						str.append(SPLIT_NUMBER);//每个比赛中的结果间用|号分隔
				}
			}else {
				str.append(SPACE_LINE);
			}
			if(sfInfo.isDan()){
				str.append(SPLIT_NUMBER);
				str.append("dan");
			}
			
			if(i != sfRen9Info.length-1){
				str.append(ADD_NUMBER);//每个比赛间用+号分隔
			}
				
		}
		return str;
		
	}
	
	/**
	 * Counts Ren9 bets and also fills three caller-owned outputs: missionMap (non-dan matches with
	 * choices), danMap (dan matches), and dantuoCombination (every chosen subset of missionMap).
	 * The outputs are cleared before they are filled. The count of selected matches comes from
	 * each entry's getSaveMatchVec, but the dan/non-dan split reads defaultHasMap, so both must
	 * describe the same choices.
	 */
	public static int getRen9BetCount(HashMap<Integer, Vector<String>> missionMap, HashMap<Integer, Vector<String>> danMap,
			List<HashMap<Integer, Vector<String>>> dantuoCombination,List<SfRen9Info> sfRen9InfoList,HashMap<Integer, Vector<String>> defaultHasMap){
		int needCount = 9;
		int chooseCount = 0;
		for(int i = 0;i<sfRen9InfoList.size();++i){
			SfRen9Info sfInfo = sfRen9InfoList.get(i);
			Vector<String> team = sfInfo.getSaveMatchVec();
			if(team.size() > 0){
				++chooseCount;
			}
		}
		// This early return happens before the clear calls below, so when fewer than nine matches
		// are chosen the caller's maps keep their previous contents.
		if(chooseCount < needCount)return 0;//选择场次不够
		int missionCount = 0;
		// The clears are needed because getCombination only appends; without them, results from an
		// earlier call would add to the count.
		missionMap.clear();
		danMap.clear();
		dantuoCombination.clear();
		int idx_mission = 0;
		int idx_dan = 0;
		for(int i = 0;i<sfRen9InfoList.size();++i){
			SfRen9Info sfInfo = sfRen9InfoList.get(i);
			// defaultHasMap must have a non-null Vector for every match index, or size() throws.
			if(defaultHasMap.get(i).size() > 0){
				if(sfInfo.isDan()){//胆区
					// Both maps are re-keyed from 0 so that later loops that index by map.size()
					// find every group.
					danMap.put(idx_dan, defaultHasMap.get(i));
					idx_dan++;
				}else {
					missionMap.put(idx_mission, defaultHasMap.get(i));
					idx_mission++;
				}
			}
		}
		// Each dan match is fixed in every bet, so only the rest of the nine are picked from the
		// non-dan matches. Example: 2 dan matches leave 7 to pick.
		needCount = needCount - danMap.size();
		int selectCount = missionMap.size();
		
		// Setting the lowest needCount bits gives the first subset in the order moveNext walks.
		BitSet currentBitSet = new BitSet(selectCount);
		// If more than nine matches are dan, needCount is negative and no bit is set. One empty
		// combination is then recorded; it counts as 1, so the result is just the dan product.
		for(int i=0;i<needCount;++i)
			currentBitSet.set(i, true);//初始的
		// The do-while records the starting subset before moveNext first advances; moveNext
		// returns false once the set bits fill the top positions.
		do{
			getCombination(selectCount, currentBitSet, missionMap,dantuoCombination);
		}while(moveNext(currentBitSet, selectCount));//遍历所有的组合散列
		
		// playId 14 multiplies the sizes of the dan groups, and subType is ignored. An empty
		// danMap returns 0, which is replaced by 1 so that it does not zero the total.
		int danBetCount = getBetCount(danMap, 14, -1);
		if(danBetCount == 0){
			danBetCount = 1;
		}
		// Example: 10 chosen matches, none dan, one with 2 results and the rest with 1. There are
		// C(10,9)=10 subsets; the 9 that hold the 2-result match give 2 each, and the one without
		// it gives 1, for a total of 19.
		missionCount = calculateCount(dantuoCombination) * danBetCount;
		
		return missionCount;
	}
	
	/**
	 * Same algorithm as the list overload, but the maps are local. Each match's getSaveMatchVec
	 * feeds both the count of chosen matches and the dan/non-dan split, so no outside state is
	 * touched.
	 */
	public static int getRen9BetCount(SfRen9Info[] sfRen9Info){
		int needCount = 9;
		int chooseCount = 0;
		for(int i = 0;i<sfRen9Info.length;++i){
			SfRen9Info sfInfo = sfRen9Info[i];
			Vector<String> team = sfInfo.getSaveMatchVec();
			if(team.size() > 0){
				++chooseCount;
			}
		}
		if(chooseCount < needCount)return 0;//选择场次不够
		List<HashMap<Integer, Vector<String>>> dantuoCombination = new ArrayList<HashMap<Integer, Vector<String>>>();//所有的组合
		HashMap<Integer, Vector<String>> missionMap = new HashMap<Integer, Vector<String>>();
		HashMap<Integer, Vector<String>> danMap = new HashMap<Integer, Vector<String>>();
		int missionCount = 0;
		int idx_mission = 0;
		int idx_dan = 0;
		for(int i = 0;i<sfRen9Info.length;++i){
			SfRen9Info sfInfo = sfRen9Info[i];
			Vector<String> missionVec = sfRen9Info[i].getSaveMatchVec();
			if(missionVec.size() > 0){
				if(sfInfo.isDan()){//胆区
					danMap.put(idx_dan, missionVec);
					idx_dan++;
				}else {
					missionMap.put(idx_mission, missionVec);
					idx_mission++;
				}
			}
		}
		needCount = needCount - danMap.size();
		int selectCount = missionMap.size();
		
		BitSet currentBitSet = new BitSet(selectCount);
		for(int i=0;i<needCount;++i)
			currentBitSet.set(i, true);//初始的
		do{
			getCombination(selectCount, currentBitSet, missionMap,dantuoCombination);
		}while(moveNext(currentBitSet, selectCount));//遍历所有的组合散列
		
		int danBetCount = getBetCount(danMap, 14, -1);
		if(danBetCount == 0){
			danBetCount = 1;
		}
		missionCount = calculateCount(dantuoCombination) * danBetCount;
		
		return missionCount;
	}

	/**
	 * Adds up, over all recorded subsets, the product of the group sizes in each subset. A subset
	 * with no groups adds 1.
	 */
	private static int calculateCount(List<HashMap<Integer, Vector<String>>> dantuoCombination) {
		int count = 0;
		for(int i = 0;i<dantuoCombination.size();++i){
			HashMap<Integer, Vector<String>> map = dantuoCombination.get(i);
			int count_danTuo = 1;
			for(int j = 0;j<map.size();++j){
				Vector<String> dan = map.get(j);
				count_danTuo *= dan.size();
			}
			count += count_danTuo;
		}
		return count;
	}
	
	/**
	 * Turns the BitSet into the next subset with the same number of set bits. It finds the lowest
	 * set bit i and the first clear bit j above it, clears i..j-1, moves j-i-1 ones to the bottom,
	 * and sets j. Trace with selectCount 4: {0,1} becomes {0,2}, then {1,2}, then {0,3}, and so on
	 * up to {2,3}, which returns false. This visits each of the C(n,k) subsets once.
	 */
	private static boolean moveNext(BitSet bitSet, int selectCount)
    {
        // find first 1
        int i = -1;
        while (++i < selectCount)
        {
            if (bitSet.get(i))
                break;
        }
        // No bit set at all (needCount of zero or less): stop after the single empty subset.
        if (i == selectCount)
            return false;
 
        // find 0 next to 1
        int j = i;
        while (++j < selectCount)
        {
            if (!bitSet.get(j))
            {
                break;
            }
        }
        // The run of ones reaches the top, so this was the last subset.
        if (j == selectCount)
            return false;
        // move ones to the right
        for (int k = i; k < j; k++)
        {
            bitSet.set(k, false);
        }
        for (int k = 0; k < j - i - 1; k++)
        {
            bitSet.set(k, true);
        }
        // set 0 of position j to 1
        bitSet.set(j, true);
        return true;
    }

	/**
	 * Copies the groups at set bit positions into a new map keyed 0, 1, ... and appends it to the
	 * output. The Vectors are the same objects as in source, so later changes to them show through
	 * in the recorded subsets.
	 */
	private static void getCombination(int total, BitSet selects, HashMap<Integer, Vector<String>> source,List<HashMap<Integer, Vector<String>>> dantuoCombination){
		HashMap<Integer, Vector<String>> target = new HashMap<Integer, Vector<String>>();
		int idx = 0;
		for(int j = 0;j<total;++j){
			if(selects.get(j)){
				target.put(idx, source.get(j));
				idx++;
			}
		}
		dantuoCombination.add(target);
	}
	
	/**
	 * 计算所选号码的注数
	 * @param map
	 * @param playId
	 * @param subType
	 * @return
	 */
	public static int getBetCount(HashMap<Integer, Vector<String>> map, int playId, int subType){
		int betCount = 0;
		// A null or empty selection counts as 0 bets. Any playId/subType pair not matched below
		// also leaves 0.
		if(null == map || map.size() == 0)
			return betCount;
		switch (playId) {
		case 0:	//双色球
			switch (subType) {
			// Plain form: choose 6 from group 0 and 1 from group 1.
			case 1:
				betCount = calculateShuangSeDale(map, 6, 1);
				break;

			case 2://胆拖
				betCount = calculateShuangSeDanTuo(map, 6, 1);
				break;
				
			default:
				break;
			}
			break;
		case 1://大乐透
			switch (subType) {
			// Plain form with 5 from group 0 and 2 from group 1. Example: 6 and 3 numbers give
			// C(6,5)*C(3,2)=18.
			case 2:
				betCount = calculateShuangSeDale(map, 5, 2);
				break;
				
			case 3://胆拖
				betCount = calculateDaleDanTuo(map, 5, 2);
				break;
				
			default:
				break;
			}
			break;
		// Both ids share one counter; which subType values it handles depends on the playId.
		case 2:
		case 6:
			betCount = calculate_3D_PAILIESAN_ZhuShu(map,playId,subType);
			break;
		// C(size,1) is the size, so this is the product of group sizes, and any empty group gives
		// 0.
		case 3:
		case 5:
			betCount = calculate_ZhuShu(map, 1);
			break;
		// subType 6 is dan-tuo with 7 picks. Otherwise each group gives C(size,7), so 8 numbers in
		// one group make 8 bets.
		case 4:
			if(subType == 6){
				betCount = calculate_DanTuo(map, 7, false);
			}else{
				betCount = calculate_ZhuShu(map, 7);
			}
			break;
		case 8:	//时时彩
		case 9:
			betCount = calculateShiShiCai(map, playId, subType);
			break;
		case 10:	//快乐8
			betCount = (int) getKl8Bets(map, subType);
			break;
		// Product of group sizes. An empty group gives combination(0,1)=0, so the product is 0,
		// and a missing key throws. Example: sizes 2, 1 and 3 give 6.
		case 14:
			int count = 1;
			for(int i = 0;i<map.size();++i){
				count *= combination(map.get(i).size(), 1);
			}
			betCount = count;
			break;
		case 15:
			int count2 = 1;
			for (int i = 0; i < map.size(); i++) {
				if (map.get(i).size() != 0) {
					count2 *= combination(map.get(i).size(), 1);
				} else {
					// Same zero result as case 14 would give, but returned at once.
					return 0;
				}
			}
			betCount = count2;
			break;
		// There is no break here, so control falls into default, and the poker count is
		// overwritten if either high-frequency check below also holds for this playId.
		case 31://扑克
			betCount = getPokerBets(map, subType);
			// 继续检查高频彩种
		default:
			if(BetItem.isGaoPinEl11to5(playId)){//高频十一选五
				betCount = calculate11xuan5(map, subType);
			}
			else if(BetItem.isGaoPinK3(playId)){//高频快三
				betCount = getK3Bets(map,subType);
			}
			break;
		}
		return betCount;
	}
	
	//根据不同的投注规则计算快三的注数
	private static int getK3Bets(HashMap<Integer,Vector<String>> map,int betRule){
		int betCount = 0;
		Vector<String> vec1 = null;
		Vector<String> vec2 = null;
		switch (betRule) {
		case 17:
			betCount = combination(map.get(0).size(), 1);
			break;
		case 18:
			vec1 = map.get(0);
			vec2 = map.get(1);
			int count1 = combination(vec1.size(), 1);
			int count2 = combination(vec2.size(), 1);
			// Rule 18 adds the sizes of the two groups rather than multiplying them.
			betCount = count1+count2;
			break;
		case 19:
			vec1 = map.get(0);
			vec2 = map.get(1);
			betCount = vec1.size()*vec2.size();
			break;
		case 20:
			betCount = combination(map.get(0).size(), 1);
			break;
		case 21:
			vec1 = map.get(0);
			vec2 = map.get(1);
			// Rule 21: C(size,3) from group 0 plus each number of group 1. Example: 4 and 2
			// numbers give 4+2=6.
			int count11 = combination(vec1.size(), 3);
			int count21 = combination(vec2.size(), 1);
			betCount = count11+count21;
			break;
		case 22:
			betCount = combination(map.get(0).size(), 2);
			break;
		case 23:
			Vector<String> all = null;
			Vector<String> chosen = null;
			chosen = map.get(0);
			all = map.get(1);
			// Group 0 holds numbers fixed in every bet, and group 1 fills the remaining 3-chosen
			// places. Example: 1 fixed number and 4 in the pool give C(4,2)=6.
			betCount = combination(all.size(), 3-chosen.size());
			break;
		case 24:
			vec1 = map.get(0);
			vec2 = map.get(1);
			int count12 = 0;
			// Rule 24 counts only when group 0 holds exactly one number; otherwise the result is
			// 0.
			if (vec1.size() == 1) {
				count12 = combination(vec2.size(), 1);
			}
			betCount = count12;
			break;
		default:
			break;
		}
		return betCount;
	}
	
	//根据不同的游戏注型id获取注数
	private static int getPokerBets(HashMap<Integer,Vector<String>> map,int betRule){
		int betCount = 0;
		switch (betRule) {
		case 32:
			betCount = combination(map.get(0).size(), 1);
			break;
		case 33:
		case 34:
		case 36:
		case 35:
		case 37:
			Vector<String>vec1 = map.get(0);
			Vector<String>vec2 = map.get(1);
			betCount = combination(vec1.size(), 1)+combination(vec2.size(), 1);
			break;
		case 38:
			betCount = combination(map.get(0).size(), 1);
			break;
		case 39:
			betCount = combination(map.get(0).size(), 2);
			break;
		case 40:
			betCount = combination(map.get(0).size(), 3);
			break;
		case 41:
			betCount = combination(map.get(0).size(), 4);
			break;
		case 42:
			betCount = combination(map.get(0).size(), 5);
			break;
		case 43:
			betCount = combination(map.get(0).size(), 6);
			break;

		default:
			break;
		}
		return betCount;
	}
	
	//计算快乐8中n选中x的注数
	public static long getKl8Bets(HashMap<Integer,Vector<String>> map,int betRule){
		long betCount = 1;
		final int totalNum = map.get(0).size();
		int numBeChoose = betRule - 10;
		betCount = kl8CalSelectBallNum(totalNum, numBeChoose);
		return betCount;
	}
	
	/**
	 * Returns C(selNum, exNum) as the falling product of selNum down to selNum-exNum+1, divided by
	 * exNum!. Example (7,5): m=120, z1=7*6*5*4*3=2520, and 2520/120=21. A pick of 0, or more than
	 * selNum, returns 0.
	 */
	private static long kl8CalSelectBallNum(int selNum,int exNum) {
		long num = 0;
		long m = 1;
		if(exNum == 0 || exNum > selNum) {
			return 0;
		}
		if(selNum == exNum)
			return 1;
		
		for (int j = exNum; j >= 1; j--) {
			m = m * j;
		}
		int v = selNum-exNum;
		long z1 = 1;
		for (long i = selNum; i > v; i--) {
			z1 *= i;
		}
		num = z1/m;
		return num;
	}
	
	//根据不同的游戏注型id获取11选5的注数
	private static int calculate11xuan5(HashMap<Integer,Vector<String>> map,int betRule){
		int betCount = 0;
		Vector<String> vec0 = null;
		Vector<String> vec1 = null;
		Vector<String> vec2 = null;
		int needChoose = -1;//需要的选择的号码个数
		switch (betRule) {
		// Rule 8: each number is one bet.
		case 8:
			betCount = map.get(0).size();
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			// Rules 9 to 15 choose betRule - 7 numbers (2 to 8) from group 0, and need more than
			// one number. Example: rule 10 with 5 numbers gives C(5,3)=10.
			if(map.get(0).size() > 1){
				betCount = combination(map.get(0).size(), betRule - 7);
			}
			break;
		// Positional rules 16 and 18 multiply the sizes of their groups, but only when the map has
		// exactly 2 or exactly 3 groups; otherwise they count 0.
		case 16:
			if(map.size() == 2){
				vec0 = map.get(0);
				vec1 = map.get(1);
				betCount = vec0.size()*vec1.size();
			}
			break;
		case 17:
			betCount = combination(map.get(0).size(), 2);
			break;
		case 18:
			if(map.size() == 3){
				vec0 = map.get(0);
				vec1 = map.get(1);
				vec2 = map.get(2);
				betCount = vec0.size()*vec1.size()*vec2.size();
			}
			break;
		case 19:
			betCount = combination(map.get(0).size(), 3);
			break;
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			//用户选择的号码的个数
			vec0 = map.get(0);
			vec1 = map.get(1);
			int numSel = vec0.size();//胆
			int numSel2 = vec1.size();//托
			// Rules 20 to 25 map to 2 to 7 picks. Example: rule 21 needs 3; 1 dan plus 4 tuo gives
			// C(4,2)=6.
			needChoose = betRule - 7 - 11;
			// Needs at least one dan, no more dan than picks, and enough numbers in total.
			if(numSel >= 1 && numSel <= needChoose && numSel+numSel2 >= needChoose){
				betCount = combination(numSel2, needChoose-numSel);
			}
			break;
		case 26:
			vec0 = map.get(0);
			vec1 = map.get(1);
			// Rule 26 counts the numbers in group 1 when both groups are non-empty.
			if(vec0.size() > 0 && vec1.size() > 0){
				betCount = vec1.size();
			}
			break;
		case 27:
			vec0 = map.get(0);
			vec1 = map.get(1);
			// Rule 27 fills the places left by group 0 (3 minus its size) from group 1.
			if(vec0.size() > 0){
				betCount = combination(vec1.size(), 3-vec0.size());
			}
			break;
		default:
			break;
		}
		return betCount;
	}
	
	//根据不同的游戏注型id计算时时彩号码的注数
	private static int calculateShiShiCai(HashMap<Integer,Vector<String>> map,int playId,int betRule){
		int betCount = 0;
		if(playId == 8 || playId == 9) {
			if(betRule == 12) {
				// Inside this branch betRule is 12, so chooseCount is 2.
				int chooseCount = (betRule == 12) ? 2 : 3;
				if(map != null && map.size() > 0) {
					Vector<String> numVec = map.get(0);
					if(numVec.size() >= chooseCount) {
						betCount = combination(numVec.size(),chooseCount);
					}
				}
			}else {
				if(map != null && map.size() > 0){
					int count = 1;
					for(int i = 0;i<map.size();++i){
						count *= map.get(i).size();
					}
					betCount = count;
				}
			}
		}
		return betCount;
		
	}
	
	/**
	 * 红球必须的投注号码个数为: needRedChooseCount
	 * 蓝球必须的投注号码个数为: needBlueChooseCount
	 * @param map
	 * @param needRedChooseCount
	 * @param needBlueChooseCount
	 * @return
	 */
	private static int calculateShuangSeDale(HashMap<Integer,Vector<String>> map,int needRedChooseCount,int needBlueChooseCount){
		// A missing group counts as 0 numbers, which makes the product 0. Example with 6 and 1: 7
		// red and 2 blue give C(7,6)*C(2,1)=14.
		Vector<String> redVec = map.get(0);
		Vector<String> blueVec = map.get(1);
		int redCount = redVec != null ? redVec.size() : 0;
		int blueCount = blueVec != null ? blueVec.size() : 0;
		return combination(redCount,needRedChooseCount) * combination(blueCount,needBlueChooseCount);
	}
	/**
	 * 双色球胆拖注数
	 * @param map
	 * @return
	 */
	private static int calculateShuangSeDanTuo(HashMap<Integer,Vector<String>> map,int needRedChooseCount,int needBlueChooseCount){
		int betCount = 0;
		int danHong = 0;
		if(map.get(0) != null)
			danHong = map.get(0).size();
		int tuoHong = 0;
		if(map.get(1) != null)
			tuoHong = map.get(1).size();
		if(danHong+tuoHong >= needRedChooseCount){//选择的号码至少为胆的号码的个数+ need
			int needDanTuo = needRedChooseCount - danHong;
			// Group 2 is read without a null check, so it must be present once groups 0 and 1 hold
			// enough numbers.
			int tuoLan = map.get(2).size();
			betCount = combination(tuoHong,needDanTuo)*combination(tuoLan,needBlueChooseCount);
		}
		PalLog.d(TAG, "ShuangSeDanTuo betCount:"+betCount);
		return betCount;
	}
	
	/**
	 * 计算大乐透胆拖
	 * @param map
	 * @return
	 */
	private static int calculateDaleDanTuo(HashMap<Integer,Vector<String>> map,int needRedChooseCount,int needBlueChooseCount){
		int betCount = 0;
		int danHong = 0;
		if(map.get(0) != null)
			danHong = map.get(0).size();
		int tuoHong = 0;
		if(map.get(2) != null)
			tuoHong = map.get(2).size();
		int danLan = 0;
		if(map.get(1) != null)
			danLan = map.get(1).size();
		int tuoLan = 0;
		if(map.get(3) != null)
			tuoLan = map.get(3).size();
		if((danHong+tuoHong < needRedChooseCount)
		|| (danLan+tuoLan < needBlueChooseCount)){
			PalLog.d(TAG, "DaleDanTuo betCount:"+betCount);
			return betCount;
		}
		betCount = combination(tuoHong, needRedChooseCount-danHong) * combination(tuoLan, needBlueChooseCount-danLan);
		PalLog.d(TAG, "DaleDanTuo betCount:"+betCount);
		return betCount;
	}
	
	/**
	 * Only keys 0 and 1 are written: group 0 joined by blankNumber, then splitRedBlue, then group
	 * 1. An empty group is written as two spaces. When isHongPi is false, group 1 is wrapped in an
	 * HTML font tag in blue for display. Save example: [01,02] and [03] with "," and "|" give
	 * "01,02|03".
	 */
	private static String calculateShuangSeDaleBetNum(HashMap<Integer,Vector<String>> map,int betRule,String blankNumber,
			String splitRedBlue,boolean isHongPi){
		StringBuffer betNumStr = new StringBuffer();
		StringBuffer temp = new StringBuffer();
		for(int i = 0;i<map.size();++i){
			Vector<String> numVec = map.get(i);//选择的双色球/大乐透前区or后区数字
			if(i == 0){
				if(numVec != null && numVec.size() > 0){
					for(int j = 0;j<numVec.size();++j){
						betNumStr.append(numVec.elementAt(j));
						if(j != numVec.size()-1)
							betNumStr.append(blankNumber);
					}
				}else {
					betNumStr.append(SPACE_NUMBER);
				}
				betNumStr.append(splitRedBlue);
			}else if(i == 1){
				if(numVec != null && numVec.size() > 0){
					for(int j = 0;j<numVec.size();++j){
						temp.append(numVec.elementAt(j));
						if(j != numVec.size()-1)
							temp.append(blankNumber);
					}
				}else {
					temp.append(SPACE_NUMBER);
				}
				if(isHongPi){
					betNumStr.append(temp.toString());
				}else {
					betNumStr.append("<font color=\"#0000ff\">"+temp.toString()+"</font>");
				}
			}
		}
		Log.d(TAG, "betNumStr:"+betNumStr.toString());
		return betNumStr.toString();
		
	}

	/**
	 * Two layouts. betRule 2 reads keys 0 (dan), 1 (tuo) and 2 (second part). Saved with ",", ";"
	 * and "|", the groups [01], [02,03] and [04] give "01|02,03;04". Display adds a leading "("
	 * and uses ")" as splitNumber, giving "(01)02  03  " followed by the last part in a blue font
	 * tag.
	 */
	private static String calculateSSDLDanTuoBetNum(HashMap<Integer,Vector<String>> map,int betRule,
			String blankNumber,String redBlueNum,String splitNumber,boolean isIssue){
		StringBuffer betNumStr = new StringBuffer();
		StringBuffer temp = new StringBuffer();
		if(false == isIssue){
			betNumStr.append(LEFT_BRACKET_NUMBER);
		}
		// Here splitNumber comes only after group 0, and redBlueNum comes before group 2.
		if(betRule == 2){
			for(int i = 0;i<map.size();++i){
				if(i == 2){
					betNumStr.append(redBlueNum);
					Vector<String> numVec = map.get(i);//选择的双色球/大乐透前区or后区数字
					if(numVec.size() > 0){
						for(int j = 0;j<numVec.size();++j){
							temp.append(numVec.elementAt(j));
							if(j != numVec.size()-1)
								temp.append(blankNumber);
						}
					}else {
						temp.append(SPACE_NUMBER);
					}
					if(isIssue){
						betNumStr.append(temp.toString());
					}else {
						betNumStr.append("<font color=\"#0000ff\">"+temp.toString()+"</font>");
					}
				}else if(i == 0 || i == 1){
					Vector<String> numVec = map.get(i);//选择的双色球/大乐透前区or后区数字
					if(numVec.size() > 0){
						for(int j = 0;j<numVec.size();++j){
							betNumStr.append(numVec.elementAt(j));
							if(j != numVec.size()-1)
								betNumStr.append(blankNumber);
						}
					}else {
						betNumStr.append(SPACE_NUMBER);
					}
					if(i == 0){
						betNumStr.append(splitNumber);
					}
				}
			}
		}else if(betRule == 3){
			// betRule 3 writes the front dan, splitNumber and front tuo, then redBlueNum and the
			// back dan, splitNumber and back tuo. The back half is built in temp and appended at
			// key 3. Save example: [01], [02], [03,04] and [05] give "01|03,04;02|05".
			for(int i = 0;i<map.size();++i){
				if(i != 0 && i != 2){
					if(isIssue){
						// When saving, only one redBlueNum, before key 3, separates the halves.
						// Display adds another before key 1, and "(" opens the back dan.
						if(i == 3)
							betNumStr.append(redBlueNum);
					}else {
						betNumStr.append(redBlueNum);
					}
					if(i == 1 || i == 3){
						if(i == 1 && (false == isIssue)){
							temp.append("(");
						}
						Vector<String> numVec = map.get(i);//选择的双色球/大乐透前区or后区数字
						if(numVec.size() > 0){
							for(int j = 0;j<numVec.size();++j){
								temp.append(numVec.elementAt(j));
								if(j != numVec.size()-1)
									temp.append(blankNumber);
							}
						}else {
							// Unlike the other groups, an empty back dan is written as nothing,
							// not as the two-space filler.
							temp.append("");
						}
						
						if(i == 1)
							temp.append(splitNumber);
						
						if(i == 3){
							if(isIssue){
								betNumStr.append(temp.toString());
							}else {
								betNumStr.append("<font color=\"#0000ff\">"+temp.toString()+"</font>");
							}
						}
					}
				}else {
					Vector<String> numVec = map.get(i);//选择的双色球/大乐透前区or后区数字
					if(numVec.size() > 0){
						for(int j = 0;j<numVec.size();++j){
							betNumStr.append(numVec.elementAt(j));
							if(j != numVec.size()-1)
								betNumStr.append(blankNumber);
						}
					}else {
						betNumStr.append(SPACE_NUMBER);
					}
					if(i != 2){
						betNumStr.append(splitNumber);
					}
				}
			}
		}
		Log.d("TouZhu", "betNumStr:"+betNumStr.toString());
		return betNumStr.toString();
	}
	
	//获取用于保存的号码字符串
	private static String getSaveStr(HashMap<Integer,Vector<String>>map,String splitStr,String typeSplit){
		StringBuffer saveStr = new StringBuffer();
		for(int i = 0;i<map.size();++i){
			Vector<String> vec  = map.get(i);
			for(int j = 0;j<vec.size();++j){
				saveStr.append(vec.get(j));
				if(j != vec.size()-1)
					saveStr.append(splitStr);
			}
			if(i != map.size()-1)
				saveStr.append(typeSplit);
		}
		return saveStr.toString();
	}
	
	/**
	 * 根据投注号码字符串获取HashMap<Integer,Vector<String>>
	 * 先以typeSplit分割各组，再以splitStr分割组内号码
	 * @return
	 */
	public static HashMap<Integer,Vector<String>> getMapFromSelNumberStr(String numberStr,String splitStr,
			String typeSplit){
		// A null string gives a null map. Both separators go to String.split as regular
		// expressions, so characters such as "|" must be escaped to split literally. Example:
		// "1,2-3" with "," and "-" gives {0:[1,2],1:[3]}.
		HashMap<Integer,Vector<String>> map = null;
		Vector<String> vec;
		if(numberStr != null){
			String[] array = numberStr.split(typeSplit);
			if(array != null && array.length > 0){
				map = new HashMap<Integer, Vector<String>>();
				// When both separators are the same, every piece goes into one group 0 instead of
				// one group per piece.
				if(splitStr.equals(typeSplit)){
					vec = new Vector<String>();
					for(int k = 0;k<array.length;++k){
						vec.add(array[k]);
					}
					map.put(0, vec);
				}else {
					for(int i = 0;i<array.length;++i){
						String[] array2 = array[i].split(splitStr);
						vec = null;
						if(array2 != null){
							vec = new Vector<String>();
							for(int j = 0;j<array2.length;++j){
								vec.add(array2[j]);
							}
						}
						map.put(i, vec);
					}
				}
			}
		}
		return map;
	}
	

	/**
	 * Builds the storage string for a selection. Most games write "[issue]betRule:" and then the
	 * numbers; playId 0, 1, 4 and 5 leave out the issue, and playId 10, 14 and 15 write the
	 * numbers alone. An unhandled playId returns "".
	 */
	public static String getSaveNumber(HashMap<Integer, Vector<String>> map, int betRule, int playId,int subType, String issue) {
		String saveNum = "";
		final String DOT = ",";
		final String SEMICOLON = ";";
		final String NUM_SPLIT = "-";
		switch (playId) {
		case 0:
			// subType 2 is dan-tuo here, and plain forms use "|" between the two parts.
			if(subType != 2){
				saveNum = betRule + SPLIT_COLON + calculateShuangSeDaleBetNum(map, subType, DOT, SPLIT_NUMBER, true);
			}else {
				saveNum = betRule + SPLIT_COLON + calculateSSDLDanTuoBetNum(map, subType, DOT, SEMICOLON, SPLIT_NUMBER, true);
			}
			break;
		case 1:
			if(subType != 3){
				saveNum = betRule + SPLIT_COLON + calculateShuangSeDaleBetNum(map, subType, DOT, SPLIT_NUMBER, true);
			}else {
				saveNum = betRule + SPLIT_COLON + calculateSSDLDanTuoBetNum(map, subType, DOT, SEMICOLON, SPLIT_NUMBER, true);
			}
			break;
		case 2:
			// subType 3 is the positional form with groups split by "-"; the other forms join
			// everything with ",".
			saveNum = "["+issue+"]" + betRule + SPLIT_COLON
					+ (subType == 3 ? getSaveStr(map, DOT, NUM_SPLIT) : getSaveStr(map, DOT, DOT));
			break;
		case 3:
			saveNum = "["+issue+"]" + betRule + SPLIT_COLON + getSaveStr(map, DOT, NUM_SPLIT);
			break;
		case 4:
			// subType 5 joins the groups with ","; other subtypes use ";".
			saveNum = betRule + SPLIT_COLON + (subType == 5 ? getSaveStr(map, DOT, DOT) : getSaveStr(map, DOT, SEMICOLON));
			break;
		case 5:
			saveNum = betRule + SPLIT_COLON + getSaveStr(map, DOT, NUM_SPLIT);
			break;
		case 6:
			saveNum = "["+issue+"]" + betRule + SPLIT_COLON
					+ (subType == 7 ? getSaveStr(map, DOT, NUM_SPLIT) : getSaveStr(map, DOT, DOT));
			break;
		case 8:
		case 9:
			// subType 16 turns each of its four text labels into a digit code; groups are joined
			// by "-" and numbers by ",".
			if(subType == 16){
				StringBuffer sb = new StringBuffer();
				for (int j = 0; j < map.size(); j++) {
					Vector<String> vec = map.get(j);
					for (int i = 0; i < vec.size(); i++) {
						String num = vec.get(i).equals("大")?"2":vec.get(i).equals("小")?"1":vec.get(i).equals("单")?"5":vec.get(i).equals("双")?"4":null;
						sb.append(num);
						if (i != vec.size() - 1) {
							sb.append(",");
						}
					}
					if(j != map.size()-1){
						sb.append("-");
					}
				}
				saveNum = "["+issue+"]" + betRule + SPLIT_COLON + sb.toString();
			}else {
				saveNum = "["+issue+"]" + betRule + SPLIT_COLON + getSaveStr(map, DOT, NUM_SPLIT);
			}
			break;
		case 10: {
			StringBuffer sb = new StringBuffer();
			// subType 20 and below: numbers separated by two spaces, with groups placed next to
			// each other. Above 20, each group opens with "( " and a "-" element closes the
			// bracket. Example: ["01","-","02","03"] gives "( 01 ) 02 03".
			if(subType <= 20){
				for(int j = 0;j<map.size();++j){
					Vector<String> vec = map.get(j);
					if(vec.size() > 0){
						for(int i = 0;i<vec.size();++i){
							sb.append(vec.elementAt(i));
							if(i != vec.size()-1)
								sb.append(SPACE_NUMBER);
						}
					}else {
						sb.append(SPACE_NUMBER);
					}
				}
			}else {
				for(int j = 0;j<map.size();++j){
					Vector<String> vec = map.get(j);
					if(vec.size() > 0){
						for(int i = 0;i<vec.size();++i){
							String num = vec.elementAt(i);
							if(i == 0)
								sb.append("( ");
							if(num.equals(SPACE_LINE)){
								sb.append(") ");
							}else {
								sb.append(num);
								if(i != vec.size()-1)
									sb.append(" ");
							}
						}
					}else {
						sb.append(SPACE_NUMBER);
					}
				}
			}
			saveNum = sb.toString();
			Log.d(TAG, "KuaiLe8 betNumStr:" + sb.toString());
			break;
		}
		case 14:
		case 15:
			// Same "|", "-" and "+" layout as getRen9SaveNumber, without dan markers. A null group
			// is written as "-".
			for (int i = 0; i < map.size(); i++) {
				Vector<String> vec = map.get(i);
				if (null != vec && map.get(i).size() > 0) {
					for (int j = 0; j < vec.size(); j++) {
						saveNum += vec.elementAt(j);
						if (j != vec.size() - 1) {
							saveNum += "|";
						}
					}
				} else {
					saveNum += "-";
				}
				if (map.size() - 1 != i) {
					saveNum += "+";
				}
			}
			break;
		default:
			if(BetItem.isGaoPinEl11to5(playId)){
				// subType 20 and up is dan-tuo, whose groups are split by ";"; lower subtypes
				// split groups by "-".
				if(subType >= 20)
					saveNum = "["+issue+"]" + betRule + SPLIT_COLON + getSaveStr(map, DOT, SEMICOLON);
				else
					saveNum = "["+issue+"]" + betRule + SPLIT_COLON + getSaveStr(map, DOT, NUM_SPLIT);
			}else if(BetItem.isGaoPinK3(playId)){
				saveNum = getK3SaveNumber(map, betRule, subType, issue);
			}
			break;
		}
		return saveNum;
	}
	
	/**
	 * 将保存的投注号码转化成HashMap<Integer,Vector<String>>
	 * @param playId
	 * @param betRule
	 * @param numberStr
	 */
	public static HashMap<Integer,Vector<String>> transformSaveNumberToMap(int playId, int betRule,String numberStr){
		switch (playId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 10:
		case 14:
		case 15:
			return null;
		case 8:
		case 9:
			return SscHelper.transformSaveNumberToMap(betRule, numberStr);
		case 31:
			return PokerHelper.transformSaveNumberToMap(betRule, numberStr);
		default:
			if(BetItem.isGaoPinEl11to5(playId))
				return Eleven5Helper.transformSaveNumberToMap(betRule, numberStr);
			else if(BetItem.isGaoPinK3(playId))
				return K3Helper.transformSaveNumberToMap(betRule, numberStr);
			return null;
		}
	}
	
	/**
	 * subTypes 23 and 24 separate groups with ";". subType 19 uses "," when betRule is 1 and "-"
	 * when betRule is above 1. Every other subType uses ",".
	 */
	private static String getK3SaveNumber(HashMap<Integer, Vector<String>> map, int betRule, int subType, String issue) {
		String numStr;
		if (subType == 24 || subType == 23) {
			numStr = getSaveStr(map, ",", ";");
		} else if (subType == 19) {
			if (betRule == 1)
				numStr = getSaveStr(map, ",", ",");
			else if (betRule > 1)
				numStr = getSaveStr(map, ",", "-");
			else
				numStr = null;
		} else {
			numStr = getSaveStr(map, ",", ",");
		}
		return "[" + issue + "]" + betRule + SPLIT_COLON + numStr;
	}
	
	/**
	 * Joins one Vector's elements with splitStr; an empty Vector gives "".
	 */
	private static String getSaveStr(Vector<String> vec, String splitStr) {
		StringBuffer saveStr = new StringBuffer();
		for (int i = 0; i < vec.size(); ++i) {
			saveStr.append(vec.get(i));
			if (i != vec.size() - 1)
				saveStr.append(splitStr);
		}
		return saveStr.toString();
	}
	
	/**
	 * Builds the on-screen form of a selection, using two spaces where the save format uses
	 * commas. Dan-tuo forms bracket the dan part with "(" and ")". An unhandled playId gives "".
	 */
	public static String getShowNumber(HashMap<Integer, Vector<String>> map, int playId, int subType) {
		String showNum = "";
		switch (playId) {
		case 0:
			if(subType != 2){
				showNum = calculateShuangSeDaleBetNum(map, subType, SPACE_NUMBER, SPACE_NUMBER, false);
			}else {
				showNum = calculateSSDLDanTuoBetNum(map, subType, SPACE_NUMBER, SPACE_NUMBER, RIGHT_BRACKET_NUMBER, false);
			}
			break;
		case 1:
			if(subType != 3){
				showNum = calculateShuangSeDaleBetNum(map, subType, SPACE_NUMBER, SPACE_NUMBER, false);
			}else {
				showNum = calculateSSDLDanTuoBetNum(map, subType, SPACE_NUMBER, SPACE_NUMBER, RIGHT_BRACKET_NUMBER, false);
			}
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			showNum = calculate_HaoMa2(map, playId, subType);
			break;
		case 8:
		// Numbers inside a group are written with nothing between them, groups are separated by
		// two spaces, and an empty group shows as two spaces.
		case 9: {
			StringBuffer sb = new StringBuffer();
			for(int j = 0;j<map.size();++j){
				Vector<String> vec = map.get(j);
				if(vec.size() > 0){
					for(int i = 0;i<vec.size();++i){
						sb.append(vec.elementAt(i));
					}
				}else {
					sb.append(SPACE_NUMBER);
				}
				if(j != map.size()-1)
					sb.append(SPACE_NUMBER);
			}
			showNum = sb.toString();
			break;
		}
		case 10: {
			StringBuffer sb = new StringBuffer();
			if(subType <= 20){
				for(int j = 0;j<map.size();++j){
					Vector<String> vec = map.get(j);
					if(vec.size() > 0){
						for(int i = 0;i<vec.size();++i){
							sb.append(vec.elementAt(i));
							if(i != vec.size()-1)
								sb.append(SPACE_NUMBER);
						}
					}else {
						sb.append(SPACE_NUMBER);
					}
				}
			}else {
				for(int j = 0;j<map.size();++j){
					Vector<String> vec = map.get(j);
					if(vec.size() > 0){
						for(int i = 0;i<vec.size();++i){
							String num = vec.elementAt(i);
							if(i == 0)
								sb.append("( ");
							if(num.equals(SPACE_LINE)){
								sb.append(") ");
							}else {
								sb.append(num);
								if(i != vec.size()-1)
									sb.append(" ");
							}
						}
					}else {
						sb.append(SPACE_NUMBER);
					}
				}
			}
			showNum = sb.toString();
			Log.d(TAG, "KuaiLe8 betNumStr:" + sb.toString());
			break;
		}
		case 14:
		// NULL_NUMBER is empty, so a group's results are written side by side. A missing or empty
		// group shows as "-", and groups are separated by two spaces.
		case 15: {
			StringBuffer sb = new StringBuffer();
			for(int j = 0;j<map.size();++j){
				Vector<String> vec = map.get(j);
				if(vec != null && vec.size() > 0){
					for(int i = 0;i<vec.size();++i){
						sb.append(vec.elementAt(i));
						if(i != vec.size()-1)
							sb.append(NULL_NUMBER);
					}
				}else {
					sb.append(SPACE_LINE);
				}
				if(j != map.size()-1)
					sb.append(SPACE_NUMBER);
			}
			showNum = sb.toString();
			break;
		}
		default:
			if(BetItem.isGaoPinEl11to5(playId)){
				showNum = getShowNumberEl11to5(map, playId, subType);
			}else if(BetItem.isGaoPinK3(playId)){
				showNum = getShowNumberK3(map, playId, subType);
			}
			break;
		}
		return showNum;
	}
	
	/**
	 * subType 20 and up is shown as "(dan)tuo". Other subtypes separate numbers by two spaces and
	 * groups by "|".
	 */
	private static String getShowNumberEl11to5(HashMap<Integer, Vector<String>> map, int playId, int subType) {
		StringBuffer numberStr = new StringBuffer();
		if(subType >= 20){
			return mapToString_DanTuo(map, SPACE_NUMBER, RIGHT_BRACKET_NUMBER, true);
		}
		for (int i = 0; i < map.size(); ++i) {
			Vector<String> numVec = map.get(i);
			if (numVec != null && numVec.size() > 0) {
				for (int j = 0; j < numVec.size(); ++j) {
					numberStr.append(numVec.elementAt(j));
					if (j != numVec.size() - 1)
						numberStr.append(SPACE_NUMBER);
				}
			} else {
				numberStr.append(SPACE_NUMBER);
			}
			if (i != map.size() - 1)
				numberStr.append(SPLIT_NUMBER);
		}
		return numberStr.toString();
	}
	
	/**
	 * Every group, the last included, is followed by two spaces, so an empty group adds only those
	 * spaces.
	 */
	private static String getShowNumberK3(HashMap<Integer, Vector<String>> map, int playId, int subType) {
		StringBuffer numberStr = new StringBuffer();
		for (int i = 0; i < map.size(); ++i) {
			Vector<String> numVec = map.get(i);
			if (numVec.size() > 0) {
				for (int j = 0; j < numVec.size(); ++j) {
					numberStr.append(numVec.elementAt(j));
					if (j != numVec.size() - 1)
						numberStr.append(SPACE_NUMBER);
				}
			}
			numberStr.append(SPACE_NUMBER);
		}
		return numberStr.toString();
	}

	/**
	 * playId 6 uses subTypes 7 to 9 and other ids use 3 to 5; both sets follow the same pattern.
	 * Positional forms multiply the group sizes, and the pair forms count each 2-number pair twice
	 * (4 numbers give C(4,2)*2=12). The triple forms count C(n,3). An unlisted subType returns the
	 * starting value 1.
	 */
	private static int calculate_3D_PAILIESAN_ZhuShu(HashMap<Integer, Vector<String>> map, int playId,int subType) {
		int zhuShu = 1;
		if(playId == 6){
			switch (subType) {
			case 7:
				zhuShu = 1;
				for (int i = 0; i < map.size(); i++) {
					zhuShu *= combination(map.get(i).size(), 1);
				}
				break;
			case 8:
				zhuShu = combination(map.get(0).size(), 2)*2;
				break;
				
			case 9:
				zhuShu = combination(map.get(0).size(), 3);
				break;
			default:
				break;
			}
		}else {
			switch (subType) {
			case 3:
				zhuShu = 1;
				for (int i = 0; i < map.size(); i++) {
					zhuShu *= combination(map.get(i).size(), 1);
				}
				break;

			case 4:
				zhuShu = 2 * combination(map.get(0).size(), 2);
				break;
				
			case 5:
				zhuShu = combination(map.get(0).size(), 3);
				break;
			default:
				break;
			}
		}
		return zhuShu;
	}

	/**
	 * Same dispatch as calculate_HaoMa2, but takes byte ids and uses "*", "_" or "," as
	 * separators; an unlisted pair gives null.
	 */
	private static String calculate_HaoMa(HashMap<Integer, Vector<String>> map,
			byte playsId, byte betRule) {
		String numberStr = null;
		switch (playsId) {
		case 2:
			switch (betRule) {
			case 3:
				numberStr = mapToString_DuoHang(map, "*");
				break;
			case 4:
			case 5:
				numberStr = mapToString_DanHang(map, "*");
				break;
			default:
				break;
			}
			break;

		case 3:
			numberStr = mapToString_DuoHang(map, "*");
			break;

		case 4:
			switch (betRule) {
			case 5:
				numberStr = mapToString_DanHang(map, "_");
				break;
			case 6:// 胆拖
				numberStr = mapToString_DanTuo(map, "_", ",", true);
			default:
				break;
			}
			break;

		case 5:
			numberStr = mapToString_DuoHang(map, "*");
			break;

		case 6:
			switch (betRule) {
			case 8:
			case 9:
				numberStr = mapToString_DanHang(map, "");
				break;
			case 7:
				numberStr = mapToString_DuoHang(map, ",");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return numberStr;
	}
	

	/**
	 * Chooses the display layout from playsId and betRule. Positional forms write each group's
	 * digits together, single-group forms join group 0 by the separator, and playId 4 rule 6 is
	 * shown as dan-tuo. An unlisted pair returns null.
	 */
	private static String calculate_HaoMa2(HashMap<Integer, Vector<String>> map,
			int playsId, int betRule) {
		String numberStr = null;
		switch (playsId) {
		case 2:
			switch (betRule) {
			case 3:
				numberStr = mapToString_DuoHang(map, SPACE_NUMBER);
				break;
			case 4:
			case 5:
				numberStr = mapToString_DanHang(map, SPACE_NUMBER);
				break;
			default:
				break;
			}
			break;

		case 3:
			numberStr = mapToString_DuoHang(map, SPACE_NUMBER);
			break;

		case 4:
			switch (betRule) {
			case 5:
				numberStr = mapToString_DanHang(map, SPACE_NUMBER);
				break;
			case 6:// 胆拖
				numberStr = mapToString_DanTuo(map, SPACE_NUMBER, RIGHT_BRACKET_NUMBER, true);
			default:
				break;
			}
			break;

		case 5:
			numberStr = mapToString_DuoHang(map, SPACE_NUMBER);
			break;

		case 6:
			switch (betRule) {
			case 8:
			case 9:
				numberStr = mapToString_DanHang(map, "");
				break;
			case 7:
				numberStr = mapToString_DuoHang(map, SPACE_NUMBER);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return numberStr;
	}

	/**
	 * Writes "(" first, then each group joined by split, with top2 between groups. An empty group
	 * is written as two spaces. Example: [01] and [02,03] with two spaces and ")" give "(01)02
	 * 03".
	 */
	private static String mapToString_DanTuo(
			HashMap<Integer, Vector<String>> map, String split, String top2, Boolean copy) {
		StringBuffer numberStr = new StringBuffer();
		numberStr.append(LEFT_BRACKET_NUMBER);
		for (int i = 0; i < map.size(); ++i) {
			Vector<String> numVec = map.get(i);
			if (numVec.size() > 0) {
				for (int j = 0; j < numVec.size(); ++j) {
					numberStr.append(numVec.elementAt(j));
					if (j != numVec.size() - 1)
						numberStr.append(split);
				}
			} else {
				numberStr.append(SPACE_NUMBER);
			}
			if (i != map.size() - 1) {
				if(copy)
					numberStr.append(top2);
				else
					numberStr.append(top2);
			}

		}
		Log.d("TouZhu", "betNumStr:" + numberStr.toString());
		return numberStr.toString();
	}

	/**
	 * The digits of each group are written with no separator, and split goes between groups unless
	 * it is null. An empty group shows as two spaces. Example: [1,2] and [3] with two spaces give
	 * "12  3".
	 */
	private static String mapToString_DuoHang(
			HashMap<Integer, Vector<String>> map, String split) {
		StringBuffer numberStr = new StringBuffer();
		for (int i = 0; i < map.size(); ++i) {
			Vector<String> numVec = map.get(i);
			if (numVec.size() > 0) {
				for (int j = 0; j < numVec.size(); ++j) {
					numberStr.append(numVec.elementAt(j));
				}
			} else {
				numberStr.append(SPACE_NUMBER);
			}
			if (i != map.size() - 1 && split != null)
				numberStr.append(split);
		}
		Log.d("TouZhu", "betNumStr:" + numberStr.toString());
		return numberStr.toString();
	}

	/**
	 * Reads only group 0, joining its numbers with split; any other groups are ignored.
	 */
	private static String mapToString_DanHang(
			HashMap<Integer, Vector<String>> map, String split) {
		StringBuffer saveStr = new StringBuffer();
		final int mapSize = 0;
		Vector<String> numVec = map.get(mapSize);
		int chooseCount = numVec.size();
		if (numVec.size() > 0) {
			for (int j = 0; j < chooseCount; ++j) {
				saveStr.append(numVec.elementAt(j));
				if (j != chooseCount - 1)
					saveStr.append(split);

			}
		}
		Log.d("TouZhu", "betNumStr:" + saveStr.toString());
		return saveStr.toString();
	}

	/**
	 * Product over groups of C(size, chooseCount); an empty map gives 1, and a group too small for
	 * chooseCount gives 0.
	 */
	private static int calculate_ZhuShu(HashMap<Integer, Vector<String>> map,
			int chooseCount) {
		int zhuShu = 1;
		for (int i = 0; i < map.size(); i++) {
			zhuShu *= combination(map.get(i).size(), chooseCount);
		}
		return zhuShu;
	}

	/**
	 * Group 0 holds the dan numbers and group 1 the tuo numbers. The count is C(tuo, chooseCount -
	 * dan), multiplied by chooseCount! when jiecheng is true. Example: 2 dan, 6 tuo and 7 picks
	 * give C(6,5)=6. Too few numbers in total logs a message and returns 0.
	 */
	private static int calculate_DanTuo(HashMap<Integer, Vector<String>> map,
			int chooseCount, Boolean jiecheng) {
		int zhuShu = 0;
		int numCount = map.get(0).size(); // Dan
		int toCount = map.get(1).size(); // TO
		if (numCount + toCount >= chooseCount)
			if (!jiecheng) {
				zhuShu = combination(toCount, chooseCount - numCount);
			} else {
				zhuShu = combination(toCount, chooseCount - numCount)
						* factorial(chooseCount);
			}
		else
			PalLog.i("LHF",
					"ALG.calculate_DanTuo:" + "您选的号码太少，不能成为一注");
		return zhuShu;
	}

	// 注数计算
	public static int permutation(int a, int b) {
		// Both factorials are int, so the result is exact only while a! fits in an int, which
		// holds for a up to 12.
		if (a < b)
			return 0;
		else
			return factorial(a) / factorial(a - b);
	}

	/**
	 * Computes C(a,b) from the factors (a-b+1)..a, dividing by 1..b as it goes so each step stays
	 * exact. Example: combination(5,2) = 4/1*5/2 = 10. Returns 0 when a < b, and 1 when b <= 0.
	 * The steps run in long, so combination(14,10) = 1001 does not overflow.
	 */
	public static int combination(int a, int b) {
		if (a < b)
			return 0;
		long c = 1;
		for (int i = 1; i <= b; i++)
			c = c * (a - b + i) / i;
		return (int) c;
	}

	// 合法性检验
	private static boolean isLegal(String[] array) {
		// False when any element is the two-space filler used for an empty group.
		return !array2Vector(array).contains(SPACE_NUMBER);
	}

	// 数组转向量
	public static Vector<String> array2Vector(String[] array) {
		Vector<String> theVector = new Vector<String>();
		for (int i = 0; i < array.length; i++) {
			theVector.addElement(array[i]);
		}
		return theVector;
	}

	// 向量转数组
	public static String[] vector2Array(Vector<String> theVector) {
		int arrayLength = theVector.size();
		String[] array = new String[arrayLength];
		for (int i = 0; i < arrayLength; i++) {
			array[i] = theVector.elementAt(i);
		}
		return array;
	}

	// 从theVector中删除那些在eraser[]中出现的元素
	public static Vector deleteRepeatElements(Vector theVector, String[] eraser) {
		// Removes only the first match for each eraser entry and changes theVector in place before
		// returning it. Example: [1,2,2] erased with [2] becomes [1,2].
		for (int i = 0; i < eraser.length; i++) {
			int k = theVector.indexOf(eraser[i]);
			if (k >= 0)
				theVector.removeElementAt(k);
		}
		return theVector;
	}

	/**
	 * Multiplies need..total, then divides by 2..(total-resume), and returns 0 when total <
	 * resume. Example (5,3,4): 4*5=20, and 20/2=10.
	 */
	private static int getTotal1(int total, int resume, int need) {
		int z;
		if (total >= resume) {
			z = 1;
			for (int i = need; i <= total; i++)
				z = z * i;
			for (int j = 2; j <= total - resume; j++)
				z = z / j;
		} else
			return 0;
		return z;
	}

	private static int getDantuo(int resume, int total, int need) {
		// Example: resume 2, total 5 and need 4 give C(5,2)=10.
		return combination(total, need - resume);
	}

	public static int count2(Vector vector1, Vector vector2) {
		if ((vector1 == null) || (vector2 == null))
			return 0;
		Vector temp;
		// Swapping makes the shorter vector the outer loop; the result counts the elements of the
		// shorter vector found in the other, with duplicates counted each time they appear.
		if (vector1.size() > vector2.size()) {
			temp = vector1;
			vector1 = vector2;
			vector2 = temp;
		}

		int n = 0;
		for (int i = 0; i < vector1.size(); i++)
			if (vector2.contains(vector1.elementAt(i)))
				n++;
		return n;
	}

	/**
	 * Counts the triples, one element from each vector, in which at least two elements are equal.
	 * An empty element of vector1 becomes "*" and one of vector2 becomes "$" before comparing.
	 * Example: [1], [1,2] and [3] give 1, from (1,1,3).
	 */
	public static int count3(Vector vector1, Vector vector2, Vector vector3) {
		if ((vector1 == null) || (vector2 == null) || (vector3 == null))
			return 0;
		int n = 0;
		String a = "";
		for (int i = 0; i < vector1.size(); i++) {
			a = (String) vector1.elementAt(i);
			if (a.equals(""))
				a = "*";
			for (int j = 0; j < vector2.size(); j++) {
				String b = (String) vector2.elementAt(j);
				if (b.equals(""))
					b = "$";
				for (int h = 0; h < vector3.size(); h++) {
					if (a.equals(""))
						a = "$";
					String c = (String) vector3.elementAt(h);
					if (a.equals(b) || b.equals(c) || a.equals(c))
						n++;
				}
			}
		}
		return n;

	}

	// 把复式的号码转换成单式
	public static Vector<String> fuShiToDanShi(HashMap<Integer, Vector<String>> map) {
		Vector<String> vector = new Vector<String>();
		if (map.size() == 1) {
			for (int i = 0; i < map.get(0).size(); i++) {
				vector.add(map.get(0).get(i));
			}
		} else if (map.size() == 2) {
			for (int i = 0; i < map.get(0).size(); i++) {
				String num1 = map.get(0).get(i);
				for (int j = 0; j < map.get(1).size(); j++) {
					String num2 = map.get(1).get(j);
					StringBuffer str = new StringBuffer();
					str.append(num1);
					str.append(",");
					str.append(num2);
					vector.addElement(str.toString());
					Log.d(TAG, "danshi num:" + str.toString());
				}
			}
		} else if (map.size() == 3) {
			for (int i = 0; i < map.get(0).size(); i++) {
				String num1 = map.get(0).get(i);
				for (int j = 0; j < map.get(1).size(); j++) {
					String num2 = map.get(1).get(j);
					for (int k = 0; k < map.get(2).size(); k++) {
						String num3 = map.get(2).get(k);
						StringBuffer str = new StringBuffer();
						str.append(num1);
						str.append(",");
						str.append(num2);
						str.append(",");
						str.append(num3);
						vector.addElement(str.toString());
						Log.d(TAG, "danshi num:" + str.toString());
					}
				}
			}
		} else if (map.size() == 4) {
			for (int i = 0; i < map.get(0).size(); i++) {
				String num1 = map.get(0).get(i);
				for (int j = 0; j < map.get(1).size(); j++) {
					String num2 = map.get(1).get(j);
					for (int k = 0; k < map.get(2).size(); k++) {
						String num3 = map.get(2).get(k);
						for (int l = 0; l < map.get(3).size(); l++) {
							String num4 = map.get(3).get(l);
							StringBuffer str = new StringBuffer();
							str.append(num1);
							str.append(",");
							str.append(num2);
							str.append(",");
							str.append(num3);
							str.append(",");
							str.append(num4);
							vector.addElement(str.toString());
							Log.d(TAG, "danshi num:" + str.toString());
						}
					}
				}
			}
		} else if (map.size() == 5) {
			for (int i = 0; i < map.get(0).size(); i++) {
				String num1 = map.get(0).get(i);
				for (int j = 0; j < map.get(1).size(); j++) {
					String num2 = map.get(1).get(j);
					for (int k = 0; k < map.get(2).size(); k++) {
						String num3 = map.get(2).get(k);
						for (int l = 0; l < map.get(3).size(); l++) {
							String num4 = map.get(3).get(l);
							for (int m = 0; m < map.get(4).size(); m++) {
								String num5 = map.get(4).get(m);
								StringBuffer str = new StringBuffer();
								str.append(num1);
								str.append(",");
								str.append(num2);
								str.append(",");
								str.append(num3);
								str.append(",");
								str.append(num4);
								str.append(",");
								str.append(num5);
								vector.addElement(str.toString());
								Log.d(TAG, "danshi num:" + str.toString());
							}
						}
					}
				}
			}
		}
		return vector;
	}

	// 阶乘
	public static int factorial(int a) {
		// Zero or negative input gives 1. The int result is exact only up to 12!.
		int z = 1;
		for (int i = 1; i <= a; i++)
			z = z * i;
		return z;
	}

	// 从start连乘到end
	public static int factorial(int start, int end) {
		// Gives 1 when start > end. Example: (4,6) gives 4*5*6=120.
		int z = 1;
		for (int i = start; i <= end; i++)
			z = z * i;
		return z;
	}

	public static String getSaveNumberBySpace(HashMap<Integer, Vector<String>> map, int betRule,int type,
            int playId,String issue){
		return "";
	}
}
