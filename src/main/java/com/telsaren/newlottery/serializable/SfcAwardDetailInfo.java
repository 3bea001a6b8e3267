/*
 * Holds a win-lose award detail: the match item list and the period data, both filled by parse
 * from one JSON reply.
 */
package com.telsaren.newlottery.serializable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>胜负彩开奖详情</p>
 */
public class SfcAwardDetailInfo implements Serializable
{
    public ArrayList<MatchItemInfo> matchInfos;
    public PeriodData periodData;

    /**
     * Fills this object's fields from the "matchArr" and "periodData" values with Gson and returns
     * this. It returns null for null or empty input or on a JSONException, and fields assigned
     * before the failure keep their new values.
     */
    public SfcAwardDetailInfo  parse(String json){
        SfcAwardDetailInfo result = null;
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<MatchItemInfo>>(){}.getType();
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                matchInfos =  gson.fromJson(jsonObject.getString("matchArr"), listType);
                periodData=gson.fromJson(jsonObject.getString("periodData"),PeriodData.class);
                result = this;
            } catch (JSONException e) {
                result = null;
                e.printStackTrace();
            }
        }
        return result;
    }
}
