/*
 * Serializable result of a prize query, filled in place by parseZqdcAwardJson: each array under
 * the matchList object is deserialized with Gson into a list of ZqdcAwardMatchItemInfo and merged
 * into matchItems, and the comma-separated periods string is split into periodNumbers.
 */
package com.soldaro.newlottery.serializable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖金查询 数据结构
 */
public class ZqdcAwardInfo implements Serializable {
    public ArrayList<ZqdcAwardMatchItemInfo> matchItems;
    public ArrayList<String> periodNumbers;

    /**
     * Fills this instance and returns it, or returns null on JSONException; fields set before the
     * failure stay set. Gson parse errors are not JSONException and propagate. The lists under all
     * matchList keys are joined into matchItems, in the order the keys are iterated.
     */
    public ZqdcAwardInfo parseZqdcAwardJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject matchListJsonObj = jsonObject.getJSONObject("matchList");
            Iterator<String> keyIterator = matchListJsonObj.keys();
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<ZqdcAwardMatchItemInfo>>() {
            }.getType();

            if (keyIterator != null) {
                boolean firstKey = true;
                for (; keyIterator.hasNext();) {
                    String key = keyIterator.next();
                    String value = matchListJsonObj.getString(key);
                    ArrayList<ZqdcAwardMatchItemInfo> items = gson.fromJson(value, listType);
                    // The first key replaces whatever matchItems held from an earlier call, so
                    // repeated parsing doesn't accumulate; a later key also replaces it while
                    // matchItems is still null, e.g. after a first list that Gson returned as
                    // null. An empty matchList leaves the earlier matchItems untouched.
                    if (firstKey || matchItems == null) {
                        matchItems = items;
                    } else if (items != null) {
                        matchItems.addAll(items);
                    }
                    firstKey = false;
                }
            }

            String periodsStr = jsonObject.getString("periods");
            periodNumbers = parsePeriodNumberStr(periodsStr);

            return this;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty string, otherwise the split pieces in order; e.g.
     * "1001,1002" gives ["1001", "1002"], and String.split drops trailing empty pieces, so
     * "1001,1002," gives the same two.
     */
    private ArrayList<String> parsePeriodNumberStr(String periodsStr) {
        if (periodsStr == null || periodsStr.equals("")) {
            return null;
        }
        ArrayList<String> retPeriods = new ArrayList<String>();
        String[] tempPeriods = periodsStr.split(",");
        for (int i = 0; i < tempPeriods.length; i++) {
            retPeriods.add(tempPeriods[i]);
        }
        return retPeriods;
    }
}
