/*
 * Parses each content entry's seven area strings, area1List to area7List in order, into one
 * StringBuffer through linkNumber, giving one row per entry. Every row uses the common mode text,
 * and its number goes through the shared red-number formatter.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenStarDetailParser extends DetailParser {

    public SevenStarDetailParser(Context context) {
        super(context);

        mType = 0;
    }

    @Override
    public void parseDetail(JSONObject jsonObject) throws JSONException {
        super.parseDetail(jsonObject);

        // scheme
        JSONObject scheme = jsonObject.getJSONObject("scheme");

        // content
        String contentStr = scheme.getString("content");
        JSONArray content = new JSONArray(contentStr);

        // items
        int itemCount = content.length();
        mContentList = new ArrayList<Object>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            JSONObject item = content.getJSONObject(i);
            // All seven keys are required; if any is absent, getString throws JSONException and
            // the parse stops.
            String[] area = new String[]{
                    item.getString("area1List"),
                    item.getString("area2List"),
                    item.getString("area3List"),
                    item.getString("area4List"),
                    item.getString("area5List"),
                    item.getString("area6List"),
                    item.getString("area7List")
            };
            StringBuffer buffer = linkNumber(area);
            mContentList.add(buffer);
        }
    }

    @Override
    public StringBuffer getItemMode(int position) {
        // position is ignored because every row shares the same mode.
        return getCommonMode();
    }

    @Override
    public CharSequence getItemNumber(int position) {
        StringBuffer item = (StringBuffer) mContentList.get(position);
        return getCommonRedNumber(item);
    }
}
