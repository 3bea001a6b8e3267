/*
 * Static helpers for a lottery app, grouped into a few unrelated jobs. Lookup tables map
 * lottery-type codes and display names to numeric ids and to string or drawable resource ids; they
 * stay empty until initLotteryTypeMap runs, and getlotteryName depends on them. Two recursive
 * generators list every k-element subset of a list in index order, each building its result in a
 * static field and a shared scratch array. Date helpers parse and format "yyyy-MM-dd HH:mm:ss"
 * text to compare two times or describe the time left. Converters copy match fields between model
 * classes, and intent helpers open the dialer or a customer-service web page.
 */
package com.telsaren.newlottery.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaren.lottery.activity.KeFuWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.data.RemainTime;
import com.telsaren.newlottery.data.detail.MatchDetailParser;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HeMaiMatchItem;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.LiveMatchInfo;
import com.soldaro.pay.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ComTools {
    /**
     * Keys are lowercase type codes. Several aliases share one id, for example "pl" and "pl5" both
     * map to 3, and "jczq_dg" maps to the same 50 as "jczq".
     */
    public static final Map<String, Integer> LotteryTypeMap = new HashMap<String, Integer>();
    /**
     * Keys are Chinese display names and values reuse the ids in LotteryTypeMap, for example 双色球
     * maps to 0 just as "ssq" does.
     */
    public static final Map<String, Integer> LotteryNameMap = new HashMap<String, Integer>();
    /**
     * Unlike LotteryTypeMap, the keys here are uppercase. getlotteryName upper-cases its argument
     * before the lookup so that either case matches.
     */
    public static final Map<String, Integer> LotteryTypeStringIdMap = new HashMap<String, Integer>();
    public static final Map<String, Integer> LotteryTypeLogoIdMap = new HashMap<String, Integer>();
    /**
     * Maps a purchase-method code to the string resource that labels it.
     */
    public static final Map<String, Integer> LotteryWay = new HashMap<String, Integer>();
    private static final String TAG = "ComTools";
    public static final String KEY_LOTTERY_TYPE = "lottery_type";
    public static final String KEY_LOTTERY_TYPE_STRING = "lottery_type_string";
    /**
     * These three page indices pair with the string keys PIECE_PAGE, PRAGRESS_PAGE and ZHANJI_PAGE
     * below.
     */
    public static final int GROUP_BUY_PROGRESS_PAGE = 0;
    public static final int GROUP_BUY_PIECE_PAGE = 1;
    public static final int GROUP_BUY_ZHANJI_PAGE = 2;
    public static final String PIECE_PAGE = "piece_page";
    public static final String PRAGRESS_PAGE = "progress_page";
    public static final String ZHANJI_PAGE = "zhanji_page";
    public static final String KEY_GROUP_BUY_PAGE_NUMBER = "pageNumber";    // 跳转到的哪个主tab
    public static final String KEY_MY_HEMAI = "my_hemai";
    public static final String KEY_ID = "id";
    public static final String DCZC = "dczc"; // 北京单场
    public static final String REN9 = "ren9"; // 任选9场
    public static final String LIVE_DCZC = "5"; // 北京单场(足球)
    public static final String LIVE_JCZQ = "6"; // 竞彩足球
    public static final String LIVE_SFZC = "1"; // 胜负彩
    public static final String MATCH_BET_TYPE = "2"; // 赛事投注
    public static final String MATCH_ZHENRONG_TYPE = "3"; // 赛事阵容
    public static final String MATCH_HISTORY_TYPE = "4"; // 相关历史
    public static final String MATCH_RECENT_TYPE = "5"; // 近期战绩
    public static final String MATCH_SCORE_TYPE = "6"; // 积分排名
    public static final String MATCH_INFO_TYPE = "7"; // 比赛信息
    public static final String MATCH_INFO_EVENT = "8"; // 比赛事件
    public static final String MATCH_PLAYER_FIRST_TYPE = "先发";
    public static final String MATCH_SCORE_SECOND_TYPE = "替补";
    public static final String SECRET_TYPE_FULL_PUBLIC = "FULL_PUBLIC";
    public static final String SECRET_TYPE_FULL_SECRET = "FULL_SECRET";
    public static final String SERET_TYPE_DRAWN_PUBLIC = "DRAWN_PUBLIC";
    public static final String SERET_TYPE_ONLY_PUBLIC = "ONLY_PUBLIC";
    // key
    public static final String KEY_SCHEME_ID = "scheme_id";
    public static final String KEY_SCHEME_NUMBER = "scheme_number";
    public static final String KEY_RED_NUMBERS = "red_numbers";
    public static final String KEY_BLUE_NUMBERS = "blue_numbers";
    public static final String KEY_NORMAL_NUMBERS = "normal_numbers";
    public static final String KEY_DAN_NUMBERS = "dan_numbers";
    public static final String KEY_SORT_TYPE = "sort_type";

    /**
     * Sort-state codes start at 1000, so they cannot be mistaken for the 0 to 2 scheme codes that
     * follow.
     */
    public static final int SORT_NULL = 1000; // 不参加排序
    public static final int SORT_DESC = 1001; // 降序
    public static final int SORT_ASC = 1002; // 升序

    public static final int SHEME_HEMAI = 0; // 普通合买
    public static final int SHEME_ADD_HEMAI = 1; // 追号合买
    public static final int SHEME_NORMAL = 2; // 普通单式

    /**
     * Millisecond divisors used by compareDate. The largest, one day, is 86,400,000, which still
     * fits in an int.
     */
    public static final int COMPARE_DATE_STYPE_SECONDS = 1000; // 秒
    public static final int COMPARE_DATE_STYPE_MINUTES = 60 * 1000; // 分
    public static final int COMPARE_DATE_STYPE_HOURS = 60 * 60 * 1000; // 小时
    public static final int COMPARE_DATE_STYPE_DAYS = 24 * 60 * 60 * 1000; // 天

    /**
     * Fills all five static maps with put calls only. A repeated call writes the same pairs again
     * and leaves the maps unchanged. Any lookup made before the first call returns null.
     */
    public static void initLotteryTypeMap() {
        LotteryTypeMap.put("ssc", 9);
        LotteryTypeMap.put("sevenstar", 5);
        LotteryTypeMap.put("welfare3d", 6);
        LotteryTypeMap.put("dlt", 1);
        LotteryTypeMap.put("seven", 4);
        LotteryTypeMap.put("pl3", 2);
        LotteryTypeMap.put("pl5", 3);
        LotteryTypeMap.put("pl", 3);
        LotteryTypeMap.put("jclq", 13);
        LotteryTypeMap.put("jclq_dg", 13);
        LotteryTypeMap.put("jczq", 50);
        LotteryTypeMap.put("jczq_dg", 50);
        LotteryTypeMap.put("ssq", 0);
        LotteryTypeMap.put("tc22to5", 17);
        LotteryTypeMap.put("dczc", 12);
        LotteryTypeMap.put("dczq", 12);
        LotteryTypeMap.put("sdel11to5", 7);
        LotteryTypeMap.put("cqel11to5", 32);
        LotteryTypeMap.put("zjel11to5", 33);
        LotteryTypeMap.put("shel11to5", 34);
        LotteryTypeMap.put("hbel11to5", 36);
        LotteryTypeMap.put("ahel11to5", 37);

        LotteryTypeMap.put("sfzc14", 15);
        LotteryTypeMap.put("sfzc9", 14);
        LotteryTypeMap.put("sfzc", 15);

        LotteryTypeMap.put("ahk3", 16);
        LotteryTypeMap.put("gdel11to5", 21);
        LotteryTypeMap.put("el11to5", 22);
        LotteryTypeMap.put("jxssc", 8);
        LotteryTypeMap.put("jsk3", 23);
        LotteryTypeMap.put("nmk3", 25);
        LotteryTypeMap.put("hubk3", 26);
        LotteryTypeMap.put("hrbk3", 27);
        LotteryTypeMap.put("jlk3", 28);
        LotteryTypeMap.put("gxk3", 30);
        LotteryTypeMap.put("jxk3", 130);
        LotteryTypeMap.put("jcgj", 24);
        LotteryTypeMap.put("dcsf", 29);
        LotteryTypeMap.put("jczq_x1", 39);
        LotteryTypeMap.put("poker", 31);
        LotteryTypeMap.put("casino", 35);
        LotteryTypeMap.put("jc_dzzj", 38);
        LotteryTypeMap.put("kl8", 10);
        // From here the keys are uppercase, matching how getlotteryName normalises its input.
        LotteryTypeStringIdMap.put("SSQ", R.string.ssq);
        LotteryTypeStringIdMap.put("SSC", R.string.ssc);
        LotteryTypeStringIdMap.put("JXSSC", R.string.xssc);
        LotteryTypeStringIdMap.put("SEVENSTAR", R.string.qxc);
        LotteryTypeStringIdMap.put("WELFARE3D", R.string.x3d);
        LotteryTypeStringIdMap.put("DLT", R.string.dlt);
        LotteryTypeStringIdMap.put("SFZC", R.string.sfc);
        LotteryTypeStringIdMap.put("SCZC", R.string.sczc);
        LotteryTypeStringIdMap.put("LCZC", R.string.lczc);
        LotteryTypeStringIdMap.put("SFZC14", R.string.sfc);
        LotteryTypeStringIdMap.put("SEVEN", R.string.qlc);
        LotteryTypeStringIdMap.put("PL", R.string.pl35);
        LotteryTypeStringIdMap.put("PL3", R.string.pl3);
        LotteryTypeStringIdMap.put("PL5", R.string.pl5);
        LotteryTypeStringIdMap.put("JCLQ", R.string.jclq);
        LotteryTypeStringIdMap.put("JCLQ_DG", R.string.jclq_dg);
        LotteryTypeStringIdMap.put("JCZQ", R.string.jczq);
        LotteryTypeStringIdMap.put("JCZQ_DG", R.string.jczq_dg);
        LotteryTypeStringIdMap.put("TC22TO5", R.string.madelist_ticai5);
        LotteryTypeStringIdMap.put("DCZC", R.string.dcspf);
        LotteryTypeStringIdMap.put("EL11TO5", R.string.el11to5);
        LotteryTypeStringIdMap.put("GDEL11TO5", R.string.gdel11to5);
        LotteryTypeStringIdMap.put("SDEL11TO5", R.string.y11);
        LotteryTypeStringIdMap.put("CQEL11TO5", R.string.cq11x5);
        LotteryTypeStringIdMap.put("ZJEL11TO5", R.string.zj11x5);
        LotteryTypeStringIdMap.put("SHEL11TO5", R.string.sh11x5);
        LotteryTypeStringIdMap.put("HBEL11TO5", R.string.hb11x5);
        LotteryTypeStringIdMap.put("AHEL11TO5", R.string.ah11x5);
        LotteryTypeStringIdMap.put("SFZC9", R.string.f9);
        LotteryTypeStringIdMap.put("AHK3", R.string.k3);
        LotteryTypeStringIdMap.put("JSK3", R.string.jsk3);
        LotteryTypeStringIdMap.put("NMK3", R.string.nmk3);
        LotteryTypeStringIdMap.put("HUBK3", R.string.hubk3);
        LotteryTypeStringIdMap.put("HRBK3", R.string.hrbk3);
        LotteryTypeStringIdMap.put("JLK3", R.string.jlk3);
        LotteryTypeStringIdMap.put("GXK3", R.string.gxk3);
        LotteryTypeStringIdMap.put("JXK3", R.string.jxk3);
        LotteryTypeStringIdMap.put("JCGJ", R.string.jcgj);
        LotteryTypeStringIdMap.put("DCSF", R.string.dcsf);
        LotteryTypeStringIdMap.put("POKER", R.string.poker);
        LotteryTypeStringIdMap.put("CASINO", R.string.casino);
        LotteryTypeStringIdMap.put("KL8", R.string.kl8);

        // Several types share one drawable, for example every K3 variant uses logo_k3.
        LotteryTypeLogoIdMap.put("SSQ", R.drawable.logo_ssq);
        LotteryTypeLogoIdMap.put("SSC", R.drawable.logo_ssc);
        LotteryTypeLogoIdMap.put("JXSSC", R.drawable.logo_jxssc);
        LotteryTypeLogoIdMap.put("SEVENSTAR", R.drawable.logo_qxc);
        LotteryTypeLogoIdMap.put("WELFARE3D", R.drawable.logo_3d);
        LotteryTypeLogoIdMap.put("DLT", R.drawable.logo_dlt);
        LotteryTypeLogoIdMap.put("SFZC", R.drawable.logo_sfc);
        LotteryTypeLogoIdMap.put("SFZC14", R.drawable.logo_sfc);
        LotteryTypeLogoIdMap.put("SEVEN", R.drawable.logo_qlc);
        LotteryTypeLogoIdMap.put("PL", R.drawable.logo_pl);
        LotteryTypeLogoIdMap.put("PL3", R.drawable.logo_pl3);
        LotteryTypeLogoIdMap.put("PL5", R.drawable.logo_pl5);
        LotteryTypeLogoIdMap.put("JCLQ", R.drawable.logo_jclq);
        LotteryTypeLogoIdMap.put("JCZQ", R.drawable.logo_jczq);
        LotteryTypeLogoIdMap.put("AHK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("EL11TO5", R.drawable.logo_el11xuan5);
        LotteryTypeLogoIdMap.put("CQEL11TO5", R.drawable.logo_el11xuan5);
        LotteryTypeLogoIdMap.put("ZJEL11TO5", R.drawable.logo_el11xuan5);
        LotteryTypeLogoIdMap.put("SHEL11TO5", R.drawable.logo_el11xuan5_sh);
        LotteryTypeLogoIdMap.put("GDEL11TO5", R.drawable.logo_gde11xuan5);
        LotteryTypeLogoIdMap.put("HBEL11TO5", R.drawable.logo_el11xuan5_sh);
        LotteryTypeLogoIdMap.put("AHEL11TO5", R.drawable.logo_el11xuan5_sh);
        LotteryTypeLogoIdMap.put("JSK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("NMK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("HUBK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("HRBK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("JLK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("GXK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("JXK3", R.drawable.logo_k3);
        LotteryTypeLogoIdMap.put("TC22TO5", R.drawable.logo_ssq);
        LotteryTypeLogoIdMap.put("DCZC", R.drawable.logo_bjdc);
        LotteryTypeLogoIdMap.put("SDEL11TO5", R.drawable.logo_y11);
        LotteryTypeLogoIdMap.put("SFZC9", R.drawable.logo_ren9);
        LotteryTypeLogoIdMap.put("JCGJ", R.drawable.logo_jczq);
        LotteryTypeLogoIdMap.put("DCSF", R.drawable.logo_bjdc);
        LotteryTypeLogoIdMap.put("POKER", R.drawable.logo_poker);
        LotteryTypeLogoIdMap.put("CASINO", R.drawable.logo_casino);
        LotteryTypeLogoIdMap.put("KL8", R.drawable.kl8__lt_caidian);
        // 购彩方式对照表
        LotteryWay.put("INITIATE", R.string.user_fqsrg_buy);
        LotteryWay.put("NORMAL", R.string.user_normal_buy);
        LotteryWay.put("AUTOFOLLOW", R.string.user_autofollow_buy);
        LotteryWay.put("TRANSFORM_BAODI", R.string.user_baodi_buy);
        LotteryWay.put("SITE_BAODI", R.string.user_site_baodi_buy);
        LotteryNameMap.put("北京单场", 12);
        LotteryNameMap.put("七星彩", 5);
        LotteryNameMap.put("福彩3D", 6);
        LotteryNameMap.put("大乐透", 1);
        LotteryNameMap.put("胜负彩", 15);
        LotteryNameMap.put("七乐彩", 4);
        LotteryNameMap.put("排列3/5", 3);
        LotteryNameMap.put("排列3", 2);
        LotteryNameMap.put("排列5", 3);
        LotteryNameMap.put("竞彩篮球", 13);
        LotteryNameMap.put("竞彩足球", 50);
        LotteryNameMap.put("双色球", 0);
        LotteryNameMap.put("足球单场", 12);
        LotteryNameMap.put("任选9场", 14);
    }

    /**
     * Holds the result of combineToItemList. Each call assigns a new list here, and the recursion
     * below appends to it.
     */
    private static ArrayList<ArrayList<String>> combineList;

    /**
     * 将数组转换成对应的itemVec
     */
    public static ArrayList<ArrayList<String>> combineToItemList(ArrayList resultItems, int itemCount) {
        // Returns null for a null or empty list, for a non-positive itemCount, or for itemCount
        // larger than the list. Otherwise it returns every itemCount-sized subset, with each
        // element converted by toString. For example, [a,b,c] with 2 gives [[a,b],[a,c],[b,c]].
        if (resultItems == null) {
            return null;
        }
        if (resultItems.size() == 0) {
            return null;
        }
        if (itemCount <= 0) {
            return null;
        }
        if (itemCount > resultItems.size()) {
            return null;
        }

        // Scratch array for the combination being built. Slot deep is overwritten as the recursion
        // backtracks, so results must be copied out of it.
        String[] _tempItems = new String[itemCount];
        combineList = new ArrayList<ArrayList<String>>();
        getCombinationArrayList(resultItems, itemCount, 0, _tempItems, 0);
        return combineList;
    }

    /**
     * itemCount is the number of picks still needed, start is the first index still allowed, and
     * deep is the number of picks already placed in _tempItems.
     */
    private static void getCombinationArrayList(ArrayList resultItem, int itemCount,
                                                int start, String[] _tempItems,
                                                int deep) {
        // Base case. It copies the first deep slots into a new list so that later overwrites of
        // the scratch array cannot change combinations already stored.
        if (0 == itemCount) {
            ArrayList<String> tempList = new ArrayList<String>();
            for (int i = 0; i < deep; i++) {
                tempList.add(_tempItems[i]);
            }
            combineList.add(tempList);
            return;
        }

        // 越界检查
        if (start + itemCount > resultItem.size()) {
            return;
        }

        // 依次生成所有组合链表
        for (int i = start; i < resultItem.size(); i++) {
            _tempItems[deep] = resultItem.get(i).toString();
            getCombinationArrayList(resultItem, itemCount - 1, i + 1,
                    _tempItems, deep + 1);
        }
    }

    /**
     * Holds the result of combineToItemString. Each call assigns a new list here, and
     * getCombinationString appends to it.
     */
    private static ArrayList<String> combineToStringList;

    /**
     * Applies the same validation and recursion as combineToItemList, but joins each subset into
     * one string. For example, [1,2,3] with 2 gives "  1  2  ", "  1  3  " and "  2  3  ".
     */
    public static ArrayList<String> combineToItemString(ArrayList resultItems, int itemCount) {
        if (resultItems == null) {
            return null;
        }
        if (resultItems.size() == 0) {
            return null;
        }
        if (itemCount <= 0) {
            return null;
        }
        if (itemCount > resultItems.size()) {
            return null;
        }

        String[] _tempItems = new String[itemCount];
        combineToStringList = new ArrayList<String>();
        getCombinationString(resultItems, itemCount, 0, _tempItems, 0);
        return combineToStringList;
    }

    private static void getCombinationString(ArrayList resultItem, int itemCount,
                                             int start, String[] _tempItems,
                                             int deep) {
        if (0 == itemCount) {
            // Puts two spaces before each item and two spaces at the end.
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < deep; i++) {
                strBuf.append("  ").append(_tempItems[i]);
            }
            strBuf.append("  ");
            combineToStringList.add(strBuf.toString());
            return;
        }

        // 越界检查
        if (start + itemCount > resultItem.size()) {
            return;
        }

        // 依次生成所有组合链表
        for (int i = start; i < resultItem.size(); i++) {
            _tempItems[deep] = resultItem.get(i).toString();
            getCombinationString(resultItem, itemCount - 1, i + 1, _tempItems, deep + 1);
        }
    }

    /**
     * Returns 1 when dt1 is later than dt2, -1 when it is earlier, and 0 when they are equal. It
     * also returns 0 when either string fails to parse, because the exception is caught and result
     * keeps its initial 0.
     */
    @SuppressLint("SimpleDateFormat")
    public static int compare_date(String dt1, String dt2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int result = 0;
        try {
            java.util.Date d1 = df.parse(dt1);
            java.util.Date d2 = df.parse(dt2);
            if (d1.getTime() > d2.getTime()) {
                PalLog.d(ComTools.TAG, "dt1 在dt2前");
                result = 1;
            } else if (d1.getTime() < d2.getTime()) {
                PalLog.d(ComTools.TAG, "dt1在dt2后");
                result = -1;
            } else {
                result = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Measures the time from now until dt and fills a RemainTime. A negative distance sets only
     * timediff. Otherwise time gets a two-unit Chinese label built from the largest units that
     * apply, and currentDay is false only when a day or more remains.
     */
    @SuppressLint("SimpleDateFormat")
    public static RemainTime compareDate(String dt) {
        final String units[] = { "秒", "分", "小时", "天", "月", "年" };
        RemainTime remainTime = new RemainTime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result = 0;
        long distance;
        try {
            // Both dt and the current time are interpreted in the default time zone. A parse
            // failure yields a distance of 0, which falls through to the seconds branch and
            // produces "0秒".
            distance = (df.parse(dt)).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            distance = 0;
        }

        if (distance < 0) {
            remainTime.timediff = distance;
            return remainTime;
        }
        // Days branch. For 1 day 3 h 20 min the label is "1天3小时", and the minutes are dropped.
        // With 0 hours it uses minutes instead. With both 0, for example 2 days and 30 s, time is
        // never assigned.
        result = distance / COMPARE_DATE_STYPE_DAYS; // 剩余多少天
        if (result >= 1) {
            long tmpHours = distance % COMPARE_DATE_STYPE_DAYS;
            long hours = tmpHours / COMPARE_DATE_STYPE_HOURS; // 剩余多少小时
            if (hours > 0) {
                remainTime.time = result + units[3] + hours + units[2];
            } else {
                long tmpMinutes = tmpHours % COMPARE_DATE_STYPE_HOURS;
                long minutes = tmpMinutes / COMPARE_DATE_STYPE_MINUTES; // 剩余多少分钟
                if (minutes > 0) {
                    remainTime.time = result + units[3] + minutes + units[1];
                }
            }
            remainTime.currentDay = false;
        } else { // 不足1天
            // Hours branch. For 2 h 5 min the label is "2小时5分". When minutes are 0, the seconds
            // are taken from the remainder of the hour, so 1 h 0 min 40 s gives "1小时40秒". When the
            // seconds are also 0, time stays unassigned.
            result = distance / COMPARE_DATE_STYPE_HOURS; // 剩余多少小时
            if (result >= 1) {
                long tmpMinutes = distance % COMPARE_DATE_STYPE_HOURS;
                long minutes = tmpMinutes / COMPARE_DATE_STYPE_MINUTES; // 剩余多少分钟
                if (minutes > 0) {
                    remainTime.time = result + units[2] + minutes + units[1];
                } else {
                    long tmpSeconds = distance % COMPARE_DATE_STYPE_HOURS;
                    long seconds = tmpSeconds / COMPARE_DATE_STYPE_SECONDS; // 剩余多少秒
                    if (seconds > 0) {
                        remainTime.time = result + units[2] + seconds + units[0];
                    }
                }
                remainTime.currentDay = true;
            } else { // 不足1小时
                // Minutes branch. This one always sets time, even with zero seconds. For example,
                // 3 min 7 s gives "3分7秒" and exactly 3 min gives "3分0秒".
                result = distance / COMPARE_DATE_STYPE_MINUTES; // 剩余多少分钟
                if (result >= 1) {
                    long tmpSeconds = distance % COMPARE_DATE_STYPE_MINUTES;
                    long seconds = tmpSeconds / COMPARE_DATE_STYPE_SECONDS; // 剩余多少秒
                    remainTime.time = result + units[1] + seconds + units[0];
                    remainTime.currentDay = true;
                } else {
                    // Under one minute, whole seconds are truncated, so 45,900 ms gives "45秒" and
                    // anything below 1000 ms gives "0秒".
                    result = distance / COMPARE_DATE_STYPE_SECONDS; // 剩余多少秒
                    remainTime.time = result + units[0];
                    remainTime.currentDay = true;
                }
            }
        }
        return remainTime;
    }

    /**
     * 获取当前的日期，以年-月-日 时-分-秒的方式返回
     */
    public static String getCurrentDate() {
        // Formats the current moment in the default time zone, using the same pattern that
        // compare_date and compareDate parse, so the output can be fed back to them.
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(currentDate);
    }

    /**
     * 获取当前的日期，以年-月-日-时-分-秒的方式返回
     */
    public static String getCurrentDate2() {
        // Uses the same fields as getCurrentDate, but with hyphens in place of the space and
        // colons, so the result is one token without spaces or colons.
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return df.format(currentDate);
    }

    /**
     * 只获取比赛时间,小时:分钟
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMatchTime(String timeString) {
        // Returns "" for null or unparsable input. Otherwise it zero-pads single-digit values, so
        // 9 h 5 min becomes "09:05". The deprecated Date getters read the hour and minute in the
        // default time zone.
        String matchTimeStr = "";
        if (timeString != null) {
            @SuppressWarnings("deprecation")
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = df.parse(timeString);
                String minutes = date.getMinutes() + "";
                String hours = date.getHours() + "";
                if (hours.length() == 1) {
                    hours = "0" + hours;
                }
                if (minutes.length() == 1) {
                    minutes = "0" + minutes;
                }
                matchTimeStr = hours + ":" + minutes;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return matchTimeStr;
    }

    /**
     * Copies names, league, start time and two odds into a new LiveMatchInfo. It reads spVec
     * entries 0 and 2 and skips entry 1, so spVec must hold at least three entries.
     */
    public static LiveMatchInfo convertJinCaiInfo(JinCaiInfo jcInfo, String matchId) {
        LiveMatchInfo liveInfo = new LiveMatchInfo();
        liveInfo.setHostTeam(jcInfo.getHostName());
        liveInfo.setGuestTeam(jcInfo.getGuestName());
        liveInfo.setLsname(jcInfo.getGameName());
        liveInfo.setHs(jcInfo.getSpVec().get(0));
        liveInfo.setAs(jcInfo.getSpVec().get(2));
        liveInfo.setKsTime(jcInfo.getMarchTime());
        liveInfo.setXid(matchId);
        return liveInfo;
    }

    /**
     * Only the team names and the id are copied. Every other LiveMatchInfo field keeps its
     * default.
     */
    public static LiveMatchInfo convertHMJinCaiInfo(HeMaiMatchItem jcInfo, String matchId) {
        LiveMatchInfo liveInfo = new LiveMatchInfo();
        liveInfo.setHostTeam(jcInfo.homeTeamName);
        liveInfo.setGuestTeam(jcInfo.guestTeamName);
        liveInfo.setXid(matchId);
        return liveInfo;
    }

    /**
     * Same shape as convertHMJinCaiInfo: only the teams and the given id are set.
     */
    public static LiveMatchInfo convertMatchItemData(MatchDetailParser.MatchItemData jcInfo, String matchId) {
        LiveMatchInfo liveInfo = new LiveMatchInfo();
        liveInfo.setHostTeam(jcInfo.mHomeTeam);
        liveInfo.setGuestTeam(jcInfo.mGuestTeam);
        liveInfo.setXid(matchId);
        return liveInfo;
    }

    /**
     * Returns null for null input and an empty list for empty input. Every element is cast to
     * MatchDetailParser.MatchItemData, so any other element type throws ClassCastException.
     * mNumber becomes lineId.
     */
    public static ArrayList<HeMaiMatchItem> convertMatchItem(ArrayList<Object> arrayList) {
        ArrayList<HeMaiMatchItem> heMaiItems = new ArrayList<HeMaiMatchItem>();
        if (arrayList != null) {
            PalLog.d(ComTools.TAG, "arrayList.size() :" + arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                HeMaiMatchItem item = new HeMaiMatchItem();
                MatchDetailParser.MatchItemData temp = (MatchDetailParser.MatchItemData) arrayList.get(i);
                item.homeTeamName = temp.mHomeTeam;
                item.guestTeamName = temp.mGuestTeam;
                item.lineId = temp.mNumber;
                item.matchKey = temp.mMatchKey;
                item.matchKeyText = temp.mMatchKeyText;
                heMaiItems.add(item);
            }
            return heMaiItems;
        }
        return null;
    }

    /**
     * ACTION_DIAL only opens the dialer with the service number filled in from a string resource.
     * The user still has to place the call.
     */
    public static void callCsPhone(Context context) {
        Uri uri = Uri.parse("tel:" + context.getString(R.string.cs_phone));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    /**
     * 打开客服页面
     */
    public static void callQT(Activity context) {
        //点击客服，跳转到新页面
        Intent intent = new Intent(context, KeFuWebView.class);
        //传递用户名
        LotteryApplication application = (LotteryApplication) context.getApplication();
        // The cast requires the app's Application class to be LotteryApplication. The stored login
        // number is attached as the "userName" extra only when the user is logged in; otherwise
        // the page opens with no extra.
        if (application.getHasLogin()) {
            String userName = PreferencesSaver.getStringAttr(context, "last_login_mblno");
            intent.putExtra("userName", userName);
        }
        context.startActivity(intent);
    }

    /**
     * 将彩种英文类型转换为中文名称
     *
     * @param context
     * @param lotteryType 彩种类型
     * @return 彩种名称
     */
    public static String getlotteryName(Context context, String lotteryType) {
        // lotteryType must be non-null because toUpperCase is called on it. Upper-casing lets
        // "ssq" and "SSQ" both match. An unknown type, or a lookup before initLotteryTypeMap has
        // run, falls back to the generic pc_lotteryType string.
        Integer nameId = ComTools.LotteryTypeStringIdMap.get(lotteryType.toUpperCase());
        return nameId != null ? context.getString(nameId) : context.getString(R.string.pc_lotteryType);
    }
}
