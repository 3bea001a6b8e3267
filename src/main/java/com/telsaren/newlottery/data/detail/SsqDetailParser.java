/*
 * Parses two-colour ball bets. Each content entry becomes one ItemData whose number string holds
 * optional parenthesised red dan numbers, then the red numbers, then the blue numbers, and the
 * red/blue boundary offsets are recorded while the string is built. getItemNumber later colours
 * the string with those stored offsets, so they must match the exact buffer parseDetail wrote.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SsqDetailParser extends DetailParser {
    /**
     * Nested type used by this class in place of any other ItemData in the package. mRedEnd is the
     * index of the last red character, mBlueStart is the index of the first blue one, and mMode is
     * never filled here.
     */
    static class ItemData {
        int mRedEnd;

        int mBlueStart;

        StringBuffer mNumber;

        StringBuffer mMode;

        boolean mDan;
    }

    public SsqDetailParser(Context context) {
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
            String blueList = item.getString("blueList");
            String redDanList = item.getString("redDanList");
            String redList = item.getString("redList");
            String[] reds, blues, reddans;

            redDanList = clear(redDanList);
            reddans = null;
            if (redDanList.length() != 0) {
                reddans = redDanList.split(",");
            }
            redList = clear(redList);
            reds = redList.split(",");
            blueList = clear(blueList);
            blues = blueList.split(",");

            StringBuffer numberSb = new StringBuffer();
            if (reddans != null) {
                numberSb.append('(');
                for (int j = 0; j < reddans.length; j++) {
                    numberSb.append(reddans[j]);
                    if (j != reddans.length - 1) {
                        numberSb.append(' ');
                    }
                }
                numberSb.append(')');
            }

            for (int j = 0; j < reds.length; j++) {
                numberSb.append(reds[j]);
                if (j != reds.length - 1) {
                    numberSb.append(' ');
                }
            }

            int redEnd, blueStart;
            // Example: dans "02" and reds "05,09" give "(02)05 09", length 9, so redEnd is 8;
            // after the separating space, blueStart is 10.
            redEnd = numberSb.length() - 1;
            numberSb.append(' ');
            blueStart = numberSb.length();

            for (int j = 0; j < blues.length; j++) {
                numberSb.append(blues[j]);
                if (j != blues.length - 1) {
                    numberSb.append(' ');
                }
            }

            ItemData data = new ItemData();
            // mDan is the only record of a dan section, and getItemMode relies on it rather than
            // on the string.
            if (reddans != null) {
                data.mDan = true;
            }
            data.mNumber = numberSb;
            data.mRedEnd = redEnd;
            data.mBlueStart = blueStart;

            mContentList.add(data);
        }
    }

    @Override
    public StringBuffer getItemMode(int position) {
        StringBuffer mode;
        ItemData item = (ItemData) mContentList.get(position);
        if (item.mDan) {
            mode = new StringBuffer();
            mode.append(mContext.getString(R.string.bet_dantuo)).append(mMultiple)
                    .append(mContext.getString(R.string.times));
        } else {
            mode = getCommonMode();
        }
        return mode;
    }

    @Override
    public CharSequence getItemNumber(int position) {
        ItemData item = (ItemData) mContentList.get(position);
        SpannableString span = new SpannableString(item.mNumber);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        // The red span's exclusive end, mRedEnd + 1, takes in the last red character and leaves
        // the separating space uncoloured; the blue span runs to the end.
        span.setSpan(redSpan, 0, item.mRedEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(blueSpan, item.mBlueStart, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }
}
