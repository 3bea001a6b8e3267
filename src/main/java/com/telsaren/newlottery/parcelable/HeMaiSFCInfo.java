/*
 * Parses a scheme response for this bet type into one display item and renders it. parse hands the
 * "scheme" object to parseScheme, then turns its contentText into the single entry of
 * contentItems. getItemNumber colours that entry red, and getItemMode builds a mode label from the
 * mode and multiple fields, which this class reads but does not declare.
 */
package com.telsaren.newlottery.parcelable;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.telsaren.newlottery.http.PalLog;
import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiSFCInfo extends HeMaiInfo implements Parcelable {

	private static final String TAG = "HeMaiSFCInfo";

	protected static final String CONTENT_TEXT = "contentText";

	@Override
	public HeMaiSFCInfo parse(String response) throws JSONException {
		contentItems = new ArrayList<CharSequence>();
		JSONObject obj = new JSONObject(response);
		JSONObject schemeObj = obj.getJSONObject("scheme");
		parseScheme(schemeObj);

		String contentText = schemeObj.getString(CONTENT_TEXT);

		// Dashes become spaces, so "3-1-0" is shown as "3 1 0".
		String number = contentText.replace('-',' ');

		StringBuffer contentItem = new StringBuffer().append(number);

		// The list holds exactly one item, so 0 is the only index getItemNumber accepts.
		contentItems = new ArrayList<CharSequence>(1);
		contentItems.add(contentItem);
		PalLog.d(TAG, "number:" + number + " list size:"
				+ contentItems.size());
		return this;
	}

	public CharSequence getCommonRedNumber(StringBuffer value) {
		SpannableString ssb = new SpannableString(value);

		// The span covers the whole text, so every character is drawn red.
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, ssb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public CharSequence getItemNumber(int index) {
		// The cast holds because parse stores a StringBuffer in the slot.
		return getCommonRedNumber((StringBuffer) contentItems.get(index));
	}

	@Override
	public StringBuffer getItemMode(Context context, int index) {
		return getCommonMode(context);
	}

	public StringBuffer getCommonMode(Context context) {
		StringBuffer value = new StringBuffer();
		// Any mode other than "COMPOUND", null included, gets the simplex label. The result is the
		// label, then the multiple, then the times suffix, whatever index was passed to
		// getItemMode.
		if ("COMPOUND".equals(mode)) {
			value.append(context.getString(R.string.bet_complex));
		} else {
			value.append(context.getString(R.string.bet_simplex));
		}

		return value.append(multiple).append(context.getString(R.string.times));
	}
}
