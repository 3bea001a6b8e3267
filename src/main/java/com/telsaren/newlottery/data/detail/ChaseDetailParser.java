/*
 * Parses a chase-plan detail response into public fields. parseDetail reads the totals and overall
 * state from the chasePlan object, then turns each element of the pagination array into an
 * ItemData whose creation time is split into year, month and day. It returns this, so callers read
 * the fields after the call.
 */
package com.telsaren.newlottery.data.detail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaseDetailParser {
	private static final String LOTTERY_TYPE = "lotteryType";
	private static final String STATE = "state";
	private static final String SCHEME_NUMBER = "schemeNumber";
	private static final String SCHEME_COST = "schemeCost";
	public static final String RUNNING_STATE="RUNNING";
	private static final String PERIOD_NUMBER = "periodNumber";
	private static final String CREATE_TIME = "createTime";
	private static final String PAGINATION = "pagination";
	private static final String CHASE_PLAN = "chasePlan";
	private static final String CHASE_SIZE = "chasedSize";
	private static final String CHASE_TOTAL_SIZE = "chaseTotalSize";
	private static final String TOTAL_COST = "totalCost";
	public static final String STOP_STATE="STOPED";

	/**
	 * One row of the chase list, with every value kept as a string and the date parts unpadded,
	 * for example day 5 rather than 05.
	 */
	public static class ItemData {
		public String mYear;
		public String mMonth;
		public String mDay;
		public String mPeriodNumber;
		public String mSchemeCost;
		public String mSchemeNumber;
		public String mState;
		public String mLotteryType;
		
	}

	public ArrayList<ItemData> mContentList;
    public String mState;
	public int mTotalSize;
	public int mCurrentPageSize;
	public int mTotalCost;

	/**
	 * Throws on a missing key, a non-numeric count, or a createTime that does not fit the pattern.
	 * mContentList is replaced on each call.
	 */
	ChaseDetailParser parseDetail(JSONObject jsonObj) throws Exception {
		JSONObject jsonchase = jsonObj.getJSONObject(CHASE_PLAN);
		mTotalSize = jsonchase.getInt(CHASE_TOTAL_SIZE);
		mCurrentPageSize = jsonchase.getInt(CHASE_SIZE);
		mTotalCost=jsonchase.getInt(TOTAL_COST);
		mState=jsonchase.getString(STATE);
		mContentList = new ArrayList<ItemData>();

		String pagination = jsonObj.getString(PAGINATION);
		// When pagination is the text "null", the list stays empty but the totals above are
		// already set.
		if (pagination.equals("null"))
			return this;// 防止空结果
		// The pagination string is parsed as a JSON array; text that is not an array throws.
		JSONArray itemList = new JSONArray(pagination);
		int len = itemList.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = itemList.getJSONObject(i);
			String time = item.getString(CREATE_TIME);
			// A new formatter is made for each item, using the default locale and time zone.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = formatter.parse(time);
			ItemData itemData = new ItemData();
			// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and the +1.
			itemData.mYear = String.valueOf(date.getYear() + 1900);
			itemData.mMonth=String.valueOf(date.getMonth()+1);
			itemData.mDay = String.valueOf(date.getDate());
			itemData.mPeriodNumber = item.getString(PERIOD_NUMBER);
			itemData.mSchemeCost = item.getString(SCHEME_COST);
			itemData.mSchemeNumber = item.getString(SCHEME_NUMBER);
			itemData.mState = DetailParser.getState(item.getString(STATE));
			itemData.mLotteryType=item.getString(LOTTERY_TYPE);
			
			mContentList.add(itemData);
		}

		return this;
	}
}
