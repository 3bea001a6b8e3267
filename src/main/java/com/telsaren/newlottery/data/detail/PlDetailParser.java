/*
 * Parses a number-lottery bet detail whose content is a JSON array of five-area entries, expanding
 * each entry into one row per combination of values across the five areas. When the second
 * character of contentText is '三', the whole job goes to a Welfare3DDetailParser instead.
 * getContentList, getItemMode and getItemNumber then forward to it, so a non-null mW3DDetailParser
 * decides where every read goes.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlDetailParser extends DetailParser {
    /**
     * Non-null only after a delegated parse; nothing here sets it back to null, so it stays in
     * effect if parseDetail runs again.
     */
    private Welfare3DDetailParser mW3DDetailParser;

    public PlDetailParser(Context context) {
        super(context);

        mType = 0;
    }

    @Override
    public void parseDetail(JSONObject jsonObject) throws JSONException {
        super.parseDetail(jsonObject);

        // scheme
        JSONObject scheme = jsonObject.getJSONObject("scheme");
        // charAt(1) throws StringIndexOutOfBoundsException when contentText has fewer than two
        // characters. The delegate parses the same jsonObject and the expansion below is skipped.
        if (scheme.getString("contentText").charAt(1) == '三') {
            mW3DDetailParser = new Welfare3DDetailParser(mContext);
            mW3DDetailParser.parseDetail(jsonObject);
            return;
        }

        // content
        String contentStr = scheme.getString("content");
        JSONArray content = new JSONArray(contentStr);

        // items
        int itemLen = content.length();
        mContentList = new ArrayList<Object>(itemLen);
        for (int i = 0; i < itemLen; i++) {
            JSONObject item = content.getJSONObject(i);
            String area1List = item.getString("area1List");
            String area2List = item.getString("area2List");
            String area3List = item.getString("area3List");
            String area4List = item.getString("area4List");
            String area5List = item.getString("area5List");
            // If clear leaves an empty string, split returns one empty element rather than none,
            // so that area still counts as one pass of its loop.
            String[] area1Values = clear(area1List).toString().split(",");
            String[] area2Values = clear(area2List).toString().split(",");
            String[] area3Values = clear(area3List).toString().split(",");
            String[] area4Values = clear(area4List).toString().split(",");
            String[] area5Values = clear(area5List).toString().split(",");

            // The row count is the product of the area sizes: areas of 2, 1, 1, 1 and 3 values
            // give 2*1*1*1*3 = 6 rows, each labelled 直选.
            for (int i1 = 0; i1 < area1Values.length; i1++) {
                for (int i2 = 0; i2 < area2Values.length; i2++) {
                    for (int i3 = 0; i3 < area3Values.length; i3++) {
                        for (int i4 = 0; i4 < area4Values.length; i4++) {
                            for (int i5 = 0; i5 < area5Values.length; i5++) {
                                ItemData data = new ItemData();

                                data.mMode = "直选";
                                data.mNumber = new StringBuffer().append(area1Values[i1])
                                        .append(' ').append(area2Values[i2]).append(' ')
                                        .append(area3Values[i3]).append(' ')
                                        .append(area4Values[i4]).append(' ')
                                        .append(area5Values[i5]);
                                mContentList.add(data);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ArrayList<Object> getContentList() {
        if (mW3DDetailParser != null) {
            return mW3DDetailParser.getContentList();
        }
        return mContentList;
    }

    @Override
    public StringBuffer getItemMode(int position) {
        if (mW3DDetailParser != null) {
            return mW3DDetailParser.getItemMode(position);
        }
        ItemData data = (ItemData) mContentList.get(position);
        // The mode text is the row's mode, then the shared multiple, then the localized times
        // suffix.
        return new StringBuffer().append(data.mMode).append(mMultiple)
                .append(mContext.getString(R.string.times));
    }

    @Override
    public CharSequence getItemNumber(int position) {
        if (mW3DDetailParser != null) {
            return mW3DDetailParser.getItemNumber(position);
        }
        ItemData data = (ItemData) mContentList.get(position);

        return getCommonRedNumber(data.mNumber);
    }
}
