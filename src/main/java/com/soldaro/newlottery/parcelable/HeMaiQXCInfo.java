/*
 * Parses a seven-position draw scheme into one StringBuffer per entry, with each position's digits
 * joined and the positions separated by spaces. parse builds these through linkNumber and clear.
 * getItemNumber shows an entry all in red, and getItemMode gives the simple or compound label with
 * the multiple. parse must run first, since both getters read contentItems by position.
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

public class HeMaiQXCInfo extends HeMaiInfo implements Parcelable {
	public static final String ARAE1_LIST = "area1List";
	public static final String ARAE2_LIST = "area2List";
	public static final String ARAE3_LIST = "area3List";
	public static final String ARAE4_LIST = "area4List";
	public static final String ARAE5_LIST = "area5List";
	public static final String ARAE6_LIST = "area6List";
	public static final String ARAE7_LIST = "area7List";
	public ArrayList<Integer> ballList;
	@Override
	public HeMaiQXCInfo parse(String json) throws JSONException {
		contentItems = new ArrayList();
		JSONObject jsonobj = new JSONObject(json);
		JSONObject schemeObj = jsonobj.getJSONObject("scheme");
		parseScheme(schemeObj);
		String str = schemeObj.getString("content");
		JSONArray content = new JSONArray(str);
		int size = content.length();
		contentItems = new ArrayList(size);
		for(int i=0;i<size;i++){
			JSONObject qxcObj = content.getJSONObject(i);
			String[] numbers = new String[7];
			
			// getString on an array value returns its JSON text, for example ["1","2"], which
			// linkNumber then strips to plain digits.
			numbers[0] = qxcObj.getString(ARAE1_LIST);
			numbers[1] = qxcObj.getString(ARAE2_LIST);
			numbers[2] = qxcObj.getString(ARAE3_LIST);
			numbers[3] = qxcObj.getString(ARAE4_LIST);
			numbers[4] = qxcObj.getString(ARAE5_LIST);
			numbers[5] = qxcObj.getString(ARAE6_LIST);
			numbers[6] = qxcObj.getString(ARAE7_LIST);						
			StringBuffer buf = linkNumber(numbers);
			contentItems.add(buf);
		}
		ballList = contentItems;
		return this;
	}
	
	@Override
	public StringBuffer getItemMode(Context context, int position) {
		return getCommonMode(context);
	}
	
	@Override
	public CharSequence getItemNumber(int position){
		return getCommonRedNumber((StringBuffer)contentItems.get(position));
	}
	
	public CharSequence getCommonRedNumber(StringBuffer str){
		SpannableString span = new SpannableString(str);
		ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
		span.setSpan(red, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
	
	public StringBuffer getCommonMode(Context context){
		StringBuffer buf = new StringBuffer();
		// Only the exact value COMPOUND selects the compound label; any other mode, null included,
		// gives the simple one.
		if("COMPOUND".equals(mode)){
			buf.append(context.getString(R.string.bet_complex));
		}else{
			buf.append(context.getString(R.string.bet_simplex));
		}
		buf.append(multiple);
		buf.append(context.getString(R.string.times));
		
		return buf;
	}
	
	/**
	 * Example: position texts ["1","2"] and ["3"] become "12 3 "; every position, the last
	 * included, is followed by one space.
	 */
	protected StringBuffer linkNumber(String[] numbers){
		StringBuffer buf = new StringBuffer();
		for(int i = 0;i < numbers.length;i++){
			String temp = clear(numbers[i]);
			String str = temp.replaceAll(",", "");
			buf.append(str);
			buf.append(' ');
		}
		
		return buf;
	}
	
	/**
	 * Drops '[', ']' and '"' and keeps everything else, including the commas that linkNumber
	 * removes next.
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
}
