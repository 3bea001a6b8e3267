/*
 * Base type for joint-purchase scheme details. parseScheme copies the common fields from the
 * server's scheme object, and each lottery-specific subclass calls it from its own parse before
 * filling playType, passTypeText and contentItems. The element type of contentItems depends on the
 * subclass. getItemNumber and getItemMode return empty values here unless a subclass overrides
 * them.
 */
package com.soldaro.newlottery.parcelable;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiInfo extends SchemeInfo implements Parcelable {
	public String endSubscribeTime;
	public String baodiCost;
	public boolean autoFollowCompleted;
	public int baodiProgressRate;
	public boolean canBaodi;
	public int commissionRate;
	public String description;
	public String lotteryType;
	public double minSubscriptionCost;
	public String mode;
	public String periodNumber;
	public int remainingCost;
	public double schemeCost;
	public String schemeNumber;
	public String secretType;
	public int share;
	public String sponsorName;
	public String title;
	public int progressRate;
	public int totalProgressRate;
	public int multiple;//倍数
	public int units;
	public String endInitTime;
	public String playType;
	public int id;
	public String passTypeText;
	
	/**
	 * Raw list shared with subclasses; getContentItems hands out this same list rather than a
	 * copy.
	 */
	public ArrayList contentItems;	

	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
    
    @Override
    public HeMaiInfo parseScheme(JSONObject schemeObj) throws JSONException{
        // Every key is read with a get method, so a missing or mistyped key throws JSONException
        // and leaves the fields set so far in place.
        baodiCost = schemeObj.getString("baodiCost");
        autoFollowCompleted = schemeObj.getBoolean("autoFollowCompleted");
        baodiProgressRate = schemeObj.getInt("baodiProgressRate");
        canBaodi = schemeObj.getBoolean("canBaodi");
        // Stored as a whole percentage: 0.29 becomes 29, whereas 0.29 * 100 in double arithmetic
        // gives 28.999999999999996, which would truncate to 28.
        commissionRate = BigDecimal.valueOf(schemeObj.getDouble("commissionRate")).movePointRight(2).intValue();
        description = schemeObj.getString("description");
        id = schemeObj.getInt("id");
        lotteryType = schemeObj.getString("lotteryType");
        minSubscriptionCost = schemeObj.getDouble("minSubscriptionCost");
        mode = schemeObj.getString("mode");
        periodNumber = schemeObj.getString("periodNumber");
        remainingCost = schemeObj.getInt("remainingCost");
        schemeCost = schemeObj.getDouble("schemeCost");
        schemeNumber = schemeObj.getString("schemeNumber");
        secretType = schemeObj.getString("secretType");
        share = schemeObj.getInt("share");
        sponsorName = schemeObj.getString("sponsorName");
        title = schemeObj.getString("title");
        progressRate = schemeObj.getInt("progressRate");
        totalProgressRate = schemeObj.getInt("totalProgressRate");
        multiple = schemeObj.getInt("multiple");
        units = schemeObj.getInt("units");
        
        return this;
	}
    
    @Override
    public ArrayList getContentItems(){
    	return contentItems;
    }

	
	@Override
	public void resultParse(String result) {
		
	}

	@Override
	public void betResultParse(String result) {
		
	}
	
	public CharSequence getItemNumber(int position){
		return "";
	}
	
	public StringBuffer getItemMode(Context context, int position) 
	{
		return new StringBuffer();
	}
	

    /**
     * Per-entry display data. mNumber is the formatted line, mRedEnd is the inclusive index of its
     * last red character, mBlueStart is the first blue index, and mDan marks entries with dan
     * numbers.
     */
    static class ItemData{
    	StringBuffer mNumber;
    	int mRedEnd;
    	int mBlueStart;
    	boolean mDan;
    	StringBuffer mMode;
    }
}
