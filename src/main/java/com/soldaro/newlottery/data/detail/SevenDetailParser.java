/*
 * Turns each content entry into one display string in mContentList, with optional dan numbers in
 * parentheses ahead of the ball numbers. getItemMode tells dan entries from plain ones only by a
 * leading '(' in that string. The format written in parseDetail and the check in getItemMode must
 * therefore stay in step.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenDetailParser extends DetailParser {

    public SevenDetailParser(Context ctx) {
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

            String ball, dan;
            ball = contentJObj.getString("ballList");
            dan = contentJObj.getString("danList");

            String[] ballSplit = clear(ball).split(",");
            // A danList that is empty after clear gives null, so no parentheses are written.
            String[] danSplit = clear(dan).length() != 0 ? clear(dan).split(",") : null;

            StringBuffer sBuf = new StringBuffer();
            if (danSplit != null) {
                // For example, dan "01,02" and balls "05,06" build "(01 02)05 06"; no space
                // follows the closing parenthesis.
                sBuf.append('(');
                for (int j = 0; j < danSplit.length; j++) {
                    sBuf.append(danSplit[j]);
                    if (j != danSplit.length - 1) {
                        sBuf.append(' ');
                    }
                }
                sBuf.append(')');
            }
            for (int k = 0; k < ballSplit.length; k++) {
                sBuf.append(ballSplit[k]);
                if (k != ballSplit.length - 1) {
                    sBuf.append(' ');
                }
            }
            mContentList.add(sBuf);
        }
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        StringBuffer sBuf = (StringBuffer) mContentList.get(pos);
        // A leading '(' exists only when a dan list was present, so it marks dan entries; an empty
        // string here would make charAt(0) throw.
        if (sBuf.charAt(0) == '(') {
            StringBuffer modeBuf = new StringBuffer();
            modeBuf.append(mContext.getString(R.string.bet_dantuo)).append(mMultiple)
                    .append(mContext.getString(R.string.times));
            return modeBuf;
        } else {
            return getCommonMode();
        }
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        StringBuffer sBuf = (StringBuffer) mContentList.get(pos);
        return getCommonRedNumber(sBuf);
    }

}
