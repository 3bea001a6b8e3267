/*
 * Extends DetailParser's common parsing with the match list of a scheme whose lines are matches.
 * parseDetail takes the comma-separated ids in scheme.selectedLineIds and passes them through
 * clear. For each id, it reads the home and guest team names from the top-level matchMap into a
 * BjdcItemData, and it adds these to mContentList in id order.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BjdcDetailParser extends DetailParser {

    private static final String SELECTED_LINE_IDS = "selectedLineIds";
    private static final String MATCH_MAP = "matchMap";
    private static final String HOME_TEAM_NAME = "homeTeamName";
    private static final String GUEST_TEAM_NAME = "guestTeamName";

    public BjdcDetailParser(Context context) {
        super(context);
        mType = 1;
    }

    @Override
    public StringBuffer getItemMode(int position) {
        return null;
    }

    @Override
    public CharSequence getItemNumber(int position) {
        return null;
    }

    @Override
    public void parseDetail(JSONObject json) throws JSONException {
        // Base parsing runs first; mContentList is then replaced with a fresh list sized to the id
        // count.
        super.parseDetail(json);
        
        JSONObject jsAttrs  = json.getJSONObject("scheme");
        
        String matchIds = jsAttrs.getString(SELECTED_LINE_IDS);
        matchIds = clear(matchIds);
        String[] ids = matchIds.split(",");
        
        mContentList = new ArrayList<>(ids.length);
        BjdcItemData itemData;
        JSONObject jsMathMap = json.getJSONObject(MATCH_MAP);
        JSONObject jsMatchId;
        for(int i = 0; i < ids.length; i++) {
            itemData = new BjdcItemData();
            // An id with no matchMap entry throws JSONException and stops parsing.
            jsMatchId = jsMathMap.getJSONObject(ids[i]);
            itemData.mNumber = ids[i];
            itemData.mHomeTeam = jsMatchId.getString(HOME_TEAM_NAME);
            itemData.mGuestTeam = jsMatchId.getString(GUEST_TEAM_NAME);
            mContentList.add(itemData);
        }
    }
    
    /**
     * mSpf and mState are not filled by parseDetail and keep their defaults.
     */
    public static class BjdcItemData {
        public String mNumber;
        public String mHomeTeam;
        public String mGuestTeam;
        public int mSpf;
        public String mState;
    }
}
