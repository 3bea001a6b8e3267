/*
 * Turns a JSON reply whose "pagination" array holds bet records into UserLottery objects.
 * parseUserLottery handles single bets and parseUserChase handles chase plans; both map the
 * lower-cased lotteryType through ComTools.LotteryTypeMap into mLotteryType. setUserLotteryList
 * then goes over such a list and parses each createTime into a Date. It fills year, month and day
 * strings on a record only when its day comes before the running marker day, so in a newest-first
 * list only the first record of each day is labelled. Passing the returned Date as tempDate for a
 * following list continues from that marker.
 */
package com.telsaren.newlottery.data.detail;

import com.telsaren.newlottery.data.UserLottery;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.util.ComTools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLotteryParser {
    private static final String TAG = "UserLotteryParser";
    /**
     * JSON key names read from each record; BONES holds the key "bonus".
     */
    public static final String USERNAME = "userName";
    public static final String ID = "id";
    public static final String MODE = "mode";
    public static final String COST = "cost";
    public static final String WAY = "way";
    public static final String CREATETIME = "createTime";
    public static final String CANSTOP = "canStop";
    public static final String STATE = "state";
    public static final String LOTTERYTYPE ="lotteryType";
    public static final String BONUSSENDED = "bonusSended";
    public static final String BONES = "bonus";
    public static final String PAGINATION = "pagination";
    public static final String TRANSACTIONID = "transactionId";
    public static final String SCHEME_NUMBER = "schemeNumber";
    public static final String TOTALCOST = "totalCost";
    public static final String PREPAYMENTID ="prepaymentId";
    public static final String SCHEMEID = "schemeId";
    
    /**
     * Reads every pagination entry with get-style accessors, so a missing or wrongly typed field
     * throws. The JSONException is caught and logged, and the records built before it are
     * returned, so the result may be partial or empty but is never null.
     */
    public static ArrayList<UserLottery> parseUserLottery(final String data)
    {
        ArrayList<UserLottery> userLotteryArray = new ArrayList<UserLottery>();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(data);
            JSONArray userArray = jsonObj.getJSONArray(PAGINATION);
            
            // The lower-cased type is the lookup key into ComTools.LotteryTypeMap; a type not
            // found there leaves mLotteryType as the constructor set it.
            Locale locale = Locale.getDefault();
            
            for(int i = 0 ; i < userArray.length() ; i++)
            {
                JSONObject obj = userArray.getJSONObject(i);
                UserLottery ul = new UserLottery();
                ul.bonus = obj.getInt(UserLotteryParser.BONES);
                ul.userId = obj.getString(ID);
                ul.userName = obj.getString(USERNAME);
                ul.state = obj.getString(STATE);
                ul.way = obj.getString(WAY);
                ul.createTime = obj.getString(CREATETIME);
                ul.lotteryType = obj.getString(LOTTERYTYPE);
                ul.cost = obj.getInt(COST);
                ul.prepaymentId = obj.getInt(PREPAYMENTID);
                ul.schemeId = obj.getInt(SCHEMEID);
                PalLog.d(TAG, " ul.lotteryType:" + ul.lotteryType);
                if(ul.lotteryType != null)
                {
                    String type = ul.lotteryType;
                    String upperStrType = type.toLowerCase(locale);
                    PalLog.d(TAG, " lower type:" + upperStrType);
                    if(upperStrType != null)
                    {
                        if(ComTools.LotteryTypeMap.containsKey(upperStrType)) {
                            ul.mLotteryType = ComTools.LotteryTypeMap.get(upperStrType);
                            PalLog.d(TAG," ul.mLotteryType:"+ ul.mLotteryType);
                        }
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
     * Same shape as parseUserLottery but for chase records. cost comes from totalCost, and bonus,
     * way and schemeId are not read, so they keep their constructed values. An empty lotteryType
     * skips the map lookup.
     */
    public static ArrayList<UserLottery> parseUserChase(final String data)
    {
        ArrayList<UserLottery> userChaseArray = new ArrayList<UserLottery>();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(data);
            JSONArray userArray = jsonObj.getJSONArray(PAGINATION);
            PalLog.d(TAG, "userArray size:" + userArray.length());
            for(int i = 0 ; i < userArray.length() ; i++)
            {
                JSONObject obj = userArray.getJSONObject(i);
                UserLottery ul = new UserLottery();
                ul.userId = obj.getString(ID);
                ul.userName = obj.getString(USERNAME);
                ul.state = obj.getString(STATE);
                ul.createTime = obj.getString(CREATETIME);
                ul.lotteryType = obj.getString(LOTTERYTYPE);
                ul.cost = obj.getInt(TOTALCOST);
                ul.prepaymentId = obj.getInt(PREPAYMENTID);
                if( ul.lotteryType != null)
                {
                    if(!ul.lotteryType.equals(""))
                    {
                        String lotteryTypeStr = ul.lotteryType;
                        String lotteryUpperStr = lotteryTypeStr.toLowerCase();
                        if(lotteryUpperStr != null && ComTools.LotteryTypeMap.containsKey(lotteryUpperStr)) {
                            ul.mLotteryType = ComTools.LotteryTypeMap.get(lotteryUpperStr);
                        }
                    }

                }


                userChaseArray.add(ul);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userChaseArray;
    }
    
    public static void sortUserLotteryList(ArrayList<UserLottery> userLotteryList)
    {
    }
    
    /**
     * Parses createTime with the pattern yyyy-MM-dd HH:mm:ss in the default time zone into
     * ul.date. Returns the date of the last record, or null when the list is empty or the last
     * createTime fails to parse. A record whose createTime fails is logged, gets no date labels
     * and leaves the marker unchanged.
     */
    public static Date setUserLotteryList(ArrayList<UserLottery> userLotteryList, Date tempDate)
    {
        // A beforeMonth of -1 means no marker yet; Date months run 0 to 11, so any real marker
        // replaces it.
        int beforeMonth = -1;
        int beforeDay = 0;
        int beforeYear = 0;

        for(int i = 0 ; i < userLotteryList.size() ; i++){
            UserLottery ul = userLotteryList.get(i);
            // A non-null tempDate sets the marker for the first record only, so later records are
            // compared with the previous marker.
            if(tempDate != null && i == 0)
            {
                beforeMonth = tempDate.getMonth();
                beforeDay = tempDate.getDate();
                beforeYear = tempDate.getYear();
            }
            DateFormat formatUtcTime = new SimpleDateFormat(  "yyyy-MM-dd HH:mm:ss" );
            try {
                ul.date = formatUtcTime.parse(ul.createTime);
                
                // With no tempDate, the first parsed record always sets the marker and gets
                // labels. With a tempDate, the first record goes through the comparison like the
                // rest and is labelled only if its day is earlier than tempDate's.
                if(beforeMonth == -1)
                {
                    beforeMonth = ul.date.getMonth();
                    beforeDay = ul.date.getDate();
                    beforeYear = ul.date.getYear();
                    // getMonth is 0-based and getYear counts from 1900, hence the +1 and +1900; a
                    // record in January gets month "1".
                    ul.month = "" + (beforeMonth + 1);
                    ul.day = "" + beforeDay; 
                    ul.year = "" + (ul.date.getYear() + 1900);
                }
                else
                {
                    PalLog.d(TAG, "ul.date.getDate() :" + ul.date.getDate() + " lastday:" + beforeDay);
                    // The year is compared first, then month and day.
                    if(ul.date.getYear() < beforeYear || (ul.date.getYear() == beforeYear && (ul.date.getMonth() < beforeMonth || (ul.date.getMonth() == beforeMonth && ul.date.getDate() < beforeDay))))
                    {
                        // A record on an earlier day moves the marker to its own day, so later
                        // records on that same day are not labelled again.
                        beforeMonth =  ul.date.getMonth();
                        beforeDay = ul.date.getDate();
                        beforeYear = ul.date.getYear();
                        ul.month = "" + (beforeMonth + 1);
                        ul.day = "" + beforeDay; 
                        ul.year = "" + (ul.date.getYear() + 1900);
                    }
                }
                                

                // Only the last index returns here; if the last record throws ParseException the
                // loop ends and null is returned even when earlier records parsed.
                if(i == userLotteryList.size()-1)
                {
                    return ul.date;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
