/*
 * Builds one coloured number line per content entry: optional red dan numbers in parentheses, the
 * red numbers, then the blue numbers. parseDetail records in each ItemData where the red part ends
 * and where the blue part starts. getItemNumber uses those offsets to lay red and blue colour
 * spans over the text, so both methods depend on the same string layout.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SsqDetailParser extends DetailParser {

    /**
     * Declared here, so the ItemData casts in this class refer to this type; it adds red and blue
     * offsets and a dan flag to the number.
     */
    static class ItemData {
        StringBuffer mMode;

        StringBuffer mNumber;

        /**
         * Index of the last red character, inclusive; any dan parentheses fall inside the red
         * part.
         */
        int mRedEnd;

        /**
         * Index of the first blue character, one past the separating space.
         */
        int mBlueStart;

        boolean mDan;
    }

    public SsqDetailParser(Context ctx) {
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

            StringBuffer sBuf = null;

            String blue, redDan, red;
            blue = contentJObj.getString("blueList");
            redDan = contentJObj.getString("redDanList");
            red = contentJObj.getString("redList");

            String[] redDanSplit = clear(redDan).length() != 0 ? clear(redDan).split(",") : null;
            String[] redSplit = clear(red).split(",");
            String[] blueSplit = clear(blue).split(",");

            sBuf = new StringBuffer();
            if (redDanSplit != null) {
                sBuf.append('(');
                for (int j = 0; j < redDanSplit.length; j++) {
                    sBuf.append(redDanSplit[j]);
                    if (j != redDanSplit.length - 1) {
                        sBuf.append(' ');
                    }
                }
                sBuf.append(')');
            }

            for (int k = 0; k < redSplit.length; k++) {
                sBuf.append(redSplit[k]);
                if (k != redSplit.length - 1) {
                    sBuf.append(' ');
                }
            }

            // For example, with no dan, reds "01,02" and blue "03", the buffer is "01 02" at this
            // point, so redEnd is 4. After the space, blueStart is 6 and the final text is "01 02
            // 03".
            int redEnd = sBuf.length() - 1;

            sBuf.append(' ');

            int blueStart = sBuf.length();
            for (int k = 0; k < blueSplit.length; k++) {
                sBuf.append(blueSplit[k]);
                if (k != blueSplit.length - 1) {
                    sBuf.append(' ');
                }
            }

            ItemData data = new ItemData();
            if (redDanSplit != null) {
                data.mDan = true;
            }
            data.mNumber = sBuf;
            data.mRedEnd = redEnd;
            data.mBlueStart = blueStart;
            mContentList.add(data);
        }
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        ItemData data = (ItemData) mContentList.get(pos);
        // Dan entries get the dantuo label with mMultiple and the times text, and all others use
        // the common mode.
        if (data.mDan) {
            StringBuffer sb = new StringBuffer();
            return sb.append(mContext.getString(R.string.bet_dantuo)).append(mMultiple)
                    .append(mContext.getString(R.string.times));
        } else {
            return getCommonMode();
        }
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        ItemData data = (ItemData) mContentList.get(pos);
        Spannable span = new SpannableString(data.mNumber);
        ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.BLUE);
        // The span end is exclusive, so mRedEnd + 1 covers the last red character; the single
        // space between the two spans stays uncoloured.
        span.setSpan(red, 0, data.mRedEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(blue, data.mBlueStart, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

}
