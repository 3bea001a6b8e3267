/*
 * Parses a scheme as SchemeInfo does, then adds one content item holding contentPhoneView, which
 * may be null. Because this class's result hooks do nothing, contentItems ends up with exactly
 * that one entry.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONException;

public class SchemeJCZQInfo extends SchemeInfo implements Parcelable {

	@Override
	public SchemeInfo parse(String jsonStr) throws JSONException {
		super.parse(jsonStr);
		
		parseHtmlStr(jsonStr);
		
		return this;
	}
	private void parseHtmlStr(String jsonStr) throws JSONException{
		
		BetInfoItem item = new BetInfoItem();
		item.content = this.contentPhoneView;
		this.contentItems.add(item);
	
}

	
	@Override
	public void betResultParse(String jsonStr) throws JSONException{
	
	}
	
	@Override
	public void resultParse(String jsonStr) throws JSONException{
		
	}
	
}
