/*
 * Builds one BjdcItemData per selected line of a scheme after the base DetailParser has parsed the
 * JSON. The comma-separated "selectedLineIds" of "scheme" is passed through clear, split, and each
 * id is looked up in "matchMap" for the home and guest team names. The constructor sets mType to
 * 1.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BjdcDetailParser extends DetailParser {

	private static final String SELECTED_LINE_IDS = "selectedLineIds";
	private static final String MATCH_MAP = "matchMap";
	private static final String HOME_TEAM_NAME = "homeTeamName";
	private static final String GUEST_TEAM_NAME = "guestTeamName";
	
	public BjdcDetailParser(Context context) {
		super(context);
		mType = 1;
	}
	
	public static class BjdcItemData {
		public String mNumber;
		public String mGuestTeam;
		public String mHomeTeam;
		public int mSpf;
		public String mState;
	}

	/**
	 * mContentList is replaced with items in selectedLineIds order. An id absent from matchMap
	 * throws JSONException, and mSpf and mState are not set here.
	 */
	@Override
	public void parseDetail(JSONObject json) throws JSONException {
		super.parseDetail(json);
		JSONObject jScheme = json.getJSONObject("scheme");
		String selectedLineIds = clear(jScheme.getString(SELECTED_LINE_IDS));
		String[] betNumbers = selectedLineIds.split(",");
		mContentList = new ArrayList<>(betNumbers.length);
		
		JSONObject jMatchMap = json.getJSONObject(MATCH_MAP);
		for (int index = 0; index < betNumbers.length; index++) {
			BjdcItemData item = new BjdcItemData();
			JSONObject jBet = jMatchMap.getJSONObject(betNumbers[index]);
			item.mNumber = betNumbers[index];
			item.mHomeTeam = jBet.getString(HOME_TEAM_NAME);
			item.mGuestTeam = jBet.getString(GUEST_TEAM_NAME);
			mContentList.add(item);
		}
	}

	@Override
	public StringBuffer getItemMode(int index) {
		return null;
	}

	@Override
	public CharSequence getItemNumber(int index) {
		return null;
	}
}
