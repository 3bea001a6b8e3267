/*
 * Parses schemes whose content entries hold red and blue lists, each with an optional dan list.
 * Each entry becomes one display string plus the offsets where red ends and blue starts.
 * getItemNumber colours the two parts from those offsets, and getItemMode shows the dan-tuo label
 * only when the entry has red dan numbers.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DltDetailParser extends DetailParser {
	
	/**
	 * Hides the base ItemData: mRedEnd is the index of the last red character, mBlueStart that of
	 * the first blue one.
	 */
	static class ItemData {
		StringBuffer mNumber;
		int mRedEnd;
		int mBlueStart;
		StringBuffer mMode;
		boolean mDan;
	}
	
	public DltDetailParser(Context context) {
		super(context);
		mType = TYPE_NUMBER;
	}
	
	@Override
	public void parseDetail(JSONObject jsonData) throws JSONException {
		super.parseDetail(jsonData);
		
		JSONObject sub = jsonData.getJSONObject(SCHEME);
		// The content is a JSON array stored as a string inside the scheme, so it is parsed again
		// here.
		JSONArray content = new JSONArray(sub.getString(CONTENT));
		int count = content.length();
		mContentList = new ArrayList<Object>(count);
		for (int i = 0; i < count; ++i) {
			JSONObject first = content.getJSONObject(i);
			String blueDan = first.getString(KEY_BLUE_DAN_LIST);
			String blue = first.getString(KEY_BULE_LIST);
			String redDan = first.getString(KEY_RED_DAN_LIST);
			String red = first.getString(KEY_RED_LIST);
			String[] arrayBlueDan = null;
			// An empty dan list leaves its array null, so no parentheses are written for it.
			String blueDanStr = clear(blueDan);
			if (blueDanStr.length() != 0) {
				 arrayBlueDan = blueDanStr.split(",");
			}
			String[] arrayRedDan = null;
			String redDanStr = clear(redDan);
			if (redDanStr.length() != 0) {
				arrayRedDan = redDanStr.split(",");
			}
			String[] arrayRed = clear(red).split(",");
			String[] arrayBlue = clear(blue).split(",");

			StringBuffer sb = new StringBuffer();
			if (arrayRedDan != null) {
				sb.append('(');
				for (int j = 0; j < arrayRedDan.length; ++j) {
					sb.append(arrayRedDan[j]);
					if (j != arrayRedDan.length -1) {
						sb.append(' ');
					}
				}
				sb.append(')');
			}
			for (int k = 0; k < arrayRed.length; ++k) {
				sb.append(arrayRed[k]);
				if (k != arrayRed.length - 1) {
					sb.append(' ');
				}
			}
			// Example: red dan 01 and reds 05, 09 build "(01)05 09", so redEnd is 8; after the
			// space blueStart is 10, and a blue 03 completes "(01)05 09 03".
			int redEnd = sb.length() - 1;
			sb.append(' ');
			int blueStart = sb.length();
			if (arrayBlueDan != null) {
				sb.append('(');
				for (int j = 0; j < arrayBlueDan.length; ++j) {
					sb.append(arrayBlueDan[j]);
					if (j != arrayBlueDan.length -1) {
						sb.append(' ');
					}
				}
				sb.append(')');
			}
			for (int j = 0; j < arrayBlue.length; ++j) {
				sb.append(arrayBlue[j]);
				if (j != arrayBlue.length - 1) {
					sb.append(' ');
				}
			}
			ItemData itemData = new ItemData();
			// Only red dan numbers mark the entry as dan-tuo; blue dan numbers alone keep the
			// common mode text.
			if (arrayRedDan != null) {
				itemData.mDan = true;;
			}
			itemData.mNumber = sb;
			itemData.mRedEnd = redEnd;
			itemData.mBlueStart = blueStart;
			mContentList.add(itemData);
		}
	}
	
	@Override
	public StringBuffer getItemMode(int pos) {
		StringBuffer sb = null;
		ItemData itemData = (ItemData) mContentList.get(pos);
		if (itemData.mDan) {
			sb = new StringBuffer();
			sb.append(mContext.getString(R.string.bet_dantuo));
			sb.append(mMultiple);
			sb.append(mContext.getString(R.string.times));
		} else {
			sb = getCommonMode();
		}
		return sb;
	}

	/**
	 * Span ends are exclusive, hence mRedEnd + 1; the space between the parts stays uncoloured.
	 */
	@Override
	public CharSequence getItemNumber(int pos) {
		ItemData itemData = (ItemData) mContentList.get(pos);
		SpannableString ss = new SpannableString(itemData.mNumber);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xff0000ff);
		ss.setSpan(redSpan, 0, itemData.mRedEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(blueSpan, itemData.mBlueStart, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
