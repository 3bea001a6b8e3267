/*
 * Renders SSQ scheme JSON as coloured text: resultParse splits the draw into red numbers and one
 * final blue number, and betResultParse appends a BetInfoItem per bet to contentItems, labelled
 * dan-tuo when redDanList is non-empty and normal otherwise.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeSSQInfo extends SchemeInfo implements Parcelable {
    private static final String TAG = "HeMaiSSQInfo";

    /**
     * The same narrowing cast as in the other schemes; super.parse must return an instance of this
     * class.
     */
    @Override
    public SchemeSSQInfo parse(String data) throws JSONException {
        return (SchemeSSQInfo) super.parse(data);
    }

    @Override
    public void resultParse(String resultJson) throws JSONException {
        JSONArray resultArray = new JSONArray(resultJson);
        ArrayList<String> redBalls = new ArrayList<String>();
        ArrayList<String> blueBalls = new ArrayList<String>();
        if (resultArray.length() > 0) {
            for (int i = 0; i < resultArray.length(); i++) {
                String str = resultArray.get(i).toString();  // get第i个对象
                // Only the last element is blue: with seven values, indices 0 to 5 go to redBalls
                // and index 6 to blueBalls, while a one-element array leaves redBalls empty.
                if (i == resultArray.length() - 1) {
                    blueBalls.add(str);
                } else {
                    redBalls.add(str);
                }
            }
            // Group sizes 6 and 1 go to ComTools.combineToItemString, and only the first string of
            // each result is rendered, red then blue. resultStr stays unchanged when redString is
            // null or the array is empty.
            ArrayList<String> redString = ComTools.combineToItemString(redBalls, 6);
            ArrayList<String> blueString = ComTools.combineToItemString(blueBalls, 1);
            if (redString != null) {
                resultStr = getHtmlStrByColor(redString.get(0), "red") + getHtmlStrByColor(blueString.get(0), "blue");
            }
        }

    }

    @Override
    public void betResultParse(String JsonParseStr) throws JSONException {
        JSONArray ballsArray = new JSONArray(JsonParseStr);
        for (int k = 0; k < ballsArray.length(); k++) {
            BetInfoItem betInfoItem = new BetInfoItem();
            JSONObject jsonObject = ballsArray.getJSONObject(k);
            JSONArray danArray = jsonObject.getJSONArray("redDanList");
            JSONArray blueArray = jsonObject.getJSONArray("blueList");
            JSONArray redArray = jsonObject.getJSONArray("redList");
            if (danArray.length() > 0) {
                betInfoItem.playType = "胆拖投注-" + multiple + "倍";
                String danStr = "(" + getContentStr(danArray) + ")";
                String redStr = getContentStr(redArray);
                String blueStr = getContentStr(blueArray);
                // Dan numbers sit in parentheses ahead of the other red numbers, then blue, with
                // no separator between the three parts.
                betInfoItem.content = getHtmlStrByColor(danStr, "red") + getHtmlStrByColor(redStr, "red") + getHtmlStrByColor(blueStr, "blue");
            } else {
                betInfoItem.playType = "普通投注-" + multiple + "倍";
                String redStr = getContentStr(redArray);
                String blueStr = getContentStr(blueArray);
                // Plain bets go through getRedBlueHtmlStr instead of two getHtmlStrByColor calls.
                betInfoItem.content = getRedBlueHtmlStr(redStr, blueStr);
            }
            contentItems.add(betInfoItem);
        }
    }
}
