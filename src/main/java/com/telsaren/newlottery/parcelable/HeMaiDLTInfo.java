/*
 * Turns a scheme with red and blue number lists into coloured display rows. parse reads the shared
 * scheme fields and decodes the content string as a JSON array. For each entry it builds one
 * ItemData holding the joined number text plus the offsets where the red part ends and the blue
 * part starts. getItemNumber later reads those offsets to colour the text, and getItemMode picks a
 * label from the dan flag or the scheme mode. Both getters index into contentItems, so parse must
 * run first.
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

public class HeMaiDLTInfo extends HeMaiInfo implements Parcelable {
    private static final String TAG = "HeMaiSFCInfo";
    public static final String KEY_BLUE_DAN_LIST = "blueDanList";
    public static final String KEY_BULE_LIST     = "blueList";
    public static final String KEY_RED_DAN_LIST  = "redDanList";
    public static final String KEY_RED_LIST      = "redList";
    protected static final String CONTENT_TEXT = "contentText";

    @Override
    public HeMaiDLTInfo parse(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        JSONObject schmeObject = json.getJSONObject("scheme");
        parseScheme(schmeObject);
        // The content field is itself JSON text, so it is parsed a second time into an array.
        String contentObject = schmeObject.getString("content");
        JSONArray jsonArray = new JSONArray(contentObject);

        int length = jsonArray.length();
        contentItems = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            String strBlueDan = object.getString("blueDanList");
            String strBlue    = object.getString("blueList");
            String strRedDan  = object.getString("redDanList");
            String strRed     = object.getString("redList");

            String[] blueDan = null;
            String[] red     = null;
            String[] redDan  = null;
            String[] blue    = null;

            // A dan list stays null when it is empty after clearing; that null decides whether its
            // bracketed group and the dan flag appear.
            strBlueDan = clear(strBlueDan);
            if (strBlueDan.length() != 0) {
                blueDan = strBlueDan.split(",");
            }

            strRedDan = clear(strRedDan);
            if (strRedDan.length() != 0) {
                redDan = strRedDan.split(",");
            }
            // Plain red and blue lists are always split. An empty string splits into one empty
            // element, so the loops append nothing visible rather than fail.
            strRed = clear(strRed);
            red = strRed.split(",");
            strBlue = clear(strBlue);
            blue = strBlue.split(",");

            StringBuffer buffer = new StringBuffer();
            // Dan numbers are wrapped in parentheses ahead of the plain numbers, e.g. redDan 01
            // with red 02 and 03 gives "(01)02 03".
            if (redDan != null) {
                buffer.append('(');
                for (int k = 0; k < redDan.length; k++) {
                    buffer.append(redDan[k]);
                    if (k != redDan.length - 1) {
                        buffer.append(' ');
                    }
                }
                buffer.append(')');
            }
            for (int k = 0; k < red.length; k++) {
                buffer.append(red[k]);
                if (k != red.length - 1) {
                    buffer.append(' ');
                }
            }
            // Index of the last red character: "(01)02 03" has length 9, so mRedEnd is 8 and the
            // red span later covers 0 up to 9.
            int mRedEnd = buffer.length() - 1;

            buffer.append(' ');

            // Taken after the separating space, so in the example blue starts at 10 and the space
            // stays uncoloured.
            int mBlueStart = buffer.length();
            if (blueDan != null) {
                buffer.append('(');
                for (int k = 0; k < blueDan.length; k++) {
                    buffer.append(blueDan[k]);
                    if (k != blueDan.length - 1) {
                        buffer.append(' ');
                    }
                }
                buffer.append(')');
            }
            for (int k = 0; k < blue.length; k++) {
                buffer.append(blue[k]);
                if (k != blue.length - 1) {
                    buffer.append(' ');
                }
            }

            ItemData data = new ItemData();
            // Only a red dan group marks the row as dan; a blue dan group alone keeps the common
            // mode label.
            if (redDan != null) {
                data.mDan = true;
            }
            data.mNumber = buffer;
            data.mRedEnd = mRedEnd;
            data.mBlueStart = mBlueStart;
            contentItems.add(data);
        }
        return this;
    }

    /**
     * Removes every '[', ']' and '"' character, so text such as ["01","02"] becomes 01,02, ready
     * for splitting on commas.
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

    /**
     * Dan rows get the bet_dantuo label followed by the multiple and the times string; other rows
     * fall back to getCommonMode. position must be a valid index into contentItems.
     */
    @Override
    public StringBuffer getItemMode(Context context, int position) {
        final ItemData data = (ItemData) contentItems.get(position);
        StringBuffer buffer;
        if (data.mDan) {
            buffer = new StringBuffer();
            buffer.append(context.getString(R.string.bet_dantuo));
            buffer.append(multiple);
            buffer.append(context.getString(R.string.times));
        } else {
            buffer = getCommonMode(context);
        }
        return buffer;
    }

    /**
     * Mode COMPOUND selects the complex label, and any other value, including null, the simplex
     * one; the multiple and the times string follow.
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
     * Colours characters 0 to mRedEnd red and mBlueStart to the end blue, using the offsets saved
     * by parse.
     */
    @Override
    public CharSequence getItemNumber(int position) {
        final ItemData data = (ItemData) contentItems.get(position);
        SpannableString spannableString = new SpannableString(data.mNumber);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(
                colorSpan, 0, data.mRedEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                colorSpan2, data.mBlueStart, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
