/*
 * Parses a shared-bet scheme whose content is a JSON array of tickets, each with red and blue
 * integer lists, into HTML lines for display. parse reads the scheme through parseScheme and
 * decodes the content string as a second JSON array. For each ticket it fills redList and blueList
 * and hands them to setContents, which appends lines to contentItems.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;
import android.util.Log;

import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合买数据存储类 为了类似注码相同的合买数据封装方便，可能有的字段无值
 */
public class HeMaiSSQInfo extends HeMaiInfo implements Parcelable {

	private static final String TAG = "HeMaiSSQInfo";

	public String result;

	// 双色球
	public ArrayList<Integer> blueList;
	public ArrayList<Integer> redList;;

	@Override
	public HeMaiSSQInfo parse(String response) throws JSONException {
		contentItems = new ArrayList<CharSequence>();
		JSONObject obj = new JSONObject(response);
		JSONObject schemeObj = obj.getJSONObject("scheme");
		parseScheme(schemeObj);
		obj.getString("prizeRsult");
		String content = schemeObj.getString("content");
		JSONArray contentArray = new JSONArray(content);
		for (int i = 0; i < contentArray.length(); i++) {
			JSONObject subContentObj = contentArray.getJSONObject(i);
			JSONArray blueArray1 = subContentObj.getJSONArray("blueList");
			JSONArray redArray1 = subContentObj.getJSONArray("redList");
			// Both lists are rebuilt for every ticket, so after parse the fields hold only the
			// last ticket's numbers.
			blueList = new ArrayList<Integer>();
			redList = new ArrayList<Integer>();
			for (int j = 0; j < blueArray1.length(); j++) {
				blueList.add(blueArray1.getInt(j));
				Log.e("blueList.add", blueArray1.getInt(j) + "");
			}
			for (int j = 0; j < redArray1.length(); j++) {
				redList.add(redArray1.getInt(j));
				Log.e("redList.add", redArray1.getInt(j) + "");
			}
			setContents(blueList, redList);
		}
		return this;
	}

	/**
	 * 设置合买投注号码
	 */
	private void setContents(ArrayList<Integer> blueList,
			ArrayList<Integer> redList) {
		// The two combined lists are matched by position. bluelist1 must have at least as many
		// entries as redlist1, or get(i) throws.
		ArrayList<String> redlist1 = ComTools.combineToItemString(redList,
				redList.size());
		ArrayList<String> bluelist1 = ComTools.combineToItemString(blueList,
				blueList.size());
		for (int i = 0; i < redlist1.size(); i++) {
			// Each line is red markup followed directly by blue markup, with no separator. Lines
			// are added after any lines from earlier tickets.
			String temp = "<font color=\"red\">" + redlist1.get(i)
					+ "</font>";
			temp += "<font color=\"blue\">" + bluelist1.get(i) + "</font>";
			Log.e(TAG, temp);
			contentItems.add(temp);
		}
	}	
}
