/*
 * Builds a scheme whose only content item is the inherited contentPhoneView string, not parsed bet
 * JSON. The bet and result hooks are both empty.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONException;

public class SchemeSFCInfo extends SchemeInfo implements Parcelable {

	/**
	 * Runs the base parse first and then appends one item. The item therefore holds whatever value
	 * super.parse left in contentPhoneView; parseHtmlStr reads no JSON.
	 */
	public SchemeInfo parse(String json) throws JSONException {
		super.parse(json);
		parseHtmlStr(json);
		return this;
	}

	private void parseHtmlStr(String json) throws JSONException {
		BetInfoItem item = new BetInfoItem();
		item.content = contentPhoneView;
		contentItems.add(item);
	}

	public void betResultParse(String json) throws JSONException {

	}

	public void resultParse(String json) throws JSONException {

	}

}
