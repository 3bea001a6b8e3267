/*
 * Parses bet lines made of red and blue number lists, each with optional dan numbers, and colours
 * them for display. parseDetail builds one ItemData per line with the text, the index where red
 * ends and the index where blue starts. getItemNumber applies red and blue spans at those offsets,
 * and getItemMode picks the dantuo text or the common mode text.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DltDetailParser extends DetailParser {
	public DltDetailParser(Context ctx) {
		super(ctx);
		mType = TYPE_NUMBER;
	}

	@Override
	public void parseDetail(JSONObject json) throws JSONException {
		super.parseDetail(json);
		JSONObject scheme = json.getJSONObject(SCHEME);
		// content is a string that holds a JSON array, so it is parsed a second time. Each item
		// must have all four list keys.
		JSONArray array = new JSONArray(scheme.getString(CONTENT));
		int length = array.length();
		mContentList = new ArrayList<Object>(length);
		for (int i = 0; i < length; i++) {
			JSONObject itemObject = array.getJSONObject(i);
			String blueDanList = itemObject.getString(KEY_BLUE_DAN_LIST);
			String blueList = itemObject.getString(KEY_BULE_LIST);
			String redDanList = itemObject.getString(KEY_RED_DAN_LIST);
			String redList = itemObject.getString(KEY_RED_LIST);
			// A dan list that is empty after clear stays null and gets no parentheses. The plain
			// red and blue lists are always split, so an empty one yields a single empty string.
			String[] subBlueDanList = null;
			if (clear(blueDanList).length() != 0) {
				subBlueDanList = clear(blueDanList).split(",");
			}
			String[] subRedDanList = null;
			if (clear(redDanList).length() != 0) {
				subRedDanList = clear(redDanList).split(",");
			}
			String[] subRedList = clear(redList).split(",");
			String[] subBlueList = clear(blueList).split(",");
			StringBuffer numberBuffer = new StringBuffer();
			if (subRedDanList != null) {
				numberBuffer.append('(');
				for (int j = 0; j < subRedDanList.length; j++) {
					numberBuffer.append(subRedDanList[j]);
					if (j != subRedDanList.length - 1) {
						numberBuffer.append(' ');
					}
				}
				numberBuffer.append(')');
			}
			for (int j = 0; j < subRedList.length; j++) {
				numberBuffer.append(subRedList[j]);
				if (j != subRedList.length - 1) {
					numberBuffer.append(' ');
				}
			}
			// redEnd is the index of the last red character. With red dan ["01"] and reds
			// ["05","09"] the text so far is (01)05 09, so redEnd is 8, a space goes at 9 and
			// blueStart is 10.
			int redEnd = numberBuffer.length() - 1;
			numberBuffer.append(' ');
			int blueStart = numberBuffer.length();
			if (subBlueDanList != null) {
				numberBuffer.append('(');
				for (int j = 0; j < subBlueDanList.length; j++) {
					numberBuffer.append(subBlueDanList[j]);
					if (j != subBlueDanList.length - 1) {
						numberBuffer.append(' ');
					}
				}
				numberBuffer.append(')');
			}
			for (int j = 0; j < subBlueList.length; j++) {
				numberBuffer.append(subBlueList[j]);
				if (j != subBlueList.length - 1) {
					numberBuffer.append(' ');
				}
			}
			ItemData data = new ItemData();
			// Only a red dan list marks the line as dantuo; blue dan numbers alone keep the common
			// mode.
			if (subRedDanList != null) {
				data.mDan = true;
			}
			data.mNumber = numberBuffer;
			data.mRedEnd = redEnd;
			data.mBlueStart = blueStart;
			mContentList.add(data);
		}
	}

	@Override
	public StringBuffer getItemMode(int index) {
		StringBuffer buf;
		if (((ItemData) mContentList.get(index)).mDan) {
			buf = new StringBuffer();
			buf.append(mContext.getString(R.string.bet_dantuo));
			buf.append(mMultiple).append(mContext.getString(R.string.times));
		} else {
			buf = getCommonMode();
		}
		return buf;
	}

	@Override
	public CharSequence getItemNumber(int index) {
		ItemData itemData = (ItemData) mContentList.get(index);
		SpannableString s = new SpannableString(itemData.mNumber);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
		// The red span ends at redEnd + 1 because span ends are exclusive. The space between the
		// two parts stays uncoloured.
		s.setSpan(redSpan, 0, itemData.mRedEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(blueSpan, itemData.mBlueStart, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * Hides DetailParser.ItemData and adds the red and blue offsets and the dan flag that this
	 * parser needs.
	 */
	static class ItemData {
		StringBuffer mNumber;
		int mRedEnd;
		int mBlueStart;
		boolean mDan;
		StringBuffer mMode;
	}
}
