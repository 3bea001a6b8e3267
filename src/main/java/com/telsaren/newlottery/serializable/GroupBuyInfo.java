/*
 * Wraps a group-purchase response: a state string and a list of participant entries, built by Gson
 * matching the JSON keys to these field names.
 */
package com.telsaren.newlottery.serializable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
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
	 /**
	  * Returns null instead of throwing whenever Gson fails, so callers must null-check; a
	  * response without a result key leaves the list null, not empty.
	  */
	 public static GroupBuyInfo parseGroupBuyInfo(String json) {
		  Gson gson = new Gson();
		  try {
		   return gson.fromJson(json, GroupBuyInfo.class);
		  } catch (Exception e) {
		   return null;
		  }
		 }
}
