/*
 * Converts poker-lottery bets between a saved text form and a map of string vectors, draws a bet's
 * card images, and estimates a bet's minimum and maximum bonus. Play types are the integers 32 to
 * 43, and in the map key 0 holds the single or optional picks while key 1, when present, holds the
 * package code of a single-select type. transformSaveNumberToMap parses the text that
 * getBetContentStr writes, and getMinMaxBonus sends that map to a routine for each play type, or
 * to getRenXuan for 38 to 43. All the methods are static and share only the card drawable table
 * and the package codes "15" to "19".
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stateless helper, so every method can be called in any order; the only shared data are the
 * static tables below.
 */
public class PokerHelper {
	/**
	 * Card drawables in order, so card order n (1 to 13) sits at index n-1; the three card-id
	 * lookups below depend on this order.
	 */
	public static int res[] = { R.drawable.poker_num_1,
		R.drawable.poker_num_2, R.drawable.poker_num_3,
		R.drawable.poker_num_4, R.drawable.poker_num_5,
		R.drawable.poker_num_6, R.drawable.poker_num_7,
		R.drawable.poker_num_8, R.drawable.poker_num_9,
		R.drawable.poker_num_10, R.drawable.poker_num_11,
		R.drawable.poker_num_12, R.drawable.poker_num_13 
	};
	
	/**
	 * Package codes are kept as strings because the bet vectors hold strings; sizeOne parses them
	 * back to the ints 15 to 19 to pick a bonus.
	 */
	private static final String POKER_BX_TONGHUA = "15";
	private static final String POKER_BX_TONGHUASHUN = "16";
	private static final String POKER_BX_SHUNZI = "17";
	private static final String POKER_BX_BAOZI = "18";
	private static final String POKER_BX_DUIZI = "19";
	
	/**
	 * Inflates the three-card layout, chooses how many of its image views to fill from the play
	 * type and, for 33, 34 and 36, from subPlayType, then sets the images from drawableResList.
	 * drawableResList must hold at least as many ids as views chosen, and subPlayType must be
	 * non-null for those three types; an unknown type fills no view.
	 */
	public static View getPokerView(Context context, PokerBetSeItemInfo b) {
		int betType = b.playType;
		ArrayList<ImageView> imgViewList = new ArrayList<ImageView>();
		View view = View.inflate(context, R.layout.poker_bz_poker_view, null);
		ImageView iv1 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView_1);
		ImageView iv2 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView_2);
		ImageView iv3 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView_3);
		switch(betType) {
		case 32:
			imgViewList.add(iv1);
			break;
		case 33:
			// DX fills two cards for this type and BX one; a subtype matching neither leaves the
			// list empty, so no image is set.
			if (b.subPlayType.equals(PokerBetSeItemInfo.BetType_DX)) {
				imgViewList.add(iv1);
				imgViewList.add(iv2);
			} else if (b.subPlayType.equals(PokerBetSeItemInfo.BetType_BX)) {
				imgViewList.add(iv1);
			}
			break;
		case 34:
			if (b.subPlayType.equals(PokerBetSeItemInfo.BetType_DX)) {
				imgViewList.add(iv1);
				imgViewList.add(iv2);
				imgViewList.add(iv3);
			} else if (b.subPlayType.equals(PokerBetSeItemInfo.BetType_BX)) {
				imgViewList.add(iv1);
			}
			break;
		case 35:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			imgViewList.add(iv1);
			break;
		case 36:
			if (b.subPlayType.equals(PokerBetSeItemInfo.BetType_DX)) {
				imgViewList.add(iv1);
				imgViewList.add(iv2);
				imgViewList.add(iv3);
			} else if (b.subPlayType.equals(PokerBetSeItemInfo.BetType_BX)) {
				imgViewList.add(iv1);
			}
			break;
		default:
			break;
		}
		// The i-th chosen view gets the i-th drawable, and views are added in the order iv1, iv2,
		// iv3.
		for ( int i = 0 ; i < imgViewList.size() ; i ++ ) {
			ImageView iv = imgViewList.get(i);
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(b.drawableResList.get(i));
		}
		return view;
	}
	
	/**
	 * 
	 * @param order 必须从1开始
	 * @return 扑克图片资源ID
	 */
	public static int getPokerResId(int order) {
		// Order 1 gives res[0]; an order below 1 or above 13 throws
		// ArrayIndexOutOfBoundsException.
		return res[order-1];
	}
	
	/**
	 * 
	 * @param order
	 * @return 下一张扑克的资源ID                                         循环
	 */
	public static int getNextPokerResId(int order) {
		// Wraps 13 to the first card; otherwise res[order] is the next card, e.g. order 5 gives
		// res[5], the sixth drawable.
		if (order == 13) return res[0];//由k转向A
		return res[order+1-1];
	}
	
	/**
	 * 
	 * @param order
	 * @return 上一张扑克的资源ID                                        循环
	 */
	public static int getLastPokerResId(int order) {
		// Wraps 1 to the last card; otherwise res[order-2] is the previous card, e.g. order 5
		// gives res[3], the fourth drawable.
		if (order == 1) return res[12];//由A转向k
		return res[order-1-1];
	}
	
	/**
	 * 在计算结果的时候，必须要先根据总注数算出最小奖金，然后再应用公式算出最大奖金
	 * @param	renxuanType
	 * @param	totalCount
	 * @return <int[2]> [最小奖金，最大奖金]
	 */
	public static int[] getRenXuan(int renxuanType,int totalCount) {
		// Both slots are overwritten on every path for types 38 to 43, so these starting values
		// only matter for other types.
		int minAndMaxNumber[] = {1,2};
		int unitBonusNumber = 0;
		int i = 0;
		int minNumber = 0;
		
		// Each pick pays a fixed 5, and the maximum grows with the picks: 1 gives {5,5}, 2 gives
		// {5,10}, 3 or more gives {5,15}.
		if (renxuanType == 38) {
			minAndMaxNumber[0] = 5;
			minAndMaxNumber[1] = 5;
			if (totalCount == 2) {
				minAndMaxNumber[1] = 10;
			} else if (totalCount >= 3) {
				minAndMaxNumber[1] = 15;
			}
			return minAndMaxNumber;
		} else if (renxuanType == 39) {
			// More than two picks raise the maximum from 33 to 99; two or fewer give {33,33}.
			minAndMaxNumber[0] = 33;
			minAndMaxNumber[1] = 33;
			if (totalCount > 2) {
				minAndMaxNumber[1] = 99;
			}
			return minAndMaxNumber;
		} else if (renxuanType == 40) {
			unitBonusNumber = 116;
			i = 3;
			// The minimum here does not depend on totalCount.
			minNumber = 116;
		} else if (renxuanType == 41) {
			unitBonusNumber = 46;
			i = 4;
			// Minimum is 46 times (totalCount - 3); e.g. 5 picks give 46 * 2 = 92.
			minNumber = unitBonusNumber * (totalCount - ( i - 1));
		} else if (renxuanType == 42) {
			unitBonusNumber = 22;
			i = 5;
			// Above 5 picks the first argument is totalCount - 3, otherwise 2; e.g. 7 picks call
			// ALG.combination(4, 2) and multiply by 22.
			int chosenCount = (totalCount > 5) ? (totalCount - 3) : 2;
			minNumber = unitBonusNumber * ALG.combination(chosenCount, i - 3);
		} else if (renxuanType == 43) {
			unitBonusNumber = 12;
			i = 6;
			// Same rule with a floor of 3 and a second argument of 3; e.g. 8 picks call
			// ALG.combination(5, 3) and multiply by 12.
			int chosenCount = totalCount > 5 ? (totalCount - 3) : 3;
			minNumber = unitBonusNumber * ALG.combination(chosenCount, i - 3);
		}
		minAndMaxNumber[0] = minNumber;
		
		// Maximum for types 40 to 43 uses the pick count less one and i less one; e.g. type 41
		// with 6 picks gives ALG.combination(5, 3) * 46.
		minAndMaxNumber[1] = ALG.combination(totalCount - 1,i- 1) * unitBonusNumber;
		return minAndMaxNumber;
	}

	/**
	 * @param betNumberMap
	 * @param betType
	 * @param totalCount
	 * @return <int[2]> [最小奖金，最大奖金]
	 */
	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> betNumberMap,
			int betType, int totalCount) {
		// Stays null for a type outside 32 to 43, so callers receive null.
		int[] b = null;
		switch(betType) {
		case 32:
			b = getPokerBXInfo(betNumberMap, totalCount);
			break;
		case 33:
			b = getPokerDZInfo(betNumberMap, totalCount);
			break;
		case 34:
			b = getPokerBZInfo(betNumberMap, totalCount);
			break;
		case 35:
			b = getPokerTHInfo(betNumberMap, totalCount);
			break;
		case 36:
			b = getPokerSZInfo(betNumberMap, totalCount);
			break;
		case 37:
			b = getPokerTHSInfo(betNumberMap, totalCount);
			break;
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			// The optional-pick types ignore the totalCount argument and use the number of picks
			// in key 0, which must be present.
			b = getRenXuan(betType, betNumberMap.get(0).size());
			break;
		}
		return b;
	}
	/**
	 * 根据注数算出最小奖金。<br/>
	 * 当只选择了一项的时候：返回两个最小奖金值。<br/>
	 * 当选择项大于1 的时候：返回可能的最小奖金和可能的最大奖金。
	 * @param betNumberMap
	 * @param totalCount
	 * @return [最小奖金,最大奖金]
	 */
	private static int[] getPokerBXInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		// The vector holds package codes; size 1 returns that code's bonus twice, sizes 2 to 4 go
		// to the matching routine, and any other size, 0 included, gets the fixed sizeFive pair.
		Vector<String> bnVec = betNumberMap.get(0);
		if (bnVec.size() == 1) {
			return new int[] {sizeOne(bnVec.get(0)), sizeOne(bnVec.get(0))};
		} else if (bnVec.size() == 2) {
			return sizeTwo(bnVec);
		} else if (bnVec.size() == 3) {
			return sizeThree(bnVec);
		} else if (bnVec.size() == 4) {
			return sizeFour(bnVec);
		} else {
			return sizeFive();
		}
	}
	
	/**
	 * Key 0 holds single picks and must be non-null, key 1 the package code and may be absent;
	 * totalCount is not used. Both kinds give max 95 and min 7, or 95 when all 13 singles are
	 * chosen; singles only give {88,88}, package only {7,7}, neither {0,0}.
	 */
	private static int[] getPokerDZInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		Vector<String> betTypeTeshuVec = betNumberMap.get(0);
		Vector<String> betTypeDuoziVec = betNumberMap.get(1);
		int minBonus = 0;
		int maxBonus = 0;
		if (betTypeTeshuVec.size() > 0) {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = betTypeTeshuVec.size() < 13 ? 7 : 95;
				maxBonus = 95;
			} else {
				minBonus = 88;
				maxBonus = 88;
			}
		} else {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = 7;
				maxBonus = 7;
			} else {
				minBonus = 0;
				maxBonus = 0;
			}
		}
		
		return new int[] {minBonus, maxBonus};
	}
	
	/**
	 * Same four cases as the pair routine with these values: both kinds give {500 or 6900 when 13
	 * singles are chosen, 6900}; singles only {6400,6400}; package only {500,500}; neither {0,0}.
	 */
	private static int[] getPokerBZInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		Vector<String> betTypeTeshuVec = betNumberMap.get(0);
		Vector<String> betTypeDuoziVec = betNumberMap.get(1);
		int minBonus = 0;
		int maxBonus = 0;
		if (betTypeTeshuVec.size() > 0) {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = betTypeTeshuVec.size() < 13 ? 500 : 6900;
				maxBonus = 6900;
			} else {
				minBonus = 6400;
				maxBonus = 6400;
			}
		} else {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = 500;
				maxBonus = 500;
			} else {
				minBonus = 0;
				maxBonus = 0;
			}
		}
		
		return new int[] {minBonus, maxBonus};
	}

	/**
	 * Same case layout; the minimum with both kinds switches from 22 to 112 at 12 singles rather
	 * than 13; singles only give {90,90}.
	 */
	private static int[] getPokerTHInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		Vector<String> betTypeTeshuVec = betNumberMap.get(0);
		Vector<String> betTypeDuoziVec = betNumberMap.get(1);
		int minBonus = 0;
		int maxBonus = 0;
		if (betTypeTeshuVec.size() > 0) {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = betTypeTeshuVec.size() < 12 ? 22 : 112;
				maxBonus = 112;
			} else {
				minBonus = 90;
				maxBonus = 90;
			}
		} else {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = 22;
				maxBonus = 22;
			} else {
				minBonus = 0;
				maxBonus = 0;
			}
		}
		
		return new int[] {minBonus, maxBonus};
	}
	
	/**
	 * Same case layout; with both kinds 13 singles make the minimum 433 instead of 33; singles
	 * only give {400,400}, package only {33,33}.
	 */
	private static int[] getPokerSZInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		Vector<String> betTypeTeshuVec = betNumberMap.get(0);
		Vector<String> betTypeDuoziVec = betNumberMap.get(1);
		int minBonus = 0;
		int maxBonus = 0;
		if (betTypeTeshuVec.size() > 0) {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = betTypeTeshuVec.size() < 13 ? 33 : 433;
				maxBonus = 433;
			} else {
				minBonus = 400;
				maxBonus = 400;
			}
		} else {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = 33;
				maxBonus = 33;
			} else {
				minBonus = 0;
				maxBonus = 0;
			}
		}
		return new int[] {minBonus, maxBonus};
	}
	
	/**
	 * Same case layout; here 4 singles are enough for the minimum with both kinds to rise from 535
	 * to 2685; singles only give {2150,2150}.
	 */
	private static int[] getPokerTHSInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		Vector<String> betTypeTeshuVec = betNumberMap.get(0);
		Vector<String> betTypeDuoziVec = betNumberMap.get(1);
		int minBonus = 0;
		int maxBonus = 0;
		if (betTypeTeshuVec.size() > 0) {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = betTypeTeshuVec.size() < 4 ? 535 : 2685;
				maxBonus = 2685;
			} else {
				minBonus = 2150;
				maxBonus = 2150;
			}
		} else {
			if (betTypeDuoziVec != null 
					&& betTypeDuoziVec.size() > 0) {
				minBonus = 535;
				maxBonus = 535;
			} else {
				minBonus = 0;
				maxBonus = 0;
			}
		}
		
		return new int[] {minBonus, maxBonus};
	}
	
	/**
	 * These fixed pairs ignore their arguments and equal the unit values that getRenXuan uses for
	 * types 38 to 43.
	 */
	private static int[] getPokerRXInfo(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		return new int[] {5,5};
	}
	
	private static int[] getPokerRX2Info(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		return new int[] {33,33};
	}
	
	private static int[] getPokerRX3Info(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		return new int[] {116,116};
	}
	
	private static int[] getPokerRX4Info(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		return new int[] {46,46};
	}
	
	private static int[] getPokerRX5Info(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		return new int[] {22,22};
	}
	
	private static int[] getPokerRX6Info(	HashMap <Integer,Vector<String>> betNumberMap,int totalCount) {
		return new int[] {12,12};
	}

	
	/**
	 * A code outside 15 to 19 yields 0, and a non-numeric string throws NumberFormatException from
	 * parseInt.
	 */
	private static int sizeOne(String numberType) {
		int minBonus = 0;
		switch (Integer.parseInt(numberType)) {
		case 15:
			minBonus = 22;
			break;
		case 16:
			minBonus = 535;
			break;
		case 17:
			minBonus = 33;
			break;
		case 18:
			minBonus = 500;
			break;
		case 19:
			minBonus = 7;
			break;
		}
		return minBonus;
	}
	
	/**
	 * Two package codes. With the pair code the minimum is 7; with the leopard code too the
	 * maximum is 507, otherwise it is the other code's bonus, found through the pair code's
	 * position, e.g. ["17","19"] gives {7,33}.
	 */
	private static int[] sizeTwo(Vector<String> bnVec) {
		int minBonus = 0;
		int maxBonus = 0;
		
		if (bnVec.contains(POKER_BX_DUIZI)) {
			minBonus = sizeOne(POKER_BX_DUIZI);
			if (bnVec.contains(POKER_BX_BAOZI)) {
				maxBonus = 500 + sizeOne(POKER_BX_DUIZI);
			} else {
				int index = bnVec.lastIndexOf(POKER_BX_DUIZI);
				if (1 == index) {
					maxBonus = sizeOne(bnVec.get(0));
				} else {
					maxBonus = sizeOne(bnVec.get(1));
				}
			}
		} else if (bnVec.contains(POKER_BX_TONGHUA)) {
			if (bnVec.contains(POKER_BX_BAOZI)) {
				minBonus = 22;
				maxBonus = 500;
			} else {
				int index = bnVec.lastIndexOf(POKER_BX_TONGHUA);
				if (1 == index) {
					maxBonus = 22 + sizeOne(bnVec.get(0));
				} else {
					maxBonus = 22 + sizeOne(bnVec.get(1));
				}
				minBonus = 22;
			}
		} else if (bnVec.contains(POKER_BX_BAOZI)) {
			int lowBonus = sizeOne(bnVec.get(0));
			int highBonus = sizeOne(bnVec.get(1));
			if (lowBonus > highBonus) {
				maxBonus = lowBonus;
				minBonus = highBonus;
			} else {
				maxBonus = highBonus;
				minBonus = lowBonus;
			}
		} else {
			// Only straight with straight flush remain, giving {33,568}.
			maxBonus = 535 + sizeOne(POKER_BX_SHUNZI);
			minBonus = sizeOne(POKER_BX_SHUNZI);
		}
		return new int[] {minBonus, maxBonus};
	}
	
	/**
	 * Three package codes, matched by content; the order in the vector does not matter. Results:
	 * pair, leopard and flush or straight {7,507}; pair, leopard, straight flush {7,535}; pair and
	 * leopard with neither {7,0}; pair, flush, straight {7,55}; pair, flush, straight flush
	 * {7,557}; other pair sets {7,568}.
	 */
	private static int[] sizeThree(Vector<String> bnVec) {
		int minBonus = 0;
		int maxBonus = 0;
		
		if (bnVec.contains(POKER_BX_DUIZI)) {
			minBonus = 7;
			if (bnVec.contains(POKER_BX_BAOZI)) {
				if (bnVec.contains(POKER_BX_TONGHUA) || bnVec.contains(POKER_BX_SHUNZI)) {
					maxBonus = 7 + 500;
				} else if (bnVec.contains(POKER_BX_TONGHUASHUN)) {
					maxBonus = 535;
				} else {
					maxBonus = 0;
				}
			} else {
				if (bnVec.contains(POKER_BX_TONGHUA) && bnVec.contains(POKER_BX_SHUNZI)){
					maxBonus = 7 + 22 + 22 + 4;
				} else if (bnVec.contains(POKER_BX_TONGHUA) && bnVec.contains(POKER_BX_TONGHUASHUN)) {
					maxBonus = 535 + 22;
				} else {
					maxBonus = 7 + 531 + 22 + 8;
				}
			}
		} else if (bnVec.contains(POKER_BX_BAOZI)) {
			if (bnVec.contains(POKER_BX_TONGHUA) && bnVec.contains(POKER_BX_SHUNZI)) {
				maxBonus = 500;
				minBonus = 22;
			} else if (bnVec.contains(POKER_BX_TONGHUASHUN) && bnVec.contains(POKER_BX_TONGHUA)) {
				maxBonus = 535 + 22;
				minBonus = 22;
			} else {
				maxBonus = 500 + 22 + 11 + 35;
				minBonus = 33;
			}
		} else {
			maxBonus = 531 + 22 + 22 + 15;
			minBonus = 22;
		}
		return new int[] {minBonus, maxBonus};
	}
	
	/**
	 * Four package codes. With the pair code the minimum is 7 and, if leopard is also present, the
	 * maximum is 507, 568 or 557 by which other two codes are there, else 0; pair without leopard
	 * gives 590, and no pair gives {22,590}.
	 */
	private static int[] sizeFour(Vector<String> bnVec) {
		int minBonus = 0;
		int maxBonus = 0;
		
		if (bnVec.contains(POKER_BX_DUIZI)) {
			minBonus = 7;
			if (bnVec.contains(POKER_BX_BAOZI)) {
				if (bnVec.contains(POKER_BX_TONGHUA) && bnVec.contains(POKER_BX_SHUNZI)) {
					maxBonus = 7 + 500;
				} else if (bnVec.contains(POKER_BX_SHUNZI) && bnVec.contains(POKER_BX_TONGHUASHUN)) {
					maxBonus = 500 + 22 + 11 + 35;
				} else if (bnVec.contains(POKER_BX_TONGHUA) && bnVec.contains(POKER_BX_TONGHUASHUN)) {
					maxBonus = 535 + 22;
				} else {
					maxBonus = 0;
				}
			} else {
				maxBonus = 22 + 531 + 22 + 15;
			}
		} else {
			minBonus = 22;
			maxBonus = 22 + 531 + 22 + 15;
		}
		return new int[] {minBonus, maxBonus};
	}
	
	private static int[] sizeFive() {
		// All five codes chosen, so the range is fixed at {7,590}.
		return new int[] {7, 531 + 22 + 22 + 15};
	}

	/**
	 * Writes the saved text that transformSaveNumberToMap reads: lines separated by "\r\n", each
	 * "[label]count:numbers". hasPair starts true and is cleared when key 1 is missing or empty,
	 * which drops the package line; an unknown type yields "".
	 */
	public static String getBetContentStr(HashMap<Integer, Vector<String>> betNumberMap, int totalCount, int betType) {
		StringBuffer sb = new StringBuffer();
		boolean hasPair = true;
		switch(betType) {
		case 32:
			{
				// One "[label]1:code" line per package code; a code outside 15 to 19 adds no text,
				// but the separator is still written.
				Vector<String> bailan = betNumberMap.get(0);
				sb = new StringBuffer();
				for (int i = 0 ; i < bailan.size() ; i++) {
					switch(Integer.parseInt(bailan.get(i))) {
					case 15:
						sb.append("[同花包选]1:").append(POKER_BX_TONGHUA);
						break;
					case 16:
						sb.append("[同花顺包选]1:").append(POKER_BX_TONGHUASHUN);
						break;
					case 17:
						sb.append("[顺子包选]1:").append(POKER_BX_SHUNZI);
						break;
					case 18:
						sb.append("[豹子包选]1:").append(POKER_BX_BAOZI);
						break;
					case 19:
						sb.append("[对子包选]1:").append(POKER_BX_DUIZI);
						break;
					}
					if (i != bailan.size() - 1) {
						sb.append("\r\n");
					}
				}
			}
			break;
		case 33:
			{
				Vector<String> shishabianzhan_1 = betNumberMap.get(0);
				Vector<String> shishabianzhan_2 = betNumberMap.get(1);
				
				if (shishabianzhan_2 != null && shishabianzhan_2.size() > 0) {
					// totalCount here includes the package bet, so one is taken off; e.g. 4 with a
					// package writes a single-select line with count 3, then the package line, and
					// 1 with a package writes only the package line.
					totalCount = totalCount - 1;
				} else {
					hasPair = false;
				}
				
				if (totalCount > 0) {
					sb.append("[对子单选]").append(totalCount).append(":");
					sb.append(getSaveStr(shishabianzhan_1, ","));
				}
				
				if (hasPair) {
					if (totalCount > 0) {
						sb.append("\r\n");
					}
					sb.append("[对子包选]1:").append(POKER_BX_DUIZI);
				}
			}
			break;
		case 34:
			{
				Vector<String> shishabianzhan_1 = betNumberMap.get(0);
				Vector<String> shishabianzhan_2 = betNumberMap.get(1);
				
				if (shishabianzhan_2 != null && shishabianzhan_2.size() > 0) {
					totalCount = totalCount - 1;
				} else {
					hasPair = false;
				}
				
				if (totalCount > 0) {
					sb.append("[豹子单选]").append(totalCount).append(":");
					sb.append(getSaveStr(shishabianzhan_1, ","));
				}
				
				if (hasPair) {
					if (totalCount > 0) {
						sb.append("\r\n");
					}
					sb.append("[豹子包选]1:").append(POKER_BX_BAOZI);
				}
			}
			break;
		case 35:
			{
				Vector<String> shishabianzhan_1 = betNumberMap.get(0);
				Vector<String> shishabianzhan_2 = betNumberMap.get(1);
				
				if (shishabianzhan_2 != null && shishabianzhan_2.size() > 0) {
					totalCount = totalCount - 1;
				} else {
					hasPair = false;
				}
				
				if (totalCount > 0) {
					sb.append("[同花单选]").append(totalCount).append(":");
					sb.append(getSaveStr(shishabianzhan_1, ","));
					// The ";15" suffix is stripped again when parsing, since the reader keeps only
					// the text before the first ";".
					sb.append(";").append(POKER_BX_TONGHUA);
				}
				
				if (hasPair) {
					if (totalCount > 0) {
						sb.append("\r\n");
					}
					sb.append("[同花包选]1:").append(POKER_BX_TONGHUA);
				}
			}
			break;
		case 36:
			{
				Vector<String> shishabianzhan_1 = betNumberMap.get(0);
				Vector<String> shishabianzhan_2 = betNumberMap.get(1);
				
				if (shishabianzhan_2 != null && shishabianzhan_2.size() > 0) {
					totalCount = totalCount - 1;
				} else {
					hasPair = false;
				}
				
				if (totalCount > 0) {
					sb.append("[顺子单选]").append(totalCount).append(":");
					sb.append(getSaveStr(shishabianzhan_1, ","));
				}
				
				if (hasPair) {
					if (totalCount > 0) {
						sb.append("\r\n");
					}
					sb.append("[顺子包选]1:").append(POKER_BX_SHUNZI);
				}
			}
			break;
		case 37:
			{
				Vector<String> shishabianzhan_1 = betNumberMap.get(0);
				Vector<String> shishabianzhan_2 = betNumberMap.get(1);
				
				if (shishabianzhan_2 != null && shishabianzhan_2.size() > 0) {
					totalCount = totalCount - 1;
				} else {
					hasPair = false;
				}
				
				if (totalCount > 0) {
					sb.append("[同花顺单选]").append(totalCount).append(":");
					sb.append(getSaveStr(shishabianzhan_1, ","));
					sb.append(";").append(POKER_BX_TONGHUASHUN);
				}
				
				if (hasPair) {
					if (totalCount > 0) {
						sb.append("\r\n");
					}
					sb.append("[同花顺包选]1:").append(POKER_BX_TONGHUASHUN);
				}
			}
			break;
		case 38:
			{
				Vector<String> betNumber = betNumberMap.get(0);
				// Optional-pick types write one line with totalCount as given and the picks joined
				// by commas.
				sb.append("[任选一]").append(totalCount).append(":");
				sb.append(getSaveStr(betNumber, ","));
			}
			break;
		case 39:
			{
				Vector<String> betNumber = betNumberMap.get(0);
				sb.append("[任选二]").append(totalCount).append(":");
				sb.append(getSaveStr(betNumber, ","));
			}
			break;
		case 40:
			{
				Vector<String> betNumber = betNumberMap.get(0);
				sb.append("[任选三]").append(totalCount).append(":");
				sb.append(getSaveStr(betNumber, ","));
			}
			break;
		case 41:
			{
				Vector<String> betNumber = betNumberMap.get(0);
				sb.append("[任选四]").append(totalCount).append(":");
				sb.append(getSaveStr(betNumber, ","));
			}
			break;
		case 42:
			{
				Vector<String> betNumber = betNumberMap.get(0);
				sb.append("[任选五]").append(totalCount).append(":");
				sb.append(getSaveStr(betNumber, ","));
			}
			break;
		case 43:
			{
				Vector<String> betNumber = betNumberMap.get(0);
				sb.append("[任选六]").append(totalCount).append(":");
				sb.append(getSaveStr(betNumber, ","));
			}
			break;
		default:
			break;
		}
		
		return sb.toString();
	}

	/**
	 * Joins with the separator only between items, so an empty vector gives "" and one item gives
	 * just that item.
	 */
	private static String getSaveStr(Vector<String> betNumber, String separater) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < betNumber.size(); i++) {
			sb.append(betNumber.get(i));
			if (i != betNumber.size() - 1) {
				sb.append(separater);
			}
		}
		return sb.toString();
	}

	/**
	 * 根据保存下来的号码和现有彩种类型转换成具有结构化的号码<br/>
	 * 如果是包选的话，结构就为----<0,[18],<br/>
	 * 如果是任选、单选的话，结构就为----<0,[a,a,a,a],<br/>
	 * @param betTypeID
	 * @param saveNumber
	 * @return
	 */
	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(
			int betTypeID, String saveNumber) {
		// Splits on "\r\n", the separator getBetContentStr writes; an unknown type returns an
		// empty map.
		HashMap<Integer, Vector<String>> betNumberMap = new HashMap<Integer, Vector<String>>();
		String[] calBetNumber = saveNumber.split("\r\n");
		Vector<String> bnfsVec = new Vector<String>();
		Vector<String> bndzVec = new Vector<String>();
		switch(betTypeID) {
		case 32:
			{
				for (int i = 0 ; i < calBetNumber.length ; i++) {
					// Each line's text after its first ":" goes into key 0 as a code, e.g.
					// "[label]1:18" adds "18"; a line without "[" and "]" in order makes substring
					// throw.
					int leftP = calBetNumber[i].indexOf("]");
					int rightP = calBetNumber[i].indexOf("[");
					String type = calBetNumber[i].substring(rightP+1, leftP);
					leftP = calBetNumber[i].indexOf(":");
					bnfsVec.add(calBetNumber[i].substring(leftP+1));
				}
				
				betNumberMap.put(0, bnfsVec);
			}
			break;
		case 36:
		case 35:
		case 33:
		case 34:
		case 37:
			{
				// Only the first line supplies key 0, and its ";" suffix is cut off, e.g.
				// "[label]2:3,5;15" gives key 0 = ["3","5"]; a second line only signals the
				// package.
				int leftPo = calBetNumber[0].indexOf(":");
				String betNumbers = "";
				betNumbers = calBetNumber[0].substring(leftPo + 1).split(";")[0];
				// A first line that is itself a package line leaves key 0 an empty vector, so the
				// bonus routines see a package-only bet.
				boolean onlyBao = calBetNumber[0].indexOf("包选]") >= 0;
				StringTokenizer st = new StringTokenizer(onlyBao ? "" : betNumbers, ",");
				while (st.hasMoreElements()) {
					bnfsVec.add(st.nextToken());
				}
				
				betNumberMap.put(0, bnfsVec);
				
				// Key 1 is set only when a package line exists. Its content is the fixed package
				// code for the type, not text read from that line.
				if (calBetNumber.length > 1 || onlyBao) {
					switch(betTypeID) {
					case 33:
						bndzVec.add(POKER_BX_DUIZI);
						break;
					case 34:
						bndzVec.add(POKER_BX_BAOZI);
						break;
					case 35:
						bndzVec.add(POKER_BX_TONGHUA);
						break;
					case 36:
						bndzVec.add(POKER_BX_SHUNZI);
						break;
					case 37:
						bndzVec.add(POKER_BX_TONGHUASHUN);
						break;
					}
					betNumberMap.put(1, bndzVec);
				}
			}
			break;
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			{
				// Everything after the first ":" is split on commas, e.g. "[label]3:1,4,9" gives
				// ["1","4","9"]; StringTokenizer skips empty tokens from doubled commas.
				int leftPo = calBetNumber[0].indexOf(":");
				String betNumbers = calBetNumber[0].substring(leftPo + 1);
				StringTokenizer st = new StringTokenizer(betNumbers, ",");
				while (st.hasMoreElements()) {
					bnfsVec.add(st.nextToken());
				}
				betNumberMap.put(0, bnfsVec);
			}
			break;
		}
		return betNumberMap;
	}
}
