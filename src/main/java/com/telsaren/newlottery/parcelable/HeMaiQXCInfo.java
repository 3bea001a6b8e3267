/*
 * Turns a scheme with seven digit areas into one red-coloured text row per entry. parse reads the
 * shared scheme fields and decodes the content string into an array. For each entry it joins the
 * seven area texts through linkNumber into a StringBuffer stored in contentItems. getItemNumber
 * colours a stored row red, and getItemMode builds the bet label from mode and multiple.
 */
package com.telsaren.newlottery.parcelable;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiQXCInfo extends HeMaiInfo implements Parcelable {

    /**
     * JSON keys of the seven areas, read in this order so each row keeps area 1 first.
     */
    public static final String ARAE1_LIST = "area1List";
    public static final String ARAE2_LIST = "area2List";
    public static final String ARAE3_LIST = "area3List";
    public static final String ARAE4_LIST = "area4List";
    public static final String ARAE5_LIST = "area5List";
    public static final String ARAE6_LIST = "area6List";
    public static final String ARAE7_LIST = "area7List";
    public ArrayList<Integer> ballList;

    @Override
    public HeMaiQXCInfo parse(String content) throws JSONException {
        contentItems = new ArrayList<>();

        JSONObject scheme = new JSONObject(content);
        JSONObject schmeObject = scheme.getJSONObject("scheme");
        parseScheme(schmeObject);
        String contentObject = schmeObject.getString("content");
        JSONArray jsonArray = new JSONArray(contentObject);

        int length = jsonArray.length();
        contentItems = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // Each area is read as text such as [1,2] and cleaned later by linkNumber.
            String area1List = object.getString(ARAE1_LIST);
            String area2List = object.getString(ARAE2_LIST);
            String area3List = object.getString(ARAE3_LIST);
            String area4List = object.getString(ARAE4_LIST);
            String area5List = object.getString(ARAE5_LIST);
            String area6List = object.getString(ARAE6_LIST);
            String area7List = object.getString(ARAE7_LIST);

            String[] numbers = {
                    area1List,
                    area2List,
                    area3List,
                    area4List,
                    area5List,
                    area6List,
                    area7List,
            };

            contentItems.add(linkNumber(numbers));
        }
        // ballList is set to the same list object as contentItems.
        ballList = contentItems;
        return this;
    }

    @Override
    public StringBuffer getItemMode(Context context, int position) {
        return getCommonMode(context);
    }

    @Override
    public CharSequence getItemNumber(int position) {
        return getCommonRedNumber((StringBuffer) contentItems.get(position));
    }


    public CharSequence getCommonRedNumber(StringBuffer buffer) {
        // The red span covers the whole text, from 0 to its length.
        SpannableString spannableString = new SpannableString(buffer);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Mode COMPOUND selects the complex label, and any other mode the simplex one, followed by the
     * multiple and the times string.
     */
    public StringBuffer getCommonMode(Context context) {
        StringBuffer buffer = new StringBuffer();
        if ("COMPOUND".equals(mode)) {
            buffer.append(context.getString(R.string.bet_complex));
        } else {
            buffer.append(context.getString(R.string.bet_simplex));
        }
        buffer.append(multiple).append(context.getString(R.string.times));
        return buffer;
    }

    /**
     * Strips brackets and quotes, drops commas and ends each area with a space: areas [1,2] and
     * [3] give "12 3 ", so a row always carries a trailing space.
     */
    protected StringBuffer linkNumber(String[] numbers) {
        StringBuffer number = new StringBuffer();
        for (int i = 0; i < numbers.length; i++) {
            String num = numbers[i];
            number.append(clear(num).replaceAll(",", ""));
            number.append(' ');
        }
        return number;
    }

    /**
     * Removes every '[', ']' and '"' character and keeps all others in their order.
     */
    protected String clear(String org) {
        StringBuffer buffer = new StringBuffer();
        char[] chars = org.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            if (ch != '[' && ch != ']' && ch != '"') {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

}
