/*
 * Builds display strings for QXC schemes from JSON: the draw result is coloured red into
 * resultStr, and each bet object yields one BetInfoItem in contentItems holding its seven area
 * lists, coloured red and joined by fengeStr in area order.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeQXCInfo extends SchemeInfo implements Parcelable {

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
            // All seven areaNList keys must be present; getJSONArray throws JSONException on a
            // missing one, which ends the loop but keeps the items already added.
            JSONArray danArray1 = jsonObject.getJSONArray("area1List");
            JSONArray danArray2 = jsonObject.getJSONArray("area2List");
            JSONArray danArray3 = jsonObject.getJSONArray("area3List");
            JSONArray danArray4 = jsonObject.getJSONArray("area4List");
            JSONArray danArray5 = jsonObject.getJSONArray("area5List");
            JSONArray danArray6 = jsonObject.getJSONArray("area6List");
            JSONArray danArray7 = jsonObject.getJSONArray("area7List");
            // The single-form label needs exactly one number in every area; two numbers in any
            // area, or an empty area, selects the compound label instead. Either label ends with
            // multiple and the 倍 suffix, so multiple 3 gives 单式3倍.
            if (danArray1.length() == 1 && danArray2.length() == 1 && danArray3.length() == 1
                    && danArray4.length() == 1 && danArray5.length() == 1 && danArray6.length() == 1
                    && danArray7.length() == 1) {
                betInfoItem.playType = "单式" + multiple + "倍";
            } else {
                betInfoItem.playType = "复式" + multiple + "倍";
            }
            String danStr1 = getContentStr(danArray1);
            String danStr2 = getContentStr(danArray2);
            String danStr3 = getContentStr(danArray3);
            String danStr4 = getContentStr(danArray4);
            String danStr5 = getContentStr(danArray5);
            String danStr6 = getContentStr(danArray6);
            String danStr7 = getContentStr(danArray7);
            // Areas one to seven keep their order, with fengeStr between neighbours and none at
            // either end.
            betInfoItem.content = getHtmlStrByColor(danStr1, "red") + fengeStr + getHtmlStrByColor(danStr2, "red") + fengeStr
                    + getHtmlStrByColor(danStr3, "red") + fengeStr + getHtmlStrByColor(danStr4, "red") + fengeStr
                    + getHtmlStrByColor(danStr5, "red") + fengeStr + getHtmlStrByColor(danStr6, "red") + fengeStr
                    + getHtmlStrByColor(danStr7, "red");
            contentItems.add(betInfoItem);
        }
    }
}
