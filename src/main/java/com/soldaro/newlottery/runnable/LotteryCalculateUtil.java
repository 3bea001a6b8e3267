/*
 * Counts the bets in a parlay lottery ticket and works out the prize bounds for that ticket.
 * getCalculateCountWithDan is the entry point. It splits the selected matches into normal and
 * banker entries and lists every k-of-n match subset with a BitSet walker (moveNext plus the
 * getCombination helpers). Bet counts are the sums of per-subset products of option counts; the
 * value totals multiply odds the same way. Results reach CalculateCallBack through a Handler post,
 * after the method has already returned its count. The instance lists and mMaxMinList are cleared
 * or replaced on each call, so calls on one instance must not overlap. Several helpers sort the
 * caller's odds vectors in place.
 */
package com.soldaro.newlottery.runnable;

import android.os.Handler;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.CPB_MaxPriceTools;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LotteryCalculateUtil implements Runnable
{
    private static final String TAG = "LotteryCalculateUtil";
    /**
     * Compared against each keyList entry to sort a selection into the banker list. An entry equal
     * to neither DAN nor NO_DAN is dropped from both lists.
     */
    public static final String DAN = "true";
    public static final String NO_DAN = "false";
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so getCount
     * callbacks run on that thread. Construction fails on a thread without a Looper.
     */
    Handler handler = new Handler();// 更新界面数据
    /**
     * When this is null, results are still computed and returned, but nothing is posted.
     */
    private CalculateCallBack callBack;
    
    public interface CalculateCallBack
    {
        /**
         * count is the bet count and totalvalue is the summed maximum payout. minvalue is the
         * smallest combination payout, and chuannum is the parsed pass size. needShow and invail
         * are passed through unchanged.
         */
        void getCount(int count, double totalvalue, double minvalue, int chuannum, boolean needShow,
            int invail);
    }
    
    public void setCalculateCountListener(CalculateCallBack callBack)
    {
        this.callBack = callBack;
    }
    
    public static double fm;
    /**
     * For banType 51 or 40 the raw entries are HashMap<String,String>; for other types they are
     * Vector<String> of odds strings. Holds the normal entries and is cleared at the start of each
     * count.
     */
    ArrayList nomalList = new ArrayList();
    /**
     * Per normal match, maps a play type to its option strings, plus a one-element "handicap"
     * array. initNewJczqMatchItem also adds a "countPlayValue" key.
     */
    ArrayList<HashMap<String, String[]>> nomalHTList = new ArrayList<HashMap<String, String[]>>();
    ArrayList danList = new ArrayList();
    ArrayList<HashMap<String, String[]>> danHTList = new ArrayList<HashMap<String, String[]>>();
    ArrayList<Vector<Double>> maxList = new ArrayList<Vector<Double>>();
    /**
     * Replaced on each count with index-aligned single-element vectors of each normal match's
     * highest and lowest odds.
     */
    MaxMinList mMaxMinList;
    
    private int calculateHTCount(ArrayList<HashMap<String, String[]>> comList)
    {
        int k;
        // Starting at 1 means an empty list yields 1; a record whose "countPlayValue" array is
        // empty makes the whole product 0.
        int countAll = 1;
        for (k = 0; k < comList.size(); k += 1)
        {
            HashMap<String, String[]> t1Record = (HashMap<String, String[]>)comList.get(k);
            // Needs "countPlayValue" to have been set by initNewJczqMatchItem; a missing key
            // throws NullPointerException here. Example: arrays of length 2, 1, 3 give 6.
            countAll *= ((String[])t1Record.get("countPlayValue")).length;
        }
        return countAll;
    }
    
    // 递归计算混合投注的注数
    public void initNewJczqMatchItem(int k, ArrayList<HashMap<String, String[]>> comList,
        int[] actionsum, String playNumber)
    {
        // Walks the matches depth-first. At depth k it writes each play type's options into
        // "countPlayValue" in turn and recurses, so every choice of one play type per match is
        // visited. At the last match, each choice adds, for every pass size in playNumber, the
        // option-count products of all subsets of that size. Example: two matches with one
        // two-option play type each, playNumber "1|2": size-1 subsets add 2+2, size-2 adds 4,
        // total 8.
        if (k >= comList.size())
        {
            return;
        }
        HashMap<String, String[]> t1Record = (HashMap<String, String[]>)comList.get(k);
        // Resets the slot so a match with no play type keeps an empty array. Because the key now
        // exists, it shows up in the key snapshot below and must be skipped.
        t1Record.put("countPlayValue", new String[] {});
        
        Object[] keyArray = t1Record.keySet().toArray(new String[0]);
        for (int i = 0; i < keyArray.length; i++)
        {
            String key = (String)keyArray[i];
            // "handicap" is metadata stored as an array, not a play type, so it must not be
            // counted as options.
            if (key.equals("countPlayValue") || key.equals("handicap"))
            {
                continue;
            }
            t1Record.put("countPlayValue", t1Record.get(key));
            initNewJczqMatchItem(k + 1, comList, actionsum, playNumber);
            // Accumulation happens only at the deepest level, so each full assignment of play
            // types is counted once. The subsets span the whole comList with each match's
            // currently assigned options.
            if (k == comList.size() - 1)
            {
                String[] pvArray = playNumber.split("\\|");
                
                for (int i1 = 0; i1 < pvArray.length; i1++)
                {
                    int n = Integer.parseInt(pvArray[i1]);
                    
                    // 普通
                    ArrayList<ArrayList<HashMap<String, String[]>>> cpbList =
                        getCalculateCount_ht_repeat(comList.size(), n, comList);
                    for (ArrayList<HashMap<String, String[]>> com : cpbList)
                    {
                        int m = calculateHTCount(com);
                        actionsum[0] += m;
                    }
                    
                }
            }
        }
    }
    
    // 普通与胆注数的计算
    public int getCalculateCountWithDan(int matchNumber, List list, Vector<String> keyList,
        String[] playNumber, boolean needShow, int invail, int sp_unit, int banType)
    {
        // These lists are instance state shared across calls; clearing them first keeps a previous
        // call's selections out of this count.
        nomalList.clear();
        danList.clear();
        nomalHTList.clear();
        danHTList.clear();
        // list and keyList are parallel by index; keyList needs at least list.size() entries.
        for (int i = 0; i < list.size(); i += 1)
        {
            String key = keyList.get(i);
            if (key.equals(NO_DAN))
            {
                nomalList.add(list.get(i));
            }
            else if (key.equals(DAN))
            {
                danList.add(list.get(i));
            }
        }
        // Without bankers only the first character of playNumber[2] is parsed ("2|3" gives 2).
        // With bankers the whole field must be one integer, or parseInt throws
        // NumberFormatException.
        int totalChuan = Integer.parseInt(danList.size() > 0 ? playNumber[2] : playNumber[2]
            .substring(0, 1));
        // Types 51 and 40 use the per-play-type map path and return inside this block. Every other
        // banType falls through to the odds-vector path below.
        if (banType == 51 || banType == 40)
        {
            // 足彩
            for (int i = 0; i < nomalList.size(); i += 1)
            {
                HashMap<String, String[]> m_data = new HashMap<String, String[]>();
                HashMap<String, String> item_data = (HashMap<String, String>)nomalList.get(i);
                for (String key : BetItem.ARRAY_JCZQ_TYPE_NAME)
                {
                    String playType = item_data.get(key);
                    if (playType != null)
                    {
                        // Drops the first character and splits the rest on commas. Example: "a1,2"
                        // becomes ["1","2"]. Play types absent from the item are not added.
                        String[] names = playType.substring(1).split(",");
                        m_data.put(key, names);
                    }
                }
                m_data.put("handicap", new String[] {item_data.get("handicap")});
                nomalHTList.add(m_data);
            }
            if (danList.size() > 0)
            {
                for (int i = 0; i < danList.size(); i += 1)
                {
                    HashMap<String, String[]> m_data = new HashMap<String, String[]>();
                    HashMap<String, String> item_data = (HashMap<String, String>)danList.get(i);
                    for (String key : BetItem.ARRAY_JCZQ_TYPE_NAME)
                    {
                        String playType = item_data.get(key);
                        if (playType != null)
                        {
                            String[] names = playType.substring(1).split(",");
                            m_data.put(key, names);
                        }
                    }
                    m_data.put("handicap", new String[] {item_data.get("handicap")});
                    danHTList.add(m_data);
                }
            }
            int count = 0;
            if (danList.size() == 0)
            {
                // 纯普通
                int[] actionsum = new int[] {0};
                // Counts every playNumber[0]-subset of normal matches, then runs the pass-size
                // recursion inside each. Example: 4 matches with playNumber[0] = 3 gives C(4,3) =
                // 4 subsets.
                int n = Integer.parseInt(playNumber[0]);
                ArrayList<ArrayList<HashMap<String, String[]>>> cpbList =
                    getCalculateCount_ht_repeat(nomalHTList.size(), n, nomalHTList);
                for (ArrayList<HashMap<String, String[]>> com : cpbList)
                {
                    initNewJczqMatchItem(0, com, actionsum, playNumber[2]);
                    
                }
                count = actionsum[0];
            }
            else
            {
                // 带胆
                int[] actionsum = new int[] {0};
                // Each banker fills one slot of the pass, so only playNumber[2] minus the banker
                // count normals are chosen. Example: 2 bankers and "4" choose 2 normals, then
                // append both bankers.
                int n = Integer.parseInt(playNumber[2]) - danList.size();
                ArrayList<ArrayList<HashMap<String, String[]>>> cpbList =
                    getCalculateCount_ht_repeat(nomalHTList.size(), n, nomalHTList);
                for (ArrayList<HashMap<String, String[]>> com : cpbList)
                {
                    // Each subset list is a fresh list from getCombinationHT, so appending bankers
                    // does not touch nomalHTList.
                    com.addAll(danHTList);
                    initNewJczqMatchItem(0, com, actionsum, playNumber[2]);
                }
                count = actionsum[0];
            }
            ArrayList<Vector<Double>> maxList = new ArrayList<Vector<Double>>();
            ArrayList<Vector<Double>> minList = new ArrayList<Vector<Double>>();
            for (HashMap<String, String[]> hashmap : nomalHTList)
            {
                // Stores one-element vectors, so each combination product below is just the
                // product of the chosen matches' extreme odds.
                double max = CPB_MaxPriceTools.getMAxPrice(hashmap);
                double min = CPB_MaxPriceTools.getMinPrice(hashmap);
                Vector<Double> v = new Vector<Double>();
                v.add(max);
                maxList.add(v);
                Vector<Double> v1 = new Vector<Double>();
                v1.add(min);
                minList.add(v1);
            }
            mMaxMinList = new MaxMinList();
            mMaxMinList.maxList = maxList;
            mMaxMinList.minList = minList;
            // Both the value and the minimum use the same subset sizes as the count: playNumber[0]
            // and playNumber[2], each reduced by the banker count. A size larger than the
            // available match count throws IllegalArgumentException.
            CountResult cr =
                getCalculateCount_value(matchNumber - danList.size(),
                    Integer.parseInt(playNumber[0]) - danList.size(), mMaxMinList.maxList,
                    danList.size() == 0 ? playNumber[2] : String.valueOf(Integer
                        .parseInt(playNumber[2])
                        - danList.size()));
            CountResult crMin =
                getCalculateCount_min(matchNumber - danList.size(),
                    Integer.parseInt(playNumber[0]) - danList.size(), mMaxMinList.minList,
                    danList.size() == 0 ? playNumber[2] : String.valueOf(Integer
                        .parseInt(playNumber[2])
                        - danList.size()));
            // Banker odds apply to every combination, so their product scales the whole result.
            // With no bankers the product stays 1 and the guard leaves the results unchanged.
            double danMaxSp = 1;
            double danMinSp = 1;
            for (HashMap<String, String[]> hashmap : danHTList)
            {
                double temp = CPB_MaxPriceTools.getMAxPrice(hashmap);
                double temp_Min = CPB_MaxPriceTools.getMinPrice(hashmap);
                danMaxSp = danMaxSp * temp;
                danMinSp = danMinSp * temp_Min;
            }
            if (danMaxSp > 1)
            {
                cr.totalvalue = cr.totalvalue * danMaxSp;
            }
            if (danMinSp > 1)
            {
                crMin.minvalue = crMin.minvalue * danMinSp;
            }
            if (callBack != null)
            {
                final CountResult fcr = cr;
                final CountResult fcrMin = crMin;
                final int fcount = count;
                // Values are captured in final locals because the posted Runnable runs later on
                // the Handler's thread.
                handler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        callBack.getCount(fcount, fcr.totalvalue, fcrMin.minvalue, totalChuan,
                            needShow, invail);
                        
                    }
                });
            }
            // Returned before the posted callback runs.
            return count;
        }
        // Here each normal entry is a Vector<String> of odds strings, one per chosen option.
        mMaxMinList = getNormalMaxList(nomalList);
        int count =
            getCalculateCount_repeat(matchNumber - danList.size(), Integer.parseInt(playNumber[0])
                - danList.size(), nomalList, danList.size() == 0 ? playNumber[2] : String
                .valueOf(Integer.parseInt(playNumber[2]) - danList.size()));
        
        CountResult cr =
            getCalculateCount_value(matchNumber - danList.size(), Integer.parseInt(playNumber[0])
                - danList.size(), mMaxMinList.maxList,
                danList.size() == 0 ? playNumber[2] : String.valueOf(Integer
                    .parseInt(playNumber[2])
                    - danList.size()));
        CountResult crMin =
            getCalculateCount_min(matchNumber - danList.size(), Integer.parseInt(playNumber[0])
                - danList.size(), mMaxMinList.minList,
                danList.size() == 0 ? playNumber[2] : String.valueOf(Integer
                    .parseInt(playNumber[2])
                    - danList.size()));
        
        double danMaxSp = 1;
        double danMinSp = 1;
        // Every combination includes every banker, so each banker multiplies the count by its
        // option count. Example: count 6 and a banker with 2 options gives 12. The banker's
        // highest and lowest odds scale the value results.
        for (int i = 0; i < danList.size(); i += 1)
        {
            Vector vpj = (Vector)danList.get(i);
            count *= vpj.size();
            Vector<Double> vSp = parseDouble(vpj);
            danMaxSp *= countVecDouble(vSp, 1);
            danMinSp *= countVecDouble(vSp, 0);
        }
        if (danMaxSp > 1)
        {
            cr.totalvalue = cr.totalvalue * danMaxSp;
        }
        if (danMinSp > 1)
        {
            crMin.minvalue = crMin.minvalue * danMinSp;
        }
        if (callBack != null)
        {
            final CountResult fcr = cr;
            final CountResult fcrMin = crMin;
            final int fcount = count;
            handler.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    callBack.getCount(fcount, fcr.totalvalue, fcrMin.minvalue, totalChuan, needShow,
                        invail);
                    
                }
            });
        }
        
        return count;
    }
    
    // 获得所有的组合长度
    private int getCalculateCount(int matchNumber, List<Vector<String>> _list, String playNumber)
    {
        // For each '|'-separated pass size n, appends every n-subset of the first matchNumber
        // entries to one list, then sums option-count products. Example: options 2, 1, 2 with "2":
        // {0,1}=2, {0,2}=4, {1,2}=2, total 8.
        String[] pvArray = playNumber.split("\\|");
        int count = 0;
        ArrayList<ArrayList<Vector<String>>> comList = new ArrayList<ArrayList<Vector<String>>>();
        for (int i = 0; i < pvArray.length; i++)
        {
            int n = Integer.parseInt(pvArray[i]);
            if (matchNumber < n)
            {
                throw new IllegalArgumentException("Error   m   <   n");
            }
            // Setting the low n bits gives the first combination in moveNext's order. With n = 0
            // the empty set is produced once.
            BitSet bs = new BitSet(matchNumber);
            int i1 = 0;
            while (i1 < n)
            {
                bs.set(i1, true);
                i1++;
            }
            
            do
            {
                getCombination(matchNumber, bs, _list, comList);
            }
            while (moveNext(bs, matchNumber));
        }
        count = calculateCount(comList);
        return count;
    }
    
    // 重复的组合
    private ArrayList<ArrayList<HashMap<String, String[]>>> getCalculateCount_ht_repeat(
        int matchNumber, int n, List<HashMap<String, String[]>> playList)
    {
        // Returns every n-subset of the first matchNumber maps. Each subset is a new list but
        // holds the same map objects, so later "countPlayValue" writes are seen through every
        // subset.
        ArrayList<ArrayList<HashMap<String, String[]>>> comTempList =
            new ArrayList<ArrayList<HashMap<String, String[]>>>();
        ArrayList<ArrayList<HashMap<String, String[]>>> comList =
            new ArrayList<ArrayList<HashMap<String, String[]>>>();
        if (matchNumber < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet bs = new BitSet(matchNumber);
        int i1 = 0;
        while (i1 < n)
        {
            bs.set(i1, true);
            i1++;
        }
        
        do
        {
            getCombinationHT(matchNumber, bs, playList, comTempList);
        }
        while (moveNext(bs, matchNumber));
        comList = comTempList;
        
        return comList;
    }
    
    // 重复的组合
    private int getCalculateCount_repeat(int matchNumber, int n, List<Vector<String>> _list, String playNumber)
    {
        // Works in two stages: first every n-subset of the matches, then every n2-subset inside
        // each group, for each pass size n2. A pair lying in several groups is counted once per
        // group. Example: 4 one-option matches, n = 3, "2": 4 groups × C(3,2) = 12.
        String[] pvArray = playNumber.split("\\|");
        int count = 0;
        ArrayList<ArrayList<Vector<String>>> comFristList =
            new ArrayList<ArrayList<Vector<String>>>();
        ArrayList<ArrayList<Vector<String>>> comList =
            new ArrayList<ArrayList<Vector<String>>>();
        if (matchNumber < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet bs = new BitSet(matchNumber);
        int i1 = 0;
        while (i1 < n)
        {
            bs.set(i1, true);
            i1++;
        }
        
        do
        {
            getCombination(matchNumber, bs, _list, comFristList);
        }
        while (moveNext(bs, matchNumber));
        
        PalLog.d("LotteryCalculateUtil", "getCalculateCount_repeat length:" + pvArray.length);
        for (int i = 0; i < pvArray.length; i++)
        {
            int n2 = Integer.parseInt(pvArray[i]);
            
            for (int j = 0; j < comFristList.size(); j++)
            {
                // When n2 exceeds n, the first moveNext finds no clear bit below n, so the only
                // sub-combination is the whole group.
                BitSet bs2 = new BitSet(n);
                int i2 = 0;
                while (i2 < n2)
                {
                    bs2.set(i2, true);
                    i2++;
                }
                
                do
                {
                    getCombination(n, bs2, comFristList.get(j), comList);
                }
                while (moveNext(bs2, n));
            }
        }
        
        count = calculateCount(comList);
        return count;
    }
    
    // 获得所有组合中的最小奖金
    private CountResult getCalculateCount_min(int matchNumber, int n, List<Vector<Double>> _list,
        String playNumber)
    {
        // Same two-stage subset walk as getCalculateCount_repeat, over odds vectors. Keeps the
        // smallest combination product. Example: odds 2.0, 3.0, 1.5 with n = 2 and "2" give 6.0,
        // 3.0 and 4.5, so 3.0.
        String[] pvArray = playNumber.split("\\|");
        CountResult cr = new CountResult();
        ArrayList<ArrayList<Vector<Double>>> comFristList =
            new ArrayList<ArrayList<Vector<Double>>>();
        ArrayList<ArrayList<Vector<Double>>> comList =
            new ArrayList<ArrayList<Vector<Double>>>();
        if (matchNumber < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet bs = new BitSet(matchNumber);
        int i1 = 0;
        while (i1 < n)
        {
            bs.set(i1, true);
            i1++;
        }
        
        do
        {
            getCombinationDouble(matchNumber, bs, _list, comFristList);
        }
        while (moveNext(bs, matchNumber));
        
        for (int i = 0; i < pvArray.length; i++)
        {
            int n2 = Integer.parseInt(pvArray[i]);
            
            for (int j = 0; j < comFristList.size(); j++)
            {
                BitSet bs2 = new BitSet(n);
                int i2 = 0;
                while (i2 < n2)
                {
                    bs2.set(i2, true);
                    i2++;
                }
                
                do
                {
                    getCombinationDouble(n, bs2, comFristList.get(j), comList);
                }
                while (moveNext(bs2, n));
            }
        }
        
        cr = calculateMinValue(comList);
        return cr;
    }
    
    // 获得所有组合的最大奖金总和
    private CountResult getCalculateCount_value(int matchNumber, int n,
        List<Vector<Double>> _list, String playNumber)
    {
        // Same two-stage walk as getCalculateCount_min, but sums every combination's odds product.
        // With the example odds 2.0, 3.0, 1.5 the total is 6.0 + 3.0 + 4.5 = 13.5.
        String[] pvArray = playNumber.split("\\|");
        CountResult cr = new CountResult();
        ArrayList<ArrayList<Vector<Double>>> comFristList =
            new ArrayList<ArrayList<Vector<Double>>>();
        ArrayList<ArrayList<Vector<Double>>> comList =
            new ArrayList<ArrayList<Vector<Double>>>();
        if (matchNumber < n)
        {
            throw new IllegalArgumentException("Error   m   <   n");
        }
        BitSet bs = new BitSet(matchNumber);
        int i1 = 0;
        while (i1 < n)
        {
            bs.set(i1, true);
            i1++;
        }
        
        do
        {
            getCombinationDouble(matchNumber, bs, _list, comFristList);
        }
        while (moveNext(bs, matchNumber));
        
        for (int i = 0; i < pvArray.length; i++)
        {
            int n2 = Integer.parseInt(pvArray[i]);
            
            for (int j = 0; j < comFristList.size(); j++)
            {
                BitSet bs2 = new BitSet(n);
                int i2 = 0;
                while (i2 < n2)
                {
                    bs2.set(i2, true);
                    i2++;
                }
                
                do
                {
                    getCombinationDouble(n, bs2, comFristList.get(j), comList);
                }
                while (moveNext(bs2, n));
            }
        }
        
        cr = calculateMaxValue(comList);
        return cr;
    }
    
    /**
     * 计算组合后的注数
     */
    private int calculateCount(ArrayList<ArrayList<Vector<String>>> comList)
    {
        // An empty comList gives 0. A combination with no vectors contributes 1, because its
        // product starts at 1.
        int countAll = 0;
        
        for (int k = 0; k < comList.size(); k++)
        {
            ArrayList<Vector<String>> com = comList.get(k);
            int count = 1;
            for (int j = 0; j < com.size(); j++)
            {
                count *= com.get(j).size();
            }
            countAll += count;
        }
        return countAll;
    }
    
    /**
     * 移动指针，得到下一个组合；没有下一个组合时返回 false
     */
    private boolean moveNext(BitSet bs, int n)
    {
        // Advances to the next k-subset in colex order and returns false after the last one. Finds
        // the lowest set bit (low) and the first clear bit above it (high), clears low..high-1,
        // packs high-low-1 ones at the bottom and sets high. For n = 4, k = 2:
        // {0,1},{0,2},{1,2},{0,3},{1,3},{2,3}.
        int low = n;
        for (int i = 0; i < n; i++)
        {
            if (bs.get(i))
            {
                low = i;
                break;
            }
        }
        // An empty set has no successor, so k = 0 ends after its single empty combination.
        if (low >= n)
        {
            return false;
        }
        int high = n;
        for (int i = low + 1; i < n; i++)
        {
            if (!bs.get(i))
            {
                high = i;
                break;
            }
        }
        // No clear bit above the lowest run means the ones already sit at the top, which is the
        // last combination.
        if (high >= n)
        {
            return false;
        }
        for (int i = low; i < high; i++)
        {
            bs.set(i, false);
        }
        
        for (int i = 0; i < high - low - 1; i++)
        {
            bs.set(i);
        }
        bs.set(high);
        
        return true;
    }
    
    private void getCombinationHT(int matchNumber, BitSet bs, final List<HashMap<String, String[]>> _list,
        ArrayList<ArrayList<HashMap<String, String[]>>> comList)
    {
        // Collects the entries at set bit positions below matchNumber into a new list appended to
        // comList. _list must hold an entry for every such position.
        ArrayList<HashMap<String, String[]>> tempList = new ArrayList<HashMap<String, String[]>>();
        for (int i = 0; i < matchNumber; i++)
        {
            if (bs.get(i))
            {
                tempList.add(_list.get(i));
            }
        }
        comList.add(tempList);
    }
    
    private void getCombination(int matchNumber, BitSet bs, final List<Vector<String>> _list,
        ArrayList<ArrayList<Vector<String>>> comList)
    {
        ArrayList<Vector<String>> tempList = new ArrayList<Vector<String>>();
        for (int i = 0; i < matchNumber; i++)
        {
            if (bs.get(i))
            {
                tempList.add(_list.get(i));
            }
        }
        comList.add(tempList);
    }
    
    private static void getCombinationDouble(int matchNumber, BitSet bs,
        final List<Vector<Double>> _list, ArrayList<ArrayList<Vector<Double>>> comList)
    {
        // Same selection as getCombinationHT; the entries added are the same vector objects as in
        // _list.
        ArrayList<Vector<Double>> _tempList = new ArrayList<Vector<Double>>();
        for (int i = 0; i < matchNumber; i++)
        {
            if (bs.get(i))
            {
                _tempList.add(_list.get(i));
            }
        }
        comList.add(_tempList);
    }
    
    private void getCombination(int n, BitSet bs2, Vector<String> tempSubList,
        ArrayList<Vector<String>> outList)
    {
        // Picks the strings at set positions below n from one vector into a new vector.
        Vector<String> tempList = new Vector<String>();
        for (int i = 0; i < n; i++)
        {
            if (bs2.get(i))
            {
                tempList.add(tempSubList.get(i));
            }
        }
        outList.add(tempList);
    }
    
    private int calculateTotalValue(ArrayList<ArrayList<Vector<String>>> comList)
    {
        // Counts like calculateCount while also multiplying each combination's parsed odds.
        // Strings that fail to parse are skipped by parseDouble, so they drop out of the product.
        Vector<Double> value = new Vector<Double>();
        double totalValue = 0;
        int countAll = 0;
        
        for (int k = 0; k < comList.size(); k++)
        {
            ArrayList<Vector<String>> com = comList.get(k);
            int count = 1;
            double m = 1;
            for (int j = 0; j < com.size(); j++)
            {
                Vector<String> tempVector = (Vector<String>)com.get(j);
                count *= tempVector.size();
                Vector<Double> tV = parseDouble(tempVector);
                m *= countVecDouble(tV);
            }
            value.add(m);
            countAll += count;
            totalValue += m;
        }
        CountResult cr = new CountResult();
        cr.count = countAll;
        cr.totalvalue = totalValue;
        cr.minvalue = getMinValue(value);
        
        return countAll;
    }
    
    private double getMinValue(Vector<Double> value)
    {
        // Sorts the caller's vector in place. The -1 start marks "nothing seen yet", so an empty
        // vector returns -1.
        Collections.sort(value);
        double mm = -1;
        for (int i = 0; i < value.size(); i++)
        {
            if (mm < 0)
            {
                mm = value.get(i);
                continue;
            }
            if (mm > value.get(i))
            {
                mm = value.get(i);
            }
        }
        return mm;
    }
    
    /**
     * Filled by calculateMaxValue (count, totalvalue) or calculateMinValue (minvalue); unset
     * fields stay zero.
     */
    class CountResult
    {
        public int count;
        public double totalvalue;
        public double minvalue;
    }
    
    class MaxMinList
    {
        /**
         * Index-aligned with minList: element i of each holds one match's highest or lowest odds.
         */
        public ArrayList<Vector<Double>> maxList;
        public ArrayList<Vector<Double>> minList;
    }
    
    private CountResult calculateMaxValue(ArrayList<ArrayList<Vector<Double>>> comList)
    {
        double totalValue = 0;
        int countAll = 0;
        
        for (int k = 0; k < comList.size(); k++)
        {
            ArrayList<Vector<Double>> com = comList.get(k);
            int count = 1;
            double m = 1;
            for (int j = 0; j < com.size(); j++)
            {
                Vector<Double> tV = com.get(j);
                count *= tV.size();
                // countVecDouble without a type multiplies every element, so a multi-element
                // vector contributes all its odds, not one.
                m *= countVecDouble(tV);
            }
            countAll += count;
            PalLog.d("LotteryCalculateUtil", "count:" + count + " allCount:" + countAll);
            totalValue += m;
        }
        CountResult cr = new CountResult();
        cr.count = countAll;
        cr.totalvalue = totalValue;
        return cr;
    }
    
    private CountResult calculateMinValue(ArrayList<ArrayList<Vector<Double>>> comList)
    {
        Vector<Double> value = new Vector<Double>();
        
        PalLog.d("LotteryCalculateUtil", "!!!!!combList:" + comList.size());
        // An empty combination list leaves value empty, so minvalue becomes -1.
        for (int k = 0; k < comList.size(); k++)
        {
            ArrayList<Vector<Double>> com = comList.get(k);
            double m = 1;
            for (int j = 0; j < com.size(); j++)
            {
                m *= countVecDouble(com.get(j));
                PalLog.d("LotteryCalculateUtil", "!!!!!value():" + m);
            }
            value.add(m);
        }
        CountResult cr = new CountResult();
        cr.minvalue = getMinValue(value);
        return cr;
    }
    
    private Vector<Double> parseDouble(Vector<String> vValue)
    {
        Vector<Double> out = new Vector<Double>();
        for (int i = 0; i < vValue.size(); i += 1)
        {
            try
            {
                // A string that fails to parse is logged and skipped, so the output can be shorter
                // than the input.
                out.add(Double.parseDouble(vValue.get(i)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return out;
    }
    
    private static double countVecDouble(Vector<Double> vValue)
    {
        // An empty vector gives 1, the neutral factor for products.
        double mm = 1;
        for (int i = 0; i < vValue.size(); i += 1)
        {
            mm *= vValue.get(i);
        }
        return mm;
    }
    
    // type 0 min,1 max
    private static double countVecDouble(Vector<Double> vValue, int type)
    {
        double mm = 1;
        // Sorts the caller's vector in place. Any type other than 0 or 1 returns 1, and an empty
        // vector with type 0 or 1 throws.
        Collections.sort(vValue);
        if (type == 1)
        {
            mm *= vValue.get(vValue.size() - 1);
        }
        else if (type == 0)
        {
            mm *= vValue.get(0);
        }
        return mm;
    }
    
    public double getMaxAward(Map<Integer, Vector<Double>> dan,
        Map<Integer, Vector<Double>> nomal, String keyList)
    {
        Vector choose = new Vector();
        // Only the last '|' field is parsed, once per field. Example: "2|3" gives [3, 3]. If it
        // fails to parse, choose stays empty and 1 is returned.
        String[] keySplit = keyList.split("\\|");
        // getMaxList sorts the vectors in nomal in place.
        MaxMinList maxList = getMaxList(nomal);
        ArrayList<Vector<Double>> list = maxList.maxList;
        ArrayList<Vector<Double>> min = maxList.minList;
        String cstr = keySplit[keySplit.length - 1];
        try
        {
            int i = keySplit.length - 1;
            for (; i >= 0; i--)
            {
                choose.add(Integer.parseInt(cstr));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        double maxValue = 1;
        for (int i = 0; i < choose.size(); i++)
        {
            int m = (Integer)choose.get(i);
            if (m > 0)
            {
                // Each pass resets maxValue: the product of every banker's highest odds when m
                // exceeds the banker count, otherwise 1. The result therefore depends only on the
                // last field.
                if (m > dan.size())
                {
                    maxValue = getDanMaxSp(dan, dan.size()) * 1.0;
                }
                else
                {
                    maxValue = 1;
                }
                // Throws IllegalArgumentException when m minus the banker count exceeds
                // nomal.size().
                getCalculateCount_value(nomal.size(), m - dan.size(), list, keyList);
                
            }
        }
        return maxValue;
    }
    
    /**
     * Starts from the banker minimum when keyList exceeds the banker count. It then multiplies the
     * keyList-minus-banker-count smallest of the normal entries' lowest prices.
     * Each vector is sorted in place. Example: keyList 3, one banker [1.5, 2.0], normal lows 2.5,
     * 1.2, 1.8: 1.5 * 1.2 * 1.8 = 3.24.
     */
    public static double getMinAward(Map<Integer, Vector<Double>> dan,
        Map<Integer, Vector<Double>> nomal, int keyList)
    {
        Vector _min = new Vector();
        double minValue = 1;
        PalLog.d("LotteryCalculateUtil", "count:" + keyList + " dan size:" + dan.size());
        // With keyList at or below the banker count, bankers are ignored and the loop below runs
        // zero times, so the result is 1.
        if (keyList > dan.size())
        {
            minValue = getDanMinSp(dan, dan.size());
        }
        else
        {
            minValue = 1;
        }
        // The order of the normal entries does not matter, because their lows are sorted before
        // use.
        Iterator it = nomal.keySet().iterator();
        while (it.hasNext())
        {
            Vector _vp = nomal.get(it.next());
            if (_vp.size() > 1)
            {
                Collections.sort(_vp);
            }
            PalLog.d("LotteryCalculateUtil", "add sp min:" + _vp.get(0));
            _min.add(_vp.get(0));
            
        }
        Collections.sort(_min);
        
        // Stops when either the lows run out or keyList minus the banker count have been
        // multiplied in.
        for (int i = 0, j = 0; i < _min.size() && j < (keyList - dan.size()); i++, j++)
        {
            minValue = minValue * (Double)_min.get(i);
            PalLog.d("LotteryCalculateUtil", "sp min:" + _min.get(i));
        }
        
        return minValue;
    }
    
    private static double getDanMinSp(Map<Integer, Vector<Double>> dan, int danCount)
    {
        // Multiplies the lowest odds of the first danCount bankers in key iteration order; both
        // callers pass dan.size(), so every banker is included. An empty map gives 1, and an empty
        // vector throws.
        Iterator it = dan.keySet().iterator();
        double minSp = 1;
        int i = 0;
        while (it.hasNext() && i < danCount)
        {
            Vector fv = dan.get(it.next());
            if (fv.size() > 1)
            {
                Collections.sort(fv);
            }
            minSp = minSp * (Double)fv.get(0);
            i++;
            PalLog.d("LotteryCalculateUtil", "min dan :" + fv.get(0));
        }
        return minSp;
    }
    
    private static double getDanMaxSp(Map<Integer, Vector<Double>> dan, int danCount)
    {
        // Mirrors getDanMinSp but takes each banker's highest odds after sorting the vector in
        // place.
        Iterator it = dan.keySet().iterator();
        double maxSp = 1;
        int i = 0;
        while (it.hasNext() && i < danCount)
        {
            Vector fv = dan.get(it.next());
            if (fv.size() > 1)
            {
                Collections.sort(fv);
            }
            maxSp = maxSp * (Double)fv.get(fv.size() - 1);
            i++;
        }
        return maxSp;
    }
    
    private MaxMinList getMaxList(Map<Integer, Vector<Double>> nomal)
    {
        // Builds index-aligned single-element max and min vectors in keySet iteration order.
        // Sorting changes the caller's vectors, and an empty vector throws.
        Iterator it = nomal.keySet().iterator();
        MaxMinList mList = new MaxMinList();
        mList.maxList = new ArrayList<Vector<Double>>();
        mList.minList = new ArrayList<Vector<Double>>();
        while (it.hasNext())
        {
            Vector tempList = nomal.get(it.next());
            if (tempList.size() > 1)
            {
                Collections.sort(tempList);
            }
            Vector maxV = new Vector();
            maxV.add(tempList.get(tempList.size() - 1));
            Vector minV = new Vector();
            minV.add(tempList.get(0));
            PalLog.d("LotteryCalculateUtil", "min sp:" + tempList.get(0));
            mList.maxList.add(maxV);
            mList.minList.add(minV);
        }
        return mList;
    }
    
    public MaxMinList getNormalMaxList(ArrayList<Vector<String>> nomal)
    {
        // Sorts parsed copies, so the caller's string vectors keep their order. A vector with no
        // parseable strings makes get(-1) throw ArrayIndexOutOfBoundsException.
        MaxMinList mList = new MaxMinList();
        mList.maxList = new ArrayList<Vector<Double>>();
        mList.minList = new ArrayList<Vector<Double>>();
        for (int i = 0; i < nomal.size(); i++)
        {
            Vector<String> v = nomal.get(i);
            Vector<Double> tempList = parseDouble(v);
            if (tempList.size() > 1)
            {
                Collections.sort(tempList);
            }
            Vector<Double> maxV = new Vector<Double>();
            maxV.add(tempList.get(tempList.size() - 1));
            PalLog.d("LotteryCalculateUtil", "max sp:" + tempList.get(tempList.size() - 1));
            mList.maxList.add(maxV);
            
            Vector<Double> minV = new Vector<Double>();
            minV.add(tempList.get(0));
            PalLog.d("LotteryCalculateUtil", "min sp:" + tempList.get(0));
            mList.minList.add(minV);
        }
        return mList;
    }
    
    @Override
    public void run()
    {
    }
    
}
