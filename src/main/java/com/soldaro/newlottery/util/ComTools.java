/*
 * Static helpers for a lottery app: lookup tables that map lottery type codes and names to numeric
 * ids, string resources and logos, plus recursive combination builders, date-string comparison and
 * countdown formatting, converters into LiveMatchInfo and HeMaiMatchItem, and two customer-service
 * launchers. The lookup maps are public static HashMaps that stay empty until initLotteryTypeMap
 * has run, so that call must come before any lookup, including getlotteryName. The two combination
 * entry points each replace a private static result list that their recursive helper then fills.
 * The date helpers all parse and format with a "yyyy-MM-dd HH:mm:ss" pattern, except
 * getCurrentDate2.
 */
package com.soldaro.newlottery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soldaro.newlottery.data.RemainTime;
import com.soldaro.newlottery.data.detail.MatchDetailParser;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HeMaiMatchItem;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.LiveMatchInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.KeFuWebView;
import com.soldaro.pay.app.LotteryApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理时间的工具类
 */

public class ComTools {

	public static final String MATCH_PLAYER_FIRST_TYPE = "先发";

	public static final String MATCH_SCORE_SECOND_TYPE = "替补";

	public static final String MATCH_BET_TYPE = "2";

	public static final String MATCH_ZHENRONG_TYPE = "3";

	public static final String MATCH_HISTORY_TYPE = "4";

	public static final String MATCH_RECENT_TYPE = "5";

	public static final String MATCH_SCORE_TYPE = "6";

	public static final String MATCH_INFO_TYPE = "7";

	public static final String MATCH_INFO_EVENT = "8";

	/**
	 * 把彩种的英文转换为number 所有的lotteryType
	 */
	public static final Map<String, Integer> LotteryTypeMap = new HashMap<String, Integer>();

	/**
	 * 把彩种的中文名转换为number
	 */
	public static final Map<String, Integer> LotteryNameMap = new HashMap<String, Integer>();

	/**
	 * 所有彩种对应的彩种名
	 */
	public static final Map<String, Integer> LotteryTypeStringIdMap = new HashMap<String, Integer>();

	/**
	 * 所有彩种对应的logo图标
	 */
	public static final Map<String, Integer> LotteryTypeLogoIdMap = new HashMap<String, Integer>();

	/**
	 * 彩种投注方式
	 */
	public static final Map<String, Integer> LotteryWay = new HashMap<String, Integer>();

	/**
	 * Result list for the most recent combineToItemList call; it is reassigned on every call and
	 * filled by getCombinationArrayList.
	 */
	private static ArrayList<ArrayList<String>> combineList;

	/**
	 * Result list for the most recent combineToItemString call; it is reassigned on every call and
	 * filled by getCombinationString.
	 */
	private static ArrayList<String> combineToStringList;

	/**
	 * 查询订单属性
	 */

	// 查询订单ID
	public static final String KEY_ID = "id";
	public static final String KEY_SCHEME_NUMBER = "scheme_number";
	public static final String KEY_LOTTERY_TYPE = "lottery_type";
	public static final String KEY_LOTTERY_TYPE_STRING = "lottery_type_string";
	public static final String KEY_RED_NUMBERS = "red_numbers";
	public static final String KEY_BLUE_NUMBERS = "blue_numbers";
	public static final String KEY_NORMAL_NUMBERS = "normal_numbers";
	public static final String KEY_DAN_NUMBERS = "dan_numbers";

	public static final String KEY_SORT_TYPE = "sort_type";
	/**
	 * The three sort markers are distinct ints, so one value under KEY_SORT_TYPE selects
	 * descending, ascending or no ordering.
	 */
	public static final int SORT_DESC = 1001;
	public static final int SORT_ASC = 1002;
	public static final int SORT_NULL = 1000;
	public static final String KEY_SCHEME_ID = "scheme_id";

	public static final String KEY_MY_HEMAI = "my_hemai";

	/**
	 * 投注单类型 0为合买 1为追号 2为普通
	 */
	public static final int SHEME_HEMAI = 0;
	public static final int SHEME_ADD_HEMAI = 1;
	public static final int SHEME_NORMAL = 2;

	/**
	 * 团购列表显示的三个页面的标识
	 */
	public static final String PIECE_PAGE = "piece_page";
	public static final String PRAGRESS_PAGE = "progress_page";
	public static final String ZHANJI_PAGE = "zhanji_page";

	public static final String SECRET_TYPE_FULL_PUBLIC = "FULL_PUBLIC";
	public static final String SECRET_TYPE_FULL_SECRET = "FULL_SECRET";
	public static final String SERET_TYPE_DRAWN_PUBLIC = "DRAWN_PUBLIC";
	public static final String SERET_TYPE_ONLY_PUBLIC = "ONLY_PUBLIC";

	public static final int GROUP_BUY_PIECE_PAGE = 1;
	public static final int GROUP_BUY_PROGRESS_PAGE = 0;
	public static final int GROUP_BUY_ZHANJI_PAGE = 2;

	public static final String KEY_GROUP_BUY_PAGE_NUMBER = "pageNumber";

	/**
	 * Milliseconds per day, 86,400,000, which still fits in an int; compareDate divides a long
	 * difference by these four units.
	 */
	public static final int COMPARE_DATE_STYPE_DAYS = 1000 * 60 * 60 * 24;
	public static final int COMPARE_DATE_STYPE_HOURS = 1000 * 60 * 60;
	public static final int COMPARE_DATE_STYPE_MINUTES = 1000 * 60;
	public static final int COMPARE_DATE_STYPE_SECONDS = 1000;

	// 日志标记
	private static final String TAG = "ComTools";

	public static final String DCZC = "dczc";
	public static final String REN9 = "ren9";
	public static final String LIVE_DCZC = "5";
	public static final String LIVE_JCZQ = "6";
	public static final String LIVE_SFZC = "1";

	/**
	 * Fills all five maps with put calls. Calling it again only rewrites the same entries.
	 * LotteryTypeMap uses lower-case keys, while the string-id and logo maps use upper-case keys.
	 * Several keys are aliases that share one id, such as "pl" and "pl5" both giving 3, and "dczc"
	 * and "dczq" both giving 12.
	 */
	public static void initLotteryTypeMap() {
		/**
		 * 彩种对应ID
		 */

		LotteryTypeMap.put("ssc", 9);// 时时彩
		LotteryTypeMap.put("sevenstar", 5);// 七星彩
		LotteryTypeMap.put("welfare3d", 6);// 福彩3D
		LotteryTypeMap.put("dlt", 1);// 大乐透
		LotteryTypeMap.put("seven", 4);// 七乐彩
		LotteryTypeMap.put("pl3", 2);// 排列三
		LotteryTypeMap.put("pl5", 3);// 排列五
		LotteryTypeMap.put("pl", 3);// 排列5
		LotteryTypeMap.put("jclq", 13);// 竞彩篮球
		LotteryTypeMap.put("jclq_dg", 13);// 竞彩篮球单关
		LotteryTypeMap.put("jczq", 50);// 竞彩足球
		LotteryTypeMap.put("jczq_dg", 50);// 竞彩足球单关
		LotteryTypeMap.put("ssq", 0);// 双色球
		LotteryTypeMap.put("tc22to5", 17);
		LotteryTypeMap.put("dczc", 12);// 北京单场
		LotteryTypeMap.put("dczq", 12);// 北京单场
		LotteryTypeMap.put("sdel11to5", 7);// 11运夺金
		LotteryTypeMap.put("cqel11to5", 32);
		LotteryTypeMap.put("zjel11to5", 33);
		LotteryTypeMap.put("shel11to5", 34);
		LotteryTypeMap.put("hbel11to5", 36);
		LotteryTypeMap.put("ahel11to5", 37);
		LotteryTypeMap.put("sfzc14", 15);// 胜负彩
		LotteryTypeMap.put("sfzc9", 14);// 任9场
		LotteryTypeMap.put("sfzc", 15);// 胜负彩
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

		/**
		 * 彩种对应的名称id
		 */
		LotteryTypeStringIdMap.put("SSQ", R.string.ssq);
		// The keys here are upper case, and getlotteryName upper-cases its argument before looking
		// it up, so "ssq" and "SSQ" find the same resource.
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
		LotteryTypeStringIdMap.put("PL", R.string.pl35);// 排列三五
		LotteryTypeStringIdMap.put("PL3", R.string.pl3);// 排列三
		LotteryTypeStringIdMap.put("PL5", R.string.pl5);// 排列五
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

		/**
		 * 彩种对应的logo
		 */
		LotteryTypeLogoIdMap.put("SSQ", R.drawable.logo_ssq);
		// Some types, such as SCZC, LCZC and the *_DG variants, have a name entry but no logo
		// entry, so a logo lookup for them returns null.
		LotteryTypeLogoIdMap.put("SSC", R.drawable.logo_ssc);
		LotteryTypeLogoIdMap.put("JXSSC", R.drawable.logo_jxssc);
		LotteryTypeLogoIdMap.put("SEVENSTAR", R.drawable.logo_qxc);
		LotteryTypeLogoIdMap.put("WELFARE3D", R.drawable.logo_3d);
		LotteryTypeLogoIdMap.put("DLT", R.drawable.logo_dlt);
		LotteryTypeLogoIdMap.put("SFZC", R.drawable.logo_sfc);

		LotteryTypeLogoIdMap.put("SFZC14", R.drawable.logo_sfc);
		LotteryTypeLogoIdMap.put("SEVEN", R.drawable.logo_qlc);
		LotteryTypeLogoIdMap.put("PL", R.drawable.logo_pl);// 排列三五
		LotteryTypeLogoIdMap.put("PL3", R.drawable.logo_pl3);// 排列三
		LotteryTypeLogoIdMap.put("PL5", R.drawable.logo_pl5);// 排列五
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

		/**
		 * 彩种方式
		 */
		LotteryWay.put("INITIATE", R.string.user_fqsrg_buy);
		// Maps a purchase-method code to the string resource that shows it to the user.
		LotteryWay.put("NORMAL", R.string.user_normal_buy);
		LotteryWay.put("AUTOFOLLOW", R.string.user_autofollow_buy);
		LotteryWay.put("TRANSFORM_BAODI", R.string.user_baodi_buy);
		LotteryWay.put("SITE_BAODI", R.string.user_site_baodi_buy);

		/**
		 * 彩种名对应的id
		 * 彩种对应ID
		 */

		LotteryNameMap.put("北京单场", 12);
		// Several display names are aliases: "北京单场" and "足球单场" both give 12, and "排列3/5" and "排列5"
		// both give 3.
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
	 * Returns every way to choose m elements from a, keeping input order, with each element turned
	 * into a String by toString. For a = [A, B, C] and m = 2 the result is [A, B], [A, C], [B, C],
	 * which is C(3,2) = 3 lists. It returns null for a null or empty list, for m below 1, or for m
	 * larger than the list size.
	 */
	public static ArrayList<ArrayList<String>> combineToItemList(
			@SuppressWarnings("rawtypes") ArrayList a, int m) {

		if (a == null || a.size() == 0 || m <= 0 || m > a.size()) {

			return null;
		}

		// Scratch buffer shared by all recursion levels; slot n holds the element chosen at depth
		// n.
		String[] data = new String[m];

		combineList = new ArrayList<ArrayList<String>>();

		// Starts at index 0 with nothing chosen; the helper adds each finished combination to
		// combineList.
		getCombinationArrayList(a, m, 0, data, 0);

		return combineList;

	}

	/**
	 * Recursion state: m is how many elements are still to pick, b is the first index allowed, and
	 * n is how many slots of data are already filled.
	 */
	@SuppressWarnings("rawtypes")
	private static void getCombinationArrayList(ArrayList a, int m, int b,
			String[] data, int n) {

		ArrayList<String> arr;

		// Once no picks remain, data[0..n-1] holds one finished combination. It is copied into a
		// new list so that later writes to data do not change it.
		if (m == 0) {

			// 组合完成

			// 显示一个组合结果

			arr = new ArrayList<String>();

			for (int x = 0; x < n; x++) {

				arr.add(data[x]);

			}

			combineList.add(arr);

			return;

		}

		// Stops early when fewer than m elements remain from b onward, so no partial combination
		// is ever produced.
		if (b + m > a.size()) {

			return;

		}

		// Each candidate i takes slot n, and the next level starts at i + 1. This keeps indices
		// strictly increasing, so no combination appears twice and none reuses an element.
		for (int i = b; i < a.size(); i++) {

			data[n] = a.get(i).toString();

			getCombinationArrayList(a, m - 1, i + 1, data, n + 1);

		}

	}

	/**
	 * Same selection as combineToItemList, but each combination becomes one string. For [A, B, C]
	 * and m = 2 it gives "  A  B  ", "  A  C  " and "  B  C  ". It returns null under the same
	 * input checks.
	 */
	public static ArrayList<String> combineToItemString(
			@SuppressWarnings("rawtypes") ArrayList a, int m) {

		if (a == null || a.size() == 0 || m <= 0 || m > a.size()) {

			return null;

		}

		String[] data = new String[m];

		combineToStringList = new ArrayList<String>();

		getCombinationString(a, m, 0, data, 0);

		return combineToStringList;

	}

	/**
	 * Same recursion and pruning as getCombinationArrayList, with the result written to
	 * combineToStringList.
	 */
	@SuppressWarnings("rawtypes")
	private static void getCombinationString(ArrayList a, int m, int b,
			String[] data, int n) {

		if (m == 0) {

			// 组合完成

			// 显示一个组合结果

			StringBuffer arr = new StringBuffer();

			for (int x = 0; x < n; x++) {

				// Each element gets two leading spaces, and a final two spaces are added after the
				// loop, so every element sits between double spaces.
				arr.append("  ").append(data[x]);

			}

			arr.append("  ");

			combineToStringList.add(arr.toString());

			return;

		}

		if (b + m > a.size()) {

			return;

		}

		for (int i = b; i < a.size(); i++) {

			data[n] = a.get(i).toString();

			getCombinationString(a, m - 1, i + 1, data, n + 1);

		}

	}

	/**
	 * 方法说明：比较时间大小
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return 当返回值>0,DATE1时间在DATE2时间的后面,
	 * @return 当返回值=0,DATE1时间和DATE2时间相等
	 * @return 当返回值<0,DATE1时间在DATE2时间的前面,
	 */
	public static int compare_date(String DATE1, String DATE2) {
		// A new SimpleDateFormat is built on each call, so calls never share formatter state.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// A parse failure on either string is caught below and the method returns 0, the same
			// value it returns for equal times.
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			// Compares epoch milliseconds, so the result is only the sign of DATE1 minus DATE2: 1,
			// -1 or 0.
			if (dt1.getTime() > dt2.getTime()) {
				PalLog.d(TAG, "dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				PalLog.d(TAG, "dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * 比较时间大小
	 * 
	 * @param dateStr
	 * @return
	 */
	public static RemainTime compareDate(String dateStr) {
		// Unit suffixes indexed by size: 0 is seconds, 1 minutes, 2 hours and 3 days. Entries 4
		// and 5 are never used below.
		String[] times = { "秒", "分", "小时", "天", "月", "年" };
		// The difference stays 0 if parsing fails, and then the final branch reports "0秒".
		long timediff = 0;
		RemainTime time = new RemainTime();
		// 格式化时间
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 将传进来的字符串时间转换成毫秒
		try {
			Date date = df.parse(dateStr);
			// A positive value means dateStr is still in the future, counted from the device clock
			// at the moment of the call.
			timediff = date.getTime() - System.currentTimeMillis();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// A time already passed gets only its negative difference stored, and no text is set.
		if (timediff < 0) {
			time.timediff = timediff;
			return time;
		}

		// Whole days, using integer division. With 90,061,000 ms (1 day, 1 h, 1 min, 1 s) this
		// gives 1, and the remainder below is 3,661,000.
		long temp_day = timediff / COMPARE_DATE_STYPE_DAYS;
		if (temp_day >= 1) {
			temp_day = timediff / COMPARE_DATE_STYPE_DAYS;

			// 得到天数后的剩余毫秒
			timediff = timediff % COMPARE_DATE_STYPE_DAYS;

			// 剩余时间和小时进行比较
			long temp_hour = timediff / COMPARE_DATE_STYPE_HOURS;

			// 剩余时间满一小时则显示"天+小时",否则显示"天+分"
			if (temp_hour > 0) {

				// For the 90,061,000 ms case the hour value is 1, giving "1天1小时". Minutes and
				// seconds are dropped in the day-plus-hour form.
				time.time = "" + temp_day + times[3] + temp_hour + times[2];

			} else {

				// When the leftover is under one hour, minutes are shown instead. If it is also
				// under one minute, this method sets no text.
				long temp_min = timediff / COMPARE_DATE_STYPE_MINUTES;
				if (temp_min > 0) {
					time.time = "" + temp_day + times[3] + temp_min + times[1];
				}
			}
			// currentDay is false only when at least one whole day remains; every shorter
			// countdown sets it to true.
			time.currentDay = false;
		} else {
			// Under one day, the difference is split into hours, minutes and seconds in turn, and
			// only the two largest non-zero units are shown.
			long temp_hour = timediff / COMPARE_DATE_STYPE_HOURS;
			if (temp_hour >= 1) {
				temp_hour = timediff / COMPARE_DATE_STYPE_HOURS;

				// 得到小时后的剩余毫秒
				timediff = timediff % COMPARE_DATE_STYPE_HOURS;

				// 剩余时间和分钟进行比较
				long temp_min = timediff / COMPARE_DATE_STYPE_MINUTES;

				// 剩余时间满一分钟则显示"小时+分",否则显示"小时+秒"
				if (temp_min > 0) {
					// For example, 3,720,000 ms gives 1 hour with a remainder of 120,000, shown as
					// "1小时2分".
					time.time = "" + temp_hour + times[2] + temp_min + times[1];
				} else {
					// With 3,605,000 ms the remainder after hours is 5,000, which is under a
					// minute, so this gives 5 and the text "1小时5秒".
					long temp_second = (timediff % COMPARE_DATE_STYPE_HOURS) / COMPARE_DATE_STYPE_SECONDS;
					if (temp_second > 0) {
						time.time = "" + temp_hour + times[2] + temp_second + times[0];
					}
				}
				time.currentDay = true;
			} else {
				// Under one hour, the text shows minutes and seconds, such as 125,000 ms giving
				// "2分5秒".
				long temp_min = timediff / COMPARE_DATE_STYPE_MINUTES;
				if (temp_min >= 1) {
					temp_min = timediff / COMPARE_DATE_STYPE_MINUTES;

					// 得到分钟进行比较后剩余的时间
					timediff = (timediff % COMPARE_DATE_STYPE_MINUTES);

					// 得到剩余的秒数
					long temp_second = timediff / COMPARE_DATE_STYPE_SECONDS;

					time.time = "" + temp_min + times[1] + temp_second + times[0];
					time.currentDay = true;
				} else {
					// Under one minute only seconds are shown; 999 ms or less gives "0秒".
					long temp_second = timediff / COMPARE_DATE_STYPE_SECONDS;
					time.time = "" + temp_second + times[0];
					time.currentDay = true;
				}
			}

		}

		return time;
	}

	/**
	 * Formats the current local time with a 24-hour hour field, the same pattern that compare_date
	 * and compareDate parse.
	 */
	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		Date now = c.getTime();
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currDate = sim.format(now);
		return currDate;
	}

	/**
	 * Uses dashes between every field and "hh", which is the 12-hour clock field.
	 */
	public static String getCurrentDate2() {
		Calendar c = Calendar.getInstance();
		Date now = c.getTime();
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
		String currDate = sim.format(now);
		return currDate;
	}

	/**
	 * Returns the parsed time as zero-padded "HH:mm", so 9:05 gives "09:05". A null or unparsable
	 * input gives an empty string.
	 */
	public static String getMatchTime(String data) {
		if (data != null) {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = df.parse(data);
				// The hour and minute come from the date in the default time zone, through the
				// Date getters.
				String minutes = date.getMinutes() + "";
				String hours = date.getHours() + "";
				// Only one-digit values get a leading zero, because hours never exceed 23 and
				// minutes never exceed 59.
				if (1 == hours.length()) {
					hours = "0" + hours;
				}
				if (1 == minutes.length()) {
					minutes = "0" + minutes;
				}
				return hours + ":" + minutes;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return "";

		}
		return "";
	}

	/**
	 * Upper-cases the type code to match the keys of LotteryTypeStringIdMap. Unknown codes, or a
	 * lookup before initLotteryTypeMap has run, fall back to the pc_lotteryType string.
	 */
	public static String getlotteryName(Context context, String lotteryType) {
		String lotteryName;
		Integer lotteryNameid = ComTools.LotteryTypeStringIdMap.get(lotteryType
				.toUpperCase());
		if (lotteryNameid != null) {
			lotteryName = context.getString(lotteryNameid);
		} else {
			lotteryName = context.getString(R.string.pc_lotteryType);
		}
		return lotteryName;

	}

	/**
	 * Copies team names, game name and kick-off time into a new LiveMatchInfo tagged with xid.
	 */
	public static LiveMatchInfo convertJinCaiInfo(JinCaiInfo jinCaiInfo, String xid) {
		LiveMatchInfo l = new LiveMatchInfo();
		l.setHostTeam(jinCaiInfo.getHostName());
		l.setGuestTeam(jinCaiInfo.getGuestName());
		l.setLsname(jinCaiInfo.getGameName());
		// Entries 0 and 2 of the sp vector fill hs and as, so the vector needs at least three
		// String entries or this cast and get fail.
		l.setHs((String) jinCaiInfo.getSpVec().get(0));
		l.setAs((String) jinCaiInfo.getSpVec().get(2));
		l.setKsTime(jinCaiInfo.getMarchTime());
		l.setXid(xid);
		return l;
	}

	/**
	 * Only the team names and xid are copied, so the other LiveMatchInfo fields keep whatever
	 * LiveMatchInfo sets by default.
	 */
	public static LiveMatchInfo convertHMJinCaiInfo(HeMaiMatchItem jinCaiInfo, String xid) {
		LiveMatchInfo l = new LiveMatchInfo();
		l.setHostTeam(jinCaiInfo.homeTeamName);
		l.setGuestTeam(jinCaiInfo.guestTeamName);
		l.setXid(xid);
		return l;
	}

	/**
	 * Carries over the same fields as convertHMJinCaiInfo, taken from parsed match-detail data.
	 */
	public static LiveMatchInfo convertMatchItemData(MatchDetailParser.MatchItemData jinCaiInfo, String xid) {
		LiveMatchInfo l = new LiveMatchInfo();
		l.setHostTeam(jinCaiInfo.mHomeTeam);
		l.setGuestTeam(jinCaiInfo.mGuestTeam);
		l.setXid(xid);
		return l;
	}

	/**
	 * Builds one HeMaiMatchItem per element, in order. Each element must be a
	 * MatchDetailParser.MatchItemData or the cast throws. A null list returns null, and an empty
	 * list returns an empty list.
	 */
	public static ArrayList<HeMaiMatchItem> convertMatchItem(ArrayList<Object> arrayList) {
		ArrayList<HeMaiMatchItem> list = new ArrayList<HeMaiMatchItem>();
		if (arrayList != null) {
			PalLog.d(TAG, "arrayList.size() :" + arrayList.size());
			for (int i = 0; i < arrayList.size(); i++) {
				HeMaiMatchItem tempItem = new HeMaiMatchItem();
				MatchDetailParser.MatchItemData jinCaiInfo = (MatchDetailParser.MatchItemData) arrayList.get(i);
				tempItem.homeTeamName = jinCaiInfo.mHomeTeam;
				tempItem.guestTeamName = jinCaiInfo.mGuestTeam;
				// The match number becomes the line id, and both the match key and its display
				// text are kept.
				tempItem.lineId = jinCaiInfo.mNumber;
				tempItem.matchKey = jinCaiInfo.mMatchKey;
				tempItem.matchKeyText = jinCaiInfo.mMatchKeyText;
				list.add(tempItem);
			}
			return list;
		}
		return null;

	}

	/**
	 * ACTION_DIAL opens the dialer with the cs_phone number filled in, without placing the call.
	 * The caller needs a Context that can start an activity.
	 */
	public static void callCsPhone(Context context) {
		Uri uri = Uri.parse("tel:" + context.getString(R.string.cs_phone));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}

	/**
	 * Takes an Activity because it needs getApplication, which is cast to LotteryApplication to
	 * check the login state.
	 */
	public static void callQT(Activity context) {
		Intent intent = new Intent(context, KeFuWebView.class);
		if (((LotteryApplication) context.getApplication()).getHasLogin()) {
			// Only a logged-in user has the stored "last_login_mblno" preference passed to
			// KeFuWebView as "userName"; otherwise the page opens with no extra.
			intent.putExtra("userName", PreferencesSaver.getStringAttr(context, "last_login_mblno"));
		}
		context.startActivity(intent);
	}
}
