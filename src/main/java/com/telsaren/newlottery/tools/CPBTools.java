/*
 * Static helpers used across the app: JSON lookups that return null instead of throwing, an OS
 * level check, a text-width sum and a step that finishes listed activities before betting. The
 * last two methods test paired bits in an integer state mask, and the private constructor prevents
 * instances.
 */
package com.telsaren.newlottery.tools;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;

import com.telsaren.lottery.activity.AwardDetailActivity;
import com.telsaren.lottery.activity.AwardHistoryActivity;
import com.telsaren.lottery.activity.BetRecordActivity;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.SFCR9KjDetailActivity;
import com.telsaren.newlottery.http.PalLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩票宝一些杂乱的方法，可以方法这里
 */
public class CPBTools {

	private CPBTools(){}

	
	/**
	 * Returns null when the key is missing or its value is not a String, so a number stored under
	 * the key also gives null.
	 */
	public static String safeGetJsonString(JSONObject object,String name)
	{
		Object obj = null;
		try {
			obj = object.get(name);
		} catch (JSONException e) {
			obj = null;
		}
		
		if(obj==null)
			return null;
		if( !(obj instanceof String) )
			return null;
		return (String)obj;
	}
	/**
	 * Same pattern as safeGetJsonString, but for arrays; a missing key prints a stack trace before
	 * returning null.
	 */
	static public JSONArray safeGetJsonArray(JSONObject object,String name)
	{
		Object value;
		try {
			value = object.get(name);
		} catch (JSONException e) {
			e.printStackTrace();
			value = null;
		}
		return value instanceof JSONArray? (JSONArray)value: null;
	}
	
    public static boolean checkOsVersion(){
        int version = Build.VERSION.SDK_INT;
        PalLog.d("ssssss", "version ="+version);

        // True from API level 11 upward.
        return version>=11 ? true : false;
    }
	/**
	 * Rounds up each character's width before adding, so widths 5.2 and 6.1 give 6+7=13. A null or
	 * empty string gives 0.
	 */
	public static int getTextWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}
	
	/**
	 * Looks up five activity classes by name in LocalActivityMgr and finishes each one that is
	 * found; the rest are skipped.
	 */
	public static void cleanBeforeToBet(){
		//开奖
		LocalActivityMgr acmanage = LocalActivityMgr.getInstance();
		Activity activity = acmanage.findActivity(AwardHistoryActivity.class.getName());
		if(activity != null){
			activity.finish();
		}
		activity = acmanage.findActivity(AwardDetailActivity.class.getName());
		if(activity != null){
			activity.finish();
		}
		//9场次为开奖详情，
		activity = acmanage.findActivity(SFCR9KjDetailActivity.class.getName());
		if(activity != null){
			activity.finish();
		}
		//投注记录
		activity = acmanage.findActivity(BetRecordActivity.class.getName());
		if(activity != null){
			activity.finish();
		}
		//投注记录详情
		activity = acmanage.findActivity(BetSchemeDetailActivity.class.getName());
		if(activity != null){
			activity.finish();
		}
	}
	public static boolean isBasketBallOpen(int state,int ball_tpe){

		// A non-positive state always reads as closed, including a negative mask that has the sign
		// bit set.
		if(state <= 0){

			return false;
		}
		// Each ball type owns two bits, and this tests the higher one, bit 2*ball_tpe+1; ball_tpe
		// 2 tests mask 32. This gives the same result as isOpen(state, ball_tpe, false).
		return (state & (1<<((ball_tpe*2+1))))>0;
	}

	/**
	 *
	 * @param state 状态值
	 * @param bit 奇、偶 位
	 * @param odd true 奇 ；false 偶
     */

	public static boolean isOpen(int state,int bit,boolean odd){

		// odd selects the lower bit of the pair, and even selects the higher bit.
		int ostate = odd ?0:1;
		if(state <= 0){
			return false;
		}
		// With bit 1, odd tests mask 4 and even tests mask 8.
		return (state & (1<<((bit*2+ostate)))) >0;
	}



}
