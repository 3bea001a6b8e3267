/*
 * Expands the digit areas of a scheme into one display row per combination. parse reads the shared
 * scheme fields and playType, then decodes the content string as a JSON array. It passes that
 * array to addPLitemContent, which appends PLitem rows to a fresh contentItems list.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.http.PalLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiPLInfo extends HeMaiInfo implements Parcelable {
    private static final String TAG = "HeMaiPLInfo";

    @Override
    public HeMaiPLInfo parse(String content) throws JSONException {
        contentItems = new ArrayList<>();
        JSONObject json = new JSONObject(content);
        JSONObject schmeObject = json.getJSONObject("scheme");
        parseScheme(schmeObject);
        playType = schmeObject.getString("playType");    //判定直选，组3，组6

        String compoundContent = schmeObject.getString("content");
        JSONArray jsonArray = new JSONArray(compoundContent);
        addPLitemContent(jsonArray);

        return this;
    }

    /**
     * Row type: the spaced digit string and a fixed play label.
     */
    public class PLitem {
        public String content;
        public String playType;
    }

    //直选项的解析
    public void addPLitemContent(JSONArray jsonArray) throws JSONException {
        // All five area keys are read for every entry, even for P3Direct, so a missing one throws.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            JSONArray area1 = object.getJSONArray("area1List");
            JSONArray area2 = object.getJSONArray("area2List");
            JSONArray area3 = object.getJSONArray("area3List");
            JSONArray area4 = object.getJSONArray("area4List");
            JSONArray area5 = object.getJSONArray("area5List");
            PalLog.e(TAG, object.toString());
            for (int k1 = 0; k1 < area1.length(); k1++) {
                for (int k2 = 0; k2 < area2.length(); k2++) {
                    for (int k3 = 0; k3 < area3.length(); k3++) {
                        // P3Direct rows are added per three-digit combination, before the inner
                        // loops. Their count is the product of the first three area sizes,
                        // whatever area4 and area5 hold.
                        if (playType.equals("P3Direct")) {
                            PLitem item = new PLitem();
                            item.content = new StringBuffer().append("  ").append(area1.getString(k1))
                                    .append("  ").append(area2.getString(k2)).append("  ")
                                    .append(area3.getString(k3)).append("  ").toString();
                            item.playType = "直选  一倍";
                            contentItems.add(item);
                        }
                        for (int k4 = 0; k4 < area4.length(); k4++) {
                            for (int k5 = 0; k5 < area5.length(); k5++) {
                                // P5Direct rows need all five areas non-empty; sizes 2, 1, 1, 1
                                // and 3 give six rows like "  1  2  3  4  5  ". Any other playType
                                // adds nothing.
                                if (playType.equals("P5Direct")) {
                                    PLitem item = new PLitem();
                                    item.content = new StringBuffer().append("  ").append(area1.getString(k1))
                                            .append("  ").append(area2.getString(k2)).append("  ")
                                            .append(area3.getString(k3)).append("  ")
                                            .append(area4.getString(k4)).append("  ")
                                            .append(area5.getString(k5)).append("  ").toString();
                                    item.playType = "直选  一倍";
                                    contentItems.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
