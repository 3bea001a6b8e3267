/*
 * Turns a match-based scheme detail into one MatchItemData per selected item, stored in
 * mContentList. parseDetail runs the base parse, then picks a bet type from mLotteryType and one
 * of two paths. parseDczc joins each content item to its match through the lineId key of matchMap,
 * while parseJc pairs content items and matches by array index. Both paths translate play-type
 * strings through parsePlayType, which reads mBetType, so the bet type has to be set before either
 * path runs. An unrecognised lottery type or top-level play type ends the parse with a
 * JSONException.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailParser extends DetailParser {

    /**
     * One parsed selection, filled by both parse paths from a content item and its matching match
     * object.
     */
    public static class MatchItemData {

        /**
         * Play-type code from parsePlayType; in mixed play it is the code of that item's own key,
         * not the scheme's code.
         */
        public int mBetPlayType;

        public int mValue;

        public String mMatchKey;

        /**
         * Holds the lineId, taken from the content item for DCZC and from the match object for the
         * JC types.
         */
        public String mNumber;
        
        public String mHomeTeam;

        public String mGuestTeam;

        public String mMatchKeyText;

        public String mState;

    }

    private static final String ITEMS = "items";

    private static final String MATCH_MAP = "matchMap";

    private static final String MATCHS = "matchs";

    private static final String VALUE = "value";

    private static final String MATCH_KEY = "matchKey";

    private static final String PLAY_TYPE = "playType";

    private static final String LINE_ID = "lineId";

    private static final String ITEM_MAP = "itemMap";

    private static final String HOME_TEAM_NAME = "homeTeamName";

    private static final String GUEST_TEAM_NAME = "guestTeamName";

    private static final String MATCH_KEY_TEXT = "matchKeyText";

    /**
     * Set by parseDetail before any parsing, because it selects which table parsePlayType uses;
     * getBetType exposes it.
     */
    private int mBetType;

    /**
     * Filled only by the DCZC path from scheme.passTypeText; the JC path leaves it as it was.
     */
    private String passTypeText;

    public MatchDetailParser(Context context) {
        super(context);
        mType = 1;
    }

    @Override
    public void parseDetail(JSONObject jObj) throws JSONException {
        // The base parse runs first, and mLotteryType is read right after it.
        super.parseDetail(jObj);
        if (mLotteryType.equals("DCZC")) {
            // mBetType must be assigned before parseDczc runs, because parsePlayType inside it
            // branches on this value.
            mBetType = 12;
            parseDczc(jObj);
        } else if (mLotteryType.equals("JCZQ")) {
            mBetType = 50;
            parseJc(jObj);
        }
        else if (mLotteryType.equals("JCLQ")) {
            mBetType = 13;
            parseJc(jObj);
        } else {
            throw new JSONException("Unknow lottery type");
        }

    }

    private void parseDczc(JSONObject jObj) throws JSONException {
        // content is JSON text nested inside scheme, so it is parsed a second time into an object
        // whose items array holds the selections.
        JSONObject schemeJObj = jObj.getJSONObject("scheme");
        String playType = schemeJObj.getString(PLAY_TYPE);
        int mPlayType = parsePlayType(playType);
        if (mPlayType == -1) {
            throw new JSONException("Unknow play type");
        }
        passTypeText = schemeJObj.getString("passTypeText");
        String contentString = schemeJObj.getString("content");
        JSONArray contentArray = new JSONObject(contentString).getJSONArray(ITEMS);
        JSONObject matchMapJObj = jObj.getJSONObject(MATCH_MAP);

        int num = contentArray.length();
        mContentList = new ArrayList<Object>(num);
        for (int i = 0; i < num; i++) {
            JSONObject contentJObj = contentArray.getJSONObject(i);
            String lineId = contentJObj.getString(LINE_ID);
            // Each item finds its match by lineId in matchMap; a lineId missing from the map
            // throws JSONException.
            JSONObject matchJObj = matchMapJObj.getJSONObject(lineId);

            MatchItemData data = new MatchItemData();
            data.mBetPlayType = mPlayType;
            data.mValue = contentJObj.getInt(VALUE);
            data.mNumber = lineId;
            data.mHomeTeam = matchJObj.getString(HOME_TEAM_NAME);
            data.mGuestTeam = matchJObj.getString(GUEST_TEAM_NAME);
            data.mMatchKeyText = matchJObj.getString(MATCH_KEY_TEXT);
            data.mMatchKey = matchJObj.getString(MATCH_KEY);

            mContentList.add(data);
        }
    }

    private void parseJc(JSONObject jObj) throws JSONException {
        JSONObject schemeJObj = jObj.getJSONObject("scheme");

        String playType = schemeJObj.getString(PLAY_TYPE);
        int mPlayType = parsePlayType(playType);
        if (mPlayType == -1) {
            throw new JSONException("Unknow play type");
        }

        String contentString = schemeJObj.getString("content");
        JSONArray contentArray = new JSONObject(contentString).getJSONArray(ITEMS);
        // Here matches come as an array aligned with the content items: item i is paired with
        // match i, so a shorter matchs array throws JSONException at getJSONObject(i).
        JSONArray matchArray = jObj.getJSONArray(MATCHS);

        int num = contentArray.length();
        mContentList = new ArrayList<Object>(num);
        for (int i = 0; i < num; i++) {
            JSONObject contentJObj = contentArray.getJSONObject(i);
            JSONObject matchJObj = matchArray.getJSONObject(i);

            MatchItemData data = new MatchItemData();
            // mixed play: the actual play type is the single key of the item map
            if (mPlayType == 51 || mPlayType == 18) {
                JSONObject itemMapJObj = contentJObj.getJSONObject(ITEM_MAP);
                Iterator<?> itemIter = itemMapJObj.keys();
                // Only the first key the iterator returns is used. The value is read as a string,
                // so Integer.parseInt converts it, and a non-numeric value throws
                // NumberFormatException rather than JSONException.
                String key = (String) itemIter.next();
                String value = itemMapJObj.getString(key);
                // The key is parsed against the same mBetType table; for example, key "SPF" under
                // JCZQ (50) gives 53.
                data.mBetPlayType = parsePlayType(key);
                data.mValue = Integer.parseInt(value);
            } else {
                data.mBetPlayType = mPlayType;
                data.mValue = contentJObj.getInt(VALUE);
            }
            // In the JC path the match key comes from the content item, while DCZC takes it from
            // matchMap.
            data.mMatchKey = contentJObj.getString(MATCH_KEY);
            data.mNumber = matchJObj.getString(LINE_ID);
            data.mHomeTeam = matchJObj.getString(HOME_TEAM_NAME);
            data.mGuestTeam = matchJObj.getString(GUEST_TEAM_NAME);
            data.mMatchKeyText = matchJObj.getString(MATCH_KEY_TEXT);
            mContentList.add(data);
        }

    }

    /**
     * Maps a play-type string to a numeric code using the table chosen by mBetType. The same
     * string gives different codes in different tables: "SPF" gives 13 when mBetType is 12 but 53
     * when it is 50. Unknown strings, or an mBetType outside the three tables, return -1.
     */
    private int parsePlayType(String str) {
        if (mBetType == 12) {
            if (str.equals("SPF")) {
                return 13;
            } else if (str.equals("SXDS")) {
                return 14;
            } else if (str.equals("ZJQS")) {
                return 15;
            } else if (str.equals("BQQSPF")) {
                return 16;
            } else if (str.equals("BF")) {
                return 17;
            }
        } else if (mBetType == 50) {
            if (str.equals("SPF")) {
                return 53;
            } else if (str.equals("JQS")) {
                return 54;
            } else if (str.equals("BF")) {
                return 55;
            } else if (str.equals("BQQ")) {
                return 56;
            } else if (str.equals("HT")) {
                // "HT" yields 51 here, which is the value parseJc treats as mixed play.
                return 51;
            }
        } else if (mBetType == 13) {
            if (str.equals("SF")) {
                return 14;
            } else if (str.equals("RFSF")) {
                return 15;
            } else if (str.equals("DXF")) {
                return 17;
            } else if (str.equals("SFC")) {
                return 16;
            } else if (str.equals("HT")) {
                // "HT" yields 18 here, which is the other value parseJc treats as mixed play.
                return 18;
            }
        }
        return -1;
    }

    public int getBetType() {
        return mBetType;
    }

    public String getPassTypeText() {
        return passTypeText;
    }

    public void setPassTypeText(String passTypeText) {
        this.passTypeText = passTypeText;
    }

    @Override
    public StringBuffer getItemMode(int pos) {
        return null;
    }

    @Override
    public CharSequence getItemNumber(int pos) {
        return null;
    }
}
