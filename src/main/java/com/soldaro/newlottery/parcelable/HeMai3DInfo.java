/*
 * Turns a joint-purchase scheme JSON into display lines for a three-position draw. parse fills the
 * shared scheme fields through parseScheme, stores playType, then hands the compoundContent array
 * to add3DDirectitemContent. That method expands each entry into one line per combination of its
 * three position lists. playType must be set before that call, because a combination is kept only
 * when playType equals "Direct".
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.http.PalLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMai3DInfo extends HeMaiInfo implements Parcelable {
	private static final String TAG = "HeMai3DInfo";
	public class PLitem
	{
		public String content;
		public String playType;
	}
	
	@Override
	public HeMai3DInfo parse(String json) throws JSONException {
	
		// A fresh list on every call, so parsing again does not add to earlier items.
		contentItems = new ArrayList();
		
		JSONObject jsonobj = new JSONObject(json);
		JSONObject schemeObj = jsonobj.getJSONObject("scheme");
		parseScheme(schemeObj);
		
		playType = schemeObj.getString("playType");
		
		JSONArray content = schemeObj.getJSONArray("compoundContent");
		
		add3DDirectitemContent(content);
		return this;
	}	

	public void add3DDirectitemContent(JSONArray array) throws JSONException
	{
		for(int j=0;j<array.length();j++)
		{
		JSONObject conentObj = array.getJSONObject(j);
		JSONArray area1List = conentObj.getJSONArray("area1List");
		JSONArray area2List = conentObj.getJSONArray("area2List");
		JSONArray area3List = conentObj.getJSONArray("area3List");
		PalLog.e(TAG, conentObj.toString());
		// Example: area1List ["1","2"], area2List ["3"], area3List ["4","5"] give four items, the
		// first with content "  1  3  4  ".
		for(int i=0;i<area1List.length();i++)
		{
			for(int m=0;m<area2List.length();m++)
			{
				for(int n=0;n<area3List.length();n++)
				{
					 if(playType.equals("Direct"))
					 {		
						PLitem pitem = new PLitem();
						pitem.content = new StringBuffer().append("  ").append(area1List.getString(i)).append("  ")
								 .append(area2List.getString(m)).append("  ").append(area3List.getString(n)).append("  ").toString();
						pitem.playType = "直选  一倍";
						contentItems.add(pitem);
					 }
				}
			}
		}
		}
	
	}
	
	public void add3DGroup3itemContent(JSONArray array) throws JSONException
	{
		
	}
}
