/*
 * Parses one lottery's period data from a server JSON reply and derives period numbers and
 * countdowns from a clock time. getPeriodInfo reads one set of keys when BetItem.isGaoPinType is
 * true and another set otherwise, then turns each element of the result array into an AwardItem in
 * mAwardList. getPeriodNumber, getGaoPinRemainSeconds and getRemainTime read only the hour, minute
 * and second of the Date they are given, and apply fixed daily schedules chosen by lottery id.
 * getPeriodNumber uses getPeriodNumberByTime to find the index inside a schedule window. The
 * static helpers keep no state, so they can be called in any order.
 */
package com.soldaro.newlottery.serializable;

import com.google.gson.Gson;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期号信息
 */
public class PeriodInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Filled only in the isGaoPinType branch of getPeriodInfo, through StringToDate, so a bad
     * "newDate" string leaves the parse time here instead.
     */
    private Date newDate;
    /**
     * In the isGaoPinType branch this comes from the first "resultList" element and stays null
     * when that array is empty; otherwise it is the top-level "periodNumber".
     */
    private String periodNumber;
    /**
     * Set only outside the isGaoPinType branch, from "periodId"; otherwise it stays 0.
     */
    private int currentPeriodId;
    private long curTime;
    /**
     * Set only in the isGaoPinType branch, from "beforeTime".
     */
    private int beforeTime;
    /**
     * Holds the raw "newDate" text in the isGaoPinType branch and "endPrizeTime" otherwise.
     */
    private String prizeTime;
    private String endedTime;
    /**
     * Set only outside the isGaoPinType branch, and " # # " when "nowPeriod" cannot be read.
     */
    private String nowPeriod;
    /**
     * Non-null only for lottery id 10, outside the isGaoPinType branch.
     */
    private MissHot misshot;


    public String getNowPeriod() {
        return nowPeriod;
    }


    public void setNowPeriod(String nowPeriod) {
        this.nowPeriod = nowPeriod;
    }


    /**
     * getPeriodInfo creates this just before it reads the result array, so it stays null if a
     * JSONException stops parsing earlier.
     */
    private ArrayList<AwardItem> mAwardList = null; // 当期开奖结果列表

    public static final String PERIOD_NUMBER = "PeriodNumber";
    /**
     * Log tag for the PalLog.d calls in this class.
     */
    private final static String TAG = "PeriodInfo";


    public ArrayList<AwardItem> getAwardList() {
        return mAwardList;
    }

    public void setAwardList(ArrayList<AwardItem> mAwardList) {
        this.mAwardList = mAwardList;
    }

    public void setNewDate(Date newDate) {
        this.newDate = newDate;
    }

    public Date getNewDate() {
        return newDate;
    }

    public void setperiodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public String getperiodNumber() {
        return periodNumber;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setbeforeTime(int beforeTime) {
        this.beforeTime = beforeTime;
    }

    public int getbeforeTime() {
        return beforeTime;
    }

    public void setprizeTime(String prizeTime) {
        this.prizeTime = prizeTime;
    }

    public String getprizeTime() {
        return prizeTime;
    }

    public void setEndTime(String endedTime) {
        this.endedTime = endedTime;
    }

    public String getEndTime() {
        return endedTime;
    }

    public int getCurrentPeriodId() {
        return currentPeriodId;
    }

    public void setCurrentPeriodId(int currentPeriodId) {
        this.currentPeriodId = currentPeriodId;
    }

    public MissHot getMissHot() {
        return misshot;
    }

    public void setMissHot(MissHot misshot) {
        this.misshot = misshot;
    }

    /**
     * Gson builds this from the "misshot" JSON object, so the keys hostMax, missMax, hot and miss
     * must match these field names for the values to be filled.
     */
    public class MissHot implements Serializable {
        private int hostMax;
        private int missMax;
        private String hot;
        private String miss;


        public int getHostMax() {
            return hostMax;
        }


        public void setHostMax(int hostMax) {
            this.hostMax = hostMax;
        }


        public int getMissMax() {
            return missMax;
        }


        public void setMissMax(int missMax) {
            this.missMax = missMax;
        }


        public String getHot() {
            return hot;
        }


        public void setHot(String hot) {
            this.hot = hot;
        }


        public String getMiss() {
            return miss;
        }


        public void setMiss(String miss) {
            this.miss = miss;
        }

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. A new formatter is made on each call
     * because SimpleDateFormat is not thread-safe and must not be shared.
     */
    public static Date StringToDate(String dateStr) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            PalLog.i("LHF", "PeriodInfo.StringToDate:输入的日期格式有误！");
        }
        return date;
    }

    /**
     * 将Date转化为 格式yyyyMMdd的String类型
     */
    public static String dateToString(Date myDate) {
        // Yields the eight-digit day prefix that getPeriodNumber puts before the in-day index.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(myDate);
        return dateString;
    }

    public static PeriodInfo getPeriodInfo(int lotteryId, String httpResult) {
        // The result is never null: a JSONException ends parsing but keeps every field already
        // set.
        PeriodInfo response = new PeriodInfo();
        try {
            JSONObject jobj = new JSONObject(httpResult);
            JSONArray jsonArray = null;
            boolean isfastLottery = BetItem.isGaoPinType(lotteryId);
            if (isfastLottery) {
                // getString and getInt throw JSONException on a missing key, which skips the rest
                // of the method, the award list included.
                String newTime = jobj.getString("newDate");
                response.setNewDate(StringToDate(newTime));
                response.setbeforeTime(jobj.getInt("beforeTime"));
                PalLog.d(TAG, "newTime:" + newTime);
                response.setprizeTime(newTime);
                // The same array is reused below, so every element becomes an AwardItem, not only
                // the first.
                jsonArray = jobj.getJSONArray("resultList");
                if (jsonArray.length() > 0) {  // 有多组，取第一组
                    JSONObject objresult = (JSONObject) jsonArray.get(0);
                    response.setperiodNumber(objresult.getString("periodNumber"));
                }

            } else {
                response.setEndTime(jobj.getString("endedTime"));
                response.setprizeTime(jobj.getString("endPrizeTime"));
                response.setperiodNumber(jobj.getString("periodNumber"));
                response.setCurrentPeriodId(jobj.getInt("periodId"));
                // Outside the isGaoPinType branch the results sit under "result" rather than
                // "resultList".
                jsonArray = jobj.getJSONArray("result");
                if (lotteryId == 10) {
                    // Round-trips the object through its JSON text so that Gson can map it onto
                    // MissHot; a missing "misshot" throws JSONException.
                    JSONObject misshot = jobj.getJSONObject("misshot");
                    Gson gson = new Gson();
                    MissHot misshotObj = gson.fromJson(misshot.toString(), MissHot.class);

                    response.setMissHot(misshotObj);
                }

                try {

                    // Wrapped on its own so that a missing "nowPeriod" only sets the placeholder
                    // and the award list is still parsed.
                    response.setNowPeriod(jobj.getString("nowPeriod"));
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setNowPeriod(" # # ");
                }
            }
            if (response.mAwardList == null) {
                response.mAwardList = new ArrayList<AwardItem>();
            }
            Date nowTime = new Date(System.currentTimeMillis());
            if (jsonArray != null) {
                // Each element must carry periodNumber, result, prizePool and prizeTime, plus
                // testResult for lottery 6. A missing key throws and leaves the list holding only
                // the earlier items.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    AwardItem middleItem = new AwardItem();
                    middleItem.periodNumber = obj.getString("periodNumber");
                    int len = middleItem.periodNumber.length();
                    // Keeps only the last two characters for ids 7, 32, 33 and 34, and the last
                    // three for id 9; for example "ABCDE123" becomes "123" for id 9. A shorter
                    // string throws StringIndexOutOfBoundsException, which is not caught here.
                    if (lotteryId == 7 || lotteryId == 32 || lotteryId == 33
                            || lotteryId == 34) {
                        middleItem.periodNumber = middleItem.periodNumber
                                .substring(len - 2);
                    } else if (lotteryId == 9) {
                        middleItem.periodNumber = middleItem.periodNumber
                                .substring(len - 3);
                    }
                    middleItem.result = obj.getString("result");
                    // For other ids, testResult keeps its AwardItem default.
                    if (lotteryId == 6) {
                        middleItem.testResult = obj.getString("testResult");
                    }
                    PalLog.d(TAG, " ----result:" + middleItem.result
                            + "    testResult:" + middleItem.testResult);
                    middleItem.prizePool = obj.getLong("prizePool");
                    middleItem.prizeTime = obj.getString("prizeTime");
                    response.mAwardList.add(middleItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    // 获取此时的期数
    public static String getPeriodNumber(int lotteryId, int lotteryBeforeTime,
                                         Date curServicetime) {

        // The result is yyyyMMdd of curServicetime followed by a zero-padded in-day index: two
        // digits for isGaoPinEl11to5 ids, three digits for id 9, and nothing more for any other
        // id.
        StringBuffer nowPerNum = new StringBuffer();
        nowPerNum.append(dateToString(curServicetime));
        int curDayPeriodNum;
        // getPeriodNumberByTime reads only the time of day of curDay, so its date part, taken from
        // the device clock, does not matter.
        Date curDay = new Date();
        if (BetItem.isGaoPinEl11to5(lotteryId)) {
            curDay.setHours(9);
            curDay.setMinutes(5);
            curDay.setSeconds(0);
            // The window opens at 09:05, with ten-minute periods and a cap of 78 periods.
            curDayPeriodNum = getPeriodNumberByTime(curDay, curServicetime,
                    10, lotteryBeforeTime, 78);


            nowPerNum.append(String.format("%02d", curDayPeriodNum));

        } else if (lotteryId == 9) {
            // Id 9 has three windows: from 00:05 in five-minute periods (cap 23), from 10:00 in
            // ten-minute periods offset by 23, and from 22:05 in five-minute periods offset by 96.
            // Hours 2 to 9 give a fixed 24.
            if (curServicetime.getHours() < 2 && curServicetime.getHours() >= 0) {
                curDay.setHours(0);
                curDay.setMinutes(5);
                curDay.setSeconds(0);
                curDayPeriodNum = getPeriodNumberByTime(curDay, curServicetime,
                        5, lotteryBeforeTime, 23);
            } else if (curServicetime.getHours() < 22
                    && curServicetime.getHours() >= 10) {
                curDay.setHours(10);
                curDay.setMinutes(0);
                curDay.setSeconds(0);
                curDayPeriodNum = getPeriodNumberByTime(curDay, curServicetime,
                        10, lotteryBeforeTime, 73) + 23;
            } else if (curServicetime.getHours() >= 22) {
                curDay.setHours(22);
                curDay.setMinutes(5);
                curDay.setSeconds(0);
                curDayPeriodNum = getPeriodNumberByTime(curDay, curServicetime,
                        5, lotteryBeforeTime, 24) + 96;
            } else {
                curDayPeriodNum = 24;
            }
            nowPerNum.append(String.format("%03d", curDayPeriodNum));
        }

        PalLog.d(TAG, nowPerNum.toString());
        return nowPerNum.toString();
    }

    /**
     * 计算高频彩剩余秒数
     */
    public static int getGaoPinRemainSeconds(int lotteryId, Date curTime) {
        // remainSeconds stays -1 for ids that match no branch, and the final clamp turns that into
        // 0.
        int startTime = 0, startHour = 0, startMinute = 0;
        int endTime = 0, endHour = 0, endMinute = 0;
        int intervalMinute = 0;
        int sum_day_second = 0;
        int remainSeconds = -1;

        int hour = curTime.getHours();
        int minutes = curTime.getMinutes();

        // Seconds since local midnight; for example 09:03:20 gives 32600.
        sum_day_second = hour * 60 * 60 + minutes * 60
                + curTime.getSeconds();

        // isGaoPinEl11to5 ids run from 08:55 to 21:55 and isGaoPinK3 ids from 08:50 to 22:00, both
        // in ten-minute steps.
        if (BetItem.isGaoPinEl11to5(lotteryId) || BetItem.isGaoPinK3(lotteryId)) {
            if (BetItem.isGaoPinEl11to5(lotteryId)) {
                startHour = 8;
                startMinute = 55;
                endHour = 21;
                endMinute = 55;
                intervalMinute = 10;

            } else if (BetItem.isGaoPinK3(lotteryId)) {
                startHour = 8;
                startMinute = 50;
                endHour = 22;
                endMinute = 0;
                intervalMinute = 10;
            }
            startTime = startHour * 60 * 60 + startMinute
                    * 60 + 0;
            endTime = endHour * 60 * 60 + endMinute * 60 + 0;

            // For example, 08:00:00 on an isGaoPinEl11to5 id gives 32100 - 28800 = 3300.
            if (sum_day_second <= startTime) {  // 在起始之前
                return startTime - sum_day_second;

            } else if (sum_day_second >= endTime) {  //在结束之后
                // After the end the result is the seconds until the next day's start, e.g. K3 at
                // 22:30 gives 31800 + 5400 = 37200.
                return (startTime + (24 * 60 * 60 - sum_day_second));

            } else {
                // Seconds to the next step boundary, counted from startTime. For example, 09:03:20
                // on an isGaoPinEl11to5 id gives 600 - (32600 - 32100) % 600 = 100. Exactly on a
                // boundary the result is a full 600, not 0.
                remainSeconds = intervalMinute
                        * 60
                        - (sum_day_second - startTime)
                        % (intervalMinute * 60);
            }

        } else if (lotteryId == 9) {
            // Id 9 picks its window from the hour: 22:05 to 24:00 and 00:00 to 01:55 run in
            // five-minute steps, and every other time uses the 10:00 to 22:00 ten-minute window,
            // where times before 10:00 return the wait until 10:00.
            startMinute = 5;
            intervalMinute = 10;
            if (hour <= 24
                    && (hour >= 23 || (hour == 22 && minutes >= 5))) {
                startHour = 22;
                endHour = 24;
                endMinute = 0;
                intervalMinute = 5;
            } else if (hour >= 0
                    && (hour < 1 || (hour == 1 && minutes < 55))) {  // 00:00 - 1:55
                startHour = 0;
                endHour = 1;
                endMinute = 55;
                intervalMinute = 5;
                startMinute = 0;
            } else {                      // 10:00 - 22:00
                startHour = 10;
                endHour = 22;
                endMinute = 0;
                intervalMinute = 10;
                startMinute = 0;
            }
            startTime = startHour * 60 * 60 + startMinute
                    * 60 + 0;
            endTime = endHour * 60 * 60 + endMinute * 60 + 0;

            if (sum_day_second <= startTime) {  // 在起始之前
                return startTime - sum_day_second;

            } else if (sum_day_second >= endTime) {  //在结束之后
                // Reached only between 22:00 and 22:04, where it returns the seconds to 22:05; for
                // example 22:02:00 gives 180.
                return (22 * 60 * 60 + 5 * 60) - sum_day_second;

            } else {
                remainSeconds = intervalMinute * 60 - (sum_day_second - startTime)
                        % (intervalMinute * 60);

            }
        }

        // Negative values are clamped to 0.
        return remainSeconds > 0 ? remainSeconds : 0;

    }


    /**
     * 返回此时的剩余时间
     */
    public static String getRemainTime(int lotteryId, int lotteryBeforeTime,
                                       Date curServicetime) {
        int hour = 0, minute = 0;
        Date curDate = new Date();
        int nowHour = 0, nowMinute = 0, nowSecond = 0;
        nowHour = curServicetime.getHours();
        nowMinute = curServicetime.getMinutes();
        nowSecond = curServicetime.getSeconds();

        // minuteValue is the minute inside the current ten-minute cycle, and beforeTime is the
        // cycle minute the countdown aims at. second runs from 1 to 60, where 60 means the clock
        // sits on a whole minute.
        int minuteValue = nowMinute % 10;
        int beforeTime = 5 - lotteryBeforeTime;
        int second = 60 - nowSecond;

        if (BetItem.isGaoPinEl11to5(lotteryId)) {  //高频彩计算剩余时间
            // The selling window for isGaoPinEl11to5 ids runs from 08:55 up to 21:(55 -
            // lotteryBeforeTime).
            if ((nowHour == 8 && nowMinute >= 55) || (nowHour > 8 && nowHour < 21) || (nowHour == 21 && nowMinute < 55 - lotteryBeforeTime)) {
                // This gives the whole minutes left to the target minute, less one because second
                // carries the partial minute. For example, lotteryBeforeTime 2 at 09:07:20 gives
                // 10 - (7 - 3) - 1 = 5 and second 40, so the result is "5分40秒".
                if (minuteValue < beforeTime) {
                    minuteValue = beforeTime - minuteValue - 1;
                } else {
                    minuteValue = 10 - (minuteValue - beforeTime) - 1;
                }
                // On a whole minute the seconds fold into minute. minuteValue 9 then marks the
                // target moment itself, which is reported as "0秒".
                if (second == 60) {
                    if (minuteValue == 9) {
                        minute = 0;
                        second = 0;
                    } else {
                        minute = minuteValue + 1;
                        second = 0;
                    }
                } else {
                    minute = minuteValue;
                }

            } else if (nowHour > 8) {
                // After the evening close the count runs to the next morning. For example,
                // lotteryBeforeTime 2 at 22:30:20 gives minuteValue 32 and hour 23 - 22 + 9 = 10,
                // so the result is "10小时32分".
                minuteValue = 60 - nowMinute + beforeTime - 1;
                hour = 23 - nowHour + 9;
                hour += minuteValue / 60;
                minute = minuteValue % 60;
            } else if (nowHour < 9) {
                // Before 09:00: for example, lotteryBeforeTime 2 at 07:50:00 gives minuteValue 12
                // and hour 1, then the whole-minute fold makes minute 13, so the result is
                // "1小时13分".
                minuteValue = 60 - nowMinute + beforeTime - 1;
                hour = 9 - nowHour - 1;
                minute = minuteValue;
                if (second == 60) {
                    second = 0;
                    minute += 1;
                }
                hour += minute / 60;
                minute %= 60;
            }

        } else if (lotteryId == 9) {  // 高频
            // The ten-minute windows of id 9 aim at cycle minute 10 minus lotteryBeforeTime, while
            // its five-minute windows reuse beforeTime.
            int besfore = 10 - lotteryBeforeTime;
            if (curServicetime.getHours() < 2 && curServicetime.getHours() >= 0
                    || curServicetime.getHours() >= 22) {  // 5分钟一期的时间段
                // Position inside the five-minute cycle; minuteValue 4 with second 60 below is the
                // target moment.
                minuteValue = nowMinute % 5;
                if (minuteValue < beforeTime) {
                    minuteValue = beforeTime - minuteValue - 1;
                } else {
                    minuteValue = 5 - (minuteValue - beforeTime) - 1;
                }
                if (second == 60) {

                    if (minuteValue == 4) {
                        minute = 0;
                        second = 0;
                    } else {
                        minute = minuteValue + 1;
                        second = 0;
                    }
                } else {
                    minute = minuteValue;
                }
            } else if (curServicetime.getHours() < 22
                    && curServicetime.getHours() >= 10) {
                // 10分钟一期的时间段
                if (minuteValue < besfore) {
                    minuteValue = besfore - minuteValue - 1;
                } else {
                    minuteValue = 10 - (minuteValue - besfore) - 1;
                }
                if (second == 60) {
                    if (minuteValue == 9) {
                        minute = 0;
                        second = 0;
                    } else {
                        minute = minuteValue + 1;
                        second = 0;
                    }
                } else {
                    minute = minuteValue;
                }

            } else if (curServicetime.getHours() < 10) {
                // Hours 2 to 9 count toward lotteryBeforeTime minutes before 10:00. For example,
                // lotteryBeforeTime 2 at 08:30:00 gives minute 27 + 1 = 28 and hour 1, so the
                // result is "1小时28分".
                minuteValue = 60 - nowMinute - (10 - besfore) - 1;
                hour = 10 - curServicetime.getHours();
                hour = hour - 1;
                minute = minuteValue;
                if (second == 60) {
                    minute += 1;
                    second = 0;
                }
            }
        } else if (lotteryId == 16 || lotteryId == 23 || lotteryId == 25 || lotteryId == 26 || lotteryId == 27 || lotteryId == 28 || lotteryId == 30 || lotteryId == 130) {

            // These ids use the 08:50 to 22:00 schedule, with the same ten-minute arithmetic as
            // the isGaoPinEl11to5 case above.
            if ((nowHour == 8 && nowMinute >= 50) || (nowHour > 8 && nowHour < 22) || (nowHour == 21 && nowMinute < 0 - lotteryBeforeTime)) {
                if (minuteValue < beforeTime) {
                    minuteValue = beforeTime - minuteValue - 1;
                } else {
                    minuteValue = 10 - (minuteValue - beforeTime) - 1;
                }
                if (second == 60) {
                    if (minuteValue == 9) {
                        minute = 0;
                        second = 0;
                    } else {
                        minute = minuteValue + 1;
                        second = 0;
                    }
                } else {
                    minute = minuteValue;
                }
            } else if (nowHour > 8) {
                minuteValue = 60 - nowMinute + beforeTime - 1;
                hour = 23 - nowHour + 9;
                hour += minuteValue / 60;
                minute = minuteValue % 60;
            } else if (nowHour < 9) {
                minuteValue = 60 - nowMinute + beforeTime - 1;
                hour = 9 - nowHour - 1;
                minute = minuteValue;
                if (second == 60) {
                    second = 0;
                    minute += 1;
                }
                hour += minute / 60;
                minute %= 60;
            }
        }

        // When there are hours, the seconds are dropped ("2小时5分"). With only minutes, the seconds
        // are added when non-zero; otherwise seconds appear alone. An id that matches no branch
        // therefore yields just (60 - current seconds)秒.
        return hour > 0 ? hour + "小时" + minute + "分": minute > 0 ? second > 0 ? minute + "分"
                + second + "秒" : minute + "分"
                : second + "秒";
    }

    // 通过当前时间，开奖时间，期数，来返回期号
    private static int getPeriodNumberByTime(Date targetTime, Date nowTime,
                                             int delayTime, int beforeTime, int periodNumber) {
        // Returned unchanged, as 1, when nowTime falls outside the window.
        int periodNum = 1;
        int result = 0;
        int targetAvgMinute = targetTime.getHours() * 60
                + targetTime.getMinutes();
        int nowAvgMinute = nowTime.getHours() * 60 + nowTime.getMinutes();
        // Negative when the hours match but nowTime is earlier; that counts as before the start.
        int sum = (nowAvgMinute - targetAvgMinute) * 60
                + nowTime.getSeconds() - targetTime.getSeconds();
        // An earlier time, or a time past the cap, returns 1.
        if (nowTime.getHours() >= targetTime.getHours()) {
            // The window spans periodNumber times ten minutes, whatever delayTime is.
            if (sum >= 0 && sum < periodNumber * 10 * 60) {
                int sum_beforeTime = beforeTime * 60;
                int sum_periodNum = delayTime * 60;
                PalLog.d(TAG, "sum_beforeTime:" + beforeTime);
                PalLog.d(TAG, "sum_periodNum:" + ((float) (sum - sum_beforeTime)) / sum_periodNum);
                // The index is completed periods plus two, plus one more when no more than
                // beforeTime minutes remain in the current period. For example, with start 09:05,
                // delay 10 and before 2, a now of 09:27:00 gives sum 1320, so 2 + 2 = 4 with
                // remainder 120, and 120 < 480 keeps it at 4. At 09:33:30, sum 1710 gives 4 with
                // remainder 510, and 120 ≥ 90 makes it 5.
                periodNum = (sum) / sum_periodNum + 1 + 1;
                result = sum % sum_periodNum;
                PalLog.d(TAG, "sum_sum%:" + result);
                if (sum_beforeTime >= sum_periodNum - result) {
                    periodNum++;
                }
            }
        }
        PalLog.d(TAG, "sum_periodNum:" + periodNum);
        return periodNum;
    }
}
