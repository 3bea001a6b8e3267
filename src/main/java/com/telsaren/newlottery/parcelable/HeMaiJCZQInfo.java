/*
 * Parses a football match group-buy scheme, turning each match's encoded bet value into flags or
 * text according to playType. parse reads the scheme fields and hands the items array to
 * parseSPFItems, parseJQSItems or parseBFItems. For BF it then fills per-match content from
 * contentMap, and for every type it fills team details from the matchs array by position. Any
 * exception along the way is printed, and the object is returned with whatever was filled before
 * it.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HeMaiMatchItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiJCZQInfo extends HeMaiInfo implements Parcelable {

    private static final String TAG = "HeMaiJCZQInfo";

    /**
     * Indexed so that bit 0 of a JQS value maps to the last entry "0" and bit 7 maps to the first
     * entry "7+".
     */
    private static final String[] JQS_NUMBER = {"7+", "6", "5", "4", "3", "2", "1", "0",};

    @Override
    public
    HeMaiJCZQInfo parse(String content) {
        try {
            JSONObject ret = new JSONObject(content);
            JSONObject schemeObject = ret.getJSONObject("scheme");
            parseScheme(schemeObject);
            passTypeText = schemeObject.getString("passTypeText");
            playType = schemeObject.getString("playType");
            // content is JSON text holding an object with an items array, so it is parsed again.
            String contentText = schemeObject.getString("content");
            JSONObject contentJson = new JSONObject(contentText);
            JSONArray items = contentJson.getJSONArray("items");
            // A play type outside these five leaves contentItems unchanged (null on a first call),
            // and then the detail loops below are skipped.
            if (playType.equals("SPF") || playType.equals("SF") || playType.equals("RFSF")) {
                contentItems = parseSPFItems(items);
            } else if (playType.equals("JQS")) {
                contentItems = parseJQSItems(items);
            } else if (playType.equals("BF")) {
                contentItems = parseBFItems(items);
            }
            // contentMap is read for every play type, so a response without it throws and ends
            // parsing here.
            JSONObject contentMap = ret.getJSONObject("contentMap");
            PalLog.d(TAG, "contentMap:" + contentMap.toString());
            // 解析主要字段
            if (contentItems != null) {
                for (int j = 0; j < contentItems.size(); j++) {
                    HeMaiMatchItem matchItems = (HeMaiMatchItem) contentItems.get(j);
                    if (playType.equals("BF")) {
                        // BF cell text comes from contentMap, keyed by each item's matchKey, and
                        // is then reformatted by setBFList.
                        matchItems.content = contentMap.getString(matchItems.matchKey);
                        PalLog.d(TAG, "!!content:" + matchItems.content);
                        matchItems.bfContent = setBFList(matchItems.content);
                    }
                }
                // Matches are joined to items by index, so matchs must list them in the same order
                // and hold at least as many entries.
                JSONArray matchInfo = ret.getJSONArray("matchs");
                for (int i = 0; i < contentItems.size(); i++) {
                    JSONObject tmp = matchInfo.getJSONObject(i);
                    HeMaiMatchItem matchItems = (HeMaiMatchItem) contentItems.get(i);
                    matchItems.matchKeyText = tmp.getString("matchKeyText");
                    matchItems.homeTeamName = tmp.getString("homeTeamName");
                    matchItems.guestTeamName = tmp.getString("guestTeamName");
                    matchItems.lineId = tmp.getString("lineId");
                }
            }
            //-end 解析主要字段

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * value is a bit set: 1 marks S, 2 marks P and 4 marks F, so 5 sets S and F. A value outside 1
     * to 7 leaves all three flags false.
     */
    public ArrayList<HeMaiMatchItem> parseSPFItems(JSONArray itemsArray) throws JSONException {
        ArrayList<HeMaiMatchItem> matchItems = new ArrayList<>();

        for (int i = 0; i < itemsArray.length(); i++) {
            HeMaiMatchItem item = new HeMaiMatchItem();
            JSONObject object = itemsArray.getJSONObject(i);
            PalLog.e("parseMatchcontentItems", object.toString());

            item.dan = object.getBoolean("dan");
            item.matchKey = object.getString("matchKey");
            int sfValue = object.getInt("value");
            switch (sfValue) {
                case 1:
                    item.betS = true;
                    break;
                case 2:
                    item.betP = true;
                    break;
                case 3:
                    item.betS = true;
                    item.betP = true;
                    break;
                case 4:
                    item.betF = true;
                    break;
                case 5:
                    item.betS = true;
                    item.betF = true;
                    break;
                case 6:
                    item.betP = true;
                    item.betF = true;
                    break;
                case 7:
                    item.betS = true;
                    item.betP = true;
                    item.betF = true;
                    break;
                default:
                    break;
            }
            matchItems.add(item);
        }
        return matchItems;
    }

    public ArrayList<HeMaiMatchItem> parseJQSItems(JSONArray itemsArray) throws JSONException {
        ArrayList<HeMaiMatchItem> matchItems = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
            HeMaiMatchItem item = new HeMaiMatchItem();
            JSONObject object = itemsArray.getJSONObject(i);
            PalLog.e("parseMatchcontentItems", object.toString());
            item.dan = object.getBoolean("dan");
            int jqsValue = object.getInt("value");
            // The binary digits are walked from the lowest bit up; value 5 is "101", so bits 0 and
            // 2 give "  0  2  ". Value 0 yields just two spaces, and the lookup needs the value to
            // fit in eight bits.
            String tempValue = Integer.toBinaryString(jqsValue);
            PalLog.e(TAG, "tempValue:" + tempValue);
            String tempScore = "";
            // 每个置位的二进制位对应一个总进球数选项
            for (int k = tempValue.length() - 1; k >= 0; k--) {
                char c = tempValue.charAt(k);
                PalLog.e(TAG, "c " + k + "  " + c);
                if (c == '1') {
                    // k + 8 - length turns a string position into an index from the end of
                    // JQS_NUMBER: for "101", position 2 gives index 7 ("0") and position 0 gives
                    // index 5 ("2").
                    tempScore = tempScore + "  " + JQS_NUMBER[k + 8 - tempValue.length()];
                }
            }
            tempScore = tempScore + "  ";
            item.totalScore = tempScore;
            PalLog.e(TAG, "tempScore:" + item.totalScore);
            matchItems.add(item);
        }
        return matchItems;
    }

    /**
     * Only the dan flag and matchKey are read here; the bet text is filled in later by parse from
     * contentMap.
     */
    public ArrayList<HeMaiMatchItem> parseBFItems(JSONArray itemsArray) throws JSONException {
        ArrayList<HeMaiMatchItem> matchItems = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
            HeMaiMatchItem item = new HeMaiMatchItem();
            JSONObject object = itemsArray.getJSONObject(i);
            PalLog.e("parseMatchcontentItems", object.toString());
            item.dan = object.getBoolean("dan");
            item.matchKey = object.getString("matchKey");
            matchItems.add(item);
        }
        return matchItems;
    }

    /**
     * Appends a comma, then splits on the literal "[]," sequence, padding each piece with two
     * spaces: "1:0[],2:1[]" becomes "  1:0  2:1  ".
     */
    public String setBFList(String string) {
        String list = "";
        String tmp = string + ",";
        String[] str = tmp.split("\\[\\],");
        for (int i = 0; i < str.length; i++) {
            list = list + "  " + str[i];
        }
        list = list + "  ";
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
