/*
 * Parses a content array in which each entry's playType decides how its five position areas become
 * ItemData rows with a Chinese mode label. Direct plays pad the positions they don't use with '-',
 * AllFive expands every combination across the five areas, and GroupTwo and BigSmallDoubleSingle
 * each build one flattened row. DirectOne emits one row per digit. getItemMode returns the stored
 * label with no multiple added.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SscDetailParser extends DetailParser {
    public SscDetailParser(Context context) {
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
            // All five area keys are read for every entry, whatever its play type, so each must be
            // present or getString throws.
            String playType = item.getString("playType");
            String area1List = item.getString("area1List");
            String area2List = item.getString("area2List");
            String area3List = item.getString("area3List");
            String area4List = item.getString("area4List");
            String area5List = item.getString("area5List");

            // Play types not listed in this chain add no row. DirectOne uses only the fifth area,
            // and each digit becomes its own row with the four higher places dashed, so "3,8"
            // gives "- - - - 3" and "- - - - 8".
            if (playType.equals("DirectOne")) {
                String[] temp = clear(area5List).split(",");
                for (int j = 0; j < temp.length; j++) {
                    ItemData data = new ItemData();

                    data.mMode = "一星直选";

                    data.mNumber = new StringBuffer();
                    data.mNumber.append("- - - - ").append(temp[j]);
                    mContentList.add(data);
                }
            } else if (playType.equals("DirectTwo")) {
                // Placeholders fill the positions this play ignores, so linkNumber always receives
                // five areas.
                String[] area = new String[]{"-", "-", "-", area4List, area5List};
                ItemData data = new ItemData();
                data.mMode = "二星直选";
                data.mNumber = linkNumber(area);
                mContentList.add(data);
            } else if (playType.equals("DirectThree")) {
                String[] area = new String[]{"-", "-", area3List, area4List, area5List};
                ItemData data = new ItemData();
                data.mMode = "三星直选";
                data.mNumber = linkNumber(area);
                mContentList.add(data);
            } else if (playType.equals("DirectFive")) {
                String[] area = new String[]{area1List, area2List, area3List, area4List, area5List};
                ItemData data = new ItemData();
                data.mMode = "五星直选";
                data.mNumber = linkNumber(area);
                mContentList.add(data);
            } else if (playType.equals("AllFive")) {
                String[] area1Values = clear(area1List).toString().split(",");
                String[] area2Values = clear(area2List).toString().split(",");
                String[] area3Values = clear(area3List).toString().split(",");
                String[] area4Values = clear(area4List).toString().split(",");
                String[] area5Values = clear(area5List).toString().split(",");

                // Rows are the cross-product of the area values: sizes 1, 1, 2, 1 and 2 give 4
                // rows, each labelled 五星通选.
                for (int i1 = 0; i1 < area1Values.length; i1++) {
                    for (int i2 = 0; i2 < area2Values.length; i2++) {
                        for (int i3 = 0; i3 < area3Values.length; i3++) {
                            for (int i4 = 0; i4 < area4Values.length; i4++) {
                                for (int i5 = 0; i5 < area5Values.length; i5++) {
                                    ItemData data = new ItemData();

                                    data.mMode = "五星通选";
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
            } else if (playType.equals("GroupTwo")) {
                String areaGroupTwo = item.getString("groupTwoList");
                ItemData data = new ItemData();
                data.mMode = "二星组选";
                data.mNumber = new StringBuffer();
                // The group digits appear space-separated in one row, so "1,5" becomes "1 5".
                areaGroupTwo = clear(areaGroupTwo).replaceAll(",", " ");
                data.mNumber.append(areaGroupTwo);
                mContentList.add(data);
            } else if (playType.equals("BigSmallDoubleSingle")) {
                area4List = clear(area4List);
                // Only the first character of each area counts, and the hundreds and tens labels
                // are joined by a space.
                String hundredStr = getBSDSString(area4List);

                area5List = clear(area5List);
                String tenStr = getBSDSString(area5List);

                ItemData data = new ItemData();
                data.mMode = "大小单双";
                data.mNumber = new StringBuffer();
                data.mNumber.append(hundredStr).append(' ').append(tenStr);
                mContentList.add(data);
            }

        }
    }

    /**
     * Maps the leading code character to a label: '2' gives 大, '1' gives 小, '5' gives 单, and any
     * other character gives 双. An empty area makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    private String getBSDSString(String area) {
        char mark = area.charAt(0);
        String ret = null;
        if (mark == '2') {
            ret = "大";
        } else if (mark == '1') {
            ret = "小";
        } else if (mark == '5') {
            ret = "单";
        } else {
            ret = "双";
        }
        return ret;
    }

    @Override
    public StringBuffer getItemMode(int position) {
        ItemData data = (ItemData) mContentList.get(position);
        return new StringBuffer().append(data.mMode);
    }

    @Override
    public CharSequence getItemNumber(int position) {
        ItemData data = (ItemData) mContentList.get(position);
        return getCommonRedNumber(data.mNumber);
    }
}
