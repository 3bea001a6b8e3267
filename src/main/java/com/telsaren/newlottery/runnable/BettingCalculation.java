/*
 * Counts how many bets a selection of matches yields and reports the count to an Android Handler.
 * beginCalculation resets the shared state and then takes one of three routes. One is a plain sum
 * of per-match option counts. One is a set of shortcut products when dan matches cover almost the
 * whole combination. The last is a two-stage enumeration: runInnerLoop picks how many matches of
 * each option-count group form an n-match set, and doLoopSelect picks how many of those form each
 * sub-size listed in the combination table. All recursion happens inside constructors on the
 * calling thread, storing partial paths in diguiMapList and loopMapList and adding to the static
 * totalNumber. setHandler must be called before any calculation, because each result is posted as
 * Message.arg1.
 */
package com.telsaren.newlottery.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 计算注数类
 */
public class BettingCalculation {
    private static final String TAG = "BettingCalculation";
    /**
     * Lazily created by getInstance and then reused, so all callers share one set of fields.
     */
    public static BettingCalculation mCalculation;

    /**
     * Receives each runInnerLoop and doLoopSelect object only after its constructor has already
     * done the counting.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Maps a combination name such as "3串4" to the sub-sizes it counts; built once by initGuanMap
     * and kept for the life of the process.
     */
    public static HashMap<String, int[]> jingCaiMap;
    public static HashMap<String, int[]> beiDanMap;
    /**
     * Replaced on every initGuanMap call by a copy of the jingCai or beiDan table, chosen by type.
     */
    public static HashMap<String, int[]> guanMap;

    /**
     * One entry is appended per calRepeatUnitCount call, and runInnerLoop finds it by
     * currentListIndex. Each entry holds one map per group level, keyed by the count chosen at
     * that level, with the path of [option count, chosen] pairs as the value.
     */
    public ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>> diguiMapList = new ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>>();//这个diguiMapList用来储存注数的对应Map
    public ArrayList<ArrayList<int[]>> diguiList = new ArrayList<ArrayList<int[]>>();

    private HashMap<Integer, Integer> tempDanMap = new HashMap<Integer, Integer>();//以串数为键，储存胆码场次数的乘积

    /**
     * Largest option-count key seen since the last reset. It only grows between resets, and it
     * sets how many level maps each diguiMapList entry gets.
     */
    public int mapCount = -1;
    private boolean danFlag = false;
    public int danTotal = 1;
    /**
     * Values 1 to 4 select the jingCai table and 5 to 9 the beiDan table; any other value leaves
     * guanMap empty.
     */
    private int type = 1;

    /**
     * Static accumulator that every counting path adds to; only resetCalculation sets it back to
     * 0.
     */
    public static int totalNumber;
    public int selectSize = 0;
    /**
     * Snapshots of the group list taken by each doLoopSelect root call; the inner constructor
     * reads them through listIndex.
     */
    private ArrayList<ArrayList<int[]>> loopSelectList = new ArrayList<ArrayList<int[]>>();
    /**
     * One entry per getSelectCombination call, holding a map per group level, keyed by sub-count,
     * with the partial path as the value.
     */
    public ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>> loopMapList;
    public Handler mHandler;

    public static synchronized BettingCalculation getInstance() {
        if (mCalculation == null) {
            mCalculation = new BettingCalculation();
        }
        return mCalculation;
    }

    public int getDanTotal() {
        return danTotal;
    }

    /**
     * 在外界调用计算方法以后，在这里初始化必要武器以备计算
     */
    public void beginCalculation(int[] gameNumber, ArrayList<String> chuanInt, Boolean[] danArray,
                                 boolean shift, int type) {
        // Must run first, because totalNumber and the path lists only ever grow during a
        // calculation.
        resetCalculation();
        this.type = type;

        boolean isInFirstDanPart = false;//（1）初始化变量isInFirstDanPart
        boolean hasSingleCount = false;

        // Ends true if at least one match is not a dan. An empty danArray leaves it false.
        for(Boolean isDan : danArray) {
            if (!isDan) {
                isInFirstDanPart = true;
            }
        }

        // With no combination chosen and at least one non-dan match, the count is 0.
        if (chuanInt.size() == 0 && isInFirstDanPart) {
            Log.d(TAG, " chuan size 0,   dan in ");
            totalNumber = 0;
            sendTotalMessage();
        } else if (chuanInt.size() == 0 && !isInFirstDanPart) {//(2)如果没有组过串，传递过关数组为0
            Log.d(TAG, " chuan size 0,   dan out ");
            totalNumber = 0;
            // Every match is a single bet here, so the count is the sum of option counts; {2, 3}
            // gives 5.
            for (int i : gameNumber) {
                totalNumber += i;
            }
            sendTotalMessage();
        } else {//(3)如果后面有组过串
            for (int i = 0; i < gameNumber.length; i++) {
                Log.d(TAG, " gameNumber" + gameNumber[i]);
            }

            loopMapList = new ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>>();//初始化loopLists
            // A single "单关" entry switches the whole calculation to a plain sum, and the other
            // strings are ignored.
            for (String s : chuanInt) {
                if (s.equals("单关")) {
                    hasSingleCount = true;
                }
            }
            if(hasSingleCount) {
                Log.d(TAG, "is doing single calculation");
                calSingleZhuShu(gameNumber, chuanInt, danArray);
            } else {
                calZhuShu(gameNumber, chuanInt, danArray, shift);
            }
        }
    }

    /**
     * mHandler is dereferenced here, so setHandler must have been called first.
     */
    public void sendTotalMessage() {
        Message msg = new Message();
        msg.arg1 = totalNumber;
        mHandler.sendMessage(msg);
    }

    public void resetCalculation() {
        totalNumber = 0;
        diguiMapList = new ArrayList<ArrayList<HashMap<Integer,ArrayList<int[]>>>>();//这个diguiMapList用来储存注数的对应Map
        loopMapList = new ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>>();//初始化loopLists
        tempDanMap = new HashMap<Integer, Integer>();

        mapCount = -1;
        diguiList = new ArrayList<ArrayList<int[]>>();//每次调用方法后，先初始化diguiList
        loopSelectList = new ArrayList<ArrayList<int[]>>();
        danFlag = false;
        danTotal = 1;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Only gameNumber is read. Each option is one bet, so {2, 3, 1} adds 6 to totalNumber.
     */
    public void calSingleZhuShu(int[] gameNumber, ArrayList<String> chuanInt,
                                Boolean[] danArray) {
        for(int i : gameNumber) {
            totalNumber += i;
        }
        Message msg = new Message();
        msg.arg1 = totalNumber;
        mHandler.sendMessage(msg);
    }

    /**
     * Splits the matches into dan and non-dan groups, then counts bets per combination string,
     * either through the shortcuts or through the enumeration.
     */
    public void calZhuShu(int[] gameNumber, ArrayList<String> chuanInt, Boolean[] danArray, Boolean
            shift) {


        // Each array entry is the number of options chosen for one match.
        selectSize = gameNumber.length;//传递过来的数组大小就是比赛的总场数
        Log.d(TAG, "selectsize is " + selectSize);

        // Must run before any guanMap lookup below, since it replaces guanMap with the table for
        // the current type.
        initGuanMap();//在开始计算前先把全局guanMap初始化




        ArrayList<Integer> danOutGroup = new ArrayList<Integer>();//胆码外比赛
        ArrayList<Integer> danInGroup = new ArrayList<Integer>();//胆码内比赛

        HashMap<Integer, Integer> numMap = new HashMap<Integer, Integer>();

        // A single dan entry is enough to take the dan branch.
        for(int i=0; i<danArray.length; i++) {
            if(danArray[i]) {
                danFlag = true;//（1）前面有跳到这一步，就假定danFlag为真
                break;
            }
        }

        if(danFlag) {//在有胆拖的情况下所做的计算
            for(int q=0;q<danArray.length;q++){
                if(danArray[q]){//如果是胆码
                    danInGroup.add(gameNumber[q]);
                }else{
                    danOutGroup.add(gameNumber[q]);
                }
            }
            // With no non-dan matches, numMap stays empty.
            if(danOutGroup.size()>0)
            {
                numMap = getNum(danOutGroup);
            }
            Iterator<String> chuanIterator = chuanInt.iterator();
            while(chuanIterator.hasNext()){
                String chuanStr = chuanIterator.next();
                // Only the first character is parsed, so "4串11" gives 4. With 2 dan matches that
                // leaves 2 non-dan matches to pick.
                int newChuanInt = Integer.parseInt(chuanStr.substring(0, 1)) - danInGroup.size();
                // With no match left to fill, the bet is the dan matches alone.
                if(newChuanInt == 0)
                {
                    // Example: dan matches with 2 and 3 options give 6 bets for this string.
                    int danMult = 1;
                    for(int f :danInGroup)
                    {
                        danMult = danMult*f;
                    }
                    totalNumber += danMult;
                    sendTotalMessage();
                }
                else if(newChuanInt == 1)
                {
                    // One non-dan match is added to the dans. With dans of 2 and 3 options and
                    // non-dans of 1, 2 and 3, the count is 2*3*(1+2+3) = 36.
                    int danMult = 1;
                    for(int f :danInGroup)
                    {
                        danMult = danMult*f;
                    }
                    int danOut = 0;
                    for(int g :danOutGroup){
                        danOut += g;
                    }
                    totalNumber += danMult*danOut;
                    sendTotalMessage();
                }
                else
                {
                    Log.d(TAG, "danInGroup size " + danInGroup.size());
                    Log.d(TAG,"danOutGroup size "+ danOutGroup.size());
                    Log.d(TAG, "new chuan int is " + newChuanInt);
                    // The reduced size is looked up as an "n串1" key. A size with no entry, such as
                    // one below 0, adds nothing for this string.
                    chuanStr = newChuanInt + "串1";
                    Log.d(TAG, "chuan is "+chuanStr);
                    int[] guanShuIntArray = guanMap.get(chuanStr);
                    if(guanShuIntArray != null){
                        // The dan product is stored under newChuanInt before enumeration, so
                        // doLoopSelect can multiply it back in.
                        calDanUnitCount(danInGroup, numMap,guanShuIntArray, newChuanInt);
                    }
                }
            }
        }else{//在没有胆拖的情况下所做的计算  (2)如果之前没有跳过来 就进入这里
            // Without dans, every match takes part in the grouping.
            for(int k=0;k<selectSize;k++){//(1)首先将数组的数都放到danOutGroup中
                danOutGroup.add(gameNumber[k]);
            }
            if(danOutGroup.size() > 0){
                numMap = getNum(danOutGroup);//然后把选择数组都遍历一遍，以赛事场次为关键字，以赛事数为value，塞入numMap中
            }
            Iterator<String> chuanIterator = chuanInt.iterator();
            while(chuanIterator.hasNext()){
                String chuanStr = chuanIterator.next();
                // The full string is the key here, unlike the dan branch, which builds its own
                // "n串1" key.
                int[] guanShuIntArray = guanMap.get(chuanStr);
                int chuanInt2 = Integer.parseInt(chuanStr.substring(0, 1));
                Log.d(TAG, "chuan " + chuanStr);//(2)迭代处理传递过来的chuanInt，以字符串的形式取出来，遍历
                // Enumeration runs only when the string is in the current table and shift is true;
                // otherwise the string adds nothing.
                if(guanShuIntArray != null && shift){
                    calRepeatUnitCount(numMap,guanShuIntArray, chuanInt2);
                }//如果串数组存在，并且是可以循环组串的情况下才进入该方法
            }
        }
    }

    /**
     * Builds a histogram keyed by option count, whose value is how many matches have that count;
     * [2, 2, 3] gives {2=2, 3=1}.
     */
    public HashMap<Integer, Integer> getNum(ArrayList<Integer> danOutGroup){
        HashMap<Integer, Integer> numMap = new HashMap<Integer, Integer>();
        for (int t = 0; t < danOutGroup.size(); t++) {
            int key = danOutGroup.get(t);
            Object obj = numMap.get(key);
            int value = 0;
            if(obj != null)
            {
                value = (Integer)obj;
            }
            if(obj == null)
            {
                numMap.put(key,1);
            }
            else
            {
                // Removing and then putting leaves the same map as a plain put would.
                numMap.remove(key);
                numMap.put(key, value+1);
            }
            Log.d(TAG, "key" + key + "key value " +numMap.get(key));
        }
        return numMap;
    }

    /**
     * Multiplies the dan option counts, records the product under the reduced size in tempDanMap,
     * then enumerates the non-dan groups.
     */
    public void calDanUnitCount(ArrayList<Integer> danInGroup, HashMap<Integer, Integer> numMap,
                                int[] guanShuIntArray, int newChuanInt) {
        int danMult = 1;
        for(int f :danInGroup)//比赛场次and赛事场次数
        {
            danMult = danMult*f;
        }
        tempDanMap.put(newChuanInt, danMult);
        Log.d(TAG, "chuanValue " + newChuanInt);
        calRepeatUnitCount(numMap, guanShuIntArray, newChuanInt);
    }

    /**
     * Turns numMap into a list of [option count, match count] pairs, sets up a fresh row of level
     * maps, and starts the first-stage enumeration for size newChuanInt.
     */
    public void calRepeatUnitCount(HashMap<Integer, Integer> numMap, int[] guanShuIntArray, int
            newChuanInt) {
        int i = 0;
        ArrayList<int[]> keyList = new ArrayList<int[]>();
        for (Iterator iter = numMap.keySet().iterator(); iter.hasNext(); ) {//迭代的对象是一个keyset集合
            int[] keyArray = new int[2];
            int key = (Integer) iter.next();//取出当前键值key
            keyArray[0] = key;
            keyArray[1] = numMap.get(key);//保存下键值key以及key对应的这几个主队从早到晚放的yee选项
            Log.d(TAG,
                    "key " +key
                            + "||value"+ keyArray[1]);
            // Starting from -1, mapCount ends as the largest option count across all calls since
            // the reset.
            if (keyArray[0] > mapCount) {//初始化mapCount为-1，也就是最少场次，如果任意场次大于总场次，的确有这种可能性
                mapCount = keyArray[0];
            }
            keyList.add(keyArray);
        }
        Log.d(TAG, "mapCount " + mapCount);
        ArrayList<HashMap<Integer, ArrayList<int[]>>> list = new ArrayList<HashMap<Integer, ArrayList<int[]>>>();
        // One level map per possible group; the level index runs from 0 to the number of groups
        // minus 1.
        while (i < mapCount) {
            list.add(new HashMap<Integer, ArrayList<int[]>>());
            i++;
        }
        diguiMapList.add(list);
        // The new row is the last one, and its index is passed down so every recursive step writes
        // into this row only.
        int currentListIndex = diguiMapList.size()-1;
        executor.execute(new runInnerLoop(new ArrayList<int[]>(), keyList, 0, newChuanInt, guanShuIntArray,currentListIndex));
    }

    /**
     * First-stage enumeration. All of the work is done in the constructors, which call one another
     * through the executor.execute arguments, depth first on the caller's thread.
     */
    public class runInnerLoop implements Runnable {
        /**
         * Root step: for group 0, tries every count from 0 to the number of matches in that group
         * and descends to level 1 with each.
         */
        public runInnerLoop(ArrayList<int[]> diguiMap, ArrayList<int[]> diguiList, int
                mapIndex, int newChuanInt, int[] guanShuIntArray, int currentListIndex) {
            int a = 0;
            while (a <= diguiList.get(mapIndex)[1]) {//（1）开始时：mapIndex始终为0，
                executor.execute(new runInnerLoop(diguiMap, diguiList, a, mapIndex+1,0, newChuanInt, guanShuIntArray, currentListIndex));
                a++;
            }
        }

        /**
         * Level step: records the count picked for group mapIndex-1 and extends the path, then
         * either finishes or loops over the next group's counts.
         */
        public runInnerLoop(ArrayList<int[]> diguiMap, ArrayList<int[]> diguiList, int
                selectedValue, int mapIndex, int jobIndex, int newChuanInt, int[]
                                    guanShuIntArray, int currentListIndex) {
            // Reading the level map right after writing it gives back the path just built, because
            // each call finishes its whole subtree before the next sibling starts.
            Object integerObj = diguiMapList.get(currentListIndex).get(mapIndex - 1).get(selectedValue);
            if (integerObj == null) {//用以区分该层跟随map是否算过 等于空说明还未运算
                int[] selectedArr = {diguiList.get(mapIndex-1)[0],selectedValue};//当前走的目的地
                ArrayList<int[]> newList  = new ArrayList<int[]>();//这里newList的目的其实就是selectedValue和对应的key在二维数组中捆绑而已
                newList = (ArrayList<int[]>)diguiMap.clone();
                newList.add(selectedArr);
                Log.d(TAG, "key" + selectedArr[0] + "||selectedValue" + selectedValue);
                diguiMapList.get(currentListIndex).get(mapIndex-1).put(selectedValue, newList);//装入当前走的这一层
            } else {//如果目标已经走过了，就需要先删除，然后重新装入
                diguiMapList.get(currentListIndex).get(mapIndex - 1).remove(selectedValue);
                int[] selectedArr = {diguiList.get(mapIndex-1)[0],selectedValue};//当前走的目的地
                ArrayList<int[]> newList  = new ArrayList<int[]>();//这里newList的目的其实就是selectedValue和对应的key在二维数组中捆绑而已
                newList = (ArrayList<int[]>)diguiMap.clone();
                newList.add(selectedArr);
                Log.d(TAG, "key" + selectedArr[0] + "||selectedValue" + selectedValue);
                diguiMapList.get(currentListIndex).get(mapIndex-1).put(selectedValue, newList);//装入当前走的这一层
            }
            // Every group has been assigned a count; the path is kept only if the counts add up to
            // the set size.
            if (mapIndex == diguiList.size()) {
                Log.d(TAG, "index correct");
                // Example: groups {2 options x2 matches, 3 options x1} with size 2 keep the counts
                // (2,0) and (1,1).
                if (calSum(diguiMapList.get(currentListIndex).get(mapIndex - 1).get((Integer)
                        selectedValue)) == newChuanInt) {
                    executor.execute(new runInnerLoop(diguiMapList.get(currentListIndex).get(mapIndex - 1).get(selectedValue),
                            diguiList, guanShuIntArray, newChuanInt));
                    Log.d(TAG, "executing ...");
                }
            } else if (mapIndex < diguiList.size()) {
                // Loops b from 0 to the next group's match count inclusive, which also allows
                // taking none of that group.
                int b = 0;
                while (b <= diguiList.get(mapIndex)[1]) {
                    executor.execute(new runInnerLoop(diguiMapList.get(currentListIndex).get
                            (mapIndex -1).get(selectedValue), diguiList, b, mapIndex + 1, 0,
                            newChuanInt, guanShuIntArray,currentListIndex));
                    b++;
                }
            }
        }

        /**
         * Leaf step that hands a finished path to getSelectCombination.
         */
        public runInnerLoop(ArrayList<int[]> diguiMap, ArrayList<int[]> diguiList, int[] guanShuIntArray, int newChuanInt) {
            getSelectCombination(diguiMap, diguiList, guanShuIntArray, newChuanInt);//递归层数到达最后一层，按照对应map中存储的有yee选项的队伍信息进行递归收集，开始计算
        }

        public int doCal(ArrayList<int[]> diguiMap, int newChuanInt) {
            return 0;
        }

        /**
         * Binomial coefficient C(a, b), computed as a(a-1)...(a-b+1) / b!; C(5, 2) = 20/2 = 10,
         * and b = 0 returns 1.
         */
        public int doCombination(int a, int b) {
            int max;
            int mul = 1;
            int div = 1;
            if (b == 0)
                return 1;
            for (int i = 0; i < b; i++) {
                mul = mul * (a - i);
            }
            max = b;
            for (int i = 1; i <= max; i++) {
                div = div * i;
            }
            a = mul / div;
            return (a);
        }

        /**
         * Adds the chosen counts (index 1) of a path; an empty list gives 0.
         */
        private int calSum(ArrayList<int[]> arrayList) {
            int size = arrayList.size();
            int count = 0;
            if (size > 0) {
                for (int[] array : arrayList) {
                    count += array[1];
                }
            }
            return count;
        }

        public void run() {

        }

        /**
         * combInt counts how many ways the chosen numbers of matches can be taken from each group.
         * For counts (1,1) out of groups of 2 and 1 matches, that is C(2,1)*C(1,1) = 2.
         */
        public void getSelectCombination(ArrayList<int[]> diguiMap, ArrayList<int[]> diguiList,
                                         int[] guanShuIntArray, int newChuanInt) {
            //这个diguiMap，实际上是过关投项集合中的一条串组合，只是里面的值不是集合还原度最高的，而是历史上所剩那唯一一个组合的值
            int combInt = 1;
            for (int k = 0; k < diguiMap.size(); k++) {
                Log.d(TAG,
                        "selectedKey " + diguiList.get(k)[1]
                                + "/selectedValue " +diguiMap.get(k)[1]);
                int selectedKey = diguiList.get(k)[1];
                int selectedValue = diguiMap.get(k)[1];
                // diguiList.get(k) and diguiMap.get(k) line up because both are indexed by group
                // level in the same order.
                combInt = combInt * doCombination(selectedKey, selectedValue);
            }
            Log.d(TAG, "combInt " + combInt);
            final ArrayList<int[]> oddList = new ArrayList<int[]>();
            final ArrayList<HashMap<Integer, ArrayList<int[]>>> loopMapSet = new ArrayList<HashMap<Integer, ArrayList<int[]>>>();
            for (int l = 0; l < diguiMap.size(); l++) {
                loopMapSet.add(new HashMap<Integer, ArrayList<int[]>>());
                // Each pair becomes [option count, matches in this set], the group list for the
                // second stage.
                oddList.add(new int[]{diguiMap.get(l)[0], diguiMap.get(l)[1]});
                Log.d(TAG, "the situation " + diguiMap.get(l)[0] + "||" + diguiMap.get(l)[1]);
            }
            loopMapList.add(loopMapSet);
            int currentListIndex = loopMapList.size()-1;
            // mapIndex 0 marks the root call of doLoopSelect.
            executor.execute(new doLoopSelect(combInt, oddList, 0, guanShuIntArray, currentListIndex,newChuanInt));
        }
    }

    /**
     * Second-stage enumeration over one n-match set: for each group it picks how many of its
     * matches form a sub-combination, then counts bets for each sub-size in the table. Like
     * runInnerLoop, its constructors do the work.
     */
    public class doLoopSelect implements Runnable
    {

        /**
         * Snapshots the group list into loopSelectList, then tries every count for group 0. The
         * list must not be empty, because get(0) is read.
         */
        public doLoopSelect(int combInt, ArrayList<int[]> diguiMap, int mapIndex,
                            int[] guanShuIntArray, int currentListIndex, int newChuanInt) {
            ArrayList<int[]> cloneLoopList = new ArrayList<int[]>();
            cloneLoopList = (ArrayList<int[]>)diguiMap.clone();
            loopSelectList.add(cloneLoopList);
            int cloneListIndex = loopSelectList.size()-1;
            Log.d(TAG, "loop list size " + loopSelectList.size());
            int[] tempArr = diguiMap.get(0);
            int a = 0;
            while(a<=tempArr[1])
            {
                executor.execute(new doLoopSelect(combInt, new ArrayList<int[]>(), mapIndex+1, a, cloneListIndex, guanShuIntArray, currentListIndex, newChuanInt));

                a++;
            }
        }

        /**
         * Records the sub-count for group mapIndex-1 in the level map, then either scores the
         * finished path or descends to the next group.
         */
        public doLoopSelect(int combInt, ArrayList<int[]> diguiMap, int mapIndex, int selectedIndex,
                            int listIndex, int[] guanShuIntArray, int currentListIndex, int newChuanInt) {
            ArrayList<HashMap<Integer, ArrayList<int[]>>> checkMapList = loopMapList.get(currentListIndex);
            ArrayList<int[]> mapArray = new ArrayList<int[]>();
            Object selectedQuantity = checkMapList.get(mapIndex-1).get(selectedIndex);
            if(selectedQuantity == null){
                //说明还没有被算过
                int[] cloneArray = {loopSelectList.get(listIndex).get(mapIndex-1)[0],selectedIndex};
                mapArray = (ArrayList<int[]>)diguiMap.clone();//把上级的diguiMap内容复制进mapArray这个容器
                mapArray.add(cloneArray);
                loopMapList.get(currentListIndex).get(mapIndex-1).put(selectedIndex, mapArray);
            } else{
                loopMapList.get(currentListIndex).get(mapIndex-1).remove(selectedIndex);
                int[] cloneArray = {loopSelectList.get(listIndex).get(mapIndex-1)[0],selectedIndex};
                mapArray = (ArrayList<int[]>)diguiMap.clone();//把上级的diguiMap内容复制进mapArray这个容器
                mapArray.add(cloneArray);
                loopMapList.get(currentListIndex).get(mapIndex-1).put(selectedIndex,mapArray);
            }
            // All groups are assigned; the path is scored once for each table size that equals its
            // sum.
            if(mapIndex == loopSelectList.get(listIndex).size()) {
                for(int i : guanShuIntArray) {
                    if(calSum(loopMapList.get(currentListIndex).get(mapIndex-1).get(selectedIndex))==i) {
                        Log.d(TAG, "guanshu " + i);
                        // Dan strings multiply in the stored dan product; non-dan strings have no
                        // tempDanMap entry for their size and use 1.
                        int danMult = tempDanMap.containsKey(newChuanInt) ? tempDanMap.get(newChuanInt) : 1;
                        // Example "3串4" with three 2-option matches: sub-count 3 gives 2^3*C(3,3)
                        // = 8 and sub-count 2 gives 2^2*C(3,2) = 12, 20 bets in total.
                        totalNumber += danMult*doLoopEach(loopMapList.get(currentListIndex)
                                .get(mapIndex - 1).get(selectedIndex),listIndex)*combInt;
                        Log.d(TAG, "totalNumber " + totalNumber);
                        // A message goes out after every addition, so the handler sees running
                        // totals, and the last one is the final count.
                        sendTotalMessage();
                    }
                }

            } else{
                // Loops i from 0 to the next group's count in this set inclusive.
                int i = 0;
                ArrayList<int[]> cloneLoopArray = loopSelectList.get(listIndex);
                int[] chooseArray = cloneLoopArray.get(mapIndex);
                while(i<=chooseArray[1]) {
                    executor.execute(new doLoopSelect(combInt,loopMapList.get(currentListIndex).get(mapIndex-1).get(selectedIndex), mapIndex+1,i,listIndex, guanShuIntArray, currentListIndex, newChuanInt));
                    i++;
                }
            }
        }

        /**
         * For each group, multiplies p^k by C(n, k), where p is the option count, n the matches of
         * that group in the set, and k the sub-count; p=2, n=3, k=2 gives 4*3 = 12.
         */
        public int doLoopEach(ArrayList<int[]> selected, int listIndex) {
            ArrayList<int[]> cloneLoopArray = loopSelectList.get(listIndex);
            int tempInt = 1;
            for(int j=0;j<selected.size();j++){
                int p = cloneLoopArray.get(j)[0];//因为这里总“关”键词是0，yee的k键是1
                int k = selected.get(j)[1];
                int w = doCombination(cloneLoopArray.get(j)[1],k);//取得对应k键的数组的line
                // Math.pow works in double, and the product is truncated back to int after each
                // group.
                tempInt = (int)((double)tempInt*(Math.pow(p, k)*(double)w));
            }
            return tempInt;
        }

        /**
         * Same binomial as runInnerLoop.doCombination: C(a, b) = a(a-1)...(a-b+1) / b!, with 1
         * when b is 0.
         */
        public int doCombination(int a, int b) {
            int max;
            int mul = 1;
            int div = 1;
            if (b == 0)
                return 1;
            for (int i = 0; i < b; i++) {
                mul = mul * (a - i);
            }
            max = b;
            for (int i = 1; i <= max; i++) {
                div = div * i;
            }
            a = mul / div;
            return (a);
        }

        /**
         * Sums the index-1 counts of a path; empty gives 0.
         */
        private int calSum(ArrayList<int[]> arrayList) {
            int size = arrayList.size();
            int count = 0;
            if(size>0){
                for(int[] array : arrayList)
                {
                    count += array[1];
                }
            }
            return count;
        }

        public void run() {
        }

    }

    /**
     * 初始化竞彩与北单的过关表，并按type选出当前使用的guanMap
     */
    public void initGuanMap() {

        // Both static tables are built on the first call only. Each value lists the
        // sub-combination sizes a string counts, so "3串4" means one 3-match plus the 2-match
        // subsets.
        if(jingCaiMap == null){
            jingCaiMap = new HashMap<String, int[]>();
            jingCaiMap.put("2串1", new int[]{2});
            jingCaiMap.put("3串1", new int[]{3});
            jingCaiMap.put("3串3", new int[]{2});
            jingCaiMap.put("3串4", new int[]{3, 2});
            jingCaiMap.put("4串1", new int[]{4});
            jingCaiMap.put("4串4", new int[]{3});
            jingCaiMap.put("4串5", new int[]{4, 3});
            jingCaiMap.put("4串6", new int[]{2});
            jingCaiMap.put("4串11", new int[]{4, 3, 2});
            jingCaiMap.put("5串1", new int[]{5});
            jingCaiMap.put("5串5", new int[]{4});
            jingCaiMap.put("5串6", new int[]{5, 4});
            jingCaiMap.put("5串10", new int[]{2});
            jingCaiMap.put("5串16", new int[]{5, 4, 3});
            jingCaiMap.put("5串20", new int[]{3, 2});
            jingCaiMap.put("5串26", new int[]{5, 4, 3, 2});
            jingCaiMap.put("6串1", new int[]{6});
            jingCaiMap.put("6串6", new int[]{5});
            jingCaiMap.put("6串7", new int[]{6, 5});
            jingCaiMap.put("6串15", new int[]{2});
            jingCaiMap.put("6串20", new int[]{3});
            jingCaiMap.put("6串22", new int[]{6, 5, 4});
            jingCaiMap.put("6串35", new int[]{3, 2});
            jingCaiMap.put("6串42", new int[]{6, 5, 4, 3});
            jingCaiMap.put("6串50", new int[]{4, 3, 2});
            jingCaiMap.put("6串57", new int[]{6, 5, 4, 3, 2});
            jingCaiMap.put("7串1", new int[]{7});
            jingCaiMap.put("7串7", new int[]{6});
            jingCaiMap.put("7串8", new int[]{7, 6});
            jingCaiMap.put("7串21", new int[]{5});
            jingCaiMap.put("7串35", new int[]{4});
            jingCaiMap.put("7串120", new int[]{7, 6, 5, 4, 3, 2});
            jingCaiMap.put("8串1", new int[]{8});
            jingCaiMap.put("8串8", new int[]{7});
            jingCaiMap.put("8串9", new int[]{8, 7});
            jingCaiMap.put("8串28", new int[]{6});
            jingCaiMap.put("8串56", new int[]{5});
            jingCaiMap.put("8串70", new int[]{4});
            jingCaiMap.put("8串247", new int[]{8, 7, 6, 5, 4, 3, 2});
        }

        // Unlike the jingCai table, several beiDan entries include size 1, which counts each
        // chosen match on its own.
        if(beiDanMap == null) {
            beiDanMap = new HashMap<String, int[]>();
            beiDanMap.put("2串1", new int[]{2});
            beiDanMap.put("2串3", new int[]{2,1});
            beiDanMap.put("3串1", new int[]{3});
            beiDanMap.put("3串7", new int[]{3, 2, 1});
            beiDanMap.put("3串4", new int[]{3, 2});
            beiDanMap.put("4串1", new int[]{4});
            beiDanMap.put("4串5", new int[]{4, 3});
            beiDanMap.put("4串15", new int[]{4, 3, 2, 1});
            beiDanMap.put("4串11", new int[]{4, 3, 2});
            beiDanMap.put("5串1", new int[]{5});
            beiDanMap.put("5串6", new int[]{5, 4});
            beiDanMap.put("5串16", new int[]{5, 4, 3});
            beiDanMap.put("5串31", new int[]{5, 4, 3, 2, 1});
            beiDanMap.put("5串26", new int[]{5, 4, 3, 2});
            beiDanMap.put("6串1", new int[]{6});
            beiDanMap.put("6串7", new int[]{6, 5});
            beiDanMap.put("6串22", new int[]{6, 5, 4});
            beiDanMap.put("6串42", new int[]{6, 5, 4, 3});
            beiDanMap.put("6串57", new int[]{6, 5, 4, 3, 2});
            beiDanMap.put("6串63", new int[]{6, 5, 4, 3, 2, 1});
            beiDanMap.put("7串1", new int[]{7});
            beiDanMap.put("8串1", new int[]{8});
        }

        // The old map is cleared before being replaced. For a type outside 1 to 9 no table is
        // copied, so guanMap stays empty and every lookup in calZhuShu returns null.
        if(guanMap != null){
            guanMap.clear();
        } else{
            guanMap = new HashMap<String, int[]>();
        }

        if(type > 0 && type < 5) {
            // HashMap.clone is shallow, so the int[] values are shared with the static table.
            guanMap = (HashMap<String, int[]>)jingCaiMap.clone();
        } else if (type > 4 && type < 10){
            guanMap = (HashMap<String, int[]>)beiDanMap.clone();
        }
    }

    /**
     * Returns the static table itself, not a copy, using the same type ranges as initGuanMap, and
     * null for any other type.
     */
    public HashMap<String, int[]> getGuanMap(int chuanInt) {
        if(type > 0 && type < 5) {
            return jingCaiMap;
        } else if (type > 4 && type < 10){
            return beiDanMap;
        } else {
            return null;
        }
    }
}
