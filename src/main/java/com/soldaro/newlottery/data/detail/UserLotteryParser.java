/*
 * Turns a server JSON reply, whose pagination array holds purchase or chase records, into a list
 * of UserLottery objects. It also maps each record's lottery type text to a numeric type through
 * ComTools.LotteryTypeMap. The two parse methods read mostly the same keys, but purchase records
 * also carry bonus, way and schemeId and take their cost from cost, while chase records take it
 * from totalCost. setUserLotteryList then runs over a parsed list to fill in dates and day labels.
 * Its returned date can be passed back as currentList for the next list, so labelling carries on
 * from where it stopped.
 */
package com.soldaro.newlottery.data.detail;

import com.soldaro.newlottery.data.UserLottery;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.util.ComTools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩票购买记录解析类
 */
public class UserLotteryParser {

    /**
     * The constants below are JSON key names read from each record of the pagination array.
     */
    public static final String LOTTERYTYPE = "lotteryType";  //彩种英文简写;lottery的类型，可能为空
    public static final String PAGINATION = "pagination"; //用户彩种记录的JsonArray
    public static final String TOTALCOST = "totalCost"; //追号的总金额

    public static final String ID = "id";
    public static final String USERNAME = "userName";
    public static final String SCHEMEID = "schemeId";
    public static final String STATE = "state"; //方案状态
    public static final String WAY = "way"; //玩法
    public static final String CREATETIME = "createTime"; //购买时间
    public static final String COST = "cost"; //金额

    public static final String SCHEME_NUMBER = "schemeNumber"; //方案号码
    public static final String CANSTOP = "canStop"; //该方案是否可以终止中的追号Bool值


    public static final String BONUSSENDED = "bonusSended"; //bonus是否已经发放Bool值,true或者false
    public static final String BONES = "bonus"; //中奖金额


    public static final String MODE = "mode";
    public static final String TRANSACTIONID = "transactionId";
    public static final String PREPAYMENTID = "prepaymentId";


    private static final String TAG = "UserLotteryParser";

    /**
     * 解析彩票购买记录的json
     *
     * @param s
     * @return
     */
    public static ArrayList<UserLottery> parseUserLottery(String s) {
        // The list is created before the try, so after a JSONException the records parsed so far
        // are still returned; an empty list comes back if the reply itself can't be parsed or has
        // no pagination array.
        ArrayList<UserLottery> userLotteryArray = new ArrayList<UserLottery>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray(PAGINATION);
            Locale defaultLocale = Locale.getDefault();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userLottery = jsonArray.getJSONObject(i);
                UserLottery ul = new UserLottery();

                // Each getXxx call throws JSONException when its key is missing or can't be
                // converted, and that ends the whole loop rather than skipping just this record.
                ul.bonus = userLottery.getInt(BONES);
                ul.userId = userLottery.getString(ID);
                ul.userName = userLottery.getString(USERNAME);
                ul.state = userLottery.getString(STATE);
                ul.way = userLottery.getString(WAY);
                ul.createTime = userLottery.getString(CREATETIME);
                ul.lotteryType = userLottery.getString(LOTTERYTYPE);
                ul.cost = userLottery.getInt(COST);
                ul.prepaymentId = userLottery.getInt(PREPAYMENTID);
                ul.schemeId = userLottery.getInt(SCHEMEID);
                PalLog.d(TAG, " ul.lotteryType:" + ul.lotteryType);
                // The type text is lower-cased before the map lookup, so keys match in any case.
                // When the map has no entry, mLotteryType keeps whatever value UserLottery gives
                // it by default.
                if (ul.lotteryType != null) {
                    String tempLotteryType = ul.lotteryType.toLowerCase(defaultLocale);
                    PalLog.d(TAG, " lower type:" + tempLotteryType);
                    if (tempLotteryType != null && ComTools.LotteryTypeMap.containsKey(tempLotteryType)) {
                        ul.mLotteryType = ComTools.LotteryTypeMap.get(tempLotteryType).intValue();
                        PalLog.d(TAG, " ul.mLotteryType:" + ul.mLotteryType);
                    }

                }

                userLotteryArray.add(ul);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userLotteryArray;
    }

    /**
     * 解析彩票追号的json
     *
     * @param s
     * @return
     */
    public static ArrayList<UserLottery> parseUserChase(String s) {
        // As in parseUserLottery, a failure part way through keeps the records already added.
        ArrayList<UserLottery> userLotteryArray = new ArrayList<UserLottery>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray userArray = jsonObject.getJSONArray(PAGINATION);
            PalLog.d(TAG, "userArray size:" + userArray.length());
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject userLottery = userArray.getJSONObject(i);
                UserLottery ul = new UserLottery();

                ul.userId = userLottery.getString(ID);
                ul.userName = userLottery.getString(USERNAME);
                ul.state = userLottery.getString(STATE);
                ul.createTime = userLottery.getString(CREATETIME);
                ul.lotteryType = userLottery.getString(LOTTERYTYPE);
                // Chase records report one total for the whole chase, and it is stored in the same
                // cost field used for single purchases.
                ul.cost = userLottery.getInt(TOTALCOST);
                ul.prepaymentId = userLottery.getInt(PREPAYMENTID);

                // An empty type string is skipped as well as null, so no map lookup is made for
                // it.
                if (ul.lotteryType != null && !ul.lotteryType.equals("")) {
                    String tempLotteryType = ul.lotteryType.toLowerCase();
                    if (tempLotteryType != null && ComTools.LotteryTypeMap.containsKey(tempLotteryType)) {
                        ul.mLotteryType = ComTools.LotteryTypeMap.get(tempLotteryType).intValue();
                    }
                }


                userLotteryArray.add(ul);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userLotteryArray;
    }

    /**
     * 解析每条记录的日期，并为日期变化的记录设置年月日
     *
     * @param list
     * @param currentList
     * @return 最后一条记录的日期
     */
    public static Date setUserLotteryList(ArrayList<UserLottery> list, Date currentList) {
        // -1 marks that no reference day is set yet, since any real month from Date.getMonth() is
        // 0 to 11.
        int currentMonth = -1;
        int currentDay = 0;
        int currentYear = 0;
        for (int i = 0; i < list.size(); i++) {
            UserLottery ul = list.get(i);

            // A non-null currentList is loaded as the reference for the first record only, so later
            // records are compared with the last labelled day.
            if (currentList != null && i == 0) {
                currentMonth = currentList.getMonth();
                currentDay = currentList.getDate();
                currentYear = currentList.getYear();
            }
            // Parses createTime in the default time zone. Text that doesn't match this pattern
            // throws ParseException, which leaves this record without a date or labels and moves
            // on to the next one.
            DateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");// 设置日期格式
            try {
                ul.date = df.parse(ul.createTime);

                // With no reference day, the first record that parses always gets labels and
                // becomes the reference. getMonth() is zero-based, so month 0 is shown as "1".
                if (currentMonth == -1) {
                    currentMonth = ul.date.getMonth();
                    currentDay = ul.date.getDate();
                    currentYear = ul.date.getYear();
                    ul.month = "" + (currentMonth + 1);
                    ul.day = "" + currentDay;
                    // getYear() counts from 1900, so 1900 is added for the full year.
                    ul.year = "" + (ul.date.getYear() + 1900);

                } else {
                    PalLog.d(TAG, "ul.date.getDate() :" + ul.date.getDate() + " lastday:" + currentDay);
                    // Year, then month and day are compared. A record is labelled only when it
                    // falls on an earlier day than the reference, so in a list ordered newest
                    // first only the first record of each day gets labels.
                    if (ul.date.getYear() < currentYear || (ul.date.getYear() == currentYear
                            && (ul.date.getMonth() < currentMonth || (ul.date
                            .getMonth() == currentMonth && ul.date.getDate() < currentDay)))) {
                        // Example with currentList null: records at 10:00 on the 5th, 08:00 on the
                        // 5th and some time on the 4th of one month get labels on the first and
                        // third only, and the reference ends on the 4th.
                        currentMonth = ul.date.getMonth();
                        currentDay = ul.date.getDate();
                        currentYear = ul.date.getYear();
                        ul.month = "" + (currentMonth + 1);
                        ul.day = "" + currentDay;
                        ul.year = "" + (ul.date.getYear() + 1900);
                    }
                }
                // Only the last record returns its date. If that record fails to parse, or the
                // list is empty, the method falls through and returns null.
                if (i == list.size() - 1) {
                    // 最后
                    return ul.date;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    public static void sortUserLotteryList(ArrayList<UserLottery> list) {
    }

}
