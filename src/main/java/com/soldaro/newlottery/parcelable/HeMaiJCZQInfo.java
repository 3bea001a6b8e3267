/*
 * Parses a football match-betting scheme into one HeMaiMatchItem per selected match. parse reads
 * the common fields, then picks a decoder by playType: bit flags for SPF, SF and RFSF, a
 * goal-count list for JQS, or match keys for BF, whose selections are then looked up in
 * contentMap. Team names and match labels come from the matchs array, paired with items by index.
 * Any exception is caught and printed, so parse always returns this, possibly with contentItems
 * null or only partly filled.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HeMaiMatchItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiJCZQInfo extends HeMaiInfo implements Parcelable {

	private static final String[] JQS_NUMBER = {"7+", "6", "5", "4", "3", "2", "1", "0"};
	
	private static final String TAG = "HeMaiJCZQInfo";
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
/*	
	spf/sf/rfsf 的 value 按位组合：1：胜，2：平，4：负
	jqs 值转化成二进制，一共8位，从高到低分别代表大7球 6球 5球 4球 3球 2球 1球 0球
	*/
	public ArrayList<HeMaiMatchItem> parseSPFItems(JSONArray array) throws JSONException
	{
		ArrayList<HeMaiMatchItem> mArry = new ArrayList();
		for(int i=0;i<array.length();i++)
		{
			HeMaiMatchItem item = new HeMaiMatchItem();
			JSONObject conentObj = array.getJSONObject(i);
			PalLog.e("parseMatchcontentItems", conentObj.toString());
			item.dan = conentObj.getBoolean("dan");
			item.matchKey = conentObj.getString("matchKey");
			int intvalue = conentObj.getInt("value");
			// Values outside 1 to 7 match no case and leave all three flags false.
			switch(intvalue)
			{
			case 1:
				item.betS = true;
				break;
			case 2:
				item.betP = true;
				break;
			case 3:
				item.betS = true;
				item.betP = true;
				break;
			case 4:
				item.betF = true;
				break;
			case 5:
				item.betS = true;
				item.betF = true;
				break;
			case 6:
				item.betP = true;
				item.betF = true;
				break;
			case 7:
				item.betS = true;
				item.betP = true;
				item.betF = true;
				break;
			}
			mArry.add(item);
			
		}
		
		return mArry;
	}
	
	public ArrayList<HeMaiMatchItem> parseJQSItems(JSONArray array) throws JSONException
	{
		ArrayList<HeMaiMatchItem> mArry = new ArrayList();
		for(int i=0;i<array.length();i++)
		{
			HeMaiMatchItem item = new HeMaiMatchItem();
			JSONObject conentObj = array.getJSONObject(i);
			PalLog.e("parseMatchcontentItems", conentObj.toString());
			item.dan = conentObj.getBoolean("dan");		
			int intvalue = conentObj.getInt("value");
			// Example: value 5 gives "101". Reading from the last character, n=2 maps to
			// JQS_NUMBER[7] "0" and n=0 maps to JQS_NUMBER[5] "2", so totalScore is "  0  2  ".
			// Value 0 gives "0" and just "  ".
			String tempValue = Integer.toBinaryString(intvalue);
			PalLog.e(TAG, "tempValue:" + tempValue);
			String tempScore = "";
			for(int n=tempValue.length()-1;n>=0;n--)
			{
				char c =tempValue.charAt(n);
				PalLog.e(TAG, "c " + n + "  " + c);
				if(c == '1')
					tempScore += "  " + JQS_NUMBER[8-tempValue.length()+n];
			}
			tempScore += "  ";
			item.totalScore = tempScore;
			PalLog.e(TAG, "tempScore:" + tempScore);
			mArry.add(item);			
		}
		return mArry;
	}

	public ArrayList<HeMaiMatchItem> parseBFItems(JSONArray array) throws JSONException
	{
		ArrayList<HeMaiMatchItem> mArry = new ArrayList();
		for(int i=0;i<array.length();i++)
		{
			HeMaiMatchItem item = new HeMaiMatchItem();
			JSONObject conentObj = array.getJSONObject(i);
			PalLog.e("parseMatchcontentItems", conentObj.toString());
			// Only dan and matchKey are taken here; parse fills content and bfContent from
			// contentMap afterwards.
			item.dan = conentObj.getBoolean("dan");
			item.matchKey = conentObj.getString("matchKey");
		
			mArry.add(item);			
		}
		return mArry;
	}
	
	public String  setBFList(String str)
	{
		// The appended comma lets a trailing "[]" be split off too: "A[],B[]" becomes "A[],B[],"
		// and splits into A and B, giving "  A  B  ".
		String str1 = str + ",";
		String strarr[] = str1.split("\\[\\]\\,");
		String result = "";
		
		for(int i=0;i<strarr.length;i++)
		{
			result += "  " + strarr[i];
		}
		result += "  ";
		return result;
	}
	@Override
	public HeMaiJCZQInfo parse(String json)
	{
	try {
			JSONObject jsonobj = new JSONObject(json);
			JSONObject schemeObj = jsonobj.getJSONObject("scheme");
			parseScheme(schemeObj);
	
			passTypeText = schemeObj.getString("passTypeText");
			playType = schemeObj.getString("playType");
			String str = schemeObj.getString("content");
			JSONObject contentObj =  new JSONObject(str);
			JSONArray items = contentObj.getJSONArray("items");
	
			// Any other playType leaves contentItems as it was, and the loops below are skipped
			// when it is null.
			if(playType.equals("SPF")||playType.equals("SF")||playType.equals("RFSF"))
			{
				contentItems = parseSPFItems(items);
			}
			else if(playType.equals("JQS"))
			{
				contentItems = parseJQSItems(items);
			}
			else if(playType.equals("BF"))
			{
				contentItems = parseBFItems(items);
			}
		
		// A missing contentMap throws and, through the catch below, ends parsing before match
		// names are filled, even for play types that do not use it.
		JSONObject contentMapObj = jsonobj.getJSONObject("contentMap");
		PalLog.d(TAG, "contentMap:" + contentMapObj.toString());
		if(contentItems != null)
		{
			for(int i=0;i<contentItems.size();i++)
			{
				HeMaiMatchItem item = (HeMaiMatchItem)contentItems.get(i);
				if(playType.equals("BF"))
				{
					item.content = contentMapObj.getString(item.matchKey);
					PalLog.d(TAG, "!!content:" + item.content);
					item.bfContent = setBFList(item.content);
				}
			}
			
		    JSONArray matchsObj = jsonobj.getJSONArray("matchs");
			for(int i=0;i<contentItems.size();i++)
			{
				// Pairs the i-th match object with the i-th item; a shorter matchs array throws
				// here and leaves the later items without names.
				JSONObject object = matchsObj.getJSONObject(i);
				HeMaiMatchItem item = (HeMaiMatchItem)contentItems.get(i);
				item.matchKeyText = object.getString("matchKeyText");	
				item.homeTeamName = object.getString("homeTeamName");	
				item.guestTeamName = object.getString("guestTeamName");
				item.lineId = object.getString("lineId");
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return this;
		
	}
}
