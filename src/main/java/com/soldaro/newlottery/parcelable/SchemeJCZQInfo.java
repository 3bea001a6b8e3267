/*
 * Football scheme variant whose parse runs the shared parse first, so contentItems exists and
 * contentPhoneView is set, then adds that view text as one row. Both result hooks are left empty.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONException;

public class SchemeJCZQInfo extends SchemeInfo implements Parcelable {
	@Override
	public SchemeInfo parse(String json)
			throws JSONException {
		super.parse(json);
		parseHtmlStr(json);
		return this;
	}

	private void parseHtmlStr(String json)
			throws JSONException {
		BetInfoItem item = new BetInfoItem();
		item.content = contentPhoneView;
		contentItems.add(item);
	}

	@Override
	public void betResultParse(String userResultJsonStr) throws JSONException {
    
    }

	@Override
	public void resultParse(String resultJsonStr) throws JSONException {
	}

}
