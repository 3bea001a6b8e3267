/*
 * Parses a group-buy scheme from a JSON response into display rows of three digits each. parse
 * reads the shared scheme fields through parseScheme and stores playType. It then passes the
 * compoundContent array to add3DDirectitemContent, which expands each entry into one row per digit
 * combination. contentItems is replaced on every parse call, so rows from an earlier call are
 * dropped.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.http.PalLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMai3DInfo extends HeMaiInfo implements Parcelable {
    private static final String TAG = "HeMai3DInfo";

    @Override
    public HeMai3DInfo parse(String content) throws JSONException {
        contentItems = new ArrayList<>();
        JSONObject json = new JSONObject(content);
        JSONObject schmeObject = json.getJSONObject("scheme");
        parseScheme(schmeObject);
        playType = schmeObject.getString("playType");
        JSONArray jsonArray = schmeObject.getJSONArray("compoundContent");

        // Must come after the playType assignment, because the expansion checks playType for every
        // combination.
        add3DDirectitemContent(jsonArray);
        return this;
    }

    /**
     * Row type stored in contentItems: the spaced digit string and a fixed play label.
     */
    public class PLitem{
        public  String content;
        public String playType;
    }
    //直选项的解析
    public void add3DDirectitemContent(JSONArray jsonArray) throws JSONException {
        // Each entry yields the cross product of its three area lists; sizes 2, 1 and 3 give six
        // rows such as "  1  4  7  ". Only playType Direct adds rows, so any other play type
        // leaves the list empty, and a missing area key throws.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            JSONArray area1 = object.getJSONArray("area1List");
            JSONArray area2 = object.getJSONArray("area2List");
            JSONArray area3 = object.getJSONArray("area3List");
            PalLog.e(TAG,object.toString());
            for (int k1 = 0; k1 < area1.length(); k1++) {
                for (int k2 = 0; k2 < area2.length(); k2++) {
                    for (int k3 = 0; k3 < area3.length(); k3++) {
                        if (playType.equals("Direct")) {
                            PLitem item = new PLitem();
                            item.content = new StringBuffer().append("  ").append(area1.getString(k1))
                                    .append("  ").append(area2.getString(k2)).append("  ")
                                    .append(area3.getString(k3)).append("  ").toString();
                            item.playType = "直选  一倍";
                            contentItems.add(item);
                        }

                    }

                }
            }
        }

    }

    public void add3DGroup3itemContent(JSONArray jsonArray) throws JSONException {
    }
}
