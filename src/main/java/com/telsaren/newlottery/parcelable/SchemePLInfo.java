/*
 * Formats draw results and bets, choosing the p3 or p5 branch from lotteryPlayType "0" or "1" as
 * set by parseScheme. Any other value leaves resultStr and contentItems untouched. Bet formatting
 * appends one BetInfoItem per JSON entry to contentItems, so parse must have run first.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemePLInfo extends SchemeInfo implements Parcelable {

	

	public class PLitem{
		public String playType;
		public String content;

	}
	
	

	@Override
	public void resultParse(String jsonStr) throws JSONException{
		// Both branches produce the same space-joined string, e.g. ["1","2","3"] gives "1 2 3 ".
		if("0".equals(lotteryPlayType)){//p3
			parseP3Result(jsonStr);
		}else if("1".equals(lotteryPlayType)){//p5
			parseP5Result(jsonStr);
		}
	}

	private void parseP5Result(String jsonStr) throws JSONException{
		JSONArray jar= new JSONArray(jsonStr);
		resultStr=this.getContentStr(jar);

	}

	private void parseP3Result(String jsonStr) throws JSONException{
		JSONArray jar= new JSONArray(jsonStr);
		resultStr=this.getContentStr(jar);

	}

	@Override
	public void betResultParse(String jsonStr) throws JSONException{
		JSONArray jar = new JSONArray(jsonStr);
		if("0".equals(lotteryPlayType)){//p3
			parseP3BetResult(jar);
		}else if("1".equals(lotteryPlayType)){//p5
			parseP5BetResult(jar);
		}
	}

	private void parseP5BetResult(JSONArray jar) throws JSONException{
		// Each area keeps getContentStr's trailing space and gets two more. For example,
		// single-number areas 1 to 5 give "1   2   3   4   5 ".
		for(int i=0;i<jar.length();i++){

			JSONObject json=jar.getJSONObject(i);

			JSONArray area1Arr = json.getJSONArray("area1List");
			JSONArray area2Arr = json.getJSONArray("area2List");
			JSONArray area3Arr = json.getJSONArray("area3List");
			JSONArray area4Arr = json.getJSONArray("area4List");
			JSONArray area5Arr= json.getJSONArray("area5List");

			String temp = "";
			temp+=this.getContentStr(area1Arr)+"  ";
			temp+=this.getContentStr(area2Arr)+"  ";
			temp+=this.getContentStr(area3Arr)+"  ";
			temp+=this.getContentStr(area4Arr)+"  ";
			temp+=this.getContentStr(area5Arr);

			BetInfoItem item = new BetInfoItem();
			
			item.content = temp;
			// Every entry here is labelled direct selection with the scheme multiple, e.g. "直选3倍".
			item.playType = "直选"+multiple+"倍";
			
			contentItems.add(item);
		}

	}

	private void parseP3BetResult(JSONArray jar) throws JSONException{
		for(int i=0;i<jar.length();i++){

			JSONObject json=jar.getJSONObject(i);

			// This overwrites the inherited playType field with each entry's value, so after the
			// loop it holds the last entry's play type.
			playType = json.getString("playType");
			String tempStr = "";
			String playTypeStr="";
			// An unrecognized play type leaves the content empty and the label as just
			// multiple+"倍". Group3 and Group6 read a single list instead of three areas.
			if("P3Direct".equals(playType)){
				JSONArray area1Arr = json.getJSONArray("area1List");
				JSONArray area2Arr = json.getJSONArray("area2List");
				JSONArray area3Arr = json.getJSONArray("area3List");
				tempStr+=this.getContentStr(area1Arr)+"  ";
				tempStr+=this.getContentStr(area2Arr)+"  ";
				tempStr+=this.getContentStr(area3Arr);
				playTypeStr="直选";
			}else if("Group3".equals(playType)){
				tempStr +=getContentStr(json.getJSONArray("group3List")) ;
				playTypeStr="组三";
			}else if("Group6".equals(playType)){
				tempStr +=getContentStr(json.getJSONArray("group6List")) ;
				playTypeStr="组六";
				
			}

			BetInfoItem item = new BetInfoItem();
			
			item.content = tempStr;
			item.playType = playTypeStr+multiple+"倍";
			contentItems.add(item);
		}

	}


}
