/*
 * Turns a group-buy scheme JSON into one display line and formats it for a list. parse reads the
 * nested "scheme" object and hands it to the inherited parseScheme. It then stores the
 * hyphen-to-space converted contentText as the single entry of contentItems. getItemNumber colours
 * that entry red, and getItemMode builds the bet-mode label from the inherited mode and multiple
 * fields, so parse must run before either getter.
 */
package com.soldaro.newlottery.parcelable;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiSFCInfo extends HeMaiInfo implements Parcelable {
	private static final String TAG = "HeMaiSFCInfo";
	protected static final String CONTENT_TEXT = "contentText";

	@Override
	public HeMaiSFCInfo parse(String jsonStr) throws JSONException {
		contentItems = new ArrayList<StringBuffer>();
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONObject scheme = jsonObject.getJSONObject("scheme");
		parseScheme(scheme);
		
		String contentTxt = scheme.getString(CONTENT_TEXT);
		// For example, "3-1-0" becomes "3 1 0".
		String splitted = contentTxt.replace('-', ' ');//把连字符替换成空格
		StringBuffer contentSB = new StringBuffer().append(splitted);
		
		// Replaces the list made above, so the content always ends up as exactly one item and only
		// index 0 is valid for getItemNumber.
		contentItems = new ArrayList<StringBuffer>(1);
		contentItems.add(contentSB);
		
		PalLog.d(TAG, "number:" + splitted + " list size:" + contentItems.size());
		
		return this;
	}
	public CharSequence getCommonRedNumber(StringBuffer item) {
		
		SpannableString itemSpan = new SpannableString(item);
		// The red span covers the whole text, from 0 to its length.
		itemSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, itemSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return itemSpan;
	}

	@Override
	public CharSequence getItemNumber(int i) {
		return getCommonRedNumber((StringBuffer) contentItems.get(i));
	}
	@Override
	public StringBuffer getItemMode(Context context,int i) {
		// The index is ignored, so every item shows the same mode label.
		return getCommonMode(context);
	}
	public StringBuffer getCommonMode(Context context) {
		StringBuffer str = new StringBuffer();
		// Only the exact string "COMPOUND" selects the compound label; null or any other value
		// falls back to the simplex label.
		if ("COMPOUND".equals(mode)) {
			str.append(context.getString(R.string.bet_complex)).append("");
		}else {
			str.append(context.getString(R.string.bet_simplex)).append("");
		}
		// The label ends with the multiple followed by the localized "times" word.
		return str.append(multiple).append(context.getString(R.string.times));
	}
}
