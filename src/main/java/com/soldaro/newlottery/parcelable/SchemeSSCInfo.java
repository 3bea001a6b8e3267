/*
 * Renders SSC scheme JSON for display: resultParse colours the draw result red, and betResultParse
 * maps each bet's playType to a label and to the areas that play shows, appending one BetInfoItem
 * per bet to contentItems. getStrByType serves only the big-small play, rewriting its digit codes
 * as characters.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeSSCInfo extends SchemeInfo implements Parcelable {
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
            String playType = jsonObject.getString("playType");
            // All five area lists are read before playType is checked, so every bet needs
            // area1List to area5List even when its play shows only the last area; a missing key
            // throws JSONException.
            JSONArray ballArray0 = jsonObject.getJSONArray("area1List");
            JSONArray ballArray1 = jsonObject.getJSONArray("area2List");
            JSONArray ballArray2 = jsonObject.getJSONArray("area3List");
            JSONArray ballArray3 = jsonObject.getJSONArray("area4List");
            JSONArray ballArray4 = jsonObject.getJSONArray("area5List");
            String ballStr0 = getContentStr(ballArray0);
            String ballStr1 = getContentStr(ballArray1);
            String ballStr2 = getContentStr(ballArray2);
            String ballStr3 = getContentStr(ballArray3);
            String ballStr4 = getContentStr(ballArray4);
            // The direct plays take areas from the end: one area shows area5 only, two show area4
            // and area5, three show area3 to area5, and five show all areas, joined by fengeStr.
            if ("DirectOne".equals(playType)) {
                betInfoItem.playType = "一星直选-" + multiple + "倍";
                betInfoItem.content = getHtmlStrByColor(ballStr4, "red");
            } else if ("DirectTwo".equals(playType)) {
                betInfoItem.playType = "二星直选-" + multiple + "倍";
                betInfoItem.content = getHtmlStrByColor(ballStr3, "red") + fengeStr + getHtmlStrByColor(ballStr4, "red");
            } else if ("DirectThree".equals(playType)) {
                betInfoItem.playType = "三星直选-" + multiple + "倍";
                betInfoItem.content = getHtmlStrByColor(ballStr2, "red") + fengeStr + getHtmlStrByColor(ballStr3, "red")
                        + fengeStr + getHtmlStrByColor(ballStr4, "red");
            } else if ("GroupTwo".equals(playType)) {
                betInfoItem.playType = "二星组选-" + multiple + "倍";
                // Only this play reads groupTwoList, so that key is required just for GroupTwo
                // bets.
                JSONArray gruopArray = jsonObject.getJSONArray("groupTwoList");
                String gruopStr = getContentStr(gruopArray);
                betInfoItem.content = getHtmlStrByColor(gruopStr, "red");
            } else if ("DirectFive".equals(playType)) {
                betInfoItem.playType = "五星直选-" + multiple + "倍";
                betInfoItem.content = getHtmlStrByColor(ballStr0, "red") + fengeStr + getHtmlStrByColor(ballStr1, "red")
                        + fengeStr + getHtmlStrByColor(ballStr2, "red") + fengeStr + getHtmlStrByColor(ballStr3, "red")
                        + fengeStr + getHtmlStrByColor(ballStr4, "red");
            } else if ("AllFive".equals(playType)) {
                betInfoItem.playType = "五星通选-" + multiple + "倍";
                betInfoItem.content = getHtmlStrByColor(ballStr0, "red") + fengeStr + getHtmlStrByColor(ballStr1, "red")
                        + fengeStr + getHtmlStrByColor(ballStr2, "red") + fengeStr + getHtmlStrByColor(ballStr3, "red")
                        + fengeStr + getHtmlStrByColor(ballStr4, "red");
            } else if ("BigSmallDoubleSingle".equals(playType)) {
                // Only area4 and area5 are shown here, each rewritten through getStrByType.
                betInfoItem.playType = "大小单双-" + multiple + "倍";
                String bigSmallStr = getStrByType(ballStr3);
                String bigSmallStr1 = getStrByType(ballStr4);
                betInfoItem.content = getHtmlStrByColor(bigSmallStr, "red") + fengeStr + getHtmlStrByColor(bigSmallStr1, "red");
            }
            // A playType matching none of the branches still adds an item, with neither playType
            // nor content set by this loop.
            contentItems.add(betInfoItem);
        }
    }


    /**
     * Maps digit codes to characters by chained replace: 2, 1, 4 and 5 become 大, 小, 双 and 单, so
     * "21" turns into "大小". The replacement characters contain no digits, so the order of the
     * calls cannot change the outcome; any other digit passes through unchanged.
     */
    private String getStrByType(String numStr) {
        String betStr = numStr.replace("2", "大").replace("1", "小").replace("4", "双").replace("5", "单");
        return betStr;
    }
}
