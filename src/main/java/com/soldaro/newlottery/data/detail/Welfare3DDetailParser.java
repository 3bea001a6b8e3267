/*
 * Expands a Welfare 3D betting scheme into one display row per single bet. parseDetail lets the
 * DetailParser base parse first, then reads scheme.content, which is a JSON array held inside a
 * string. For each entry it builds ItemData rows as direct picks, group-three bets or group-six
 * bets. getItemMode and getItemNumber then read those rows by index, so parseDetail must run
 * before either of them is called.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投注方案解析类
 */
public class Welfare3DDetailParser extends DetailParser {

    public Welfare3DDetailParser(Context context) {
        super(context);
        mType = 0;
    }

    /**
     * 解析数据
     *
     * @param s
     * @throws JSONException
     */
    @Override
    public void parseDetail(JSONObject s) throws JSONException {
        super.parseDetail(s);
        JSONObject scheme = s.getJSONObject("scheme");

        // content is a string that contains JSON, so it is parsed a second time into an array.
        JSONArray arrayHtmlContent = new JSONArray(
                scheme.getString("content"));

        int jsonSize = arrayHtmlContent.length();
        // The capacity is only a starting size: one entry can add many rows, so the list grows
        // past jsonSize.
        mContentList = new ArrayList<ItemData>(jsonSize);
        for (int i = 0; i < jsonSize; i++) {

			/*
             * 前面为百位 后面为十位和个位
			 */
            JSONObject tempContent = arrayHtmlContent.getJSONObject(i);
            String allOne = clear(tempContent.getString("area1List"));
            String groupThree = clear(tempContent.getString("group3List"));
            String sixlist = clear(tempContent.getString("group6List"));

            // Only one kind is taken per entry, checked in this order: area1List, then group3List,
            // then group6List. An entry with all three empty adds no rows.
            if (allOne.length() != 0) {

                String allTwo = clear(tempContent.getString("area2List"));
                String allThree = clear(tempContent.getString("area3List"));
                // An empty string split on a comma gives one empty element, so an empty area2List
                // or area3List still counts as one choice.
                String[] arryOne = allOne.split(",");
                String[] arryTwo = allTwo.split(",");
                String[] arryThree = allThree.split(",");

                int sizeOne = arryOne.length;
                int sizeTwo = arryTwo.length;
                int sizethree = arryThree.length;
                // Every combination of the three areas becomes a row, giving sizeOne times sizeTwo
                // times sizethree rows. For example, areas 1,2 then 3 then 4,5 give 1 3 4, 1 3 5,
                // 2 3 4 and 2 3 5.
                for (int k = 0; k < sizeOne; k++) {
                    for (int l = 0; l < sizeTwo; l++) {
                        for (int m = 0; m < sizethree; m++) {
                            ItemData htmlcontentOne = new ItemData();

                            htmlcontentOne.mNumber = new StringBuffer()
                                    .append(arryOne[k])
                                    .append(' ').append(arryTwo[l]).append(' ')
                                    .append(arryThree[m]);
                            htmlcontentOne.mMode = "直选";

                            mContentList.add(htmlcontentOne);
                        }
                    }
                }

            } else if (groupThree.length() != 0) {
                String[] numbers = groupThree.split(",");
                ArrayList<String> list = new ArrayList<String>();
                for (int k = 0; k < numbers.length; k++) {
                    list.add(numbers[k]);
                }
                // Each list that combination returns for size 2 is read as a pair of numbers. Each
                // pair yields two rows, each with one number doubled: the pair 1 and 2 gives 1 1 2
                // and 1 2 2.
                ArrayList<ArrayList<String>> result = combination(
                        numbers.length, 2, list);
                int size = result.size();
                for (int k = 0; k < size; k++) {
                    ArrayList<String> temp = result.get(k);
                    String numberOne = temp.get(0);
                    String numberTwo = temp.get(1);
                    ItemData htmlcontentOne = new ItemData();
                    htmlcontentOne.mNumber = new StringBuffer()
                            .append(numberOne).append(' ').append(numberOne)
                            .append(' ').append(numberTwo);
                    htmlcontentOne.mMode = "组三";
                    mContentList.add(htmlcontentOne);
                    ItemData htmlcontentTwo = new ItemData();
                    htmlcontentTwo.mNumber = new StringBuffer()
                            .append(numberOne).append(' ').append(numberTwo)
                            .append(' ').append(numberTwo);
                    htmlcontentTwo.mMode = "组三";
                    mContentList.add(htmlcontentTwo);
                }
            } else if (sixlist.length() != 0) {
                String[] numbers = sixlist.split(",");
                ArrayList<String> list = new ArrayList<String>();
                for (int k = 0; k < numbers.length; k++) {
                    list.add(numbers[k]);
                }
                // Each list returned for size 3 becomes one group-six row: its first three numbers
                // joined by single spaces, with no trailing space.
                ArrayList<ArrayList<String>> result = combination(
                        numbers.length, 3, list);
                int size = result.size();
                for (int k = 0; k < size; k++) {
                    ArrayList<String> temp = result.get(k);
                    ItemData htmlcontentOne = new ItemData();
                    StringBuffer buffer = new StringBuffer();
                    for (int l = 0; l < 3; l++) {
                        buffer.append(temp.get(l));
                        if (l != 2) {
                            buffer.append(' ');
                        }
                    }
                    htmlcontentOne.mNumber = buffer;
                    htmlcontentOne.mMode = "组六";

                    mContentList.add(htmlcontentOne);
                }
            }
        }
    }

    @Override
    public StringBuffer getItemMode(int index) {
        ItemData htmlcontent = (ItemData) mContentList.get(index);
        // Joins the mode label, then the multiple, then the localized times string. For example, a
        // direct pick with multiple 2 shows as 直选2 followed by that string.
        StringBuffer buffer = new StringBuffer()
                .append(htmlcontent.mMode)
                .append(mMultiple).append(mContext.getString(R.string.times));
        return buffer;
    }

    @Override
    public CharSequence getItemNumber(int index) {
        ItemData htmlcontent = (ItemData) mContentList.get(index);

        // Formatting of the number text is left to getCommonRedNumber in DetailParser.
        return getCommonRedNumber(htmlcontent.mNumber);
    }

}
