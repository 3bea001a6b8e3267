/*
 * Builds display text for 11-choose-5 scheme results and bets. resultParse turns the draw array
 * into red HTML in resultStr. betResultParse turns each bet entry into a BetInfoItem whose
 * playType label combines the bet kind, a Chinese play-type name and the multiple, and whose
 * content is red HTML number groups. Both methods use the inherited getContentStr,
 * getHtmlStrByColor, multiple and contentItems.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description     方案11X5信息
 */
public class Scheme11X5Info extends SchemeInfo implements Parcelable {

	@Override
	public void resultParse(String number) throws JSONException {
		JSONArray result = new JSONArray(number);
		
		resultStr = getContentStr(result);
		resultStr = getHtmlStrByColor(resultStr, "red");
	}

	@Override
	public void betResultParse(String betResults) throws JSONException {
		JSONArray betResultArray = new JSONArray(betResults);
		// Each array entry needs playType, betDanList and betList, or getString/getJSONArray
		// throws before the entry is added.
		for(int i=0;i<betResultArray.length();i++) {
			BetInfoItem info = new BetInfoItem();
			JSONObject betResultObj = betResultArray.getJSONObject(i);
			String betResultTmp = betResultObj.getString("playType");
			JSONArray betResultDanList = betResultObj.getJSONArray("betDanList");
			JSONArray betResultBetList = betResultObj.getJSONArray("betList");					
			String content = "";
			// A non-empty dan list takes precedence over the play type, so a direct play with dan
			// numbers is still shown as dan-tuo.
			if (betResultDanList.length()>0) {
				String betResultDanListStr = getContentStr(betResultDanList);
				String betResultBetListStr = getContentStr(betResultBetList);
				// The label joins kind, play-type name and multiple with hyphens; for example,
				// RandomFive with multiple 2 gives "胆拖-任选五-2倍".
				info.playType = "胆拖-"+ getPlayTypeName(betResultTmp) + "-"+ multiple+"倍";
				// Dan numbers come first, then the other numbers, separated by two spaces.
				content = content + getHtmlStrByColor(betResultDanListStr, "red") + "  " + getHtmlStrByColor(betResultBetListStr, "red");
			} else if(!"ForeTwoDirect".equals(betResultTmp) && !"ForeThreeDirect".equals(betResultTmp)) {
				String betResultBetListStr = getContentStr(betResultBetList);
				info.playType = "普通投注-"+getPlayTypeName(betResultTmp) + "-"+ multiple+"倍";
				content = content + getHtmlStrByColor(betResultBetListStr, "red");
			} else {
				// The first two position lists must exist; the third only for ForeThreeDirect, or
				// getJSONArray throws.
				JSONArray betResult1List = betResultObj.getJSONArray("bet1List");
				JSONArray betResult2List = betResultObj.getJSONArray("bet2List");
				JSONArray betResult3List = "ForeThreeDirect".equals(betResultTmp) ? betResultObj.getJSONArray("bet3List") : new JSONArray();
				String betResult1ListStr = getContentStr(betResult1List);
				String betResult2ListStr = getContentStr(betResult2List);
				String betResult3ListStr = getContentStr(betResult3List);
				
				// Front-three direct shows three position groups and front-two direct shows two,
				// each coloured red and separated by two spaces.
				if ("ForeThreeDirect".equals(betResultTmp)) {
					info.playType = "普通投注-前三直选-" + multiple+"倍";
					content = content + getHtmlStrByColor(betResult1ListStr, "red") + "  " + getHtmlStrByColor(betResult2ListStr, "red") + "  " +getHtmlStrByColor(betResult3ListStr, "red");
				} else {
					info.playType = "普通投注-前二直选-" + multiple+"倍";
					content = content + getHtmlStrByColor(betResult1ListStr, "red") + "  " + getHtmlStrByColor(betResult2ListStr, "red");
				}
			}
			info.content = content;
			contentItems.add(info);
		}
	}
	
	/**
	 * Maps an English play-type code to its Chinese name; any code not listed, including null,
	 * yields an empty string.
	 */
	private String getPlayTypeName(String playType) {
		//普通投注
		String playTypeName = "";
		if ("NormalOne".equals(playType)) {//任选一
			playTypeName = "任选一";	
		} else if ("RandomTwo".equals(playType)) {//任选二
			playTypeName = "任选二";	
		} else if ("RandomThree".equals(playType)) {//任选三
			playTypeName = "任选三";	
		} else if ("RandomFour".equals(playType)) {//任选四
			playTypeName = "任选四";	
		} else if ("RandomFive".equals(playType)) {//任选五
			playTypeName = "任选五";	
		} else if ("RandomSix".equals(playType)) {//任选六
			playTypeName = "任选六";	
		} else if ("RandomSeven".equals(playType)) {//任选七
			playTypeName = "任选七";	
		} else if ("RandomEight".equals(playType)) {//任选八
			playTypeName = "任选八";	
		} else if ("ForeTwoGroup".equals(playType)) {//前二组选
			playTypeName = "前二组选";	
		} else if ("ForeThreeGroup".equals(playType)) {//前三组选
			playTypeName = "前三组选";	
		} else if ("ForeTwoDirect".equals(playType)) {//前二直选 
			playTypeName = "前二直选 ";	
		} else if ("ForeThreeDirect".equals(playType)) {//前三直选 
			playTypeName = "前三直选 ";	
		}
		return playTypeName;
	}
}
