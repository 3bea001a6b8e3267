/*
 * Builds display rows for a scheme whose content holds five area lists, or hands the whole scheme
 * to a Welfare3DDetailParser. parseDetail checks the second character of scheme.contentText. When
 * it is '三', the delegate parses the same JSON and the three overridden getters forward to it.
 * Otherwise each combination of the five areas becomes one ItemData in mContentList. The getters
 * test mW3DDetailParser first, so they give the intended rows only after parseDetail.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlDetailParser extends DetailParser {

    /**
     * Non-null only after a parse took the '三' branch; its presence switches all three getters to
     * the delegate.
     */
    private Welfare3DDetailParser mW3DDetailParser;

    public PlDetailParser(Context ctx) {
        super(ctx);
        mType = 0;
    }

    @Override
    public void parseDetail(JSONObject jObj) throws JSONException {
        super.parseDetail(jObj);

        JSONObject schemeJObj = jObj.getJSONObject("scheme");
        String playText = schemeJObj.getString("contentText");

        // charAt(1) needs at least two characters, so a shorter contentText throws
        // StringIndexOutOfBoundsException.
        if (playText.charAt(1) == '三') {
            mW3DDetailParser = new Welfare3DDetailParser(mContext);
            // The delegate receives the whole response object, not just scheme, and this branch
            // does not fill mContentList here.
            mW3DDetailParser.parseDetail(jObj);
        } else {
            String contentStr = schemeJObj.getString("content");
            // Here content is JSON array text with one object per ticket line.
            JSONArray contentArray = new JSONArray(contentStr);
            int num = contentArray.length();
            mContentList = new ArrayList<Object>(num);
            for (int i = 0; i < num; i++) {
                JSONObject contentJObj = contentArray.getJSONObject(i);

                String area1, area2, area3, area4, area5;
                area1 = contentJObj.getString("area1List");
                area2 = contentJObj.getString("area2List");
                area3 = contentJObj.getString("area3List");
                area4 = contentJObj.getString("area4List");
                area5 = contentJObj.getString("area5List");

                String[] pos1, pos2, pos3, pos4, pos5;
                // Each area string, after clear, is split on commas into the choices for that
                // position.
                pos1 = clear(area1).toString().split(",");
                pos2 = clear(area2).toString().split(",");
                pos3 = clear(area3).toString().split(",");
                pos4 = clear(area4).toString().split(",");
                pos5 = clear(area5).toString().split(",");

                // Expands the line into its cartesian product: areas with 2, 1, 3, 1 and 1 choices
                // give 2*1*3*1*1 = 6 rows, each a space-joined five-number string.
                for (int j = 0; j < pos1.length; j++) {
                    for (int k = 0; k < pos2.length; k++) {
                        for (int l = 0; l < pos3.length; l++) {
                            for (int m = 0; m < pos4.length; m++) {
                                for (int n = 0; n < pos5.length; n++) {
                                    ItemData data = new ItemData();
                                    data.mMode = "直选";
                                    StringBuffer number = new StringBuffer();
                                    number.append(pos1[j]).append(' ').append(pos2[k]).append(' ')
                                            .append(pos3[l]).append(' ').append(pos4[m]).append(' ')
                                            .append(pos5[n]);
                                    data.mNumber = number;
                                    mContentList.add(data);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ArrayList<Object> getContentList() {
        if (mW3DDetailParser != null) {
            return mW3DDetailParser.getContentList();
        } else {
            return mContentList;
        }
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        if (mW3DDetailParser != null) {
            return mW3DDetailParser.getItemMode(pos);
        } else {
            // The mode text is the item's mode, then mMultiple, then the times string resource.
            ItemData data = (ItemData) mContentList.get(pos);
            StringBuffer mode = new StringBuffer();
            return mode.append(data.mMode).append(mMultiple).append(mContext.getString(R.string.times));
        }
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        if (mW3DDetailParser != null) {
            return mW3DDetailParser.getItemNumber(pos);
        } else {
            ItemData data = (ItemData) mContentList.get(pos);
            return getCommonRedNumber(data.mNumber);
        }
    }
}
