/*
 * Parses bet lines for the SDEL11TO5 lottery type, storing each line's number text and a Chinese
 * play-type label in DetailParser.ItemData. Direct-position plays show one group per position
 * separated by bars, and other plays show the single bet list. Dan numbers come first, in
 * parentheses. getItemNumber colours the whole line red, and getItemMode joins the label, the
 * multiple and the times text.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElevenDetailParser extends DetailParser {
	/**
	 * Keys inside each content item, followed by the playType values this parser recognises.
	 */
	private static final String BET_DAN_LIST = "betDanList";
	private static final String BET_LIST = "betList";
	private static final String BET1_LIST = "bet1List";
	private static final String BET2_LIST = "bet2List";
	private static final String BET3_LIST = "bet3List";
	private static final String RANDOM8 = "RandomEight";
	private static final String RANDOM7 = "RandomSeven";
	private static final String RANDOM6 = "RandomSix";
	private static final String RANDOM5 = "RandomFive";
	private static final String RANDOM4 = "RandomFour";
	private static final String RANDOM3 = "RandomThree";
	private static final String RANDOM2 = "RandomTwo";
	private static final String FORE3_GROUP = "ForeThreeGroup";
	private static final String FORE3_DIRECT = "ForeThreeDirect";
	private static final String FORE2_GROUP = "ForeTwoGroup";
	private static final String FORE2_DIRECT = "ForeTwoDirect";
	private static final String FORE1_DIRECT = "NormalOne";

	public ElevenDetailParser(Context ctx) {
		super(ctx);
		mType = TYPE_NUMBER;
	}

	@Override
	public void parseDetail(JSONObject json) throws JSONException {
		super.parseDetail(json);
		JSONObject scheme = json.getJSONObject(DetailParser.SCHEME);
		// Every item must carry playType and all five list keys, even when its play uses only some
		// of them, because getString throws JSONException on a missing key.
		JSONArray array = new JSONArray(scheme.getString(DetailParser.CONTENT));
		int length = array.length();
		mContentList = new ArrayList<Object>(length);
		for (int i = 0; i < length; i++) {
			JSONObject item = array.getJSONObject(i);
			String playType = item.getString(PLAY_TYPE);
			String betDanString = clear(item.getString(BET_DAN_LIST));
			String betString = clear(item.getString(BET_LIST));
			String bet1String = clear(item.getString(BET1_LIST));
			String bet2String = clear(item.getString(BET2_LIST));
			String bet3String = clear(item.getString(BET3_LIST));
			StringBuffer buf = new StringBuffer();
			// A non-empty dan list comes first: ["01"] becomes (01).
			if (!(betDanString.length() == 0)) {
				buf.append('(');
				buf.append(betDanString.replace(',', ' '));
				buf.append(')');
			}
			// For ForeTwoDirect, bet1List ["01","02"] and bet2List ["03"] give the text 01 02 |03.
			// ForeThreeDirect adds a third group the same way. Every other play uses betList
			// alone.
			if (playType.equals(FORE2_DIRECT)) {
				String bet1 = bet1String.replace(',', ' ');
				String bet2 = bet2String.replace(',', ' ');
				buf.append(bet1).append(' ').append('|');
				buf.append(bet2);
			} else if (playType.equals(FORE3_DIRECT)) {
				String bet1 = bet1String.replace(',', ' ');
				String bet2 = bet2String.replace(',', ' ');
				String bet3 = bet3String.replace(',', ' ');
				buf.append(bet1).append(' ').append('|');
				buf.append(bet2).append(' ').append('|');
				buf.append(bet3);
			} else {
				buf.append(betString.replace(',', ' '));
			}
			ItemData data = new ItemData();
			data.mNumber = buf;
			data.mMode = translatePlayType(playType);
			mContentList.add(data);
		}
	}

	/**
	 * Returns a Chinese label for each of the twelve known play types and null for any other.
	 * StringBuffer.append then writes that null as the text null in getItemMode.
	 */
	private String translatePlayType(String type) {
		String result;
		if (type.equals(RANDOM2)) {
			result = "任选二";
		} else if (type.equals(RANDOM3)) {
			result = "任选三";
		} else if (type.equals(RANDOM4)) {
			result = "任选四";
		} else if (type.equals(RANDOM5)) {
			result = "任选五";
		} else if (type.equals(RANDOM6)) {
			result = "任选六";
		} else if (type.equals(RANDOM7)) {
			result = "任选七";
		} else if (type.equals(RANDOM8)) {
			result = "任选八";
		} else if (type.equals(FORE1_DIRECT)) {
			result = "前一直选";
		} else if (type.equals(FORE2_DIRECT)) {
			result = "前二直选";
		} else if (type.equals(FORE2_GROUP)) {
			result = "前二组选";
		} else if (type.equals(FORE3_DIRECT)) {
			result = "前三直选";
		} else if (type.equals(FORE3_GROUP)) {
			result = "前三组选";
		} else {
			result = null;
		}
		return result;
	}

	@Override
	public CharSequence getItemNumber(int index) {
		return getCommonRedNumber(((ItemData) mContentList.get(index)).mNumber);
	}

	@Override
	public StringBuffer getItemMode(int index) {
		ItemData data = (ItemData) mContentList.get(index);
		return new StringBuffer().append(data.mMode).append(mMultiple)
				.append(mContext.getString(R.string.times));
	}
}
