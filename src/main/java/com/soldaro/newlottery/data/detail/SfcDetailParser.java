/*
 * Keeps the whole scheme.contentText as a single row with each '-' turned into a space, so "3-1-0"
 * becomes "3 1 0".
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SfcDetailParser extends DetailParser {

    public SfcDetailParser(Context ctx) {
        super(ctx);
    }

    @Override
    public void parseDetail(JSONObject jObj) throws JSONException {
        super.parseDetail(jObj);

        JSONObject schemeJObj = jObj.getJSONObject("scheme");
        String contentStr = schemeJObj.getString("contentText");
        contentStr = contentStr.replace('-', ' ');
        StringBuffer sBuf = new StringBuffer().append(contentStr);

        // There is always exactly one row, so 0 is the only valid pos for getItemNumber.
        mContentList = new ArrayList<Object>(1);
        mContentList.add(sBuf);
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        return getCommonMode();
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        StringBuffer sBuf = (StringBuffer) mContentList.get(pos);
        return getCommonRedNumber(sBuf);
    }

}
