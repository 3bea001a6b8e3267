/*
 * Parses a football scheme response into one HeMaiMatchItem per selected match. parse reads the
 * play type and sends the items array of compoundContent to the parser for SPF/SF, JQS or BF. It
 * then fills each item's team names from matchMap, keyed by its lineId. SPF decodes a bit mask
 * into win/draw/loss flags, JQS decodes a bit mask into a list of goal totals, and BF keeps the
 * raw matchKey.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HeMaiMatchItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiZQDCInfo extends HeMaiInfo implements Parcelable {

	private static final String TAG = "HeMaiZQDCInfo";

	/**
	 * Read from the end: bit 0 of a JQS value maps to "0", bit 6 to "6" and bit 7 to "7+".
	 */
	private static final String[] JQS_NUMBER = { "7+", "6", "5", "4", "3", "2",
			"1", "0" };

	@Override
	public HeMaiZQDCInfo parse(String response) throws JSONException {
		JSONObject obj = new JSONObject(response);
		JSONObject schemeObj = obj.getJSONObject("scheme");
		parseScheme(schemeObj);
		playType = schemeObj.getString("playType");

		Object conpoundContentObj = schemeObj.get("compoundContent");
		// contentItems is replaced only when compoundContent is an object and playType is SPF, SF,
		// JQS or BF. Otherwise the loop below reads whatever contentItems already held.
		if (null != conpoundContentObj
				&& conpoundContentObj instanceof JSONObject) {
			JSONArray contentArray = schemeObj.getJSONObject("compoundContent")
					.getJSONArray("items");
			if (playType.equals("SPF") || playType.equals("SF")) {
				contentItems = parseSPFItems(contentArray);
			} else if (playType.equals("JQS")) {
				contentItems = parseJQSItems(contentArray);
			} else if (playType.equals("BF")) {
				contentItems = parseBFItems(contentArray);
			}

		}

		JSONObject matchMap = obj.getJSONObject("matchMap");
		// Every item's lineId must appear in matchMap, since getJSONObject throws JSONException
		// for a missing key.
		for (int i = 0; i < contentItems.size(); i++) {
			HeMaiMatchItem item = (HeMaiMatchItem) contentItems.get(i);
			JSONObject jsonItem = matchMap.getJSONObject(item.lineId);
			item.homeTeamName = jsonItem.getString("homeTeamName");
			item.guestTeamName = jsonItem.getString("guestTeamName");
		}

		return this;
	}

	public ArrayList<HeMaiMatchItem> parseSPFItems(JSONArray contentArray)
			throws JSONException {
		ArrayList<HeMaiMatchItem> contentItems = new ArrayList<HeMaiMatchItem>();
		HeMaiMatchItem contentItem;
		for (int j = 0; j < contentArray.length(); j++) {
			contentItem = new HeMaiMatchItem();
			JSONObject itemObj = contentArray.getJSONObject(j);
			PalLog.e("parseMatchcontentItems", itemObj.toString());
			contentItem.dan = itemObj.getBoolean("dan");
			contentItem.lineId = itemObj.getString("lineId");
			contentItem.matchKeyText = itemObj.getString("lineId");

			// value is a bit mask: 1 = S, 2 = P, 4 = F, so 5 sets S and F. A value of 0 or above 7
			// sets no flag.
			int tempValue = itemObj.getInt("value");
			switch (tempValue) {
			case 1:
				contentItem.betS = true;
				break;
			case 2:
				contentItem.betP = true;
				break;
			case 4:
				contentItem.betF = true;
				break;
			case 3:
				contentItem.betS = true;
				contentItem.betP = true;
				break;
			case 5:
				contentItem.betS = true;
				contentItem.betF = true;
				break;
			case 6:
				contentItem.betP = true;
				contentItem.betF = true;
				break;
			case 7:
				contentItem.betS = true;
				contentItem.betP = true;
				contentItem.betF = true;
				break;
			default:
				break;
			}
			contentItems.add(contentItem);
		}
		return contentItems;
	}

	public ArrayList<HeMaiMatchItem> parseJQSItems(JSONArray contentArray)
			throws JSONException {
		ArrayList<HeMaiMatchItem> contentItems = new ArrayList<HeMaiMatchItem>();
		HeMaiMatchItem contentItem;
		for (int j = 0; j < contentArray.length(); j++) {
			contentItem = new HeMaiMatchItem();
			JSONObject itemObj = contentArray.getJSONObject(j);
			PalLog.e("parseMatchcontentItems", itemObj.toString());
			contentItem.dan = itemObj.getBoolean("dan");

			int tempValue = itemObj.getInt("value");
			contentItem.lineId = itemObj.getString("lineId");
			// Bits are read from the least significant end. For value 5, binary "101" has length
			// 3: k=2 gives index 8-3+2=7 ("0") and k=0 gives index 5 ("2"), so totalScore becomes
			// "  0  2  ". A value wider than eight bits gives a negative index and throws.
			String temp = Integer.toBinaryString(tempValue);
			PalLog.e(TAG, "tempValue:" + temp);
			String tempScore = "";

			for (int k = temp.length() - 1; k >= 0; k--) {
				char c = temp.charAt(k);
				PalLog.e(TAG, "c " + k + "  " + c);
				if (c == '1') {
					tempScore = tempScore
							+ "  "
							+ JQS_NUMBER[HeMaiZQDCInfo.JQS_NUMBER.length
									- temp.length() + k];
				}
			}
			contentItem.totalScore = tempScore + "  ";
			PalLog.e("HeMaiZQDCInfo", "tempScore:" + contentItem.totalScore);

			contentItems.add(contentItem);
		}
		return contentItems;
	}

	public ArrayList<HeMaiMatchItem> parseBFItems(JSONArray contentArray)
			throws JSONException {
		ArrayList<HeMaiMatchItem> contentItems = new ArrayList<HeMaiMatchItem>();
		HeMaiMatchItem contentItem;
		for (int j = 0; j < contentArray.length(); j++) {
			contentItem = new HeMaiMatchItem();
			JSONObject itemObj = contentArray.getJSONObject(j);
			PalLog.e("parseMatchcontentItems", itemObj.toString());
			contentItem.dan = itemObj.getBoolean("dan");

			contentItem.lineId = itemObj.getString("lineId");
			// BF items keep the raw matchKey and set no bet flags or totalScore.
			contentItem.matchKey = itemObj.getString("matchKey");
			contentItems.add(contentItem);
		}
		return contentItems;
	}

	/**
	 * Appends a comma, splits on the literal "[],", and joins the pieces with two spaces.
	 * "a[],b[]" becomes "a[],b[],", which splits into "a" and "b" and gives "  a  b  ".
	 */
	public String setBFList(String s) {
		s += ",";
		String temp = "";
		String[] sArray = s.split("\\[\\],");
		for (int i = 0; i < sArray.length; i++) {
			temp = temp + "  " + sArray[i];
		}
		return temp + "  ";

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
