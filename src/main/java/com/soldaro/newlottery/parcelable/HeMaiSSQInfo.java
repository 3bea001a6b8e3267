/*
 * Parses a group-buy scheme for red/blue ball bets into HTML strings for display. parse reads the
 * "scheme" object, lets parseScheme handle the shared fields, then walks the JSON array held as
 * text in "content". For each entry it fills redList and blueList with integers and passes them to
 * setContents. setContents appends one coloured red-then-blue string per combination to
 * contentItems.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;
import android.util.Log;

import com.soldaro.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description     合买双色球信息
 */
public class HeMaiSSQInfo extends HeMaiInfo implements Parcelable {
	
	private static final String TAG = "HeMaiSSQInfo";
	/**
	 * These lists hold only the numbers of the last entry parsed, because each loop pass replaces
	 * them.
	 */
	public ArrayList<Integer> blueList;
	public ArrayList<Integer> redList;
	public String result;
	
	@Override
	public HeMaiSSQInfo parse(String jsonStr) throws JSONException {
		contentItems = new ArrayList<CharSequence>();
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONObject scheme = jsonObject.getJSONObject("scheme");
		parseScheme(scheme);
		// The returned value is not stored, but getString throws JSONException if the top-level
		// object lacks this key, so parse fails before reading the content.
		jsonObject.getString("prizeRsult");
		// "content" holds JSON text rather than an array, so it is parsed again below.
		String list = scheme.getString("content");
		
		JSONArray jsonArray = new JSONArray(list);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jobs = jsonArray.getJSONObject(i);
			JSONArray blueJsonArray = jobs.getJSONArray("blueList");
			JSONArray redJsonArray = jobs.getJSONArray("redList");

			blueList = new ArrayList<Integer>();
			redList = new ArrayList<Integer>();
			for (int j = 0; j < blueJsonArray.length(); j++) {
				blueList.add(blueJsonArray.getInt(j));
				Log.e("blueList.add",blueJsonArray.getInt(j)+"");
			}
			for (int j = 0; j < redJsonArray.length(); j++) {
				redList.add(redJsonArray.getInt(j));
				Log.e("redList.add",redJsonArray.getInt(j)+"");
			}
			setContents(blueList, redList);
		}
		
		return this;
	}
	private void setContents(ArrayList<Integer> blueList2, ArrayList<Integer> redList2) {
		// Each list is combined with a size equal to its own length, and the resulting red and
		// blue strings are then paired by position.
		ArrayList<String> redItem =  ComTools.combineToItemString(redList2, redList2.size());
		ArrayList<String> blueItem =  ComTools.combineToItemString(blueList2, blueList2.size());
		for (int i = 0; i < redItem.size(); i++) {
			// Entries are HTML font markup, so the view must render them as HTML rather than plain
			// text.
			String redStr = "<font color=\"red\">" + redItem.get(i) + "</font>";
			String blueStr = "<font color=\"blue\">" + blueItem.get(i) + "</font>";
			String numbers = redStr + blueStr;
			Log.e("HeMaiSSQInfo", numbers);
			contentItems.add(numbers);
		}
		
	}

}
