/*
 * Turns a draw result and a scheme's bet list into red HTML strings for display. resultParse
 * colours the drawn numbers. betResultParse builds one BetInfoItem per scheme entry and picks a
 * dan-tuo, positional direct or plain layout. It labels each item with a Chinese play-type name
 * and the multiple, then appends it to contentItems.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scheme11X5Info extends SchemeInfo implements Parcelable{


	@Override
	public void resultParse(String response) throws JSONException {
				JSONArray jArray = new JSONArray(response);
				String tempContent = getContentStr(jArray);
				resultStr = getHtmlStrByColor(tempContent,"red");
	}

	@Override
	public void betResultParse(String response) throws JSONException {
		JSONArray schemeArray = new JSONArray(response);
		for (int i = 0; i < schemeArray.length(); i++) {
			BetInfoItem contentItem = new BetInfoItem();
			JSONObject scheme = schemeArray.getJSONObject(i);
			String playTypeCode = scheme.getString("playType");
			// Both betDanList and betList are read for every entry, so each key must exist even
			// when that list goes unused.
			JSONArray danArray = scheme.getJSONArray("betDanList");
			JSONArray jArray = scheme.getJSONArray("betList");

			
			// A non-empty dan list selects dan-tuo: dan numbers, then tuo numbers two spaces
			// apart, under a "胆拖-" label.
			if(danArray.length()>0){
				String dan = getContentStr(danArray);
				String tuo = getContentStr(jArray);
				contentItem.playType = "胆拖-"+getPlayTypeName(playTypeCode) + "-" + multiple + "倍";
		
				contentItem.content = getHtmlStrByColor(dan,"red") +"  "+ getHtmlStrByColor(tuo,"red");
			}else{
					// Both direct types read bet1List and bet2List; only ForeThreeDirect reads
					// bet3List, so ForeTwoDirect may come without it.
					if("ForeTwoDirect".equals(playTypeCode) || "ForeThreeDirect".equals(playTypeCode)){
						JSONArray bet1List = scheme.getJSONArray("bet1List");
						JSONArray bet2List = scheme.getJSONArray("bet2List");
						JSONArray bet3List = "ForeThreeDirect".equals(playTypeCode) ? scheme.getJSONArray("bet3List") : new JSONArray();
						String bet1 = getContentStr(bet1List);
						String bet2 = getContentStr(bet2List);
						String bet3 = getContentStr(bet3List);
	
						// The direct labels are fixed text rather than taken from getPlayTypeName.
						// Each position list is coloured on its own and joined with two spaces.
						if("ForeThreeDirect".equals(playTypeCode)){
					
							contentItem.playType = "普通投注"+"-"+"前三直选"+ "-" + multiple + "倍";
							contentItem.content = getHtmlStrByColor(bet1,"red") + "  "+ getHtmlStrByColor(bet2,"red") +"  "+ getHtmlStrByColor(bet3,"red");
						}else if("ForeTwoDirect".equals(playTypeCode)){
					
							contentItem.playType = "普通投注"+"-"+"前二直选"+ "-" + multiple + "倍";
							contentItem.content = getHtmlStrByColor(bet1,"red") + "  "+ getHtmlStrByColor(bet2,"red");
						}
					}else{
						// Every other code uses betList alone. An unknown code yields an empty
						// name, giving a label such as "普通投注--2倍".
						String tempContent = getContentStr(jArray);
						contentItem.playType = "普通投注"+"-"+getPlayTypeName(playTypeCode) + "-" + multiple + "倍";
						contentItem.content = getHtmlStrByColor(tempContent , "red");
					}
			}
			contentItems.add(contentItem);
		}
		
	}
	
	/**
	 * Maps a play-type code to its display name by exact, case-sensitive match. Codes not listed
	 * return the empty string.
	 */
	private String getPlayTypeName(String playTypeCode){
		String content = "";
		if("NormalOne".equals(playTypeCode)){
			content = "任选一";
		}else if ("RandomTwo".equals(playTypeCode)) {
			content = "任选二";
		}else if ("RandomThree".equals(playTypeCode)) {
			content = "任选三";
		}else if ("RandomFour".equals(playTypeCode)) {
			content = "任选四";
		}else if ("RandomFive".equals(playTypeCode)) {
			content = "任选五";
		}else if ("RandomSix".equals(playTypeCode)) {
			content = "任选六";
		}else if ("RandomSeven".equals(playTypeCode)) {
			content = "任选七";
		}else if ("RandomEight".equals(playTypeCode)) {
			content = "任选八";
		}else if ("ForeTwoGroup".equals(playTypeCode)) {
			content = "前二组选";
		}else if ("ForeThreeGroup".equals(playTypeCode)) {
			content = "前三组选";
		}else if ("ForeTwoDirect".equals(playTypeCode)) {
			content = "前二直选 ";
		}else if ("ForeThreeDirect".equals(playTypeCode)) {
			content = "前三直选 ";
		}
		return content;
	}
	
}
