/*
 * Counts how many single bets a selection expands to, given each game's number of picked options,
 * the chosen parlay names and which games are flagged in danFlag. A caller sets a Handler and then
 * calls beginCalculation on the shared instance. That call resets the stored state and either sums
 * options directly or hands off to calZhuShu. calZhuShu groups games by option count and
 * enumerates how many games to take from each group. For each accepted selection,
 * getSelectCombination and doLoopSelect enumerate sub-combination sizes from the guan table and
 * add their counts to the static totalNumber, posting every new total to the Handler as arg1.
 */
package com.soldaro.newlottery.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State lives on one shared instance and in static fields; resetCalculation replaces it at the
 * start of every beginCalculation, so counts from an earlier call are not carried over.
 */
public class BettingCalculation {


    private static final String TAG = "BettingCalculation";
    /**
     * Created on the first getInstance call.
     */
    public static BettingCalculation mCalculation;

    /**
     * Only receives the runnables built in this class; their run methods are empty because the
     * counting happens while they are constructed, on the thread that calls new, before execute is
     * reached.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Static running total; the counting paths add to it, and only resetCalculation and the
     * empty-chuan paths in beginCalculation set it.
     */
    public static int totalNumber;
    /**
     * Receives each total; it must be set with setHandler before a calculation posts, or
     * sendTotalMessage fails with a NullPointerException.
     */
    public Handler mHandler;

    /**
     * Gets one entry per calRepeatUnitCount call; each entry holds one map per runInnerLoop level,
     * keyed by how many games were taken at that level, with the selection list built so far as
     * the value.
     */
    public ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>> diguiMapList = new ArrayList<>();

    /**
     * Table for the current type, rebuilt by initGuanMap: each parlay name maps to the game counts
     * of the sub-combinations counted for it, e.g. 3串4 maps to {3, 2}.
     */
    public static HashMap<String, int[]> guanMap;

    /**
     * Built once and used for types 1 to 4.
     */
    public static HashMap<String, int[]> jingCaiMap;
    /**
     * Built once and used for types 5 to 9; unlike jingCaiMap it also lists size 1.
     */
    public static HashMap<String, int[]> beiDanMap;

    /**
     * Maps the reduced chuanValue to the product of the flagged games' option counts; doLoopSelect
     * multiplies by it, using 1 when there is no entry.
     */
    private HashMap<Integer, Integer> tempDanMap = new HashMap<>();

    /**
     * Largest option count seen since the last reset, and the size of each level-map list. The
     * counts are distinct keys, so for positive counts it is at least the number of levels that
     * runInnerLoop indexes with level - 1.
     */
    public int mapCount = -1;
    public ArrayList<ArrayList<int[]>> diguiList = new ArrayList<>();

    /**
     * Number of games in the current calculation, set in calZhuShu.
     */
    public int selectSize = 0;

    /**
     * Gets one entry per selection passed to getSelectCombination, holding one map per group for
     * doLoopSelect, keyed by the count taken in that group.
     */
    public ArrayList<ArrayList<HashMap<Integer, ArrayList<int[]>>>> loopMapList;

    /**
     * Copies of each selection's [option count, games chosen] pairs; doLoopSelect reads a group's
     * bounds from here by selectIndex.
     */
    private ArrayList<ArrayList<int[]>> loopSelectList = new ArrayList<>();


    /**
     * Set to true in calZhuShu when any game is flagged; cleared on reset.
     */
    private boolean danFlag = false;

    /**
     * Set to 1 on reset and returned by getDanTotal; doLoopSelect uses a local variable of the
     * same name instead.
     */
    public int danTotal = 1;

    /**
     * Picks the guan table: 1 to 4 selects jingCaiMap, 5 to 9 selects beiDanMap, and any other
     * value leaves guanMap empty.
     */
    private int type = 1;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized BettingCalculation getInstance() {
        if (mCalculation == null)
            mCalculation = new BettingCalculation();
        return mCalculation;
    }

    public int getDanTotal() {
        return danTotal;
    }

    /**
     * danFlag must be as long as gameNumber, because calZhuShu walks danFlag and reads gameNumber
     * at the same index.
     */
    public void beginCalculation(int[] gameNumber, ArrayList<String> chuan, Boolean[] danFlag, boolean showChuanFlag, int type) {
        resetCalculation();//每次计算之前先清除之前的记录，防止缓存将结果累计上去
        this.type = type;
        boolean notAllDan = false;
        // notAllDan ends true if any flag is false; an empty array leaves it false.
        for (Boolean dan : danFlag) {
            if (!dan) {
                notAllDan = true;
            }
        }
        // With no parlay chosen and at least one unflagged game there is nothing to count, so 0 is
        // posted.
        if (chuan.size() == 0 && notAllDan) {
            Log.d("BettingCalculation", " chuan size 0,   dan in ");
            totalNumber = 0;
            sendTotalMessage();
            return;
        } else if (chuan.size() == 0 && !notAllDan) {
            Log.d("BettingCalculation", " chuan size 0,   dan out ");
            // Every game is flagged and no parlay is chosen, so each option is one bet: {2, 3}
            // gives 5.
            totalNumber = 0;
            for (int a : gameNumber) {
                totalNumber = totalNumber + a;
            }
            sendTotalMessage();
            return;
        }
        for (int i = 0; i < gameNumber.length; i++) {
            Log.d("BettingCalculation", " gameNumber" + gameNumber[i]);
        }
        loopMapList = new ArrayList<>();
        Boolean single = false;
        for (String c : chuan) {
            if (c.equals("单关")) {
                single = true;
            }
        }
        //如果串关中包含有单关则认为一定是单关情况
        if (single) {
            Log.d("BettingCalculation", "is doing single calculation");
            calSingleZhuShu(gameNumber, chuan, danFlag);
        } else {
            calZhuShu(gameNumber, chuan, danFlag, showChuanFlag);
        }

    }

    /**
     * Posts the current static total as arg1; the last message of a run carries the full count.
     */
    public void sendTotalMessage() {
        Message mess = new Message();
        mess.arg1 = totalNumber;
        mHandler.sendMessage(mess);
    }


    /**
     * Assigns new collections rather than clearing the old ones; type and the static guan tables
     * are left unchanged.
     */
    public void resetCalculation() {
        totalNumber = 0;
        diguiMapList = new ArrayList<>();
        loopMapList = new ArrayList<>();
        tempDanMap = new HashMap<>();
        mapCount = -1;
        diguiList = new ArrayList<>();
        loopSelectList = new ArrayList<>();
        danFlag = false;
        danTotal = 1;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }


    /**
     * Each option of each game counts once, so {2, 3, 1} adds 6; chuan and danFlag are not read.
     */
    public void calSingleZhuShu(int[] gameNumber, ArrayList<String> chuan, Boolean[] danFlag) {
        int i = 0;
        for (int a : gameNumber) {
            i = i + a;
        }
        totalNumber += i;
        Message mess = new Message();
        mess.arg1 = totalNumber;
        mHandler.sendMessage(mess);
    }

    //计算串关注数
    public void calZhuShu(int[] gameNumber, ArrayList<String> chuan, Boolean[] danFlag, Boolean showChuanFlag) {
        selectSize = gameNumber.length;
        Log.d("BettingCalculation", "selectsize is " + selectSize);
        // Loads guanMap for the current type before any lookup below.
        initGuanMap();
        ArrayList<Integer> danOutGroup = new ArrayList<>();
        ArrayList<Integer> danInGroup = new ArrayList<>();
        HashMap<Integer, Integer> gameUnit = new HashMap<>();
        // A single true flag is enough to take the flagged path.
        for (int i = 0; i < danFlag.length; i++) {
            if (danFlag[i] == true) {
                this.danFlag = true;
                break;
            }
        }
        if (this.danFlag) {
            // Splits the option counts into flagged and unflagged lists, keeping game order.
            for (int i = 0; i < danFlag.length; i++) {
                if (danFlag[i]) {
                    danInGroup.add(gameNumber[i]);
                } else {
                    danOutGroup.add(gameNumber[i]);
                }
            }
            // When every game is flagged, gameUnit stays empty.
            if (danOutGroup.size() > 0) {
                gameUnit = getNum(danOutGroup);
            }

            for (String key : chuan) {

                // Only the first character is parsed, so 8串247 gives 8. The flagged games fill
                // that many places: 4串1 with one flagged game leaves 3. A negative result builds a
                // key that neither table holds, so that entry adds nothing.
                int chuanValue = Integer.parseInt(key.substring(0, 1)) - danInGroup.size();

                // When no slot is left, the bet is made of the dans alone.
                if (chuanValue == 0) {
                    // Flagged {2, 3} under 2串1 adds 6.
                    int danOnly = 1;
                    for (Integer dan : danInGroup) {
                        danOnly = danOnly * dan;
                    }
                    totalNumber += danOnly;
                    sendTotalMessage();
                    continue;
                }

                if (chuanValue == 1) {//这个串关值为1了 肯定就是胆的乘积
                    int danLong = 1;
                    for (Integer dan : danInGroup) {
                        danLong = danLong * dan;
                    }
                    // Each unflagged option joins every flagged combination once: flagged {2} and
                    // unflagged {3, 4} under 2串1 add (3 + 4) × 2 = 14.
                    int danOutwaste = 0;
                    for (Integer wastes : danOutGroup) {
                        danOutwaste += wastes;
                    }
                    totalNumber += danOutwaste * danLong;
                    sendTotalMessage();
                    continue;

                }
                Log.d("BettingCalculation", "danInGroup size " + danInGroup.size());
                Log.d("BettingCalculation", "danOutGroup size " + danOutGroup.size());
                Log.d("BettingCalculation", "new chuan int is " + chuanValue);
                // The key is rewritten to N串1, so the lookup yields the single size N.
                key = chuanValue + "串1";
                Log.d("BettingCalculation", "chuan is " + key);

                int[] guans = guanMap.get(key);

                // A key missing from the current table adds nothing and posts no message.
                if (guans != null) {
                    calDanUnitCount(danInGroup, gameUnit, guans, chuanValue);
                }
            }
        } else {//没有胆的情况
            for (int i = 0; i < selectSize; i++) {
                danOutGroup.add(gameNumber[i]);
            }
            if (danOutGroup.size() > 0) {
                gameUnit = getNum(danOutGroup);
            }

            for (String key : chuan) {
                int[] guans = guanMap.get(key);
                int chuanValue = Integer.parseInt(key.substring(0, 1));
                Log.d("BettingCalculation", "chuan " + key);
                // With showChuanFlag false, nothing is added and no message is posted for this
                // entry.
                if (guans != null && showChuanFlag) {
                    calRepeatUnitCount(gameUnit, guans, chuanValue);
                }
            }

        }

    }

    /**
     * Counts how many games share each option count: [2, 3, 2] gives {2=2, 3=1}. The remove before
     * put does not change the result.
     */
    public HashMap<Integer, Integer> getNum(ArrayList<Integer> gameNumber) {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

        int tem = 0;
        for (int i = 0; i < gameNumber.size(); i++) {
            int key = gameNumber.get(i);
            Integer value = map.get(key);
            tem = value != null ? value : 0;
            if (value == null) {
                map.put(key, 1);
            } else {
                map.remove(key);
                map.put(key, tem + 1);
            }
            Log.d("BettingCalculation", "key" + key + "key value " + map.get(key));
        }
        return map;
    }


    /**
     * Flagged {2, 3} stores 6 under chuanValue; doLoopSelect later looks it up with that same
     * value, passed along as tem.
     */
    public void calDanUnitCount(ArrayList<Integer> danInGroup, HashMap<Integer, Integer> gameUnit, int[] guans, int chuanValue) {

        int danMulti = 1;
        for (Integer dans : danInGroup) {
            danMulti = danMulti * dans;
        }

        tempDanMap.put(chuanValue, danMulti);
        Log.d("BettingCalculation", "chuanValue " + chuanValue);

        calRepeatUnitCount(gameUnit, guans, chuanValue);
    }

    /**
     * Turns gameUnit into [option count, number of games] pairs, one per recursion level, in the
     * map's iteration order. gameUnit needs at least one entry, since runInnerLoop reads level 0
     * straight away.
     */
    public void calRepeatUnitCount(HashMap<Integer, Integer> gameUnit, int[] guans, int chuanValue) {

        Iterator it = gameUnit.keySet().iterator();
        ArrayList<int[]> keyValueList = new ArrayList<>();
        while (it.hasNext()) {
            int[] keyValue = new int[2];
            Integer key = (Integer) it.next();
            keyValue[0] = key;
            keyValue[1] = gameUnit.get(key);
            Log.d("BettingCalculation", "key " + key + "||value" + keyValue[1]);
            if (keyValue[0] > mapCount) { //记录当前参赛组的最大队数
                mapCount = keyValue[0];
            }
            keyValueList.add(keyValue);// 得到不重复的数字和参赛组数
        }
        Log.d("BettingCalculation", "mapCount " + mapCount);

        ArrayList<HashMap<Integer, ArrayList<int[]>>> mapList = new ArrayList<>();

        for (int i = 0; i < mapCount; i++) {
            //因为最大队数是最外层参与递归的个数，故mapCount次，每一层有自己的diguiMap
            HashMap<Integer, ArrayList<int[]>> map = new HashMap<>();

            mapList.add(map);
        }

        // The position of the new entry is the index runInnerLoop uses to find its level maps.
        diguiMapList.add(mapList);
        int index = diguiMapList.size() - 1;
        // Constructing this runnable performs the whole enumeration before execute is called.
        executor.execute(new runInnerLoop(new ArrayList<int[]>(), keyValueList, 0, chuanValue, guans, index));

    }


    /**
     * Builds each static table once, then points guanMap at a shallow copy of the table matching
     * type; the int arrays are shared with the source table.
     */
    public void initGuanMap() {


        /**
         * 初始化竞彩串关
         */
        if (jingCaiMap == null) {
            jingCaiMap = new HashMap<>();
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

        /**
         * 初始化北单串关
         */
        if (beiDanMap == null) {
            beiDanMap = new HashMap<>();
            beiDanMap.put("2串1", new int[]{2});
            beiDanMap.put("2串3", new int[]{2, 1});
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

        // guanMap was previously a copy, so clearing it leaves the source tables intact. For a
        // type outside 1 to 9 it stays empty, and every lookup in calZhuShu returns null.
        if (guanMap != null) {
            guanMap.clear();
        } else {
            guanMap = new HashMap<>();
        }
        if (type > 0 && type < 5) {
            guanMap = (HashMap<String, int[]>) jingCaiMap.clone();
        } else if (type > 4 && type < 10) {
            guanMap = (HashMap<String, int[]>) beiDanMap.clone();
        }

    }


    /**
     * Chooses by the type field from the last beginCalculation, not by its argument. It returns
     * null for other types, and each table is null until initGuanMap has run.
     */
    public HashMap<String, int[]> getGuanMap(int type) {
        if (this.type > 0 && this.type < 5) {
            return jingCaiMap;
        } else if (this.type > 4 && this.type < 10) {
            return beiDanMap;
        }
        return null;
    }

    //计算所有的组合情况
    public class runInnerLoop implements Runnable {

        //将m场串关数据里递归for循环的每一层做成该底层+上层for
        public runInnerLoop(ArrayList<int[]> selectedList, ArrayList<int[]> keyValueList, int level, int chuanValue, int[] guans, int index) {


            // Level 0 tries every count of games from the first group, from none up to all of
            // them.
            for (int i = 0; i <= keyValueList.get(level)[1]; i++) {

                // Each count starts a path with an empty selection; the 0 argument is not read.
                executor.execute(new runInnerLoop(selectedList, keyValueList, i, level + 1, 0, chuanValue, guans, index));
            }


        }

        //竞彩算注：如果m场串关中，有一场是M个选项，则该场会参与M个组合方式，故m重for+递归
        public runInnerLoop(ArrayList<int[]> selectedList, ArrayList<int[]> keyValueList, int selectedValue, int level, int indexNext, int chuanValue, int[] guans, int index) {


            // level - 1 is the group being decided on this step.
            ArrayList<HashMap<Integer, ArrayList<int[]>>> mapList = diguiMapList.get(index);
            // Both branches store a fresh list of the choices so far plus [option count, chosen].
            // Because the recursion runs depth first on one thread, the entry read back below is
            // the one just stored.
            if (null == mapList.get(level - 1).get(selectedValue)) {
                int[] currentNum = new int[2];
                currentNum[0] = keyValueList.get(level - 1)[0];// 取每个数字
                currentNum[1] = selectedValue;

                ArrayList<int[]> newList = new ArrayList<int[]>();

                // Cloned so sibling paths do not add to the same list; the int pairs inside are
                // shared.
                newList = (ArrayList<int[]>) selectedList.clone();

                newList.add(currentNum);
                Log.d("BettingCalculation", "key" + currentNum[0] + "||selectedValue" + selectedValue);

                diguiMapList.get(index).get(level - 1).put(selectedValue, newList);
            } else {//如果已经存在相应的key在diguimap里面
                diguiMapList.get(index).get(level - 1).remove(selectedValue);


                int[] currentNum = new int[2];
                currentNum[0] = keyValueList.get(level - 1)[0];// 取每个数字
                currentNum[1] = selectedValue;


                ArrayList<int[]> newList = new ArrayList<int[]>();

                newList = (ArrayList<int[]>) selectedList.clone();

                newList.add(currentNum);
                Log.d("BettingCalculation", "key" + currentNum[0] + "||selectedValue" + selectedValue);

                diguiMapList.get(index).get(level - 1).put(selectedValue, newList);

            }


            if (level == keyValueList.size()) {//如内循环到最里层
                Log.d("BettingCalculation", "index correct");
                //判断个数和值和上面意义一样就是选择包含串关值的所有组合
                if (calSum(diguiMapList.get(index).get(level - 1).get(selectedValue)) == chuanValue) {
                    // Only selections taking exactly chuanValue games go on. For groups [2,1] and
                    // [3,2] with chuanValue 2, only [1,1] and [0,2] pass.
                    executor.execute(new runInnerLoop(diguiMapList.get(index).get(level - 1).get(selectedValue), keyValueList, guans, chuanValue));
                    Log.d("BettingCalculation", "executing ...");
                    return;


                } else {
                    return;
                }
            }


            if (level < keyValueList.size()) {  //上面是最里层循环的情况
                // Recurses into the next group with every count from 0 up to that group's number
                // of games.
                for (int i = 0; i <= keyValueList.get(level)[1]; i++) {

                    executor.execute(new runInnerLoop(diguiMapList.get(index).get(level - 1).get(selectedValue), keyValueList, i, level + 1, 0, chuanValue, guans, index));

                }
            }


        }


        /**
         * Leaf step that counts one accepted selection.
         */
        public runInnerLoop(ArrayList<int[]> selectedList, ArrayList<int[]> keyValueList, int[] guans, int chuanValue) {
            getSelectCombination(selectedList, keyValueList, guans, chuanValue);
        }


        /**
         * 计算组合 C(n,k)
         *
         * @param n
         * @param k
         * @return
         */
        public int doCombination(int n, int k) {
            // Computes C(n, k) as the falling product divided by k!, e.g. C(4, 2) = 12 / 2 = 6;
            // when k > n a zero factor makes the result 0.
            if (k == 0)
                return 1;


            int a = 1;
            for (int i = 0; i < k; i++) {
                a *= (n - i);
            }
            int b = 1;
            for (int i = 1; i <= k; i++) {
                b *= i;
            }
            return a / b;
        }

        /**
         * 多个项的相加
         *
         * @param sums
         * @return
         */
        private int calSum(ArrayList<int[]> sums) {
            // Adds the chosen counts in the second slots; an empty list gives 0.
            int sum = 0;
            if (sums.size() > 0) {
                for (int[] i : sums) {
                    sum += i[1];
                }
            }
            return sum;
        }


        /**
         * tem carries chuanValue through to the tempDanMap lookup.
         */
        public void getSelectCombination(ArrayList<int[]> selectedList, ArrayList<int[]> keyValueList, int[] guans, int tem) {


            int combInt = 1;

            // combInt is the number of ways to pick which games of each group take part: [0, 2]
            // over groups with 1 and 2 games gives C(1,0) × C(2,2) = 1. The two lists line up by
            // position because the recursion added one pair per group in order.
            for (int i = 0; i < selectedList.size(); i++) {
                Log.d("BettingCalculation", "selectedKey " + keyValueList.get(i)[1] + "/selectedValue " + selectedList.get(i)[1]);
                combInt = combInt * (doCombination(keyValueList.get(i)[1], selectedList.get(i)[1]));
            }
            Log.d("BettingCalculation", "combInt " + combInt);


            ArrayList<int[]> eachSelect = new ArrayList<>();

            //眼孔数就是选择的场数，而位置就是生成对应场数的从0到选择key的值的数字
            ArrayList<HashMap<Integer, ArrayList<int[]>>> mapList = new ArrayList<>();

            //将每个可能的组合的应该循环的情况都罗列了出来，包括每种的情况到底循环数，
            //其中HashMap key为上层循环值，value是上层循环具体的参数和对应的循环值，int数组里面固定两位，表示参数。
            // int[]并不参与之后的相乘操作，只是单纯为了查找方便，多组合执行的话多个ArrayList就行


            for (int i = 0; i < selectedList.size(); i++) {
                // Adds one empty level map per group for doLoopSelect, plus a copy of each pair so
                // later stages leave the caller's arrays alone.
                HashMap<Integer, ArrayList<int[]>> map = new HashMap<>();
                mapList.add(map);
                int[] selected = new int[2];
                selected[0] = selectedList.get(i)[0];
                selected[1] = selectedList.get(i)[1];
                Log.d("BettingCalculation", "the situation " + selectedList.get(i)[0] + "||" + selectedList.get(i)[1]);
                eachSelect.add(selected);

            }

            // This index ties doLoopSelect to these maps.
            loopMapList.add(mapList);
            int index = loopMapList.size() - 1;


            executor.execute(new doLoopSelect(combInt, eachSelect, 0, guans, index, tem));


        }


        public int doCal(ArrayList<int[]> selectedList, int chuanValue) {

            return 0;
        }

        @Override
        public void run() {
        }


    }


    //一个key—value组合的每一个

    public class doLoopSelect implements Runnable {


        /**
         * The same C(n, k) as in runInnerLoop.
         */
        public int doCombination(int n, int k) {
            if (k == 0)
                return 1;


            int a = 1;
            for (int i = 0; i < k; i++) {
                a *= (n - i);
            }
            int b = 1;
            for (int i = 1; i <= k; i++) {
                b *= i;
            }
            return a / b;

        }


        /**
         * Sums the per-group sizes of a sub-combination.
         */
        private int calSum(ArrayList<int[]> sums) {
            int sum = 0;
            if (sums.size() > 0) {
                for (int[] i : sums) {
                    sum += i[1];
                }
            }
            return sum;
        }


        /**
         * Stores a copy of the selection, then tries every sub-count from 0 to s for the first
         * group, where s is the number of games that group contributed.
         */
        public doLoopSelect(int combInt, ArrayList<int[]> selectionList, int nowIndex, int[] guans, int index, int tem) {
            ArrayList<int[]> list = (ArrayList<int[]>) selectionList.clone();
            loopSelectList.add(list);
            int selectIndex = loopSelectList.size() - 1;
            Log.d("BettingCalculation", "loop list size " + loopSelectList.size());
            // selectionList must hold at least one pair.
            int[] selectKey = selectionList.get(0);


            for (int k = 0; k <= selectKey[1]; k++) {

                executor.execute(new doLoopSelect(combInt, new ArrayList<int[]>(), nowIndex + 1, k, selectIndex, guans, index, tem));

            }


        }

        /**
         * nowIndex - 1 is the group being decided, and selectedValue is how many of its chosen
         * games enter the sub-combination; the bounds come from loopSelectList by selectIndex.
         */
        public doLoopSelect(int combInt, ArrayList<int[]> selectionList, int nowIndex, int selectedValue, int selectIndex, int[] guans, int index, int tem) {

            // As in runInnerLoop, either branch leaves a fresh list under selectedValue, which is
            // read back right away.
            if (null == loopMapList.get(index).get(nowIndex - 1).get(selectedValue)) {


                int[] currentSelect = new int[2];
                currentSelect[0] = loopSelectList.get(selectIndex).get(nowIndex - 1)[0];// 取每个数字
                currentSelect[1] = selectedValue;


                ArrayList<int[]> newList = new ArrayList<int[]>();

                newList = (ArrayList<int[]>) selectionList.clone();
                newList.add(currentSelect);


                loopMapList.get(index).get(nowIndex - 1).put(selectedValue, newList);

            } else {//如果已经存在相应的key在loopMapList里面
                loopMapList.get(index).get(nowIndex - 1).remove(selectedValue);


                int[] currentSelect = new int[2];
                currentSelect[0] = loopSelectList.get(selectIndex).get(nowIndex - 1)[0];// 取每个数字
                currentSelect[1] = selectedValue;


                ArrayList<int[]> newList = new ArrayList<>();

                newList = (ArrayList<int[]>) selectionList.clone();
                newList.add(currentSelect);

                loopMapList.get(index).get(nowIndex - 1).put(selectedValue, newList);

            }


            if (nowIndex == loopSelectList.get(selectIndex).size()) {//如内循环到最里层
                //判断个数和值和上面意义一样就是选择包含串关值的所有组合

                for (int gs : guans) {

                    // Counts the sub-combination once for each guan size equal to its total. With
                    // three 2-option games under 3串4 (sizes 3 and 2), t = 3 adds 2^3 × C(3,3) = 8
                    // and t = 2 adds 2^2 × C(3,2) = 12, for a total of 20.
                    if (calSum(loopMapList.get(index).get(nowIndex - 1).get(selectedValue)) == gs) {
                        Log.d("BettingCalculation", "guanshu " + gs);
                        int danTotal = 1;
                        // tem is the reduced chuanValue, and with no entry the factor stays 1.
                        // Flagged {2} with unflagged {3, 3} under 3串1 gives 2 × 3^2 = 18.
                        if (tempDanMap.containsKey(tem)) {
                            danTotal = tempDanMap.get(tem);
                        }
                        totalNumber += danTotal * doLoopEach(loopMapList.get(index).get(nowIndex - 1).get(selectedValue), selectIndex) * combInt;
                        Log.d("BettingCalculation", "totalNumber " + totalNumber);
                        // Posted after every addition, so the handler sees running totals.
                        sendTotalMessage();

                    }

                }


            } else {
                // This is the next group's pair; its second slot bounds the next sub-count.
                int[] selectKey = loopSelectList.get(selectIndex).get(nowIndex);


                for (int k = 0; k <= selectKey[1]; k++) {

                    executor.execute(new doLoopSelect(combInt, loopMapList.get(index).get(nowIndex - 1).get(selectedValue), nowIndex + 1, k, selectIndex, guans, index, tem));

                }


            }


        }


        /**
         * For each group, chooses t of its s chosen games, C(s, t), and one option in each, k^t,
         * and multiplies the results together: pair [2, 3] with t = 2 gives 4 × 3 = 12. Each
         * factor goes through double and is truncated back to int.
         */
        public int doLoopEach(ArrayList<int[]> selectedList, int selectIndex) {
            ArrayList<int[]> sndList = loopSelectList.get(selectIndex);
            int total = 1;

            for (int i = 0; i < selectedList.size(); i++) {

                double power = Math.pow(sndList.get(i)[0], selectedList.get(i)[1]);
                double comb = (double) doCombination(sndList.get(i)[1], selectedList.get(i)[1]);
                total = (int) ((double) total * (power * comb));

            }


            return total;
        }

        @Override
        public void run() {
            return;
        }
    }


}
