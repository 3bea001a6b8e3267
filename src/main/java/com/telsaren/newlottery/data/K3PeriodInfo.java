/*
 * Period data parsed with Gson and then filled further. parse builds a new instance from JSON.
 * parseYiLou then splits the ylle text, a JSON object of comma-separated values, into one string
 * array per bet group. The show-number methods cut period numbers down to their last two
 * characters.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.GaoPinPeriodInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class K3PeriodInfo extends GaoPinPeriodInfo {

    // 和值
    public String[] heZhi = new String[16];
    // 三同号单选大小单双
    public String[] sanThDx = new String[6];
    // 三同号通选
    public String[] sanThTx = new String[1];
    // 二同号单选
    public String[] twoThDx = new String[12];
    // 二同号复选
    public String[] twoThFx = new String[6];
    // 三不同号
    public String[] sanBTH = new String[6];
    // 三连号通选
    public String[] sanLianHao = new String[1];
    // 二不同号
    public String[] twoBTh = new String[6];

    @Override
    public String getCurrentPeriodShowNumber() {
        // Keeps the last two characters, so "123456" becomes "56". The period number must be at
        // least two characters long or substring throws.
        String strRealNumber = getCurrentPeriodRealNumber();
        int length = strRealNumber.length();
        strRealNumber = strRealNumber.substring(length - 2, length);
        return strRealNumber;
    }

    @Override
    public String getLastPeriodShowNumber() {
        // Applies the same two-character trim to the last period number.
        String strRealNumber = getLastPeriodNumber();
        int length = strRealNumber.length();
        strRealNumber = strRealNumber.substring(length - 2, length);
        return strRealNumber;
    }

    @Override
    public K3PeriodInfo parse(String json) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and parseYiLou is then skipped.
        K3PeriodInfo pi = gson.fromJson(json, K3PeriodInfo.class);
        if(pi != null){
            parseYiLou(pi);
        }
        return pi;
    }

    /**
     * Writes into pi, not this. It does nothing when ylle is null, empty or equal to the exception
     * marker text. Every key is required. A JSONException stops at the failing key: arrays
     * assigned before it stay filled and later ones keep their previous values.
     */
    public void parseYiLou(K3PeriodInfo pi) {
        if (pi.getYlle() != null && pi.getYlle().length() != 0 && !pi.getYlle().equals("<!-- Exception -->")) {
            JSONObject jsonObject = null;
            try {
                if (pi.getYlle() != null) {
                    jsonObject = new JSONObject(pi.getYlle());
                }
                // 三连号通选
                String sanLianHao = jsonObject.getString("ThreeEvenNumberAll");
                pi.sanLianHao[0] = sanLianHao;
                // 和值
                String he = jsonObject.getString("SumValue");
                // split replaces the preset array, so the length follows the number of
                // comma-separated parts rather than the declared size.
                pi.heZhi = he.split(",");
                // 三同号单选、大小单双
                String sanThDx = jsonObject.getString("ThreeSameValueSingle");
                pi.sanThDx = sanThDx.split(",");
                // 三同号通选
                String sanThTx = jsonObject.getString("ThreeSameValueAll");
                pi.sanThTx[0] = sanThTx;
                // 二不同号
                String twoBTh = jsonObject.getString("TwoDifferentValue");
                pi.twoBTh = twoBTh.split(",");
                // 三不同号
                String threeBTh = jsonObject.getString("ThreeDifferentValue");
                pi.sanBTH = threeBTh.split(",");
                // 二同号单选
                String twoThDx = jsonObject.getString("TwoSameValueSingle");
                pi.twoThDx = twoThDx.split(",");
                // 二同号复选
                String twoThFx = jsonObject.getString("TwoSameValueComp");
                pi.twoThFx = twoThFx.split(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
