/*
 * Turns QLC scheme JSON into display strings: resultParse colours the whole draw result red into
 * resultStr, and betResultParse appends one BetInfoItem per bet to the inherited contentItems,
 * labelled dan-tuo or normal by whether the bet has dan numbers.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeQLCInfo extends SchemeInfo implements Parcelable {
    private static final String TAG = "HeMaiSSQInfo";

    /**
     * Narrows the return type; the cast holds only when super.parse returns an instance of this
     * class, otherwise it throws ClassCastException.
     */
    @Override
    public SchemeQLCInfo parse(String data) throws JSONException {
        return (SchemeQLCInfo) super.parse(data);
    }

    @Override
    public void resultParse(String resultJson) throws JSONException {
        JSONArray resultArray = new JSONArray(resultJson);
        String ballsStr = getContentStr(resultArray);
        resultStr = getHtmlStrByColor(ballsStr, "red");
    }

    @Override
    public void betResultParse(String JsonParseStr) throws JSONException {
        JSONArray ballsArray = new JSONArray(JsonParseStr);
        for (int k = 0; k < ballsArray.length(); k++) {
            BetInfoItem betInfoItem = new BetInfoItem();
            JSONObject jsonObject = ballsArray.getJSONObject(k);
            JSONArray danArray = jsonObject.getJSONArray("danList");
            JSONArray ballArray = jsonObject.getJSONArray("ballList");
            // A non-empty danList marks a dan-tuo bet: its numbers go in parentheses, then two
            // spaces, then the ballList, all in red. An empty danList shows the ballList alone.
            if (danArray.length() > 0) {
                String danStr = "(" + getContentStr(danArray) + ")";
                String ballStr = getContentStr(ballArray);
                betInfoItem.content = getHtmlStrByColor(danStr, "red") + "  " + getHtmlStrByColor(ballStr, "red");
                betInfoItem.playType = "胆拖投注" + multiple + "倍";
            } else {
                String ballsStr = getContentStr(ballArray);
                betInfoItem.content = getHtmlStrByColor(ballsStr, "red");
                betInfoItem.playType = "普通投注" + multiple + "倍";
            }
            contentItems.add(betInfoItem);
        }
    }
}
