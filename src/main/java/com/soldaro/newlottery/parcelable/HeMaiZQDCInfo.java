/*
 * Parses a football group-buy scheme into per-match bet items with team names. parse reads the
 * "scheme" object and stores playType. When compoundContent is a JSON object, it picks one of
 * three item parsers by playType, and each parser returns fresh HeMaiMatchItem objects keyed by
 * lineId. A second pass looks up each item's lineId in the top-level matchMap to fill in the home
 * and guest team names. setBFList is a separate helper that turns a "[],"-separated score string
 * into spaced text.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HeMaiMatchItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiZQDCInfo extends HeMaiInfo implements Parcelable {
	private static final String TAG = "HeMaiZQDCInfo";
	/**
	 * parseJQSItems indexes this array by 7 minus a bit's position, so bit 0 means "0" goals and
	 * bit 7 means "7+".
	 */
	private static final String[] JQS_NUMBER = {"7+", "6", "5", "4", "3", "2", "1", "0"};
	@Override
	public HeMaiZQDCInfo parse(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONObject scheme = jsonObject.getJSONObject("scheme");
		parseScheme(scheme);
		
		playType = scheme.getString("playType");
			
		Object valueCheck = scheme.get("compoundContent");
		// Only a JSON object carries items; any other value leaves contentItems as it was.
		if (null != valueCheck && (valueCheck instanceof JSONObject)) {
			JSONObject compoundContent = scheme.getJSONObject("compoundContent");
			JSONArray items = compoundContent.getJSONArray("items");
			
			// SPF and SF share one parser because both use the same three-bit value.
			if (playType.equals("SPF") || playType.equals("SF")) {//胜平负
				contentItems = parseSPFItems(items);
			} else if (playType.equals("JQS")) {//进球数
				contentItems = parseJQSItems(items);
			} else if (playType.equals("BF")) {//比分
				contentItems = parseBFItems(items);
			}
		}
		
		JSONObject matchMap = jsonObject.getJSONObject("matchMap");
				
		for (int i = 0; i < contentItems.size(); i++) {
			HeMaiMatchItem matchItem = (HeMaiMatchItem)contentItems.get(i);
			// getJSONObject throws JSONException if matchMap has no entry for an item's lineId, so
			// every parsed item needs a matching key.
			JSONObject matchI = matchMap.getJSONObject(matchItem.lineId);
			matchItem.homeTeamName = matchI.getString("homeTeamName");
			matchItem.guestTeamName = matchI.getString("guestTeamName");
		}
		
		return this;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {}
	
	public ArrayList<HeMaiMatchItem> parseSPFItems(JSONArray items) throws JSONException {
		ArrayList<HeMaiMatchItem> contentItemsTmp = new ArrayList<HeMaiMatchItem>();
		for (int i = 0; i < items.length(); i++) {
			HeMaiMatchItem matchItem = new HeMaiMatchItem();
			JSONObject item = items.getJSONObject(i);
			PalLog.e("parseMatchcontentItems", item.toString());
			
			matchItem.dan = item.getBoolean("dan");
			matchItem.lineId = item.getString("lineId");
			// The lineId doubles as the match key text.
			matchItem.matchKeyText = item.getString("lineId");
			
			// The value is a bit set: 1 selects S, 2 selects P and 4 selects F, so 6 = 2+4 sets P
			// and F. A value of 0 or anything above 7 sets no flag.
			int value = item.getInt("value");
			switch (value) {
			case 1:
				matchItem.betS = true;
				break;
			case 2:
				matchItem.betP = true;
				break;
			case 3:
				matchItem.betS = true;
				matchItem.betP = true;
				break;
			case 4:
				matchItem.betF = true;
				break;
			case 5:
				matchItem.betS = true;
				matchItem.betF = true;
				break;
			case 6:
				matchItem.betP = true;
				matchItem.betF = true;
				break;
			case 7:
				matchItem.betS = true;
				matchItem.betP = true;
				matchItem.betF = true;
				break;
			default:
				break;
			}
			contentItemsTmp.add(matchItem);
		}
		return contentItemsTmp;
	}
	public ArrayList<HeMaiMatchItem> parseJQSItems(JSONArray items) throws JSONException {
		ArrayList<HeMaiMatchItem> contentItemsTmp = new ArrayList<HeMaiMatchItem>();
		String tempValue;
		for (int i = 0; i < items.length(); i++) {
			HeMaiMatchItem matchItem = new HeMaiMatchItem();
			JSONObject item = items.getJSONObject(i);
			PalLog.e("parseMatchcontentItems", item.toString());

			matchItem.dan = item.getBoolean("dan");
			
			int value = item.getInt("value");
			matchItem.lineId = item.getString("lineId");
			// Bits are read from the least significant end. For example, value 5 gives "101": j=2
			// adds JQS_NUMBER[8-3+2] = "0", j=1 is skipped, and j=0 adds JQS_NUMBER[5] = "2",
			// giving "  0  2  ".
			tempValue = Integer.toBinaryString(value);
			PalLog.e(TAG, "tempValue:" + tempValue);
			char c;
			String tempScore = "";
			for (int j = tempValue.length()-1; j >= 0 ; j--) {
				c = tempValue.charAt(j);
				PalLog.e(TAG, "c " + j + "  " + c);
				if (c == '1') {
					tempScore += "  " + JQS_NUMBER[8-tempValue.length()+j];
				}
			}
			// These closing spaces leave every entry with two spaces on both sides.
			tempScore += "  ";
			PalLog.e(TAG, "tempScore:" + tempScore);
			matchItem.totalScore = tempScore;
			contentItemsTmp.add(matchItem);
		}
		return contentItemsTmp;
	}
	public ArrayList<HeMaiMatchItem> parseBFItems(JSONArray items) throws JSONException {
		ArrayList<HeMaiMatchItem> contentItemsTmp = new ArrayList<HeMaiMatchItem>();
		for (int i = 0; i < items.length(); i++) {
			HeMaiMatchItem matchItem = new HeMaiMatchItem();
			JSONObject item = items.getJSONObject(i);
			PalLog.e("parseMatchcontentItems", item.toString());

			matchItem.dan = item.getBoolean("dan");
			
			matchItem.lineId = item.getString("lineId");
			// Score picks are kept as the raw matchKey string, with no decoding here.
			matchItem.matchKey = item.getString("matchKey");
			
			contentItemsTmp.add(matchItem);
		}
		return contentItemsTmp;
	}
	public String setBFList(String value) {
		// The extra comma lets the last entry end in "[]," like the others. For example,
		// "1:0[],2:1[]" becomes "1:0[],2:1[],", splits into "1:0" and "2:1", and returns "  1:0
		// 2:1  ".
		value += ",";
		String[] values = value.split("\\[\\],");
		String tempValue = "";
		for (int i = 0; i < values.length; i++) {
			tempValue += "  " + values[i];
		}
		tempValue += "  ";
		return tempValue;
	}
}
