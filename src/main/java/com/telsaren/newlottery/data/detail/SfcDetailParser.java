/*
 * Keeps the whole scheme contentText as a single row with each '-' replaced by a space, so after a
 * parse the list holds exactly one entry.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SfcDetailParser extends DetailParser {

    public SfcDetailParser(Context context) {
        super(context);
    }

    @Override
    public void parseDetail(JSONObject jsonObject) throws JSONException {
        super.parseDetail(jsonObject);

        // scheme
        JSONObject scheme = jsonObject.getJSONObject("scheme");
        // content
        String contentText = scheme.getString("contentText");
        // Example: "3-1-0" becomes "3 1 0".
        contentText = contentText.replace('-', ' ');

        StringBuffer content = new StringBuffer().append(contentText);

        // items
        mContentList = new ArrayList<Object>(1);
        mContentList.add(content);
    }

    @Override
    public StringBuffer getItemMode(int position) {
        return getCommonMode();
    }

    @Override
    public CharSequence getItemNumber(int position) {
        // Only position 0 exists; any other index throws IndexOutOfBoundsException.
        StringBuffer item = (StringBuffer) mContentList.get(position);
        return getCommonRedNumber(item);
    }
}
