/*
 * Works out how many tickets a bet makes over a set of selected matches and one or more pass
 * options, then gives that count to a registered listener together with a minimum and maximum
 * bonus from MixBonusCal. calculateCountAndBouns posts the work to a Handler and gathers each
 * match's picks into a list; the kind of element in that list depends on lottery type and play
 * way. For each pass option it calls calculateSingChunCount, which splits the matches into dan and
 * normal lists and picks a counter. The counters walk match subsets with a BitSet advanced by
 * moveNext, multiply option counts inside each group and add the results. The list fields are
 * shared working state that calculateSingChunCount clears and refills on every call, and
 * setCalculateCountListener must be called before any calculation.
 */
package com.telsaren.newlottery.util;

import android.os.Handler;

import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.mixbet.CPMixBetData;
import com.telsaren.newlottery.tools.mixbet.CPMixBonus;
import com.telsaren.newlottery.tools.mixbet.CPMixMatch;
import com.telsaren.newlottery.tools.mixbet.MixBonusCal;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ZcHelper {
	private static final String TAG = "LotteryCalculateUtil";
	private final String DAN = "true";
	private final String NO_DAN = "false";

	private CalculateCallBackListener callBack;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this ZcHelper. That thread must have a Looper, and the callback runs on it.
	 */
	Handler handler = new Handler();

	/**
	 * Per-match entries of the non-dan matches for the current pass option, filled by
	 * calculateSingChunCount: sp string vectors for the normal counter, or string maps for the
	 * mixed counters.
	 */
	ArrayList nomalList = new ArrayList();
	/**
	 * Converted maps (play type to option array, plus handicap) that the mixed counters build from
	 * nomalList. Those counters only append, so the list must be cleared before each pass option.
	 */
	ArrayList<HashMap<String, String[]>> nomalHTList = new ArrayList<HashMap<String, String[]>>();
	/**
	 * Same as nomalList for matches whose dan flag is "true"; every counted ticket includes all of
	 * them.
	 */
	ArrayList danList = new ArrayList();
	/**
	 * Converted maps for the dan matches, appended by the mixed counters to every subset of normal
	 * matches.
	 */
	ArrayList<HashMap<String, String[]>> danHTList = new ArrayList<HashMap<String, String[]>>();
	ArrayList<Vector<Double>> maxList = new ArrayList<Vector<Double>>();
	/**
	 * Top and bottom sp of each normal match, set by doGetFhtCount from nomalList.
	 */
	MaxMinList mMaxMinList;
	
	public static double fm;
	
	/**
	 * Reads each chuan element at index 0 (subset size), index 2 (group sizes, '|'-separated) and
	 * index 4 (pass code for MixBonusCal). The count is summed over all chuan entries, while the
	 * bonuses come from one calBonus call covering all of them. Results go to callBack as (count,
	 * min, max).
	 */
	public void calculateCountAndBouns(final List<JinCaiInfo> mList, final Vector<String[]> chuan, final int lotteryType, final int playWay, final String playWayTypeName) {
		// The Thread object serves only as the Runnable here: post runs its run() on the handler's
		// thread, and no thread is started.
		handler.post(new Thread() {
			
			@Override
			public void run() {
					// With no matches or no pass options, zero tickets and zero bonus are reported
					// and the shared lists are left untouched.
					if(mList == null || mList.size() == 0 || chuan == null || chuan.size() == 0) {
						callBack.onCalculateBack(0, 0.0, 0.0);
						return;
					}
					
					int count = 0;
					double mixAward = 0.0;
					double maxAward = 0.0;
					
					// maxlist and danVec are parallel: entry i of each belongs to the i-th match
					// that has picks. The element kind must suit the counter
					// calculateSingChunCount picks: maps for mixed play, sp string vectors
					// otherwise.
					List maxlist = new ArrayList();
					Vector danVec = new Vector();
					int size = 0;
					for (int i = 0; i < mList.size(); ++i) {
						JinCaiInfo temp = mList.get(i);
						PalLog.d(TAG, ":size:" + mList.get(i).getCalMatchVec());
						// Only matches with at least one pick are kept. A match with an empty
						// calMatchVec still counts if its dht map is not empty.
						if ((temp.getCalMatchVec().size() != 0) || ((temp.getDhtBetDataMap() != null) && (temp.getDhtBetDataMap().size() > 0))) {
							// These play ways keep the match's ready-made item map. doGetHtCount
							// later drops the first character of each type value and splits the
							// rest on commas.
							if ((lotteryType == 50) && ((playWay == 51) || (playWay == 58))) {
								maxlist.add(temp.getItemMap());
							} else if ((lotteryType == 39) && (playWay == 40)) {
								maxlist.add(temp.getItemMap());
							} else if (((lotteryType == 50) && (playWay == 57)) || ((lotteryType == 13) && (playWay == 18))){

								HashMap<String, Vector<BetBtnInfo>> map = temp.getDhtBetDataMap(); // temp.getDhtBetDataMap()返回一个HashMap<String, Vector<BetBtnInfo>>
								HashMap map1 = new HashMap();
								String match;
								for (Map.Entry<String, Vector<BetBtnInfo>> entry : map.entrySet()) {
									match = entry.getKey();
									Vector<BetBtnInfo> values = entry.getValue();
									StringBuffer buff = new StringBuffer();
									for (BetBtnInfo value : values) {
										int ind = value.index;
										String spp = value.sp;
										buff.append(",");
										buff.append(ind);
										buff.append("_");
										buff.append("sp");
									}
									map1.put(match, buff.toString());
								}

								// The handicap is carried along; the counters skip this key when
								// choosing play types.
								map1.put("handicap", temp.getHandicap());
								maxlist.add(map1);
							} else {
								// Normal play: the vector of sp strings, one per picked option,
								// later parsed by getNormalMaxList.
								maxlist.add(temp.getSaveSpVec());
							}
							// calculateSingChunCount puts a match in danList for "true" and in
							// nomalList for "false", and leaves any other value out of both.
							danVec.add(temp.getDan());
							// size counts the matches with picks and becomes the m of the subset
							// enumeration.
							++size;
						}
					}

			        // Each pass option is counted on its own and the tickets are added;
			        // calculateSingChunCount rebuilds the shared lists every time.
			        for (int i = 0; i < chuan.size(); ++i) {
			            String[] var = chuan.get(i);
			            count += calculateSingChunCount(size, maxlist, danVec, var, lotteryType, playWay);
			        }
					
					// Bonuses are computed independently of the counting above; mixBonus is passed
					// on as the minimum and maxBonus as the maximum.
					CPMixBetData data = calBonus(mList, chuan, lotteryType, playWay, playWayTypeName);
					mixAward = data.mixBonus;
					maxAward = data.maxBonus;
			        
			        callBack.onCalculateBack(count, mixAward, maxAward);
			}
		});
	}
	
	/**
	 * 计算奖金
	 * @param mList 赛事条目
	 * @param chuan 串数组
	 * @param lotteryType 彩种
	 * @param playWay 玩法
	 * @param playType 玩法类型
	 * @return CPMixBetData
	 */
	private CPMixBetData calBonus(List<JinCaiInfo> mList, Vector<String[]> chuan, int lotteryType, int playWay, String playType) {
		
		// Dan matches go to zhuArray and the rest to maArray, the two lists MixBonusCal.cal takes.
		ArrayList<CPMixBonus> zhuArray = new ArrayList<CPMixBonus>();
		ArrayList<CPMixBonus> maArray = new ArrayList<CPMixBonus>();
		
		for (int i = 0; i < mList.size(); ++i) {
			JinCaiInfo temp = mList.get(i);
			PalLog.d(TAG, ":size:" + mList.get(i).getCalMatchVec());
			if ((temp.getCalMatchVec().size() != 0) || ((temp.getDhtBetDataMap() != null) && (temp.getDhtBetDataMap().size() > 0))) {
				CPMixBonus cpbonus = new CPMixBonus();
				// Picks 0 to 5 cover two play modes. Picks 0-2 are FSPF results with no handicap;
				// picks 3-5 are SPF results 0-2 with the match handicap cut to an int. Example:
				// pick 4 with handicap -1.0 gives playIndex 1, SPF, rangQiu -1. Any other pick
				// leaves playIndex, playMode and rangQiu unset by this switch.
				if ((lotteryType == 50) && ((playWay == 51) || (playWay == 58))) {
					Vector<String> spVec = temp.getSaveSpVec();
					Vector<Integer> indexVec = temp.getCalMatchVec();
					for (int j = 0; j < spVec.size(); ++j) {
						CPMixMatch cpMatch = new CPMixMatch();
						// indexVec must have at least as many entries as spVec; pick j and sp j
						// describe the same option.
						int index = indexVec.get(j);
						// Float.valueOf throws NumberFormatException on a non-numeric sp, which
						// ends the whole posted calculation.
						cpMatch.sp = Float.valueOf(spVec.get(j));
						switch (index) {
						case 0:
							cpMatch.playIndex = 0;
							cpMatch.playMode = "FSPF";
							cpMatch.rangQiu = 0;
							break;
						case 1:
							cpMatch.playIndex = 1;
							cpMatch.playMode = "FSPF";
							cpMatch.rangQiu = 0;
							break;
						case 2:
							cpMatch.playIndex = 2;
							cpMatch.playMode = "FSPF";
							cpMatch.rangQiu = 0;
							break;
						case 3:
							cpMatch.playIndex = 0;
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = "SPF";
							break;
						case 4:
							cpMatch.playIndex = 1;
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = "SPF";
							break;
						case 5:
							cpMatch.playIndex = 2;
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = "SPF";
						}

						cpbonus.addCPMatch(cpMatch);
					}
				} else if ((lotteryType == 39) && (playWay == 40)) {
					Vector<String> spVec = temp.getSaveSpVec();
					Vector<Integer> indexVec = temp.getCalMatchVec();
					for (int j = 0; j < spVec.size(); ++j) {
						CPMixMatch cpMatch = new CPMixMatch();
						int index = indexVec.get(j);
						cpMatch.sp = Float.valueOf(spVec.get(j));
						switch (index) {
						case 0:
							cpMatch.playIndex = 0;
							cpMatch.playMode = "FSPF";
							cpMatch.rangQiu = 0;
							break;
						case 1:
							cpMatch.playIndex = 1;
							cpMatch.playMode = "FSPF";
							cpMatch.rangQiu = 0;
							break;
						case 2:
							cpMatch.playIndex = 2;
							cpMatch.playMode = "FSPF";
							cpMatch.rangQiu = 0;
							break;
						case 3:
							cpMatch.playIndex = 0;
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = "SPF";
							break;
						case 4:
							cpMatch.playIndex = 1;
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = "SPF";
							break;
						case 5:
							cpMatch.playIndex = 2;
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = "SPF";
						}

						cpbonus.addCPMatch(cpMatch);
					}
				} else if (((lotteryType == 50) && (playWay == 57)) || ((lotteryType == 13) && (playWay == 18))) {
					HashMap<String, Vector<BetBtnInfo>> map = temp.getDhtBetDataMap();
					for (Map.Entry<String, Vector<BetBtnInfo>> entry : map.entrySet()) {
						String match = entry.getKey();
						Vector<BetBtnInfo> values = entry.getValue();
						StringBuffer buff = new StringBuffer();
						for (BetBtnInfo value : values) {
							int index = value.index;
							String sp = value.sp;
							CPMixMatch cpMatch = new CPMixMatch();
							cpMatch.playIndex = index;
							cpMatch.sp = Float.valueOf(sp);
							cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
							cpMatch.playMode = match;
							cpbonus.addCPMatch(cpMatch);
						}
					}
				} else {
					// Normal play: playIndex is the stored pick index, and every option gets the
					// caller's playType as playMode.
					Vector<String> spVec = temp.getSaveSpVec();
					Vector<Integer> indexVec = temp.getCalMatchVec();
					for (int j = 0; j < spVec.size(); ++j) {
						CPMixMatch cpMatch = new CPMixMatch();
						cpMatch.playIndex = indexVec.get(j);
						cpMatch.sp = Float.valueOf(spVec.get(j));
						cpMatch.rangQiu = (int) temp.getHandicapDoubleValue();
						cpMatch.playMode = playType;
						cpbonus.addCPMatch(cpMatch);
					}
				}
				
				// Only the exact string "true" marks a dan; any other value goes to maArray.
				if (temp.getDan().equals("true")) {
					zhuArray.add(cpbonus);
				} else {
					maArray.add(cpbonus);
				}
			}
		}
		
		Vector<String> paramArr = getChuanArr(chuan);
		return MixBonusCal.cal(zhuArray, maArray, paramArr, lotteryType);
	}
	
	/**
	 * Converts each chuan entry's code at index 4 with parseStr, keeping chuan order.
	 */
	private Vector<String> getChuanArr(Vector<String[]> chuans) {
        Vector<String> paramArrStr = new Vector<String>();
        for (int i = 0; i < chuans.size(); ++i) {
            String chuanParam = parseStr(chuans.get(i)[4]);
            paramArrStr.add(chuanParam);
        }

        return paramArrStr;
    }
	
	/**
	 * Drops the first character, turns a bare "1" into "1*1" and every "_" into "*". Example:
	 * "x3_4" becomes "3*4", and "x1" becomes "1*1".
	 */
	private String parseStr(String param) {
        String result = param.substring(1);
        if(result.equals("1")) {
            result = "1*1";
        }
        result = result.replace("_", "*");
        return result;
    }

	/**
	 * Splits the parallel maxlist/danVec into danList and nomalList, then dispatches: 13/18 goes
	 * to doGetCountJclqHT, play ways 51, 58, 57 and 40 go to doGetHtCount, and anything else goes
	 * to doGetFhtCount. count is the number of matches with picks.
	 */
	private int calculateSingChunCount(int count, List maxlist, Vector danVec, String[] var, int lotteryType, int playWay) {
		// These fields are shared with the counters, so they must be emptied for each pass option
		// or earlier entries would be counted again.
		nomalList.clear();
        danList.clear();
        nomalHTList.clear();
        danHTList.clear();
        int bet = 0;
        
        for (int i = 0; i < maxlist.size(); ++i) {
            String dan = (String)danVec.get(i);
            if(dan.equals("false")) {
                nomalList.add(maxlist.get(i));
            } else if(dan.equals("true")) {
                danList.add(maxlist.get(i));
            }
        }
        
        if(danList.size() > 0) {
            bet = Integer.parseInt(var[2]);
        } else {
            bet = Integer.parseInt(var[2].substring(0, 1));
        }

		int icount = 0;
		// lotteryType is checked only for 13/18; the other branches go by play way alone.
		if ((lotteryType == 13) && (playWay == 18)){
			icount = doGetCountJclqHT(count, var);
		} else if ((playWay == 51) || (playWay == 58) || (playWay == 57)) {
            icount = doGetHtCount(count, var);
        } else if (playWay == 40) {
            icount = doGetHtCount(count, var);
        } else {
            icount = doGetFhtCount(count, var);
        }

		return icount;
	}
	
	/**
	 * Returns every n-element subset of the first m maps, each as a new list holding the same map
	 * objects in index order. Example: m 3 and n 2 give [0,1], [0,2], [1,2]. n 0 gives one empty
	 * list, and m < n throws.
	 */
	private ArrayList<ArrayList<HashMap<String, String[]>>> getCalculateCount_ht_repeat(int m, int n, List<HashMap<String, String[]>> matchClassCount) {
        ArrayList<ArrayList<HashMap<String, String[]>>> result = new ArrayList<ArrayList<HashMap<String, String[]>>>();
        ArrayList<HashMap<String, String[]>> firstResult = new ArrayList<HashMap<String, String[]>>();

        if(m < n) {
            throw new IllegalArgumentException("Error   m   <   n");
        } else {
            // Starting with the lowest n bits set is the first combination moveNext expects.
            BitSet bs = new BitSet(m);

            int i;
            for(i = 0; i < n; ++i) {
                bs.set(i, true);
            }
            
            do {
                getCombinationHT(m, bs, matchClassCount, result);
            } while (moveNext(bs, m));
        }
        
        return result;
    }
	
	/**
	 * Counts normal-play tickets in two stages. First it takes every n-subset of the m sp vectors,
	 * then every group inside each subset whose size appears in maxGroup; calculateCount
	 * multiplies option counts per group and adds them up. Example: option counts 2, 1, 3 with m
	 * 3, n 3 and maxGroup "2|3" give 2 + 6 + 3 + 6 = 17.
	 */
	private int getCalculateCount_repeat(int m, int n, List<Vector<String>> matchClassCount, String maxGroup) {
        // Every group size must parse as an int, otherwise NumberFormatException is thrown.
        String[] mathcClass = maxGroup.split("\\|");
        ArrayList<ArrayList<Vector<String>>> BigLList = new ArrayList<ArrayList<Vector<String>>>();
        ArrayList<ArrayList<Vector<String>>> tempResult = new ArrayList<ArrayList<Vector<String>>>();
        
        if(m < n) {
            throw new IllegalArgumentException("Error m < n");
        } else {
            BitSet bs = new BitSet(m);

            for(int k = 0; k < n; ++k) {
                bs.set(k, true);
            }

            do {
                getCombination(m, bs, matchClassCount, tempResult);
            } while(moveNext(bs, m));
        }

        PalLog.d(TAG, "getCalculateCount_repeat length:" + mathcClass.length);
        for(int i = 0; i < mathcClass.length; ++i) {
        	int mathclassInt = Integer.parseInt(mathcClass[i]);
            for(int j = 0; j < tempResult.size(); ++j) {
            	// A fresh BitSet for each subset and size starts each inner walk at its first
            	// combination.
            	BitSet zuhebs = new BitSet(n);

                for(int k = 0; k < mathclassInt; ++k) {
                    zuhebs.set(k, true);
                }

                do {
                    getCombination(n, zuhebs, (List)tempResult.get(j), BigLList);
                } while(moveNext(zuhebs, n));
            }
        }

        return calculateCount(BigLList);
    }
	
	/**
	 * Same two-stage enumeration as getCalculateCount_repeat, but over double vectors. It returns
	 * the smallest product of any group's values in minvalue, so with one-element minimum vectors
	 * this is the lowest sp product of any group.
	 */
	private CountResult getCalculateCount_min(int m, int n, List<Vector<Double>> matchClassCount, String maxGroup) {
        String[] mathcClass = maxGroup.split("\\|");
        ArrayList<ArrayList<Vector<Double>>> a = new ArrayList<ArrayList<Vector<Double>>>();
        ArrayList<ArrayList<Vector<Double>>> b = new ArrayList<ArrayList<Vector<Double>>>();

        if(m < n) {
            throw new IllegalArgumentException("Error   m   <   n");
        } else {
            BitSet bs = new BitSet(m);

            int i;
            for(i = 0; i < n; ++i) {
                bs.set(i, true);
            }

            do {
                getCombinationDouble(m, bs, matchClassCount, a);
            } while(moveNext(bs, m));
        }

        for(int i = 0; i < mathcClass.length; ++i) {
        	int mathclassInt = Integer.parseInt(mathcClass[i]);
            for(int j = 0; j < a.size(); ++j) {
            	BitSet zuhebs = new BitSet(n);

                for(int k = 0; k < mathclassInt; ++k) {
                    zuhebs.set(k, true);
                }

                do {
                    getCombinationDouble(n, zuhebs, a.get(j), b);
                } while(moveNext(zuhebs, n));
            }
        }

        return calculateMinValue(b);
    }
	
	/**
	 * Same enumeration, returning the summed ticket products in count and the sum of each group's
	 * value product in totalvalue. Example: one-element maxima 2.0, 3.0, 1.5 with m 3, n 2 and
	 * maxGroup "2" give 6.0 + 3.0 + 4.5 = 13.5 and a count of 3.
	 */
	private CountResult getCalculateCount_value(int m, int n, List<Vector<Double>> matchClassCount, String maxGroup) {
		String[] mathcClass = maxGroup.split("\\|");
        ArrayList<ArrayList<Vector<Double>>> a = new ArrayList<ArrayList<Vector<Double>>>();
        ArrayList<ArrayList<Vector<Double>>> b = new ArrayList<ArrayList<Vector<Double>>>();
        
        if(m < n) {
            throw new IllegalArgumentException("Error m < n");
        } else {
        	BitSet bs = new BitSet(m);

            for(int i = 0; i < n; ++i) {
                bs.set(i, true);
            }
            
            do {
                getCombinationDouble(m, bs, matchClassCount, a);
            } while(moveNext(bs, m));
        }
        
        for(int i = 0; i < mathcClass.length; ++i) {
        	int mathclassInt = Integer.parseInt(mathcClass[i]);
            for(int j = 0; j < a.size(); ++j) {
            	BitSet zuhebs = new BitSet(n);
                for(int k = 0; k < mathclassInt; ++k) {
                    zuhebs.set(k, true);
                }
                do {
                    getCombinationDouble(n, zuhebs, a.get(j), b);
                } while(moveNext(zuhebs, n));
            }
        }

        return calculateMaxValue(b);
    }
	
	/**
	 * Must be called before the posted task runs, because the task calls callBack without checking
	 * for null.
	 */
	public void setCalculateCountListener(CalculateCallBackListener callback) {
        callBack = callback;
    }
	
	/**
	 * Tickets for one group of mixed matches: the product of the lengths of each map's
	 * "countPlayValue" array, which initNewJczqMatchItem sets beforehand. Example: lengths 2 and 3
	 * give 6, and an empty group gives 1.
	 */
	private int calculateHTCount(ArrayList<HashMap<String, String[]>> al) {
        int allCount = 0;
        int[] countCount = new int[al.size()];

        for(int i = 0; i < al.size(); ++i) {
            countCount[i] = al.get(i).get("countPlayValue").length;
        }

        int b1 = 1;
        for(int n = 0; n < countCount.length; ++n) {
            b1 *= countCount[n];
        }

        allCount += b1;
        return allCount;
    }
	
	/**
	 * Counts mixed-play tickets by recursing over the matches. Each match in turn tries every
	 * play-type key as its chosen type and stores that type's options under "countPlayValue"; the
	 * last match then adds up every group of the chosen types (each group once, see
	 * othersOnFirstType), so one match never gives two types
	 * to the same ticket. Example with group "2": match A offers types with 2 and 1 options and
	 * match B one type with 3 options, giving 2*3 + 1*3 = 9. A match with no play-type key never
	 * reaches the last level, so its branch adds 0. The running total lives in allcount[0] so it
	 * survives the recursion.
	 */
	public void initNewJczqMatchItem(int i, ArrayList<HashMap<String, String[]>> tempHtList, int[] allcount, String maxList) {
        if(i < tempHtList.size()) {
        	HashMap<String, String[]> ht_map = tempHtList.get(i);
        	// Setting the key first means it is already in the key array below, where it is
        	// skipped. It also clears a value left by an earlier call, since the maps are shared
        	// by every subset list.
        	ht_map.put("countPlayValue", new String[0]);
            // The keys are copied to an array so the loop can replace countPlayValue's value while
            // walking them. The order is the map's own iteration order, which othersOnFirstType
            // also uses.
            String[] hd_a = ht_map.keySet().toArray(new String[0]);

            for(int j = 0; j < hd_a.length; ++j) {
                String str = hd_a[j];
                if(!str.equals("countPlayValue")) {
                    if(!str.equals("handicap")) {
                        String[] t = ht_map.get(str);
                        ht_map.put("countPlayValue", t);
                        // Recurses with this match fixed to the current type, while deeper levels
                        // try each of their own types in turn.
                        this.initNewJczqMatchItem(i + 1, tempHtList, allcount, maxList);
                        if(i == tempHtList.size() - 1) {
                            // maxList is the '|'-separated group-size string here, e.g. "2|3".
                            String[] match_count = maxList.split("\\|");

                            for(int m = 0; m < match_count.length; ++m) {
                                int p = Integer.parseInt(match_count[m]);
                                // The groups hold the same map objects as tempHtList, so
                                // othersOnFirstType can compare them by reference.
                                ArrayList<ArrayList<HashMap<String, String[]>>> b1 = this.getCalculateCount_ht_repeat(tempHtList.size(), p, tempHtList);
                                Iterator it = b1.iterator();

                                while(it.hasNext()) {
                                    ArrayList<HashMap<String, String[]>> bhtList = (ArrayList)it.next();
                                    int zjCount = this.calculateHTCount(bhtList);
                                    // A group is counted once: for its own matches' type choices only,
                                    // while each match left out of it stays on its first type.
                                    if (othersOnFirstType(tempHtList, bhtList)) {
                                        allcount[0] += zjCount;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }
	
	/**
	 * Returns false when any map outside the group (compared by reference) has a chosen type other
	 * than its first play-type key in iteration order. Arrays are compared by reference because
	 * the recursion stores the map's own array. Maps inside the group, and maps with no play-type
	 * key, impose no condition.
	 */
	private static boolean othersOnFirstType(List<HashMap<String, String[]>> all, List<HashMap<String, String[]>> group) {
		for (HashMap<String, String[]> m : all) {
			boolean inGroup = false;
			for (HashMap<String, String[]> g : group) {
				inGroup |= g == m;
			}
			for (String key : m.keySet()) {
				if (!inGroup && !key.equals("countPlayValue") && !key.equals("handicap")) {
					if (m.get(key) != m.get("countPlayValue")) {
						return false;
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * 普通玩法胆拖
	 * 
	 * @param maxcount
	 *            最大场数
	 * @param var
	 *            串类型
	 */
	private int doGetFhtCount(int maxcount, String[] var) {
	    // getNormalMaxList throws on a normal match whose sp vector is empty or holds no parsable
	    // number.
	    mMaxMinList = getNormalMaxList(nomalList);
	    // Dan matches are removed from the pool and from the subset size: m is matches minus dans
	    // and n is var[0] minus dans. With dans present, var[2] must be a single integer and the
	    // group size is var[2] minus dans. Example: 5 matches, 1 dan, var[0] "3" and var[2] "3"
	    // count groups of 2 among 4 normal matches.
	    int count = getCalculateCount_repeat(maxcount - danList.size(), Integer.parseInt(var[0]) - danList.size(), nomalList, (danList.size() == 0) ? var[2] : String.valueOf(Integer.parseInt(var[2]) - danList.size()));
	    CountResult maxresult = getCalculateCount_value(maxcount - danList.size(), Integer.parseInt(var[0]) - danList.size(), mMaxMinList.maxList, (danList.size() == 0) ? var[2] : String.valueOf(Integer.parseInt(var[2]) - danList.size()));
	    CountResult minresult = getCalculateCount_min(maxcount - danList.size(), Integer.parseInt(var[0]) - danList.size(), mMaxMinList.minList, (danList.size() == 0) ? var[2] : String.valueOf(Integer.parseInt(var[2]) - danList.size()));

		double maxawd = 1.0D;
		double minawd = 1.0D;
		// Every ticket holds all dan matches, so each dan's option count multiplies the normal
		// count. Example: 6 normal tickets and one dan with 2 options give 12.
		int danCount = 1;
		for (int i = 0; i < danList.size(); ++i) {
		    Vector v = (Vector) danList.get(i);
		    danCount *= v.size();
		    Vector dan_vec = parseDouble(v);
		    maxawd *= countVecDouble(dan_vec, 1);
		    minawd *= countVecDouble(dan_vec, 0);
		}
		
	    if (maxawd > 1.0D) {
		maxresult.totalvalue *= maxawd;
	    }
	    if (minawd > 1.0D) {
		minresult.minvalue *= minawd;
	    }

	    return count * danCount;
	}
	
	/**
	 * 混合过关胆拖
	 * 
	 * @param maxcount
	 *            最大场数
	 * @param var
	 *            串类型
	 */
	private int doGetHtCount(int maxcount, String[] var) {
		// Converts each normal item map into play type -> option array: a known type name's value
		// loses its first character and is split on commas. Example: ",0_sp,2_sp" becomes ["0_sp",
		// "2_sp"]. Keys not in ARRAY_JCZQ_TYPE_NAME are dropped.
		for (int i = 0; i < nomalList.size(); ++i) {
		    HashMap ht_map = new HashMap();
		    HashMap<String, String> mapTemp = (HashMap) nomalList.get(i);

		    for (Map.Entry<String, String> entryTemp : mapTemp.entrySet()) {
			String keyString = entryTemp.getKey();
			String valueString = entryTemp.getValue();
			PalLog.d("ht_map", "key=" + keyString + "value=" + valueString);
		    }

		    String[] typeTemp = BetItem.ARRAY_JCZQ_TYPE_NAME;

		    int ik = 0;
		    for (int len = typeTemp.length; ik < len; ++ik) {
			String key = typeTemp[ik];
			String value = mapTemp.get(key);
			if (value != null) {
				ht_map.put(key, value.substring(1).split(","));
			}
		    }

		    // The handicap is wrapped as a one-element array so the map keeps a single value type;
		    // the counting skips this key.
		    ht_map.put("handicap", new String[] { mapTemp.get("handicap") });
		    nomalHTList.add(ht_map);
		}

		// Dan maps are converted the same way but kept apart so they can be appended to every
		// subset.
		if (danList.size() > 0) {
		    for (int i = 0; i < danList.size(); ++i) {
			HashMap ht_map = new HashMap();
			HashMap<String, String> mapTemp = (HashMap) danList.get(i);

			String[] temp = BetItem.ARRAY_JCZQ_TYPE_NAME;
			int ik = 0;
			for (int len = temp.length; ik < len; ++ik) {
			    String key = temp[ik];
			    String value = mapTemp.get(key);
			    if(value != null) {
				ht_map.put(key, value.substring(1).split(","));
			    }
			}

			ht_map.put("handicap", new String[] { mapTemp.get("handicap") });
			danHTList.add(ht_map);
		    }
		}

		// Without dans, every var[0]-match subset of the normal matches is counted with the group
		// sizes in var[2], and the totals of all subsets are added.
		if (danList.size() == 0) {
		    // A one-element array lets initNewJczqMatchItem add into one total across its
		    // recursion.
		    int[] allcount = new int[] { 0 };
		    int maxResult = Integer.parseInt(var[0]);
		    ArrayList<ArrayList<HashMap<String, String[]>>> b = getCalculateCount_ht_repeat(nomalHTList.size(), maxResult, nomalHTList);
		    Iterator it = b.iterator();
		    while (it.hasNext()) {
			ArrayList<HashMap<String, String[]>> result = (ArrayList<HashMap<String, String[]>>) it.next();
			initNewJczqMatchItem(0, result, allcount, var[2]);
	
		    }

		    return allcount[0];
		}else {
			// With dans, subsets of (var[2] minus dans) normal matches are taken and all dans
			// appended, so each list has exactly var[2] matches, every dan included. Example: 4
			// normal matches, 1 dan and var[2] "3" give 6 lists of 3 matches.
			int danSize = Integer.parseInt(var[2]) - danList.size();
			int[] allcount = new int[] { 0 };
			ArrayList<ArrayList<HashMap<String, String[]>>> b = getCalculateCount_ht_repeat(nomalHTList.size(), danSize, nomalHTList);
			Iterator it = b.iterator();

			while (it.hasNext()) {
			    ArrayList<HashMap<String, String[]>> result = (ArrayList<HashMap<String, String[]>>) it.next();
			    // result is a fresh list from getCombinationHT, so appending here leaves the other
			    // subsets alone; the dan maps themselves are shared.
			    result.addAll(danHTList);
			    initNewJczqMatchItem(0, result, allcount, var[2]);
	
			}

			return allcount[0];
		}
	}
	
	/**
	 * 竞彩篮球混合投注
	 * 
	 * @param maxcount
	 *            最大场数
	 * @param var
	 *            串类型
	 */
	private int doGetCountJclqHT(int maxcount, String[] var) {
		for (int i = 0; i < nomalList.size(); ++i) {
		    HashMap ht_map = new HashMap();
		    HashMap<String, String> mapTemp = (HashMap) nomalList.get(i);

		    for (Map.Entry<String, String> entryTemp : mapTemp.entrySet()) {
			String keyString = entryTemp.getKey();
			String valueString = entryTemp.getValue();
			PalLog.d("ht_map", "key=" + keyString + "value=" + valueString);
		    }

		    String[] typeTemp = BetItem.ARRAY_JCLQ_TYPE_NAME;

		    int ik = 0;
		    for (int len = typeTemp.length; ik < len; ++ik) {
			String key = typeTemp[ik];
			String value = mapTemp.get(key);
			if (value != null) {
				ht_map.put(key, value.substring(1).split(","));
			}
		    }

		    ht_map.put("handicap", new String[] { mapTemp.get("handicap") });
		    nomalHTList.add(ht_map);
		}

		if (danList.size() > 0) {
		    for (int i = 0; i < danList.size(); ++i) {
			HashMap ht_map = new HashMap();
			HashMap<String, String> mapTemp = (HashMap) danList.get(i);

			String[] temp = BetItem.ARRAY_JCLQ_TYPE_NAME;
			int ik = 0;
			for (int len = temp.length; ik < len; ++ik) {
			    String key = temp[ik];
			    String value = mapTemp.get(key);
			    if(value != null) {
					ht_map.put(key, value.substring(1).split(","));
			    }
			}

			ht_map.put("handicap", new String[] { mapTemp.get("handicap") });
			danHTList.add(ht_map);
		    }
		}

		if (danList.size() == 0) {
		    int[] allcount = new int[] { 0 };
		    int maxResult = Integer.parseInt(var[0]);
		    ArrayList<ArrayList<HashMap<String, String[]>>> b = getCalculateCount_ht_repeat(nomalHTList.size(), maxResult, nomalHTList);
		    Iterator it = b.iterator();
		    while (it.hasNext()) {
			ArrayList<HashMap<String, String[]>> result = (ArrayList<HashMap<String, String[]>>) it.next();
			initNewJczqMatchItem(0, result, allcount, var[2]);
	
		    }

		    return allcount[0];
		}
		
		int danSize = Integer.parseInt(var[2]) - danList.size();
		int[] allcount = new int[] { 0 };
		ArrayList<ArrayList<HashMap<String, String[]>>> b = getCalculateCount_ht_repeat(nomalHTList.size(), danSize, nomalHTList);
		Iterator it = b.iterator();

		while (it.hasNext()) {
		    ArrayList<HashMap<String, String[]>> result = (ArrayList<HashMap<String, String[]>>) it.next();
		    result.addAll(danHTList);
		    initNewJczqMatchItem(0, result, allcount, var[2]);

		}

		return allcount[0];
	}
	
	/**
	 * Adds up, over all groups, the product of each vector's size (options per match). Example:
	 * groups with sizes [2,1] and [2,3] give 2 + 6 = 8; no groups give 0.
	 */
	private int calculateCount(ArrayList<ArrayList<Vector<String>>> al) {
        int allCount = 0;
        
        for(int i = 0; i < al.size(); ++i) {
            ArrayList<Vector<String>> bouvList = al.get(i);
            int[] vecCount = new int[bouvList.size()];
            
            for(int j = 0; j < bouvList.size(); ++j) {
                Vector<String> temp = bouvList.get(j);
                vecCount[j] = temp.size();
            }
            
            int b = 1;
            
            for(int n = 0; n < vecCount.length; ++n) {
                b *= vecCount[n];
            }

            allCount += b;
        }
        
        return allCount;
    }
	
	/**
	 * Sorts the vector in place, then keeps the smallest value. For positive products this is the
	 * minimum; an empty vector gives -1.0.
	 */
	private double getMinValue(Vector<Double> vec) {
        Collections.sort(vec);
        double value = -1.0D;
        
        for(int i = 0; i < vec.size(); ++i) {
            if(value < 0.0D) {
                value = vec.get(i);
            } else if(value > vec.get(i)) {
                value = vec.get(i);
            }
        }

        return value;
    }
	
	/**
	 * For each group, count is the product of vector sizes and awd the product of all values, and
	 * both are summed over the groups. With one-element maxima each group counts 1, and totalvalue
	 * is the sum of top-sp products.
	 */
	private CountResult calculateMaxValue(ArrayList<ArrayList<Vector<Double>>> al) {
        int allCount = 0;
        double allAwd = 0.0D;
        
        for(int i = 0; i < al.size(); ++i) {
            ArrayList<Vector<Double>> bouvList = al.get(i);
            int count = 1;
            double awd = 1.0D;
            
            for(int j = 0; j < bouvList.size(); ++j) {
                Vector t_vec = bouvList.get(j);
                count *= t_vec.size();
                awd *= countVecDouble(t_vec);
            }
            
            allCount += count;
            PalLog.d(TAG, "count:" + count + " allCount:" + allCount);
            allAwd += awd;
        }
        
        CountResult result = new CountResult();
        result.count = allCount;
        result.totalvalue = allAwd;
        return result;
    }
	
	/**
	 * Collects each group's product of values and returns the smallest in minvalue; count and
	 * totalvalue stay 0, and no groups give -1.0.
	 */
	private CountResult calculateMinValue(ArrayList<ArrayList<Vector<Double>>> al) {
        Vector<Double> minList = new Vector<Double>();
        PalLog.d(TAG, "!!!!!combList:" + al.size());

        for(int i = 0; i < al.size(); ++i) {
            ArrayList<Vector<Double>> bouvList = al.get(i);
            double awd = 1.0D;
            
            for(int j = 0; j < bouvList.size(); ++j) {
                Vector t_vec = bouvList.get(j);
                awd *= countVecDouble(t_vec);
                PalLog.d(TAG, "!!!!!value():" + awd);
            }
            
            minList.add(Double.valueOf(awd));
        }
        
        CountResult result = new CountResult();
        result.minvalue = getMinValue(minList);
        return result;
    }
	
	/**
	 * Entries that do not parse are skipped after their stack trace is printed, so the result can
	 * be shorter than the input, or empty.
	 */
	private Vector<Double> parseDouble(Vector<String> vec) {
        Vector<Double> vecDouble = new Vector<Double>();
        
        for(int i = 0; i < vec.size(); ++i) {
            try {
                vecDouble.add(Double.valueOf(Double.parseDouble(vec.get(i))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return vecDouble;
    }
	
	/**
	 * Product of all values; an empty vector gives 1.0.
	 */
	private static double countVecDouble(Vector<Double> vec) {
        double value = 1.0D;
        
        for(int i = 0; i < vec.size(); ++i) {
            value *= vec.get(i).doubleValue();
        }
        
        return value;
    }
	
	/**
	 * Sorts the caller's vector in place, then returns the largest value for type 1, the smallest
	 * for type 0 and 1.0 for any other type. An empty vector throws for types 0 and 1.
	 */
	private static double countVecDouble(Vector<Double> vec, int type) {
        Collections.sort(vec);
        double value = 1.0D;
        if(type == 1) {
            value *= vec.get(vec.size() - 1).doubleValue();
        } else if(type == 0) {
            value *= vec.get(0).doubleValue();
        }

        return value;
    }
	
	// Advances the bit set to the next combination of its set bits within len; returns false when none is left
	private boolean moveNext(BitSet bs, int len) {
        boolean ret = true;
        int nextEnd = -1;
        
        int nextStart;
        // Finds the lowest set bit while nextEnd trails one place behind it. A set with no bits
        // runs to len, which ends the walk.
        for(nextStart = -1; nextStart < len; ++nextEnd) {
            if(bs.get(++nextStart)) {
                break;
            }
        }

        if(nextStart >= len) {
            ret = false;
        } else {
            // Moves nextEnd past the lowest run of set bits to the first clear bit above it.
            do {
                if(nextEnd >= len) {
                    ret = false;
                    break;
                }
            } while(bs.get(++nextEnd));

            // When that run reaches len there is no next combination.
            if(nextEnd >= len) {
                ret = false;
            } else {
                // Moves the run's top bit up one place and packs the rest of the run at the
                // bottom. Example with len 4, starting from {0,1}: {0,2}, {1,2}, {0,3}, {1,3},
                // {2,3}, then false.
                for(int j = nextStart; j < nextEnd; ++j) {
                    bs.set(j, false);
                }

                for(int k = nextEnd - nextStart; k > 1; --k) {
                    bs.set(k - 2);
                }

                bs.set(nextEnd);
            }
        }

        return ret;
    }
	
	/**
	 * Collects the maps at set bit positions below m, in index order; the list holds the caller's
	 * map objects, not copies.
	 */
	private void getCombinationHT(int m, BitSet bs, List<HashMap<String, String[]>> matchClassCount, ArrayList<ArrayList<HashMap<String, String[]>>> result) {
        ArrayList<HashMap<String, String[]>> allCombination = new ArrayList<HashMap<String, String[]>>();

        for(int j = 0; j < m; ++j) {
            if(bs.get(j)) {
                allCombination.add(matchClassCount.get(j));
            }
        }
        
        result.add(allCombination);
    }
	
	/**
	 * Same as getCombinationHT, for sp string vectors.
	 */
	private void getCombination(int m, BitSet bs, List<Vector<String>> matchClassCount, ArrayList<ArrayList<Vector<String>>> result) {
        ArrayList<Vector<String>> allCombination = new ArrayList<Vector<String>>();
        for(int j = 0; j < m; ++j) {
            if(bs.get(j)) {
                allCombination.add(matchClassCount.get(j));
            }
        }

        result.add(allCombination);
    }
	
	/**
	 * Same as getCombinationHT, for double vectors.
	 */
	private static void getCombinationDouble(int m, BitSet bs, List<Vector<Double>> matchClassCount, ArrayList<ArrayList<Vector<Double>>> result) {
        ArrayList<Vector<Double>> allCombination = new ArrayList<Vector<Double>>();
        
        for(int j = 0; j < m; ++j) {
            if(bs.get(j)) {
                allCombination.add(matchClassCount.get(j));
            }
        }

        result.add(allCombination);
    }
	
	/**
	 * count is the summed ticket number, totalvalue the summed group products and minvalue the
	 * smallest group product; each producer fills only its own fields.
	 */
	class CountResult {
        public int count;
        public double totalvalue;
        public double minvalue;
    }
	
	/**
	 * i is the ticket count, min receives mixBonus and max receives maxBonus from MixBonusCal.
	 */
	public interface CalculateCallBackListener {
        void onCalculateBack(int i, double min, double max);
    }
	
	/**
	 * For each match, parses its sp strings and sorts them. It then stores a one-element vector
	 * with the largest in maxList and one with the smallest in minList, at the same index.
	 * Example: sp "1.8","3.2","2.5" give [3.2] and [1.8].
	 */
	public MaxMinList getNormalMaxList(ArrayList<Vector<String>> allList) {
        MaxMinList mlist = new MaxMinList();
        mlist.maxList = new ArrayList<Vector<Double>>();
        mlist.minList = new ArrayList<Vector<Double>>();

        for(int i = 0; i < allList.size(); ++i) {
            Vector vecList = parseDouble(allList.get(i));
            if(vecList.size() > 1) {
                Collections.sort(vecList);
            }

            Vector max = new Vector();
            max.add(vecList.get(vecList.size() - 1));
            PalLog.d(TAG, "max sp:" + vecList.get(vecList.size() - 1));
            mlist.maxList.add(max);
            Vector min = new Vector();
            min.add(vecList.get(0));
            PalLog.d(TAG, "min sp:" + vecList.get(0));
            mlist.minList.add(min);
        }
        
        return mlist;
    }
	
	/**
	 * Goes through maxGroup's sizes from last to first and recomputes maxawd for each positive
	 * size, so the result belongs to the earliest positive size. When that size exceeds the dan
	 * count, every dan's largest sp is multiplied in. The result is then multiplied by
	 * getCalculateCount_value's summed top-sp products over tuo subsets of (size minus dans).
	 * Example with no dans, tuo maxima 2.0, 3.0, 1.5 and maxGroup "2": 13.5.
	 */
	public double getMaxAward(Map<Integer, Vector<Double>> danSpList, Map<Integer, Vector<Double>> tuoSpList, String maxGroup) {
        double maxawd = 1.0D;
        Vector countGroup = new Vector();
        String[] maxGroup_array = maxGroup.split("\\|");
        // Sorts each tuo vector in place.
        MaxMinList mlist = getMaxList(tuoSpList);
        ArrayList<Vector<Double>> maxList = mlist.maxList;
        ArrayList<Vector<Double>> minList = mlist.minList;
        int tuoSize = tuoSpList.size();
        String stringBet = maxGroup_array[maxGroup_array.length - 1];

        // Parsing stops at the first entry that is not a number; with none parsed 1.0 is returned.
        try {
            for(int i = maxGroup_array.length - 1; i >= 0; --i) {
                countGroup.add(Integer.valueOf(Integer.parseInt(maxGroup_array[i])));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for(int i = 0; i < countGroup.size(); ++i) {
            int count = ((Integer) countGroup.get(i)).intValue();
            if(count > 0) {
                maxawd = 1.0D;
                int danSize = danSpList.size();
                if(count > danSize) {
                    maxawd = 1.0D * getDanMaxSp(danSpList, danSize);
                }
                maxawd *= getCalculateCount_value(tuoSize, count - danSize, maxList, maxGroup).totalvalue;
            }
        }

        return maxawd;
    }
	
	/**
	 * When tuoDanAll exceeds the dan count, multiplies in the smallest sp of every dan. It then
	 * multiplies the smallest sp of the first (tuoDanAll minus dans) tuo matches, in key iteration
	 * order. Example: dan minimum 1.5, tuo minima 2.0, 1.2, 1.8 in that order and tuoDanAll 3 give
	 * 1.5 * 2.0 * 1.2 = 3.6. Vectors are sorted in place.
	 */
	public static double getMinAward(Map<Integer, Vector<Double>> dan, Map<Integer, Vector<Double>> tuo, int tuoDanAll) {
        double minawd = 1.0D;
        Vector min = new Vector();
        PalLog.d(TAG, "count:" + tuoDanAll + " dan size:" + dan.size());
        int danSize = dan.size();
        if(tuoDanAll > danSize) {
            minawd *= getDanMinSp(dan, danSize);
        }

        Iterator keys = tuo.keySet().iterator();

        while(keys.hasNext()) {
            int key = ((Integer) keys.next()).intValue();
            Vector tuoSp = (Vector) tuo.get(Integer.valueOf(key));

            if(tuoSp.size() > 1) {
                Collections.sort(tuoSp);
            }

            PalLog.d(TAG, "add sp min:" + tuoSp.get(0));
            min.add((Double) tuoSp.get(0));
        }

        for(int i = 0; i < min.size() && i < tuoDanAll - danSize; ++i) {
            minawd *= ((Double) min.get(i)).doubleValue();
            PalLog.d(TAG, "sp min:" + min.get(i));
        }

        return minawd;
    }
	
	/**
	 * Product of the smallest value of the first n vectors in key iteration order, sorting each in
	 * place; n 0 or an empty map gives 1.0.
	 */
	private static double getDanMinSp(Map<Integer, Vector<Double>> spHashMap, int n) {
        double value = 1.0D;
        Iterator keys = spHashMap.keySet().iterator();
        int i = 0;

        while(keys.hasNext() && i < n) {
            int key = ((Integer) keys.next()).intValue();
            Vector source = (Vector) spHashMap.get(Integer.valueOf(key));
            if(source.size() > 1) {
                Collections.sort(source);
            }

            value *= ((Double) source.get(0)).doubleValue();
            ++i;
            PalLog.d(TAG, "min dan :" + source.get(0));
        }

        return value;
    }
	
	/**
	 * Same as getDanMinSp, using the largest value of each vector.
	 */
	private static double getDanMaxSp(Map<Integer, Vector<Double>> spHashMap, int n) {
        double value = 1.0D;
        Iterator keys = spHashMap.keySet().iterator();
        int i = 0;

        while(keys.hasNext() && i < n) {
            int key = ((Integer)keys.next()).intValue();
            Vector source = spHashMap.get(Integer.valueOf(key));
            if(source.size() > 1) {
                Collections.sort(source);
            }

            value *= ((Double)source.get(source.size() - 1)).doubleValue();
            ++i;
        }

        return value;
    }
	
	/**
	 * Like getNormalMaxList, but for a map of already-parsed vectors: one-element max and min
	 * vectors per key, in key iteration order, with each source vector sorted in place.
	 */
	private MaxMinList getMaxList(Map<Integer, Vector<Double>> tuoSpList) {
        MaxMinList mlist = new MaxMinList();
        mlist.maxList = new ArrayList<Vector<Double>>();
        mlist.minList = new ArrayList<Vector<Double>>();
        Iterator keys = tuoSpList.keySet().iterator();

        while(keys.hasNext()) {
            int key = ((Integer)keys.next()).intValue();
            Vector tuoSp = tuoSpList.get(Integer.valueOf(key));
            if(tuoSp.size() > 1) {
                Collections.sort(tuoSp);
            }

            Vector max = new Vector();
            max.add(tuoSp.get(tuoSp.size() - 1));
            Vector min = new Vector();
            min.add(tuoSp.get(0));
            PalLog.d(TAG, "min sp:" + tuoSp.get(0));
            mlist.maxList.add(max);
            mlist.minList.add(min);
        }

        return mlist;
    }
	
	/**
	 * maxList and minList are parallel: index i holds match i's largest and smallest sp, each as a
	 * one-element vector so the combination code can treat them like option vectors.
	 */
	class MaxMinList {
        public ArrayList<Vector<Double>> maxList;
        public ArrayList<Vector<Double>> minList;

        MaxMinList() {
        }
    }

}
