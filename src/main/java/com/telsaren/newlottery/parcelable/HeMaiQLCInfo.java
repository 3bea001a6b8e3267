/*
 * After parsing the shared scheme fields, reads each entry of the scheme's content array into a
 * map of plain numbers and dan numbers. The maps use the keys normal_numbers and dan_numbers and
 * are appended to a fresh contentItems list.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiQLCInfo extends HeMaiInfo implements Parcelable {
    private static final String TAG = "HeMaiQLCInfo";

    /**
     * After parse, ballList and danList hold the last entry's lists, the same objects stored in
     * its map. With no entries they keep their earlier values.
     */
    public ArrayList<Integer> ballList;

    public
    ArrayList<Integer> danList;


    @Override
    public HeMaiQLCInfo parse(String content) throws JSONException {
        contentItems = new ArrayList<>();
        JSONObject scheme = new JSONObject(content);
        JSONObject schmeObject = scheme.getJSONObject("scheme");
        parseScheme(schmeObject);
        String contentObject = schmeObject.getString("content");
        JSONArray jsonArray = new JSONArray(contentObject);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // Both arrays are required in each entry, and their values must be integers; otherwise
            // getJSONArray or getInt throws.
            JSONArray ballListArray = object.getJSONArray("ballList");
            JSONArray danListArray = object.getJSONArray("danList");

            ballList = new ArrayList<>();
            danList = new ArrayList<>();
            for (int j = 0; j < ballListArray.length(); j++) {
                ballList.add(ballListArray.getInt(j));
                Log.e("ballList.add", ballListArray.getInt(j) + "");
            }
            for (int j = 0; j < danListArray.length(); j++) {
                danList.add(danListArray.getInt(j));
                Log.e("danList.add", danListArray.getInt(j) + "");
            }

            Map<String, ArrayList<Integer>> item = new HashMap<String, ArrayList<Integer>>();
            item.put("normal_numbers", ballList);
            item.put("dan_numbers", danList);
            contentItems.add(item);
        }
        return this;
    }

}
