/*
 * Reads seven area lists per content entry, joins them through linkNumber into one string per
 * entry, and stores those strings in mContentList for getItemNumber to format.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenStarDetailParser extends DetailParser {

    public SevenStarDetailParser(Context ctx) {
        super(ctx);
        mType = 0;
    }

    @Override
    public void parseDetail(JSONObject jObj) throws JSONException {
        super.parseDetail(jObj);

        JSONObject schemeJObj = jObj.getJSONObject("scheme");
        String contentStr = schemeJObj.getString("content");
        JSONArray contentArray = new JSONArray(contentStr);
        int num = contentArray.length();
        mContentList = new ArrayList<Object>(num);
        for (int i = 0; i < num; i++) {
            JSONObject contentJObj = contentArray.getJSONObject(i);

            // The array order fixes the position order, from area1List at index 0 to area7List at
            // index 6; all seven keys must exist or getString throws JSONException.
            String[] area = new String[7];
            area[0] = contentJObj.getString("area1List");
            area[1] = contentJObj.getString("area2List");
            area[2] = contentJObj.getString("area3List");
            area[3] = contentJObj.getString("area4List");
            area[4] = contentJObj.getString("area5List");
            area[5] = contentJObj.getString("area6List");
            area[6] = contentJObj.getString("area7List");

            StringBuffer sBuf = linkNumber(area);
            mContentList.add(sBuf);
        }
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        // Every row shares the same mode text, so pos is not consulted.
        return getCommonMode();
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        StringBuffer sBuf = (StringBuffer) mContentList.get(pos);
        return getCommonRedNumber(sBuf);
    }

}
