/*
 * Handles a result given as a JSON array: the text from getContentStr is wrapped by
 * getHtmlStrByColor in red and stored in resultStr.
 */
package com.soldaro.pay.json;

import com.soldaro.newlottery.parcelable.SchemeInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class SchemeK3Info extends SchemeInfo {

    @Override
    public void resultParse(String data) throws JSONException {
        JSONArray jsonArray = new JSONArray(data);
        String str = this.getContentStr(jsonArray);
        this.resultStr = this.getHtmlStrByColor(str, "red");;
    }

}
