/*
 * Parses a lottery scheme whose entries have red and blue number groups, each with optional dan
 * numbers, into one formatted line per entry, with the red and blue spans marked by index. parse
 * stores one ItemData per entry in contentItems. getItemNumber later colours that text using the
 * stored indices, and getItemMode builds the mode label from mDan, mode and multiple. parse must
 * run before either getter, since both read contentItems by position.
 */
package com.soldaro.newlottery.parcelable;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeMaiDLTInfo extends HeMaiInfo implements Parcelable {
	private static final String TAG = "HeMaiSFCInfo";
	public static final String KEY_BLUE_DAN_LIST = "blueDanList";
	public static final String KEY_BULE_LIST = "blueList";
	public static final String KEY_RED_DAN_LIST = "redDanList";
	public static final String KEY_RED_LIST = "redList";
	protected static final String CONTENT_TEXT = "contentText";
	@Override
	public HeMaiDLTInfo parse(String json) throws JSONException {
		JSONObject jsonobj = new JSONObject(json);
		JSONObject schemeObj = jsonobj.getJSONObject("scheme");
		parseScheme(schemeObj);
		
		// The content field holds a JSON array as text, so it is parsed a second time.
		JSONArray content = new JSONArray(schemeObj.getString("content"));
		int length = content.length();
		contentItems = new ArrayList(length);
		for(int i = 0;i < length;i++){
			JSONObject dltObj = content.getJSONObject(i);			
			// Each list is read as a string; for a JSON array value that is its JSON text, which
			// clear then reduces to comma-separated numbers.
			String blueDanList = dltObj.getString(KEY_BLUE_DAN_LIST);
			String bluelist = dltObj.getString(KEY_BULE_LIST);
			String redDanList = dltObj.getString(KEY_RED_DAN_LIST);
			String redlist = dltObj.getString(KEY_RED_LIST);
			
			String[] blueDanLists = null;
			String bluelistsStr = clear(blueDanList);
			// An empty dan list leaves the array null, which skips the parentheses below and, for
			// red, keeps mDan false.
			if(bluelistsStr.length() != 0){
				blueDanLists = bluelistsStr.split(",");
			}
			
			String[] redDanLists = null;
			String redDanListStr = clear(redDanList);
			if(redDanListStr.length() != 0){
				redDanLists = redDanListStr.split(",");
			}
			String[] reds = clear(redlist).split(",");
			String[] blues = clear(bluelist).split(",");			
			StringBuffer buf = new StringBuffer();			
			if(redDanLists != null){
				buf.append('(');
				for(int j = 0;j < redDanLists.length;j++){
					buf.append(redDanLists[j]);
					if(j != (redDanLists.length - 1)){
						buf.append(' ');
					}
				}
				buf.append(')');
			}			
			for(int j = 0;j < reds.length;j++){
				buf.append(reds[j]);
				if(j != (reds.length - 1)){
					buf.append(' ');
				}
			}			
			// Example: red dan "01", reds "02,03", no blue dan and blues "04" build "(01)02 03",
			// so redEnd is 8; the space makes blueStart 10, and the final text is "(01)02 03 04".
			int redEnd = buf.length() - 1;			
			buf.append(' ');			
			int blueStart = buf.length();
			if(blueDanLists != null){
				buf.append('(');
				for(int j = 0;j < blueDanLists.length;j++){
					buf.append(blueDanLists[j]);
					if(j != (blueDanLists.length - 1)){
						buf.append(' ');
					}
				}
				buf.append(')');
			}
			for(int j = 0;j < blues.length;j++){
				buf.append(blues[j]);
				if(j != (blues.length - 1)){
					buf.append(' ');
				}
			}		
			ItemData itemdata = new ItemData();	
			// Only red dan numbers set the flag; blue dan numbers alone still give the plain mode
			// label.
			if(redDanLists != null){
				itemdata.mDan = true;
			}
			itemdata.mNumber = buf;
			itemdata.mRedEnd = redEnd;
			itemdata.mBlueStart = blueStart;			
			contentItems.add(itemdata);
		}	
		return this;
	}

	/**
	 * Drops every '[', ']' and '"' character and keeps commas, so ["01","02"] becomes 01,02, ready
	 * for split.
	 */
	protected String clear(String str){
		StringBuffer buf = new StringBuffer();
		char[] chars = str.toCharArray();
		for(int i = 0;i < chars.length;i++){
			switch (chars[i]) {
			case '[':
			case ']':
			case '"':
				break;
			default:
				buf.append(chars[i]);
				break;
			}
			
		}
		return buf.toString();
	}
	
	@Override
	public StringBuffer getItemMode(Context context, int position) {
		boolean danTuo = ((ItemData)contentItems.get(position)).mDan;
		StringBuffer buf = null;
		// Dan entries get the bet_dantuo text, then the multiple and the times suffix; other
		// entries get the simple or compound label.
		if(danTuo){
			buf = new StringBuffer();
			buf.append(context.getString(R.string.bet_dantuo));
			buf.append(multiple);
			buf.append(context.getString(R.string.times));
		}else{
			buf = getCommonMode(context);
		}
		
		return buf;
	}
	
	public StringBuffer getCommonMode(Context context){
		StringBuffer buf = new StringBuffer();
		if("COMPOUND".equals(mode)){
			buf.append(context.getString(R.string.bet_complex));
		}else{
			buf.append(context.getString(R.string.bet_simplex));
		}
		buf.append(multiple);
		buf.append(context.getString(R.string.times));
		
		return buf;
	}
	
	@Override
	public CharSequence getItemNumber(int position){
		ItemData data = (ItemData)contentItems.get(position);
		
		SpannableString sps = new SpannableString(data.mNumber);
		ForegroundColorSpan reds = new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan blues = new ForegroundColorSpan(Color.BLUE);
		
		// Span ends are exclusive, hence redEnd + 1; the separating space between the two spans
		// stays uncoloured.
		sps.setSpan(reds, 0, data.mRedEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sps.setSpan(blues, data.mBlueStart, sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return sps;
	}
}
