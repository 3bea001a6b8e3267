/*
 * Holds the state of a slot-machine draw (remaining tries, play flag, prize code and HTML prize
 * lines), built from JSON by BaseJsonParser. getPrizeMessagesCs turns each HTML line into styled
 * text with Html.fromHtml and keeps the list order.
 */
package com.telsaren.newlottery.data;

import android.text.Html;

import com.telsaren.lottery.json.BaseJsonParser;

import java.io.Serializable;
import java.util.ArrayList;

public class SlotMachineInfo implements Serializable {
	
	
	// 摇奖剩余次数
	private String cishu;
	// 能否参与
	private String isPlay;
	// 奖品信息(HTML格式)
	private ArrayList<String> prizeMap;

	// 摇奖的奖品代号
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
		ArrayList<CharSequence> cslist = new ArrayList<CharSequence>();
		// prizeMap must be set first; a null list throws NullPointerException here.
		for (String string : prizeMap){
			cslist.add(Html.fromHtml(string));
		}
		return cslist;
	}
}
