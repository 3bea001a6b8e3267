/*
 * Serializable bean for slot-machine data, filled from a JSON string through
 * BaseJsonParser.parseJsonToBean. Prize messages arrive as HTML strings and are turned into styled
 * text for display.
 */
package com.soldaro.newlottery.data;

import android.text.Html;

import com.soldaro.pay.json.BaseJsonParser;

import java.io.Serializable;
import java.util.ArrayList;

public class SlotMachineInfo implements Serializable{
	private String cishu;
	private String isPlay;
	private ArrayList<String> prizeMap;
	private String tigerNumber;

	public String getCishu() {
		return cishu;
	}

	public void setCishu(String cishu) {
		this.cishu = cishu;
	}

	public String getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}

	public ArrayList<String> getPrizeMap() {
		return prizeMap;
	}

	public void setPrizeMap(ArrayList<String> prizeMap) {
		this.prizeMap = prizeMap;
	}

	public String getTigerNumber() {
		return tigerNumber;
	}

	public void setTigerNumber(String tigerNumber) {
		this.tigerNumber = tigerNumber;
	}

	public static SlotMachineInfo parse(String jsonStr) {
		return BaseJsonParser.parseJsonToBean(jsonStr, SlotMachineInfo.class);
	}

	public ArrayList<CharSequence> getPrizeMessagesCs() {
		ArrayList<CharSequence> result = new ArrayList<CharSequence>();
		// prizeMap must be set, because a null list makes this loop throw NullPointerException.
		// Each entry maps to the result at the same index.
		for (String msg : prizeMap) {
			result.add(Html.fromHtml(msg));
		}
		return result;
	}
}
