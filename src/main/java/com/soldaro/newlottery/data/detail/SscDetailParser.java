/*
 * Converts each content entry into one or more ItemData rows according to its playType, each row
 * pairing a mode label with a number string. The Direct types pad unused leading positions with
 * '-' so every number shows five positions. AllFive expands into all combinations, and
 * BigSmallDoubleSingle turns the fourth and fifth areas into single characters through
 * getBSDSString. A playType matching none of the branches adds no row.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SscDetailParser extends DetailParser {

    public SscDetailParser(Context ctx) {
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

            String type, area1, area2, area3, area4, area5;
            // All five area keys are read for every entry, whatever its type, so each key must be
            // present or getString throws JSONException.
            type = contentJObj.getString("playType");
            area1 = contentJObj.getString("area1List");
            area2 = contentJObj.getString("area2List");
            area3 = contentJObj.getString("area3List");
            area4 = contentJObj.getString("area4List");
            area5 = contentJObj.getString("area5List");

            if (type.equals("DirectOne")) {
                // Each choice in area5 becomes its own row: "3,7" gives "- - - - 3" and "- - - -
                // 7".
                String[] pos5 = clear(area5).split(",");
                for (int k = 0; k < pos5.length; k++) {
                    ItemData data = new ItemData();
                    data.mMode = "一星直选";
                    data.mNumber = new StringBuffer();
                    data.mNumber.append("- - - - ").append(pos5[k]);
                    mContentList.add(data);
                }
            } else if (type.equals("DirectTwo")) {
                // The "-" entries fill the three positions this type does not use before
                // linkNumber joins the array.
                String[] area = new String[] {
                        "-", "-", "-", area4, area5
                };
                ItemData data = new ItemData();
                data.mMode = "二星直选";
                data.mNumber = linkNumber(area);
                mContentList.add(data);
            } else if (type.equals("DirectThree")) {
                String[] area = new String[] {
                        "-", "-", area3, area4, area5
                };
                ItemData data = new ItemData();
                data.mMode = "三星直选";
                data.mNumber = linkNumber(area);
                mContentList.add(data);
            } else if (type.equals("DirectFive")) {
                String[] area = {
                        area1, area2, area3, area4, area5
                };
                ItemData data = new ItemData();
                data.mMode = "五星直选";
                data.mNumber = linkNumber(area);
                mContentList.add(data);
            } else if (type.equals("AllFive")) {
                String[] pos1, pos2, pos3, pos4, pos5;
                pos1 = clear(area1).toString().split(",");
                pos2 = clear(area2).toString().split(",");
                pos3 = clear(area3).toString().split(",");
                pos4 = clear(area4).toString().split(",");
                pos5 = clear(area5).toString().split(",");

                // Uses the same cartesian expansion as a five-area line, so the row count is the
                // product of the five choice counts; for example, 2, 2, 1, 1 and 1 give 4 rows.
                for (int j = 0; j < pos1.length; j++) {
                    for (int k = 0; k < pos2.length; k++) {
                        for (int l = 0; l < pos3.length; l++) {
                            for (int m = 0; m < pos4.length; m++) {
                                for (int n = 0; n < pos5.length; n++) {
                                    ItemData data = new ItemData();
                                    data.mMode = "五星通选";
                                    StringBuffer b = new StringBuffer();
                                    b.append(pos1[j]).append(' ').append(pos2[k]).append(' ')
                                            .append(pos3[l]).append(' ').append(pos4[m]).append(' ')
                                            .append(pos5[n]);
                                    data.mNumber = b;
                                    mContentList.add(data);
                                }
                            }
                        }
                    }
                }
            } else if (type.equals("GroupTwo")) {
                String groupTwo = contentJObj.getString("groupTwoList");
                ItemData data = new ItemData();
                data.mMode = "二星组选";
                data.mNumber = new StringBuffer();
                // Commas become spaces so the group numbers read like the other rows.
                groupTwo = clear(groupTwo).replaceAll(",", " ");
                data.mNumber.append(groupTwo);
                mContentList.add(data);
            } else if (type.equals("BigSmallDoubleSingle")) {
                // Only the first character of each area decides its symbol, and later choices in
                // the list are not read.
                String ninthNum = getBSDSString(clear(area4));
                String tenthNum = getBSDSString(clear(area5));
                ItemData data = new ItemData();
                data.mMode = "大小单双";
                data.mNumber = new StringBuffer();
                data.mNumber.append(ninthNum).append(' ').append(tenthNum);
                mContentList.add(data);
            }

        }
    }

    /**
     * Maps the first character: '2', '1' and '5' each have their own result, and any other
     * character falls to the last one. An empty string throws StringIndexOutOfBoundsException.
     */
    private String getBSDSString(String str) {
        char buf = str.charAt(0);
        if (buf == '2') {
            return "大";
        } else if (buf == '1') {
            return "小";
        } else if (buf == '5') {
            return "单";
        } else {
            return "双";
        }
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        ItemData data = (ItemData) mContentList.get(pos);
        // Unlike the other parsers, the mode here is the label alone, without mMultiple or the
        // times text.
        return new StringBuffer().append(data.mMode);
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        ItemData data = (ItemData) mContentList.get(pos);
        return getCommonRedNumber(data.mNumber);
    }

}
