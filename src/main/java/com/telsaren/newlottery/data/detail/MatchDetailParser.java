/*
 * Turns a match-based bet detail JSON into a list of MatchItemData rows, one per bet item.
 * parseDetail picks a branch from mLotteryType: DCZC items are joined to a matchMap object by
 * their lineId, while JCZQ and JCLQ items are paired by index with a matchs array. Each branch
 * sets mBetType first, and parsePlayType reads it to choose its code table, so mBetType must be
 * set before any play string is parsed. The pass type text is captured only on the DCZC path, and
 * getItemMode and getItemNumber return null, so callers read the MatchItemData fields directly.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailParser extends DetailParser {
    private static final String LINE_ID = "lineId";

    private static final String MATCH_MAP = "matchMap";

    private static final String HOME_TEAM_NAME = "homeTeamName";

    private static final String GUEST_TEAM_NAME = "guestTeamName";

    private static final String MATCH_KEY_TEXT = "matchKeyText";

    private static final String MATCH_KEY = "matchKey";

    /**
     * One parsed bet row; mBetPlayType is a code from parsePlayType, and mValue is the integer
     * read from the item's value field or from its single itemMap entry.
     */
    public static class MatchItemData {
        public int mBetPlayType;

        public String mMatchKeyText;// 场次

        public String mNumber;

        public String mHomeTeam, mGuestTeam;// 主客队

        public String mState;// 状态

        public String mMatchKey;

        public int mValue; // 赛果&注数
    }

    private static final String MATCHS = "matchs";

    private static final String VALUE = "value";

    private static final String ITEM_MAP = "itemMap";

    private static final String PLAY_TYPE = "playType";

    private static final String ITEMS = "items";

    /**
     * Bet type code chosen per lottery (12, 50 or 13); it selects which string table parsePlayType
     * uses.
     */
    private int mBetType;

    /**
     * Written only by parseDczc or setPassTypeText, so after a JC parse it keeps whatever was
     * there before.
     */
    private String passTypeText;

    public MatchDetailParser(Context context) {
        super(context);

        mType = 1;
    }

    @Override
    public void parseDetail(JSONObject jsonObject) throws JSONException {
        // The base class runs first, and the branch below reads mLotteryType right after it
        // returns.
        super.parseDetail(jsonObject);
        // mBetType is assigned before each parse call because parsePlayType inside it switches on
        // mBetType. Any other lottery type aborts with a JSONException.
        if (mLotteryType.equals("DCZC")) {
            mBetType = 12;
            parseDczc(jsonObject);
        } else if (mLotteryType.equals("JCZQ")) {
            mBetType = 50;
            parseJc(jsonObject);
        } else if (mLotteryType.equals("JCLQ")) {
            mBetType = 13;
            parseJc(jsonObject);
        } else {
            throw new JSONException("Unknow lottery type");
        }
    }

    private void parseDczc(JSONObject jsonObject) throws JSONException {
        JSONObject scheme = jsonObject.getJSONObject("scheme");
        // An unrecognised play string maps to -1 and fails the whole parse.
        int playType = parsePlayType(scheme.getString(PLAY_TYPE));
        if (playType == -1) {
            throw new JSONException("Unknow play type");
        }
        passTypeText = scheme.getString("passTypeText");

        // content
        String contentStr = scheme.getString("content");
        // content is a JSON document stored as a string, so it is parsed a second time here.
        JSONObject content = new JSONObject(contentStr);
        JSONArray items = content.getJSONArray(ITEMS);

        // match
        JSONObject matchMap = jsonObject.getJSONObject(MATCH_MAP);

        // items
        int itemLen = items.length();
        mContentList = new ArrayList<Object>(itemLen);
        for (int i = 0; i < itemLen; i++) {
            JSONObject item = items.getJSONObject(i);
            String lineId = item.getString(LINE_ID);
            // Each item's lineId must be a key in matchMap; a missing key throws JSONException and
            // stops the loop midway, leaving mContentList with only the rows added so far.
            JSONObject match = matchMap.getJSONObject(lineId);
            MatchItemData data = new MatchItemData();
            data.mBetPlayType = playType;
            data.mValue = item.getInt(VALUE);
            data.mNumber = lineId;
            data.mHomeTeam = match.getString(HOME_TEAM_NAME);
            data.mGuestTeam = match.getString(GUEST_TEAM_NAME);
            data.mMatchKeyText = match.getString(MATCH_KEY_TEXT);
            data.mMatchKey = match.getString(MATCH_KEY);

            mContentList.add(data);
        }
    }

    private void parseJc(JSONObject jsonObject) throws JSONException {
        // scheme
        JSONObject scheme = jsonObject.getJSONObject("scheme");
        int playType = parsePlayType(scheme.getString(PLAY_TYPE));
        if (playType == -1) {
            throw new JSONException("Unknow play type");
        }

        // content
        String contentStr = scheme.getString("content");
        JSONObject content = new JSONObject(contentStr);
        JSONArray items = content.getJSONArray(ITEMS);

        // match
        JSONArray matchs = jsonObject.getJSONArray(MATCHS);

        // items
        int itemLen = items.length();
        mContentList = new ArrayList<Object>(itemLen);
        for (int i = 0; i < itemLen; i++) {
            JSONObject item = items.getJSONObject(i);
            // Items and matchs are paired by position, so the i-th item belongs to the i-th match;
            // if matchs is shorter than items, getJSONObject throws.
            JSONObject match = matchs.getJSONObject(i);
            MatchItemData data = new MatchItemData();

            // 51 (JCZQ HT) and 18 (JCLQ HT) are mixed plays, where each item names its own play
            // type as the itemMap key. Example: itemMap {"SPF":"3"} under JCZQ gives mBetPlayType
            // 53 and mValue 3.
            if (playType == 51 || playType == 18) {
                JSONObject itemMap = item.getJSONObject(ITEM_MAP);
                // It has one and only one element, so I can get it in this
                // way.
                Iterator<String> iter = itemMap.keys();
                // With an empty itemMap, next() throws NoSuchElementException rather than
                // JSONException.
                String htPlayType = iter.next();
                String value = itemMap.getString(htPlayType);

                data.mBetPlayType = parsePlayType(htPlayType);
                // A non-numeric value makes Integer.parseInt throw NumberFormatException.
                data.mValue = Integer.parseInt(value);
            } else {
                data.mBetPlayType = playType;
                data.mValue = item.getInt(VALUE);
            }

            // On this path matchKey comes from the item and lineId from the match, the reverse of
            // the DCZC path.
            data.mMatchKey = item.getString(MATCH_KEY);
            data.mNumber = match.getString(LINE_ID);
            data.mHomeTeam = match.getString(HOME_TEAM_NAME);
            data.mGuestTeam = match.getString(GUEST_TEAM_NAME);
            data.mMatchKeyText = match.getString(MATCH_KEY_TEXT);

            mContentList.add(data);
        }
    }

    /**
     * Maps a play string to a code within the table chosen by mBetType. The same string can give
     * different codes, so SPF is 13 for DCZC (12) and 53 for JCZQ (50), and codes overlap across
     * tables, so 14 is SXDS for DCZC and SF for JCLQ. Anything unmatched returns -1, as does every
     * string while mBetType is still 0.
     */
    private int parsePlayType(String playType) {
        if (mBetType == 12) {
            if (playType.equals("SPF")) {
                return 13;
            } else if (playType.equals("SXDS")) {
                return 14;
            } else if (playType.equals("ZJQS")) {
                return 15;
            } else if (playType.equals("BQQSPF")) {
                return 16;
            } else if (playType.equals("BF")) {
                return 17;
            }
        } else if (mBetType == 50) {
            if (playType.equals("SPF")) {
                return 53;
            } else if (playType.equals("JQS")) {
                return 54;
            } else if (playType.equals("BF")) {
                return 55;
            } else if (playType.equals("BQQ")) {
                return 56;
            } else if (playType.equals("HT")) {
                return 51;
            }
        } else if (mBetType == 13) {
            if (playType.equals("SF")) {
                return 14;
            } else if (playType.equals("RFSF")) {
                return 15;
            } else if (playType.equals("DXF")) {
                return 17;
            } else if (playType.equals("SFC")) {
                return 16;
            } else if (playType.equals("HT")) {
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

    public void setPassTypeText(String text) {
        passTypeText = text;
    }

    /**
     * Match rows carry no mode or number text, so this and getItemNumber return null.
     */
    @Override
    public StringBuffer getItemMode(int position) {
        return null;
    }

    @Override
    public CharSequence getItemNumber(int position) {
        return null;
    }
}
