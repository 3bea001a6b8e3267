/*
 * Represents a group-buy detail response: a state string plus a list of GroupBuyDetailPersonInfo
 * entries. The static factory fills both fields from JSON through Gson.
 */
package com.soldaro.newlottery.serializable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GroupBuyDetailPersonInfo> result;
	public ArrayList<GroupBuyDetailPersonInfo> getResult() {
		return result;
	}
	public void setResult(ArrayList<GroupBuyDetailPersonInfo> result) {
		this.result = result;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	private String state;
	
	/**
	 * Gson matches the JSON keys "result" and "state" to the fields by name. Any exception from
	 * Gson, such as malformed JSON or a type mismatch, is swallowed and becomes null, so callers
	 * must null-check the return.
	 */
	public static GroupBuyInfo parseGroupBuyInfo(String info){
		Gson gson = new Gson();
		try {
			GroupBuyInfo groupBuyInfo = gson.fromJson(info, GroupBuyInfo.class);
			return groupBuyInfo;
		} catch (Exception e) {
			return null;
		}
	}
}
