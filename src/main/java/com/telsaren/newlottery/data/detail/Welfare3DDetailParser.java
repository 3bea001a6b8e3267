/*
 * Expands the stored bet scheme of a three-number lottery into one display item per single bet.
 * Each content entry becomes ItemData objects, each holding a space-separated number and a fixed
 * mode label, and these are kept in mContentList. getItemMode and getItemNumber then read those
 * items by position, and getItemMode adds the multiple and the times string to the mode.
 * parseDetail must run before either getter, since both index mContentList.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Welfare3DDetailParser extends DetailParser {

    public Welfare3DDetailParser(Context context) {
        super(context);
        mType = 0;
    }

    @Override
    public void parseDetail(JSONObject data) throws JSONException {
        super.parseDetail(data);
        JSONObject scheme = data.getJSONObject("scheme");
        // content is a string holding a JSON array, so it is parsed a second time. The list is
        // only pre-sized to the entry count and grows as bets are expanded.
        JSONArray contentArray = new JSONArray(scheme.getString("content"));
        int len = contentArray.length();
        mContentList = new ArrayList<Object>(len);

        for(int i = 0; i < len; i++) {
            JSONObject content = contentArray.getJSONObject(i);
            String area1 = clear(content.getString("area1List"));
            String g3 = clear(content.getString("group3List"));
            String g6 = clear(content.getString("group6List"));

            // Only one branch runs per entry, checked in the order area1List, group3List,
            // group6List. area2List and area3List are read only when area1List is non-empty, so
            // only then must those keys exist.
            if(area1.length() != 0) {
                String area2 = clear(content.getString("area2List"));
                String area3 = clear(content.getString("area3List"));

                String[] areaNumbers1 = area1.split(",");
                String[] areaNumbers2 = area2.split(",");
                String[] areaNumbers3 = area3.split(",");

                // Every pick from the three lists is combined: "1,2", "3" and "4,5" give four
                // items, "1 3 4", "1 3 5", "2 3 4" and "2 3 5".
                for (int i1 = 0; i1 < areaNumbers1.length; i1++) {
                    for (int i2 = 0; i2 < areaNumbers2.length; i2++) {
                        for (int i3 = 0; i3 < areaNumbers3.length; i3++) {
                            ItemData itemData = new ItemData();
                            itemData.mNumber = new StringBuffer(areaNumbers1[i1])
                                    .append(' ').append(areaNumbers2[i2])
                                    .append(' ').append(areaNumbers3[i3]);
                            itemData.mMode = "\u76f4\u9009";
                            mContentList.add(itemData);
                        }
                    }
                }
            }
            else if(g3.length() != 0) {
                String[] numbers = g3.split(",");
                ArrayList<String> list = new ArrayList<String>();
                for (int j = 0; j < numbers.length; j++) {
                    list.add(numbers[j]);
                }
                // Each two-element list becomes two bets that repeat one number: the pair 1 and 2
                // adds "1 1 2" and then "1 2 2".
                ArrayList<ArrayList<String>> combinationList = combination(numbers.length,2, list);
                int clLen = combinationList.size();
                for (int j = 0; j < clLen; j++) {
                    ArrayList<String> comb = combinationList.get(j);
                    String first = comb.get(0);
                    String second = comb.get(1);
                    ItemData itemData1 = new ItemData();
                    itemData1.mNumber = new StringBuffer(first).append(' ').append(first).append(' ').append(second);
                    itemData1.mMode = "\u7ec4\u4e09";
                    mContentList.add(itemData1);

                    ItemData itemData2 = new ItemData();
                    itemData2.mNumber = new StringBuffer(first).append(' ').append(second).append(' ').append(second);
                    itemData2.mMode = "\u7ec4\u4e09";
                    mContentList.add(itemData2);
                }
            }
            else if(g6.length() != 0) {
                String[] numbers = g6.split(",");
                ArrayList<String> list = new ArrayList<String>();
                for (int j = 0; j < numbers.length; j++) {
                    list.add(numbers[j]);
                }
                // Each three-element list becomes one bet joined by single spaces with no trailing
                // space, e.g. "1 2 3".
                ArrayList<ArrayList<String>> combinationList = combination(numbers.length,3, list);
                int clLen = combinationList.size();
                for (int j = 0; j < clLen; j++) {
                    ArrayList<String> comb = combinationList.get(j);
                    ItemData itemData = new ItemData();
                    StringBuffer tempNumber = new StringBuffer();
                    for (int n = 0; n < 3; n++) {
                        tempNumber.append(comb.get(n));
                        if(n != 2) {
                            tempNumber.append(' ');
                        }
                    }
                    itemData.mNumber =tempNumber;
                    itemData.mMode = "\u7ec4\u516d";
                    mContentList.add(itemData);
                }
            }
        }
    }

    @Override
    public StringBuffer getItemMode(int cursor) {
        // The cast holds because parseDetail adds only ItemData to mContentList.
        ItemData itemData = (ItemData) mContentList.get(cursor);
        return new StringBuffer(itemData.mMode)
                .append(mMultiple).append(mContext.getString(R.string.times));
    }

    @Override
    public CharSequence getItemNumber(int position) {
        ItemData itemData = (ItemData) mContentList.get(position);
        return getCommonRedNumber(itemData.mNumber);
    }

}
