/*
 * Expands a three- or five-position draw scheme into display lines, one PLitem per number
 * combination. parse reads the common fields and playType, parses the content text as a JSON array
 * and passes it to addPLitemContent. That method takes the product of the area lists: areas 1 to 3
 * for P3Direct, all five for P5Direct. Other play types add nothing.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.http.PalLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiPLInfo extends HeMaiInfo implements Parcelable {
	private static final String TAG = "HeMaiPLInfo";

	public class PLitem
	{
		public String content;
		public String playType;
	}
	@Override
	public HeMaiPLInfo parse(String json) throws JSONException {

		contentItems = new ArrayList();
		JSONObject jsonobj = new JSONObject(json);
		JSONObject schemeObj = jsonobj.getJSONObject("scheme");
		parseScheme(schemeObj);

		playType = schemeObj.getString("playType");
		String str = schemeObj.getString("content");
		JSONArray content = new JSONArray(str);

		addPLitemContent(content);

		return this;
	}


	public void addPLitemContent(JSONArray array) throws JSONException
	{
		for(int j=0;j<array.length();j++)
		{
		JSONObject conentObj = array.getJSONObject(j);
		// All five area lists are required even for P3Direct; a missing one throws JSONException.
		JSONArray area1List = conentObj.getJSONArray("area1List");
		JSONArray area2List = conentObj.getJSONArray("area2List");
		JSONArray area3List = conentObj.getJSONArray("area3List");
		JSONArray area4List = conentObj.getJSONArray("area4List");
		JSONArray area5List = conentObj.getJSONArray("area5List");
		PalLog.e(TAG, conentObj.toString());
		for(int i=0;i<area1List.length();i++)
		{
			for(int m=0;m<area2List.length();m++)
			{
				for(int n=0;n<area3List.length();n++)
				{
					 // Added inside the third loop, before the area 4 and 5 loops, so each
					 // three-number combination appears once.
					 if(playType.equals("P3Direct"))
					 {
						PLitem pitem = new PLitem();
						pitem.content = new StringBuffer().append("  ").append(area1List.getString(i)).append("  ")
								 .append(area2List.getString(m)).append("  ").append(area3List.getString(n)).append("  ").toString();
						pitem.playType = "直选  一倍";
						contentItems.add(pitem);
					 }
					 for(int p=0;p<area4List.length();p++)
					 {
						 for(int q=0;q<area5List.length();q++)
						 {
							 // Example: areas ["1"], ["2"], ["3"], ["4"], ["5","6"] give two
							 // items, "  1  2  3  4  5  " and "  1  2  3  4  6  ".
							 if(playType.equals("P5Direct"))
							 {
									PLitem pitem = new PLitem();
									pitem.content = new StringBuffer().append("  ").append(area1List.getString(i)).append("  ")
											 .append(area2List.getString(m)).append("  ").append(area3List.getString(n)).append("  ")
											 .append(area4List.getString(p)).append("  ").append(area5List.getString(q)).append("  ").toString();
									pitem.playType = "直选  一倍";
									contentItems.add(pitem);
							 }
						 }
					 }
				}
			}
		}

		}

	}
}
