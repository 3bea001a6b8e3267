/*
 * Re-renders a scheme's draw result by reading the text as a JSON array, turning it into text with
 * getContentStr, then storing that text in resultStr as HTML colored red.
 */
package com.telsaren.lottery.json;

import com.telsaren.newlottery.parcelable.SchemeInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class SchemeK3Info extends SchemeInfo{
	
	public SchemeK3Info(){
		
	}
	
	@Override
	public void resultParse(String result) throws JSONException {
		JSONArray array = new JSONArray(result);
		String str = getContentStr(array);
		resultStr = getHtmlStrByColor(str,"red");
	}
}
