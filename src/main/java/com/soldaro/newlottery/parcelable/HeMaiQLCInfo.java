/*
 * Parses a scheme whose content entries each hold a list of normal numbers and a list of dan
 * numbers. parse stores one HashMap per entry in contentItems, keyed "normal_numbers" and
 * "dan_numbers", each mapping to that entry's integers.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiQLCInfo extends HeMaiInfo implements Parcelable {
	private static final String TAG = "HeMaiQLCInfo";
	public ArrayList<Integer> ballList;
	public ArrayList<Integer> danList;
	

	
	
	@Override
	public HeMaiQLCInfo parse(String json) throws JSONException {

		contentItems = new ArrayList();
		JSONObject jsonobj = new JSONObject(json);
		JSONObject schemeObj = jsonobj.getJSONObject("scheme");
		parseScheme(schemeObj);
		String str = schemeObj.getString("content");
		JSONArray content = new JSONArray(str); 
		
		for(int i=0;i<content.length();i++){
			JSONObject qlcObj = content.getJSONObject(i);
			JSONArray ballListJson = qlcObj.getJSONArray("ballList");
			JSONArray danListJson = qlcObj.getJSONArray("danList");
			// New lists are made for every entry, so each map keeps its own. After parse, ballList
			// and danList refer to the last entry's lists; with no entries they keep their earlier
			// values.
			ballList = new ArrayList();
			danList = new ArrayList();
			
			for(int j=0;j<ballListJson.length();j++)
			{		
				ballList.add(ballListJson.getInt(j));
				Log.e("ballList.add",ballListJson.getInt(j)+"");
			}
			
			for(int j=0;j<danListJson.length();j++)
			{		
				danList.add(danListJson.getInt(j));
				Log.e("danList.add",danListJson.getInt(j)+"");
			}	
		
			HashMap<String, List<Integer>> itemDataInfo = new HashMap<String, List<Integer>>();
			itemDataInfo.put("normal_numbers",ballList);//普通投注
			itemDataInfo.put("dan_numbers",danList);//胆码投注
			contentItems.add(itemDataInfo);
		}
		
		return this;

		
		
	}
}
