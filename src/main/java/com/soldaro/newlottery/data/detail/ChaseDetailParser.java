/*
 * Turns a chase-plan JSON response into public fields and a list of per-period rows. parseDetail
 * reads totals, cost and state from the chasePlan object. It then parses the pagination value,
 * which arrives as a string holding either a JSON array or the text "null", into ItemData entries.
 * Each call replaces mContentList and returns this, so the call can be chained.
 */
package com.soldaro.newlottery.data.detail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaseDetailParser {

    /**
     * Filled by parseDetail; mTotalSize comes from chaseTotalSize and mCurrentPageSize from
     * chasedSize.
     */
    public ArrayList<ItemData> mContentList;
    public int mTotalSize;
    public int mCurrentPageSize;
    public int mTotalCost;
    public String mState;

    private static final String PAGINATION = "pagination";
    private static final String CHASE_PLAN = "chasePlan";
    private static final String CHASE_SIZE = "chasedSize";
    private static final String PERIOD_NUMBER = "periodNumber";
    private static final String SCHEME_NUMBER = "schemeNumber";
    private static final String CHASE_TOTAL_SIZE = "chaseTotalSize";
    private static final String SCHEME_COST = "schemeCost";
    private static final String TOTAL_COST = "totalCost";
    private static final String CREATE_TIME = "createTime";
    private static final String LOTTERY_TYPE = "lotteryType";
    private static final String STATE = "state";

    public static final String STOP_STATE = "STOPED";
    public static final String RUNNING_STATE = "RUNNING";

    /**
     * Any missing key or unparsable createTime throws, leaving the fields set before the failure
     * in place.
     */
    ChaseDetailParser parseDetail(JSONObject json) throws Exception{
        JSONObject chasePlan = json.getJSONObject(CHASE_PLAN);
        mTotalSize = chasePlan.getInt(CHASE_TOTAL_SIZE);
        mCurrentPageSize = chasePlan.getInt(CHASE_SIZE);
        mTotalCost = chasePlan.getInt(TOTAL_COST);
        mState = chasePlan.getString(STATE);
        mContentList = new ArrayList<>();
        String pagination = json.getString(PAGINATION);
        // A pagination of "null" yields an empty list instead of failing in JSON parsing.
        if(pagination.equals("null")) {
            return this;
        }
        JSONArray array = new JSONArray(pagination);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.getJSONObject(i);
            String update = object.getString(CREATE_TIME);
            // Date.getMonth is zero-based, hence the +1 below; the year, month and day strings
            // carry no zero padding.
            Date date=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(update);
            ItemData item = new ItemData();
            // Date.getYear() counts from 1900
            item.mYear = String.valueOf(date.getYear()+1900);
            item.mMonth = String.valueOf(date.getMonth()+1);
            item.mDay = String.valueOf(date.getDate());
            item.mPeriodNumber = object.getString(PERIOD_NUMBER);
            item.mSchemeCost = object.getString(SCHEME_COST);
            item.mSchemeNumber = object.getString(SCHEME_NUMBER);
            item.mState = DetailParser.getState(object.getString(STATE));
            item.mLotteryType = object.getString(LOTTERY_TYPE);
            mContentList.add(item);
        }
        return this;
    }

    /**
     * One row per chase period, with every field kept as a string.
     */
    public static class ItemData {
        public String mYear;
        public String mMonth;
        public String mDay;
        public String mPeriodNumber;
        public String mSchemeNumber;
        public String mSchemeCost;
        public String mState;
        public String mLotteryType;
    }
}
