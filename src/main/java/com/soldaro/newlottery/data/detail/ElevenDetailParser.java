/*
 * Parses eleven-choose-five schemes in which each content entry has a play type and several bet
 * lists, building one number string per entry and keeping the play type's Chinese label.
 * Direct-position play types show each position's numbers separated by " |", while the others show
 * the plain bet list. A non-empty dan list is put first in parentheses. getItemMode prints the
 * label with the multiple, and getItemNumber colours the whole number red through the base helper.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElevenDetailParser extends DetailParser {
	private static final String RANDOM2 = "RandomTwo";
	private static final String RANDOM3 = "RandomThree";
	private static final String RANDOM4 = "RandomFour";
	private static final String RANDOM5 = "RandomFive";
	private static final String RANDOM6 = "RandomSix";
	private static final String RANDOM7 = "RandomSeven";
	private static final String RANDOM8 = "RandomEight";
	private static final String FORE1_DIRECT = "NormalOne";
	private static final String FORE2_GROUP = "ForeTwoGroup";
	private static final String FORE2_DIRECT = "ForeTwoDirect";
	private static final String FORE3_GROUP = "ForeThreeGroup";
	private static final String FORE3_DIRECT = "ForeThreeDirect";

	private static final String BET1_LIST = "bet1List";
	private static final String BET2_LIST = "bet2List";
	private static final String BET3_LIST = "bet3List";
	private static final String BET_DAN_LIST = "betDanList";
	private static final String BET_LIST = "betList";

	public ElevenDetailParser(Context context) {
		super(context);
		mType = TYPE_NUMBER;
	}

	@Override
	public void parseDetail(JSONObject jsonData) throws JSONException {
		super.parseDetail(jsonData);

		JSONObject sub = jsonData.getJSONObject("scheme");

		JSONArray content = new JSONArray(sub.getString("content"));
		int count = content.length();
		mContentList = new ArrayList<Object>(count);
		for (int i = 0; i < count; ++i) {
			JSONObject first = content.getJSONObject(i);

			// All five lists are fetched with getString, so each must be present even when the
			// play type does not use it.
			String playType = first.getString(PLAY_TYPE);
			String betDan = first.getString(BET_DAN_LIST);
			String bet = first.getString(BET_LIST);
			String bet1 = first.getString(BET1_LIST);
			String bet2 = first.getString(BET2_LIST);
			String bet3 = first.getString(BET3_LIST);
			
			betDan = clear(betDan);
			bet = clear(bet);
			bet1 = clear(bet1);
			bet2 = clear(bet2);
			bet3 = clear(bet3);

			// Example: dan ["02"] and bet ["05","08"] under RandomThree give "(02)05 08".
			StringBuffer sb = new StringBuffer();
			if (betDan.length() != 0) {
				sb.append('(');
				sb.append(betDan.replace(',', ' '));
				sb.append(')');
			}
			
			// Example: ForeTwoDirect with bet1 ["01","03"] and bet2 ["04"] gives "01 03 |04";
			// ForeThreeDirect adds a third position the same way.
			if (playType.equals(FORE2_DIRECT)) {
				String first2 = bet1.replace(',', ' ');
				String second = bet2.replace(',', ' ');
				sb.append(first2);
				sb.append(' ');
				sb.append('|');
				sb.append(second);
			} else if (playType.equals(FORE3_DIRECT)) {
				String first1 = bet1.replace(',', ' ');
				String second = bet2.replace(',', ' ');
				String third = bet3.replace(',', ' ');
				sb.append(first1);
				sb.append(' ');
				sb.append('|');
				sb.append(second);
				sb.append(' ');
				sb.append('|');
				sb.append(third);
			} else {
				sb.append(bet.replace(',', ' '));
			}
			ItemData itemData = new ItemData();
			itemData.mNumber = sb;
			itemData.mMode = translatePlayType(playType);
			mContentList.add(itemData);
		}
	}

	/**
	 * Returns null for any play type not listed here.
	 */
	private String translatePlayType(String playType) {
		if (playType.equals(RANDOM2)) {
			return "任选二";
		} else if (playType.equals(RANDOM3)){
			return "任选三";
		} else if (playType.equals(RANDOM4)) {
			return "任选四";
		} else if (playType.equals(RANDOM5)) {
			return "任选五";
		} else if (playType.equals(RANDOM6)) {
			return "任选六";
		} else if (playType.equals(RANDOM7)) {
			return "任选七";
		} else if (playType.equals(RANDOM8)) {
			return "任选八";
		} else if (playType.equals(FORE1_DIRECT)) {
			return "前一直选";
		} else if (playType.equals(FORE2_DIRECT)) {
			return "前二直选";
		} else if (playType.equals(FORE2_GROUP)) {
			return "前二组选";
		} else if (playType.equals(FORE3_DIRECT)) {
			return "前三直选";
		} else if (playType.equals(FORE3_GROUP)) {
			return "前三组选";
		}
		return null;
	}
	
	/**
	 * Uses the inherited base ItemData, whose mMode holds the translated label; StringBuffer
	 * writes a null label as the text null.
	 */
	@Override
	public StringBuffer getItemMode(int pos) {
		ItemData itemData = (ItemData) mContentList.get(pos);
		StringBuffer sb = new StringBuffer();
		sb.append(itemData.mMode).append(mMultiple).append(mContext.getString(R.string.times));
		return sb;
	}

	@Override
	public CharSequence getItemNumber(int pos) {
		ItemData itemData = (ItemData) mContentList.get(pos);
		return getCommonRedNumber(itemData.mNumber);
	}
}
