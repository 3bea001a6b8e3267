/*
 * Computes the number of bets and the highest and lowest payout products for a set of selected
 * matches under one or more pass types, splitting matches into dan and normal entries by a
 * parallel flag list. Every path enumerates k-subsets of matches: moveNext steps a BitSet to the
 * next combination, and the getCombination helpers copy out the entries at the set bits. A count
 * is the product of option counts within each subset, summed over all subsets; a payout is the
 * product of per-match odds, summed for the maximum and minimised for the minimum.
 * getCalculateCountWithDan resets and refills the instance lists and mMaxMinList on each call and
 * posts its results through uiHandler to the registered CalculateCallBack, while getMaxAward and
 * the static getMinAward work on maps of odds vectors and sort those vectors in place.
 */
package com.telsaren.newlottery.runnable;

import android.os.Handler;

import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.CPB_MaxPriceTools;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LotteryCalculateUtil implements Runnable
{
    private static final String TAG = "LotteryCalculateUtil";
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so the instance
     * must be created on a thread with a Looper, and every callback posted here runs on that
     * thread.
     */
    Handler uiHandler = new Handler();
    /**
     * Per-match odds extremes from the latest getCalculateCountWithDan call; each entry of maxList
     * and minList is a one-element vector, in the same order as the normal matches.
     */
    MaxMinList mMaxMinList;
    public static double fm;
    // 定义一个接口
    public interface CalculateCallBack
    {
        /**
         * getCalculateCountWithDan invokes this through uiHandler with the bet count, the maximum
         * total, the minimum, the parsed pass number, and its own isPublic and addAmountPlan
         * arguments in the last two positions.
         */
        void getCount(int count, double maxVale, double minValue, int chuanNum, boolean isCheck, int addExecutedOrderCount);
    }

    private CalculateCallBack callBack;

    public void setCalculateCountListener(CalculateCallBack callBack)
    {
        this.callBack = callBack;
    }

    /**
     * Flags are compared with equals, so a flag matching neither DAN nor NO_DAN leaves its match
     * out of both lists.
     */
    public static final String DAN = "true";
    public static final String NO_DAN = "false";

    /**
     * Normal entries of the last getCalculateCountWithDan call: Vector<String> odds on the string
     * path and HashMap<String, String> selections on the map path, hence the raw type.
     */
    ArrayList nomalList = new ArrayList();
    /**
     * Map-path form of each normal entry, mapping each play key to its option array plus a
     * one-element handicap array; initNewJczqMatchItem also writes a countPlayValue key into these
     * same maps.
     */
    ArrayList<HashMap<String, String[]>> nomalHTList = new ArrayList<HashMap<String, String[]>>();

    /**
     * Dan entries, filled alongside nomalList; getCalculateCountWithDan has a parameter of the
     * same name holding the flags, so it reaches this field as this.danList.
     */
    ArrayList danList = new ArrayList();
    ArrayList<HashMap<String, String[]>> danHTList = new ArrayList<HashMap<String, String[]>>();
    ArrayList<Vector<Double>> maxList = new ArrayList<Vector<Double>>();

    /**
     * M选N组合注数计算
     * 
     * @param m
     *            组合中的M
     * @param nominalVector
     * @param playTypes
     */
    private int getCalculateCount(int m, List<Vector<String>> nominalVector, String playTypes)
    {
        // For every play type n in the |-separated list, adds all n-subsets of the first m entries
        // to one shared list, then sums the product of entry sizes over that list. With m = 3,
        // playTypes "2" and sizes 2, 1, 3, the subsets {0,1}, {0,2}, {1,2} give 2 + 6 + 3 = 11.
        // Throws IllegalArgumentException when any n exceeds m.
        String[] playTypeSet = playTypes.split("\\|");

        ArrayList<ArrayList<Vector<String>>> combList = new ArrayList<ArrayList<Vector<String>>>();

        for (int playTypeIndex = 0; playTypeIndex < playTypeSet.length; playTypeIndex++)
        {
            int n = Integer.parseInt(playTypeSet[playTypeIndex]);

            if (m < n)
            {
                throw new IllegalArgumentException("Error   m   <   n");
            }
            // Setting the lowest n bits gives the first combination, and the do-while records it
            // before moveNext advances. As a result each n-subset is recorded exactly once, and n
            // = 0 still records one empty subset.
            BitSet   bc   =   new   BitSet(m);

            for (int i = 0; i < n; i++)
            {
                bc.set(i, true);
            }
            do
            {
                getCombination(m, bc, nominalVector, combList);
            } while (moveNext(bc, m));
        }

        int totalCount = calculateCount(combList);

        return totalCount;

    }

    /**
     * Returns every n-subset of the first m match maps in moveNext order, each as a new list
     * sharing the original map objects; throws IllegalArgumentException when m < n.
     */
    private ArrayList<ArrayList<HashMap<String, String[]>>> getCalculateCount_ht_repeat(int m, int n,
            List<HashMap<String, String[]>> nominalVector)
    {
        ArrayList<ArrayList<HashMap<String, String[]>>> combList = new ArrayList<ArrayList<HashMap<String, String[]>>>();
        ArrayList<ArrayList<HashMap<String, String[]>>> combList1 = new ArrayList<ArrayList<HashMap<String, String[]>>>();

        if (m < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet   bc   =   new   BitSet(m);

        for (int i = 0; i < n; i++)
        {
            bc.set(i, true);
        }
        do
        {
            getCombinationHT(m, bc, nominalVector, combList);
        } while (moveNext(bc, m));

        return combList;
    }

    /**
     * Counts in two stages. It first takes every n-subset of the first m entries, then, for each
     * play type k in playTypes, every k-subset of each of those, and sums the products of entry
     * sizes over all second-stage subsets. With m = 4, n = 3 and playTypes "2|3", the 4 triples
     * yield 4 × 3 pairs plus 4 × 1 triples, 16 subsets in all; a pair lying in two triples is
     * counted twice.
     */
    private int getCalculateCount_repeat(int m, int n, List<Vector<String>> nominalVector, String playTypes)
    {
        String[] playTypeSet = playTypes.split("\\|");

        ArrayList<ArrayList<Vector<String>>> combList = new ArrayList<ArrayList<Vector<String>>>();
        ArrayList<ArrayList<Vector<String>>> combList1 = new ArrayList<ArrayList<Vector<String>>>();

        if (m < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet   bc   =   new   BitSet(m);

        for (int i = 0; i < n; i++)
        {
            bc.set(i, true);
        }
        do
        {
            getCombination(m, bc, nominalVector, combList);
        } while (moveNext(bc, m));

        PalLog.d(TAG, "getCalculateCount_repeat length:"+playTypeSet.length);
        for (int playTypeIndex = 0; playTypeIndex < playTypeSet.length; playTypeIndex++)
        {
            int niSpace = Integer.parseInt(playTypeSet[playTypeIndex]);

            for (int tIndex = 0; tIndex < combList.size(); tIndex++)
            {
                // The inner BitSet walks positions 0..n-1 of one first-stage subset, which always
                // holds exactly n entries.
                BitSet   b1   =   new   BitSet(n);

                for (int j = 0; j < niSpace; j++)
                {
                    b1.set(j, true);
                }

                do
                {

                    getCombination(n, b1, combList.get(tIndex), combList1);
                } while (moveNext(b1, n));
            }

        }
        int totalCount = calculateCount(combList1);

        return totalCount;
    }

    // 最小只能价值算法
    private CountResult getCalculateCount_min(int m, int n, List<Vector<Double>> nominalVector, String playTypes)
    {
        // Uses the same two-stage enumeration as getCalculateCount_repeat, but over one-element
        // odds vectors; calculateMinValue then keeps the smallest product among the second-stage
        // subsets, filling only minvalue.
        String[] playTypeSet = playTypes.split("\\|");

        ArrayList<ArrayList<Vector<Double>>> combList = new ArrayList<ArrayList<Vector<Double>>>();
        ArrayList<ArrayList<Vector<Double>>> combList1 = new ArrayList<ArrayList<Vector<Double>>>();

        if (m < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet   bc   =   new   BitSet(m);

        for (int i = 0; i < n; i++)
        {
            bc.set(i, true);
        }
        do
        {
            getCombinationDouble(m, bc, nominalVector, combList);
        } while (moveNext(bc, m));

        for (int playTypeIndex = 0; playTypeIndex < playTypeSet.length; playTypeIndex++)
        {
            int niSpace = Integer.parseInt(playTypeSet[playTypeIndex]);

            for (int tIndex = 0; tIndex < combList.size(); tIndex++)
            {
                BitSet   b1   =   new   BitSet(n);

                for (int j = 0; j < niSpace; j++)
                {
                    b1.set(j, true);
                }

                do
                {

                    getCombinationDouble(n, b1, combList.get(tIndex), combList1);
                } while (moveNext(b1, n));
            }

        }
        CountResult minValue = calculateMinValue(combList1);

        return minValue;
    }

    /**
     * 计算可能最大价值
     * 
     * @param m
     * @param n
     * @param nominalVector
     * @param playTypes
     * @return
     */
    private CountResult getCalculateCount_value(int m, int n, List<Vector<Double>> nominalVector, String playTypes)
    {
        // Uses the same two-stage enumeration; calculateMaxValue sums each second-stage subset's
        // odds product into totalvalue and its product of vector sizes into count, so with
        // one-element vectors count equals the number of subsets.
        String[] playTypeSet = playTypes.split("\\|");

        ArrayList<ArrayList<Vector<Double>>> combList = new ArrayList<ArrayList<Vector<Double>>>();
        ArrayList<ArrayList<Vector<Double>>> combList1 = new ArrayList<ArrayList<Vector<Double>>>();

        if (m < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }

        BitSet   bc = new BitSet(m);

        for (int i = 0; i < n; i++)
        {
            bc.set(i, true);
        }

        do
        {
            getCombinationDouble(m, bc, nominalVector, combList);
        } while (moveNext(bc, m));

        for (int playTypeIndex = 0; playTypeIndex < playTypeSet.length; playTypeIndex++)
        {
            int niSpace = Integer.parseInt(playTypeSet[playTypeIndex]);

            for (int tIndex = 0; tIndex < combList.size(); tIndex++)
            {
                BitSet   b1   =   new   BitSet(n);

                for (int j = 0; j < niSpace; j++)
                {
                    b1.set(j, true);
                }

                do
                {

                    getCombinationDouble(n, b1, combList.get(tIndex), combList1);
                } while (moveNext(b1, n));
            }

        }

        CountResult countResult = calculateMaxValue(combList1);

        return countResult;
    }

    /**
     * Result holder in which calculateMaxValue sets count and totalvalue and calculateMinValue
     * sets only minvalue, leaving the other fields at zero.
     */
    class CountResult
    {
        public int count;
        public double totalvalue;
        public double minvalue;
    }

    /**
     * Per-match odds extremes kept as two parallel lists, each entry a one-element vector so the
     * combination helpers can treat them like option vectors.
     */
    class  MaxMinList{
        public ArrayList<Vector<Double>> maxList;
        public ArrayList<Vector<Double>> minList;
    }


    /**
     * 计算组合中各场所选玩法的注数乘积
     *
     * @param nominalVector
     */
    private int calculateHTCount(ArrayList<HashMap<String, String[]>> nominalVector)
    {

        // Multiplies the countPlayValue lengths of every map; an empty list yields 1, and a map
        // without that key throws NullPointerException.
        int size = 1;
        for (int i = 0; i < nominalVector.size(); i++)
        {
            size = size * nominalVector.get(i).get("countPlayValue").length;
        }
        return 0 + size;

    }


    /**
     * Recursively picks one play key per match: at each level it tries every key except
     * countPlayValue and handicap, stores that key's options as countPlayValue and descends. At
     * the last level, after each pick, it adds to countOut[0], for every play type n, the
     * countPlayValue length products of all n-subsets of the matches. Match A with keys of 2 and 1
     * options, match B with one key of 3 options, and playTypes "2" give 2 × 3 + 1 × 3 = 9. The
     * maps are changed in place and keep the last key picked.
     */
    public void initNewJczqMatchItem(int level,
                                     ArrayList<HashMap<String, String[]>> abacus,int[] countOut,String playTypes)
    {

        // 场次全部选择完毕
        if (level >= abacus.size())
        {
            return;
        }
        HashMap<String, String[]> item = abacus.get(level);

        // Resetting countPlayValue first puts that key into the snapshot below, which is why the
        // loop has to skip it.
        item.put("countPlayValue", new String[] {});
        String[] playKeys = item.keySet()
                .toArray(new String[] {});

        for (String playKey : playKeys)
        {
            if (playKey.equals("countPlayValue") || playKey.equals("handicap"))
            {
                continue;
            }
            item.put("countPlayValue", item.get(playKey));
            // 处理下一场的投注个数
            initNewJczqMatchItem(level + 1, abacus,countOut,playTypes);

            // 达到终场
            if (level == abacus.size() - 1)
            {

                // Only the innermost level counts, so every full set of picks is counted once; a
                // last match with no play key besides handicap adds nothing.
                String[] playTypeSet1 = playTypes.split("\\|");
                for (int i=0;i<playTypeSet1.length; i++){
                    int niSpace = Integer.parseInt(playTypeSet1[i]);
                    ArrayList<ArrayList<HashMap<String, String[]>>> combination = getCalculateCount_ht_repeat(abacus.size(), niSpace, abacus);
                    for (ArrayList<HashMap<String, String[]>> data: combination){
                        int size = calculateHTCount(data);
                        countOut[0] = countOut[0] + size;
                    }
                }

            }
        }

    }

    /**
     * Splits nomalVector into normal and dan entries by the parallel flags, which must be at least
     * as long, then counts the bets, computes the maximum payout total and minimum payout, posts
     * them to the callback and returns the count. playTypes[0] is the subset size and playTypes[2]
     * the pass-type string. With dans, both are reduced by the dan count for the normal matches,
     * and playTypes[2] must then parse as a single integer.
     */
    public int getCalculateCountWithDan(int matchNum, List nomalVector,
                                        Vector<String> danList, String[] playTypes, boolean isPublic, int addAmountPlan, int addExecutedOrderCount, int cs)
    {


        // Clearing the shared lists first keeps entries from a previous call out of this one.
        this.nomalList.clear();
        this.danList.clear();
        this.nomalHTList.clear();
        this.danHTList.clear();

        for (int i = 0; i < nomalVector.size(); i++)
        {
            String danFlag = danList.get(i);

            if (danFlag.equals(NO_DAN))
            {
                this.nomalList.add(nomalVector.get(i));
            }
            // 胆
            else if (danFlag.equals(DAN))
            {
                this.danList.add(nomalVector.get(i));
            }
        }


        String playType = playTypes[0];
        boolean type = this.danList.size() > 0;
        // Without dans only the first character of playTypes[2] is parsed, so "2|3" gives 2; with
        // dans the whole string must be a number.
        int chuanFa = Integer.parseInt(type ? playTypes[2]
                : playTypes[2].substring(0, 1));


        int zhushu = 0;
        // cs values other than 51 and 40 take the path where each match is a Vector<String> of
        // odds; 51 and 40 fall through to the map path below.
        if (cs != 51 && cs != 40)
        {
            mMaxMinList = getNormalMaxList(this.nomalList);
            // Only normal matches are enumerated here: m and n drop by the dan count, and the dan
            // matches are multiplied in afterwards.
            zhushu = getCalculateCount_repeat(matchNum
                    - this.danList.size(), Integer.parseInt(playType)
                    - this.danList.size(), this.nomalList,
                    this.danList.size() == 0 ? playTypes[2] : String.valueOf(Integer.parseInt(playTypes[2])
                            - this.danList.size()));

            CountResult totalMaxValue = getCalculateCount_value(matchNum
                            - this.danList.size(), Integer.parseInt(playType)
                            - this.danList.size(), mMaxMinList.maxList,
                    this.danList.size() == 0 ? playTypes[2] : String.valueOf(Integer.parseInt(playTypes[2])
                            - this.danList.size()));
            CountResult totalMinValue = getCalculateCount_min(matchNum
                            - this.danList.size(), Integer.parseInt(playType)
                            - this.danList.size(), mMaxMinList.minList,
                    this.danList.size() == 0 ? playTypes[2] : String.valueOf(Integer.parseInt(playTypes[2])
                            - this.danList.size()));

            // Each dan multiplies the count by its number of options and the payouts by its
            // highest and lowest odds. countVecDouble sorts the dan's parsed copy, and a dan with
            // no parseable odds throws.
            double danTotalValue=1;
            double danMinValue=1;
            for (int i = 0; i < this.danList.size(); i++)
            {
                Vector<String> item = (Vector<String>) this.danList.get(i);
                zhushu = zhushu * item.size();

                Vector<Double> vectorDouble = parseDouble(item);
                danTotalValue = danTotalValue
                        * countVecDouble(vectorDouble, 1);
                danMinValue = danMinValue
                        * countVecDouble(vectorDouble, 0);

            }
            // With no dans the product stays 1 and is skipped; only a dan product above 1 is
            // applied to the totals.
            if (danTotalValue > 1)
            {
                totalMaxValue.totalvalue = totalMaxValue.totalvalue
                        * danTotalValue;
            }
            if (danMinValue > 1)
            {
                totalMinValue.minvalue = totalMinValue.minvalue
                        * danMinValue;
            }

            final int finalCount = zhushu;
            if (callBack != null)
            {

                // The callback runs later on uiHandler's thread, not inside this call.
                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callBack.getCount(finalCount, totalMaxValue.totalvalue,
                               	totalMinValue.minvalue, chuanFa, isPublic, addAmountPlan);
                    }

                });
            }
            return zhushu;

        }

        // On the map path each selection string loses its first character and is split on commas,
        // so "xa,b" becomes [a, b]; only keys listed in BetItem.ARRAY_JCZQ_TYPE_NAME are read.
        for (int i = 0; i < nomalList.size(); i++) {
            HashMap<String, String[]> tempHashMap = new HashMap<String, String[]>();
            HashMap<String, String> nomalItem = (HashMap<String, String>) nomalList.get(i);
            for (String key : BetItem.ARRAY_JCZQ_TYPE_NAME) {
                String data = nomalItem.get(key);
                if (!(data == null)) {
                    String[] temp = data.substring(1).split(",");
                    tempHashMap.put(key, temp);
                }
            }
            // handicap is stored as a one-element array even when the entry has none, and then
            // holds null; initNewJczqMatchItem skips this key.
            tempHashMap.put("handicap", new String[]{nomalItem.get("handicap")});

            nomalHTList.add(tempHashMap);
        }
        if (this.danList.size() > 0) {
            for (int i = 0; i < this.danList.size(); i++) {
                HashMap<String, String[]> tempHashMap = new HashMap<String, String[]>();
                HashMap<String, String> nomalItem = (HashMap<String, String>) this.danList.get(i);
                for (String key : BetItem.ARRAY_JCZQ_TYPE_NAME) {
                    String data = nomalItem.get(key);
                    if (!(data == null)) {
                        String[] temp = data.substring(1).split(",");
                        tempHashMap.put(key, temp);
                    }
                }
                tempHashMap.put("handicap", new String[]{nomalItem.get("handicap")});

                danHTList.add(tempHashMap);
            }
        }
        // Without dans, each playType-subset of the normal matches is expanded by
        // initNewJczqMatchItem over the pass types in playTypes[2], and every expansion adds into
        // the same counter.
        if(this.danList.size() == 0) {
            final int[] count = {0};
            int n1 = Integer.parseInt(playType);
            ArrayList<ArrayList<HashMap<String, String[]>>> combination = getCalculateCount_ht_repeat(nomalHTList.size(),n1, nomalHTList);
            for (ArrayList<HashMap<String, String[]>> data: combination){
                initNewJczqMatchItem(0, data, count, playTypes[2]);
            }
            zhushu= count[0];
        }else{
            // With dans, subsets are taken at playTypes[2] minus the dan count and the dan maps
            // are appended to each, so every counted combination contains all dans.
            int n2 = Integer.parseInt(playTypes[2]) - this.danList.size();
            final int[] count = {0};
            ArrayList<ArrayList<HashMap<String, String[]>>> combination = getCalculateCount_ht_repeat(nomalHTList.size(), n2, nomalHTList);
            for (ArrayList<HashMap<String, String[]>> data: combination){
                data.addAll(danHTList);
                initNewJczqMatchItem(0, data, count, playTypes[2]);
            }
            zhushu= count[0];
        }


        // Per-match extremes come from CPB_MaxPriceTools, wrapped as one-element vectors and
        // stored in a fresh mMaxMinList for the value enumeration.
        ArrayList<Vector<Double>> maxValue = new ArrayList<Vector<Double>>();
        ArrayList<Vector<Double>> minValue = new ArrayList<Vector<Double>>();
        for (int i = 0; i < nomalHTList.size(); i++) {
            double max = CPB_MaxPriceTools.getMAxPrice(nomalHTList.get(i));
            double min = CPB_MaxPriceTools.getMinPrice(nomalHTList.get(i));
            Vector<Double> matchMaxValueItem = new Vector<Double>();
            matchMaxValueItem.add(max);
            maxValue.add(matchMaxValueItem);


            Vector<Double> matchMixValueItem = new Vector<Double>();
            matchMixValueItem.add(min);
            minValue.add(matchMixValueItem);
        }
        this.mMaxMinList = new MaxMinList();

        this.mMaxMinList.maxList = maxValue;
        this.mMaxMinList.minList = minValue;

        CountResult totalMaxValue = getCalculateCount_value(matchNum
                        - this.danList.size(), Integer.parseInt(playType)
                        - this.danList.size(), mMaxMinList.maxList,
                this.danList.size() == 0 ? playTypes[2] : String.valueOf(Integer.parseInt(playTypes[2])
                        - this.danList.size()));
        CountResult totalMinValue = getCalculateCount_min(matchNum
                        - this.danList.size(), Integer.parseInt(playType)
                        - this.danList.size(), mMaxMinList.minList,
                this.danList.size() == 0 ? playTypes[2] : String.valueOf(Integer.parseInt(playTypes[2])
                        - this.danList.size()));

        double danTotalValue=1;
        double danMinValue=1;
        // Dan payouts multiply the same CPB_MaxPriceTools values together and are applied under
        // the same above-1 rule as the string path.
        for (int i = 0; i < this.danHTList.size(); i++)
        {
            HashMap<String, String[]> danMatchItem = (HashMap<String, String[]>) this.danHTList.get(i);
            double max = CPB_MaxPriceTools.getMAxPrice(danMatchItem);
            double min = CPB_MaxPriceTools.getMinPrice(danMatchItem);


            danTotalValue = danTotalValue
                    * max;
            danMinValue = danMinValue
                    * min;

        }
        if (danTotalValue > 1){
            totalMaxValue.totalvalue = totalMaxValue.totalvalue * danTotalValue;
        }
        if (danMinValue > 1){
            totalMinValue.minvalue = totalMinValue.minvalue
                    * danMinValue;
        }

        final int finalCount = zhushu;
        if (callBack != null)
            {

                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callBack.getCount(finalCount, totalMaxValue.totalvalue,
                                totalMinValue.minvalue, chuanFa, isPublic, addAmountPlan);
                    }

                });
        }


        return zhushu;
    }

    /**
     * 计算玩法组合数
     *
     * @param combList
     * @return
     */
    private int calculateCount(ArrayList<ArrayList<Vector<String>>> combList)
    {
        // Each subset contributes the product of its entry sizes, so entries of sizes 2 and 3 add
        // 6 and an empty subset adds 1; an int overflow wraps without error.
        int allCount = 0;
        for (int index = 0; index < combList.size(); index++)
        {
            ArrayList<Vector<String>> combData = combList.get(index);
            int count = 1;
            for (int indexIn = 0; indexIn < combData.size(); indexIn++)
            {
                Vector<String> element = combData.get(indexIn);
                int size = element.size();
                count = count * size;
            }
            allCount = allCount + count;
        }
        return allCount;
    }

    /**
     * 计算注数及总价值
     *
     * @param combList
     * @return
     */
    private int calculateTotalValue(ArrayList<ArrayList<Vector<String>>> combList)
    {
        int allCount = 0;
        Vector<Double> countMinValue = new Vector<Double>();
        double maxValue = 0;

        for (int index = 0; index < combList.size(); index++)
        {
            ArrayList<Vector<String>> combData = combList.get(index);

            int count = 1;
            double countvalue = 1;

            for (int indexIn = 0; indexIn < combData.size(); indexIn++)
            {
                Vector<String> element = combData.get(indexIn);
                int size = element.size();
                count = count * size;
                double tempvalue = countVecDouble(parseDouble(element));
                countvalue = countvalue * tempvalue;
            }

            countMinValue.add(countvalue);

            maxValue = maxValue + countvalue;
            allCount = allCount + count;
        }
        CountResult countResult = new CountResult();
        countResult.count = allCount;
        countResult.totalvalue = maxValue;
        countResult.minvalue = getMinValue(countMinValue);
        return allCount;
    }



    /**
     * 获取组合数最小价值数
     *
     * @param minValueList
     * @return
     */
    private double getMinValue(Vector<Double> minValueList)
    {
        // Returns the smallest value, or -1 for an empty list; the sort reorders the caller's
        // vector.
        Collections.sort(minValueList);
        double allvalue = -1;
        for (int i = 0; i < minValueList.size(); i++)
        {
            if (allvalue < 0)
            {
                allvalue = minValueList.get(i);
            }
            else if (allvalue > minValueList.get(i))
            {
                allvalue = minValueList.get(i);
            }

        }
        return allvalue;
    }

    /**
     * @param combList
     * @return
     */
    private CountResult calculateMaxValue(ArrayList<ArrayList<Vector<Double>>> combList)
    {
        // With one-element vectors, the subsets {2.0, 3.0} and {2.0, 1.5} give totalvalue 6.0 +
        // 3.0 = 9.0 and count 2.
        int allCount = 0;
        double maxValue = 0;

        for (int index = 0; index < combList.size(); index++)
        {
            ArrayList<Vector<Double>> combData = combList.get(index);

            int count = 1;
            double countvalue = 1;

            for (int indexIn = 0; indexIn < combData.size(); indexIn++)
            {
                Vector<Double> element = combData.get(indexIn);
                int size = element.size();
                count = count * size;
                double tempvalue = countVecDouble(element);
                countvalue = countvalue * tempvalue;
            }

            allCount = allCount + count;
            PalLog.d(TAG, "count:"+count+" allCount:"+allCount);
            maxValue = maxValue + countvalue;
        }
        CountResult countResult = new CountResult();
        countResult.count = allCount;
        countResult.totalvalue = maxValue;

        return countResult;
    }

    /**
     * 计算组合数得最小价值数
     *
     * @param combList
     * @return
     */
    private CountResult calculateMinValue(ArrayList<ArrayList<Vector<Double>>> combList)
    {
        // Each subset's product goes into a list whose smallest entry becomes minvalue; with no
        // subsets, minvalue is -1 from getMinValue.
        Vector<Double> countMinValue = new Vector<Double>();
        PalLog.d(TAG, "!!!!!combList:"+combList.size());
        for (int index = 0; index < combList.size(); index++)
        {
            ArrayList<Vector<Double>> combData = combList.get(index);

            double countvalue = 1;

            for (int indexIn = 0; indexIn < combData.size(); indexIn++)
            {
                Vector<Double> element = combData.get(indexIn);
                double tempvalue = countVecDouble(element);
                countvalue = countvalue * tempvalue;
                PalLog.d(TAG, "!!!!!value():"+countvalue);
            }
            countMinValue.add(countvalue);
        }
        CountResult countResult = new CountResult();
        countResult.minvalue = getMinValue(countMinValue);
        return countResult;

    }



    /**
     * Returns a new vector of the parseable entries; an unparseable one is printed and skipped, so
     * the result can be shorter or empty.
     */
    private Vector<Double> parseDouble(Vector<String> nominalVector)
    {
        Vector<Double> combVector = new Vector<Double>();
        for (int i = 0; i < nominalVector.size(); i++)
        {
            try
            {
                final double num = Double.parseDouble(nominalVector.get(i));
                combVector.add(num);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return combVector;
    }

    /**
     * 计算价值
     *
     * @param element
     * @return
     */
    private static double countVecDouble(Vector<Double> element)
    {
        // Product of all entries; an empty vector gives 1.
        double value = 1;
        for (int i = 0; i < element.size(); i++)
        {
            double temp = element.get(i);
            value = value * temp;
        }
        return value;
    }

    /**
     * 计算单一空间的最大、最小值
     *
     * @param element
     * @param type
     *            : 1最大 0最小
     * @return
     */
    private static double countVecDouble(Vector<Double> element, int type)
    {
        // Sorts the caller's vector in place, then type 1 returns the largest entry and type 0 the
        // smallest; any other type returns 1, and an empty vector throws.
        double value = 1;
        Collections.sort(element);
        // 计算最大
        if (type == 1)
        {
            int index = element.size() - 1;
            value = value * element.get(index);

        }
        // 求最小
        else if (type == 0)
        {
            value = value * element.get(0);
        }

        return value;
    }

    /**
     * 同组合相关算法
     *
     * @param bs
     * @param length
     * @return
     */
    private boolean moveNext(BitSet   bs,   int   length)   
    { 
        // Advances to the next combination with the same number of set bits. It finds the lowest
        // set bit and the first clear bit above that run, clears the run, moves all but one of its
        // bits to the bottom and sets the clear bit. For length 4 with two bits this visits {0,1},
        // {0,2}, {1,2}, {0,3}, {1,3}, {2,3}, then returns false because the run {2,3} reaches the
        // end; an empty BitSet also returns false.
        int   iTrue=-1; 
        int   iFalse=-1; 
       
        while(++iTrue < length) if (bs.get(iTrue)) break; 
        if (iTrue >= length) return   false; 
       
        iFalse = iTrue; 
        while(++iFalse < length) if (!bs.get(iFalse)) break; 
        if (iFalse >= length) return   false; 
       
        for(int   i=iTrue;   i <   iFalse; i++) bs.set(i,   false); 
        for(int   i=0;   i <   iFalse-iTrue-1;   i++) bs.set(i); 
        bs.set(iFalse); 
        return   true; 

    }

    private void getCombinationHT(int m, BitSet mBset,
                                  List<HashMap<String, String[]>> combList,
                                  ArrayList<ArrayList<HashMap<String, String[]>>> vmoutList)
    {
        // Collects the entries at set bit positions below m into a new list; the entries
        // themselves are shared, not copied.
        ArrayList<HashMap<String, String[]>> temp = new ArrayList<HashMap<String, String[]>>();
        for (int i = 0; i < m; i++)
        {
            if (mBset.get(i))
            {
                temp.add(combList.get(i));
            }
        }
        vmoutList.add(temp);

    }

    private void getCombination(int m, BitSet mBset,
            List<Vector<String>> combList,
            ArrayList<ArrayList<Vector<String>>> vmoutList)
    {

        // Same selection over option vectors; appending to vmoutList lets one list gather the
        // subsets of several BitSet walks.
        ArrayList<Vector<String>> temp = new ArrayList<Vector<String>>();
        for (int i = 0; i < m; i++)
        {
            if (mBset.get(i))
            {
                temp.add(combList.get(i));
            }
        }

        vmoutList.add(temp);

    }

    // 注意是否受原始值的影响
    private static void getCombinationDouble(int m, BitSet mBset,
            List<Vector<Double>> combList,
            ArrayList<ArrayList<Vector<Double>>> vmoutList)
    {
        // Same selection over odds vectors; the selected vectors stay shared with combList.
        ArrayList<Vector<Double>> temp = new ArrayList<Vector<Double>>();
        for (int i = 0; i < m; i++)
        {
            if (mBset.get(i))
            {
                temp.add(combList.get(i));
            }
        }
        vmoutList.add(temp);

    }

    private void getCombination(int m, BitSet mBset, Vector<String> combList,
            ArrayList<Vector<String>> vmoutList)
    {

        // Picks single strings rather than vectors, producing one Vector<String> per bit pattern.
        Vector<String> temp = new Vector<String>();

        for (int i = 0; i < m; i++)
        {
            if (mBset.get(i))
            {
                temp.add(combList.get(i));
            }

        }

        vmoutList.add(temp);

    }

    public MaxMinList getNormalMaxList(ArrayList<Vector<String>> normalList){

        // Parses each normal entry's odds, sorts them, and records the largest and smallest as
        // one-element vectors; an entry with no parseable odds throws IndexOutOfBoundsException.
        MaxMinList maxMinList =  new MaxMinList();
        maxMinList.maxList = new ArrayList<Vector<Double>>();
        maxMinList.minList = new ArrayList<Vector<Double>>();

        for(int index=0;index<normalList.size();index++){

            Vector<String> element = normalList.get(index);
            Vector<Double> tempValue = parseDouble(element);
            if(tempValue.size()>1){
                Collections.sort(tempValue);
            }
            Vector<Double>  matchMaxValueItem = new Vector<Double>();
            matchMaxValueItem.add(tempValue.get(tempValue.size()-1));
            PalLog.d(TAG, "max sp:"+tempValue.get(tempValue.size()-1));
            maxMinList.maxList.add(matchMaxValueItem);

            Vector<Double> matchMinValueItem =  new Vector<Double>();
            matchMinValueItem.add(tempValue.get(0));
            PalLog.d(TAG, "min sp:"+tempValue.get(0));
            maxMinList.minList.add(matchMinValueItem);
        }
        return  maxMinList;
    }

    /**
     * Returns, for the first play type, the product of the dan maxima when it exceeds the dan
     * count, times the summed products of the normal-match maxima over their combinations. The
     * getCalculateCount_value call throws IllegalArgumentException when matchNums has fewer
     * entries than a play type minus the dan count.
     */
    public double getMaxAward(Map<Integer, Vector<Double>> danMap,
                              Map<Integer, Vector<Double>> matchNums,
                              String playTypes){
        // danTiao holds the play types in reverse, so the loop handles the first play type last,
        // and because each pass with n > 0 resets maxSp, that last pass decides the result.
        Vector<Integer> danTiao = new Vector<Integer>();


        String[] playTypeSet = playTypes.split("\\|");
        MaxMinList itemMaxMinList = this.getMaxList(matchNums);
        ArrayList<Vector<Double>> maxList = itemMaxMinList.maxList;
        ArrayList<Vector<Double>> minList = itemMaxMinList.minList;

        double maxSp=1;
        String playType = playTypeSet[playTypeSet.length-1];
        try{
            // A non-numeric play type stops the parsing, leaving only the types listed after it in
            // danTiao.
            for(int i=playTypeSet.length-1;i>=0;i--){

                danTiao.add(Integer.parseInt(playTypeSet[i]));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        for (int index=0;index<danTiao.size();index++){
            int n = danTiao.get(index);
            if(n>0){
                if(n>danMap.size()){
                    maxSp = 1 * getDanMaxSp(danMap,danMap.size());
                }else{
                    maxSp=1;
                }
                // The full playTypes string is passed as the inner subset sizes, so each (n - dan
                // count)-subset of the normal matches is split again into subsets of every listed
                // size; maxList follows the map's key iteration order.
                maxSp *= getCalculateCount_value(matchNums.size(), n - danMap.size(), maxList, playTypes).totalvalue;


            }

        }



        return maxSp;


    }

    /**
     * The lowest odds of the dan entries are included only when subtractExecutedOrderCount exceeds
     * the dan count. The result multiplies them by the smallest of the lowest odds of
     * (subtractExecutedOrderCount - dan count) normal entries. A count of 3
     * with one dan gives the dan's minimum times the two smallest normal minima. Sorts the caller's
     * vectors in place, and an empty vector throws.
     */
    public static double getMinAward(Map<Integer, Vector<Double>>danMatchSpList,Map<Integer, Vector<Double>>normalMatchSpList,int subtractExecutedOrderCount){
        Vector<Double> itemList = new Vector<Double>();
        PalLog.d(TAG,"count:"+subtractExecutedOrderCount+" dan size:"+danMatchSpList.size());
        double minSp = 1;
        if(subtractExecutedOrderCount>danMatchSpList.size()){
            minSp = minSp*getDanMinSp(danMatchSpList,danMatchSpList.size());
        }

        // Each normal entry contributes its lowest odds after being sorted in place; an empty
        // vector throws.
        for(Integer idx:normalMatchSpList.keySet()){
            Vector<Double> value =  normalMatchSpList.get(idx);
            if(value.size()>1){
                Collections.sort(value);

            }
            PalLog.d(TAG,"add sp min:"+value.get(0));
            itemList.add(value.get(0));

        }
        Collections.sort(itemList);

        // The loop stops at the shorter of the normal list and count minus dans, so with too few
        // normal entries all of them are used, and a count at or below the dan count multiplies
        // nothing, returning 1.
        for(int i=0,j=0;i<itemList.size()&&j<(subtractExecutedOrderCount-danMatchSpList.size());i++,j++){
            minSp = minSp * itemList.get(i);
            PalLog.d(TAG,"sp min:"+itemList.get(i));

        }

        return minSp;
    }

    /**
     * Multiplies the lowest odds of the first danCount entries in the map's key iteration order,
     * sorting each vector in place; callers pass the map size, so all entries are used.
     */
    private static double getDanMinSp(Map<Integer, Vector<Double>>danMatchSpList,int danCount){
        double minSp = 1;

        int index = 0;
        for(Integer idx:danMatchSpList.keySet()){
            if(index>=danCount){
                break;
            }
            Vector<Double> value =  danMatchSpList.get(idx);
            if(value.size()>1){
                Collections.sort(value);

            }
            minSp = minSp * value.get(0);
            index++;
            PalLog.d(TAG,"min dan :"+value.get(0));
        }

        return minSp;
    }

    /**
     * Multiplies the highest odds of the first danCount entries in key iteration order, sorting
     * each vector in place; an empty vector throws.
     */
    private static double getDanMaxSp(Map<Integer, Vector<Double>>danMaps,int danCount){
        double maxSp=1;

        int index = 0;
        for( Integer idx:danMaps.keySet()){
            if(index>=danCount){
                break;
            }
            Vector<Double> value =  danMaps.get(idx);
            if(value.size()>1){
                Collections.sort(value);

            }
            maxSp = maxSp * value.get(value.size()-1);
            index++;
        }
        return  maxSp;

    }

    /**
     * Works like getNormalMaxList but on Double vectors keyed by match, sorting them in place;
     * list order follows the map's key iteration order, and an empty vector throws.
     */
    private  MaxMinList getMaxList(Map<Integer, Vector<Double>> matchNum){
        MaxMinList maxMinList =  new MaxMinList();
        maxMinList.maxList = new ArrayList<Vector<Double>>();
        maxMinList.minList = new ArrayList<Vector<Double>>();
        for(Integer idx: matchNum.keySet()){
            Vector<Double> value = matchNum.get(idx);
            if(value.size()>1){
                Collections.sort(value);
            }

            Vector<Double> maxItem = new Vector<Double>();
            maxItem.add(value.get(value.size() - 1));

            Vector<Double> minItem = new Vector<Double>();
            minItem.add(value.get(0));
            PalLog.d(TAG, "min sp:"+value.get(0));
            maxMinList.maxList.add(maxItem);
            maxMinList.minList.add(minItem);
        }
        return  maxMinList;
    }

    @Override
    public void run()
    {

    }
}
