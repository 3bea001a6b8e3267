/*
 * Base model for a group-buy scheme. parseScheme copies the common scheme JSON fields into public
 * fields, and each lottery-specific subclass reuses them from its own parse. contentItems holds
 * the rows that each subclass builds. The per-row getters here return empty values; subclasses
 * such as the DLT and QXC models override getItemNumber and getItemMode to render their rows.
 */
package com.telsaren.newlottery.parcelable;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiInfo extends SchemeInfo implements Parcelable {
    public int id;
    public String title;
    public String sponsorName;
    public String endInitTime;
    public String endSubscribeTime;
    public String periodNumber;
    public int units;
    public int multiple;
    public String secretType;
    public String lotteryType;
    public String mode;
    public String playType;
    public String passTypeText;
    public String description;
    public int share;
    public String baodiCost;
    public double minSubscriptionCost;
    public double schemeCost;
    public int progressRate;
    public int baodiProgressRate;
    public int totalProgressRate;
    public int commissionRate;
    public String schemeNumber;
    public int remainingCost;
    public boolean autoFollowCompleted;
    public boolean canBaodi;

    /**
     * Raw list whose element type depends on the subclass: ItemData, StringBuffer, maps, inner row
     * objects or match items.
     */
    public ArrayList contentItems;

    /**
     * Every key is read with a strict getter, so a missing or mistyped field throws JSONException
     * and stops the subclass parse.
     */
    @Override
    public HeMaiInfo parseScheme(JSONObject scheme) throws JSONException {
        baodiCost = scheme.getString("baodiCost");
        autoFollowCompleted = scheme.getBoolean("autoFollowCompleted");
        baodiProgressRate = scheme.getInt("baodiProgressRate");
        canBaodi = scheme.getBoolean("canBaodi");  //true是允许保底
        double commission = scheme.getDouble("commissionRate");
        // Stores the rate as a whole percentage: 0.05 becomes 5, and 0.125 becomes 12 because
        // intValue drops the fraction.
        commissionRate = BigDecimal.valueOf(commission).movePointRight(2).intValue(); //佣金比例

        description = scheme.getString("description");
        id = scheme.getInt("id");
        lotteryType = scheme.getString("lotteryType"); //彩票名字
        minSubscriptionCost = scheme.getDouble("minSubscriptionCost");  //最少认购金额
        mode = scheme.getString("mode"); //模式：单式,复式
        periodNumber = scheme.getString("periodNumber"); //期号
        remainingCost = scheme.getInt("remainingCost"); //剩余金额

        schemeCost = scheme.getDouble("schemeCost");  //方案总金额
        schemeNumber = scheme.getString("schemeNumber"); //方案号码
        secretType = scheme.getString("secretType"); //隐藏
        share = scheme.getInt("share"); //方案总共份数
        sponsorName = scheme.getString("sponsorName"); //发起人
        title = scheme.getString("title"); //方案名称
        progressRate = scheme.getInt("progressRate"); // 认购进度
        totalProgressRate = scheme.getInt("totalProgressRate"); //总进度
        multiple = scheme.getInt("multiple");
        units = scheme.getInt("units");

        return this;
    }
    @Override
    public void resultParse(String jsonStr) {
        // You can override
    }

    @Override
    public void betResultParse(String jsonStr) {
        // You can override
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public ArrayList getContentItems() {
        return contentItems;
    }

    /**
     * Default for schemes without coloured number text; callers get an empty string for any
     * position.
     */
    public CharSequence getItemNumber(int position) {
        return "";
    }

    public StringBuffer getItemMode(Context context, int position) {
        return new StringBuffer();
    }

    /**
     * Per-row display data for the DLT model: the joined number text, whether a red dan group
     * exists, and the red end and blue start offsets into mNumber.
     */
    static class ItemData {
        StringBuffer mNumber;
        StringBuffer mMode;
        boolean mDan;
        int mRedEnd;
        int mBlueStart;
    }
}
