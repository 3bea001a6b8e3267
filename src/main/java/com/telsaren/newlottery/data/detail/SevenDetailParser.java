/*
 * Parses each content entry into one StringBuffer that holds the dan numbers in parentheses
 * followed by the other balls, all space-separated. getItemMode treats a leading parenthesis as
 * the only sign of a dan-tuo bet, and getItemNumber passes the buffer to the shared red-number
 * formatter.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenDetailParser extends DetailParser {

    public SevenDetailParser(Context context) {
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
            String ballList = item.getString("ballList");
            String danList = item.getString("danList");
            ballList = clear(ballList);
            String[] balls = ballList.split(",");
            danList = clear(danList);
            String[] dans = null;
            // An empty dan list leaves dans null, so no parentheses are written; dans "3,7" with
            // balls "1,2,5" give "(3 7)1 2 5", with no space after the closing parenthesis.
            if (danList.length() != 0) {
                dans = danList.split(",");
            }

            StringBuffer buffer = new StringBuffer();
            if (dans != null) {
                buffer.append('(');
                for (int j = 0; j < dans.length; j++) {
                    buffer.append(dans[j]);
                    if (j != dans.length - 1) {
                        buffer.append(' ');
                    }
                }
                buffer.append(')');
            }
            // The separator is skipped after the last element, so the row has no trailing space.
            for (int j = 0; j < balls.length; j++) {
                buffer.append(balls[j]);
                if (j != balls.length - 1) {
                    buffer.append(' ');
                }
            }
            mContentList.add(buffer);
        }
    }

    @Override
    public StringBuffer getItemMode(int position) {
        StringBuffer mode;
        StringBuffer item = (StringBuffer) mContentList.get(position);
        // A row starting with '(' was built from a dan list, so it gets the dan-tuo label plus the
        // multiple. An entry with no dans and an empty ball list yields an empty buffer, on which
        // charAt(0) throws.
        if (item.charAt(0) == '(') {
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
        StringBuffer item = (StringBuffer) mContentList.get(position);
        return getCommonRedNumber(item);
    }
}
