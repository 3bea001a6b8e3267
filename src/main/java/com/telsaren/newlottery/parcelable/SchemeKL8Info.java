/*
 * Formats draw results and bets for display. resultParse turns a JSON array of drawn numbers into
 * a two-line resultStr. betResultParse turns each bet entry's seven area lists into one
 * BetInfoItem added to contentItems. betResultParse needs parse to have run first, since it
 * appends to contentItems and reads multiple.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeKL8Info extends SchemeInfo implements Parcelable {
	

	@Override
	public void resultParse(String jsonStr) throws JSONException{
		JSONArray jar = new JSONArray(jsonStr);
		String str=getContentStr(jar);
		String[] temp = str.split(" ");
		StringBuffer sb = new StringBuffer();
		// The trailing space from getContentStr makes no extra token, because split drops trailing
		// empty strings. A line break follows the tenth token only, so twenty numbers form two
		// rows of ten and fewer than ten form one line.
		for(int i=0;i<temp.length;i++){
			sb.append(temp[i]+" ");
			if(i==9){
				sb.append("\r\n");
			}
		}
		resultStr=sb.toString();
	}

	@Override
	public void betResultParse(String jsonStr) throws JSONException{
		JSONArray jar = new JSONArray(jsonStr);
		for(int i=0;i<jar.length();i++){
			BetInfoItem item = new BetInfoItem();
			JSONObject json =jar.getJSONObject(i);
			
			JSONArray area1 = json.getJSONArray("area1List");
			JSONArray area2 = json.getJSONArray("area2List");
			JSONArray area3 = json.getJSONArray("area3List");
			JSONArray area4 = json.getJSONArray("area4List");
			JSONArray area5 = json.getJSONArray("area5List");
			JSONArray area6 = json.getJSONArray("area6List");
			JSONArray area7 = json.getJSONArray("area7List");
			
			// A bet is single only when every one of the seven areas holds exactly one number. For
			// example, with multiple 2 the label is "单式2倍", and otherwise "复式2倍".
			if(area1.length()==1 && area2.length()==1 && area3.length()==1 &&
					area4.length()==1 && area5.length()==1 && area6.length()==1 &&
					area7.length()==1){
				item.playType = "单式"+multiple+"倍";
			}else{
				item.playType = "复式"+multiple+"倍";
			}

			String area1Str=this.getContentStr(area1);
			String area2Str=this.getContentStr(area2);
			String area3Str=this.getContentStr(area3);
			String area4Str=this.getContentStr(area4);
			String area5Str=this.getContentStr(area5);
			String area6Str=this.getContentStr(area6);
			String area7Str=this.getContentStr(area7);
			// Each area is wrapped in red and joined by the red-comma fengeStr, with no separator
			// after the last area.
			item.content = this.getHtmlStrByColor(area1Str, "red")+this.fengeStr+
					this.getHtmlStrByColor(area2Str, "red")+this.fengeStr+
					this.getHtmlStrByColor(area3Str, "red")+this.fengeStr+
					this.getHtmlStrByColor(area4Str, "red")+this.fengeStr+
					this.getHtmlStrByColor(area5Str, "red")+this.fengeStr+
					this.getHtmlStrByColor(area6Str, "red")+this.fengeStr+
					this.getHtmlStrByColor(area7Str, "red");
			contentItems.add(item);
		}
	}
}
