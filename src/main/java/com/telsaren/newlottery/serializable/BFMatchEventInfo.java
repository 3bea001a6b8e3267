/*
 * Parses a JSON array of match data into one header (fn, reset, state) plus a list of
 * MatchEventInfo entries, in one of two layouts: parseLast reads events from the later array
 * elements, parseEvents from the header's nested info array. Both return null for an empty array
 * or unparsable text, because the exception is printed and swallowed. A failure partway through
 * returns the partly filled item instead. events stays null when no event is found. createTestInfo
 * builds a fixed one-event sample.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BFMatchEventInfo implements Serializable {
	public ArrayList<MatchEventInfo> events;
	public String fn;
	public String reset;
	public String state;

	/**
	 * Non-static inner class, so each event keeps a hidden reference to its outer object; that is
	 * why the parsers create events with item.new, and the outer object is serialized along with
	 * it.
	 */
	public class MatchEventInfo implements Serializable{
		public String af ;
		public String ar;
		public String bc;
		public String bh;
		public String hf;
		public String hr;
		public String state;
		public String stime;
		public String tstime;
	}
	
	/**
	 * 第一个元素为头信息，其余元素为事件。
	 */
	public static BFMatchEventInfo parseLast(String jsonstr){
		BFMatchEventInfo item = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			// An empty array skips construction, so callers get null rather than an object with no
			// header.
			if (jsonArray.length() > 0) {
				item = new BFMatchEventInfo();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					if (i == 0) {
						// fn is required: getString throws if it is missing, ending the parse with
						// an item whose fields are all null; reset and state are optional.
						String fn = jo.getString("fn");
						if(jo.has("reset")){
							item.reset = jo.getString("reset");
						}
						if(jo.has("state")){
							item.state = jo.getString("state");
						}
						item.fn = fn ;
					} else {
						// Created lazily, so a header-only array leaves events null; callers must
						// check for null, not just for an empty list.
						if(item.events == null){
							item.events = new ArrayList<MatchEventInfo>();
						}
						MatchEventInfo event = item.new MatchEventInfo();
						
						// All nine event keys are required. One missing key throws and ends the
						// loop, and the events already added are kept.
						String af = jo.getString("af");
						String ar = jo.getString("ar");
						String bc = jo.getString("bc");
						String bh = jo.getString("bh");
						String hf = jo.getString("hf");
						String hr= jo.getString("hr");
						String state = jo.getString("state");
						String stime = jo.getString("stime");
						String tstime = jo.getString("tstime");
						
						event.af = af;
						event.ar = ar ;
						event.bc = bc;
						event.bh = bh;
						event.hf = hf;
						event.hr = hr;
						event.state = state;
						event.stime = stime;
						event.tstime = tstime;
						
						item.events.add(event);
					}
				}
			}
		} catch (JSONException e) {
			// The exception is only printed; whatever item holds at this point is returned.
			e.printStackTrace();
		}
		return item;
	}
	
	
	/**
	 * 只读取第一个元素，事件取自其 "info" 数组。
	 */
	public static BFMatchEventInfo parseEvents(String jsonstr){
		BFMatchEventInfo item = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			if (jsonArray.length() > 0) {
				item = new BFMatchEventInfo();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					// Elements after the first are read from the array but ignored.
					if (i == 0) {
						String fn = jo.getString("fn");
						if(jo.has("reset")){
							item.reset = jo.getString("reset");
						}
						if(jo.has("state")){
							item.state = jo.getString("state");
						}
						item.fn = fn ;
						
						if(jo.has("info")){
							JSONArray jsinfo = jo.getJSONArray("info");
							if(jsinfo != null ){
								// An empty info array leaves events null.
								if(jsinfo.length() > 0){
									for(int j=0 ; j<jsinfo.length() ; j++){
										if(item.events == null){
											item.events = new ArrayList<MatchEventInfo>();
										}
										JSONObject info = jsinfo.getJSONObject(j);
										MatchEventInfo event = item.new MatchEventInfo();
										
										String af = info.getString("af");
										String ar = info.getString("ar");
										String bc = info.getString("bc");
										String bh = info.getString("bh");
										String hf = info.getString("hf");
										String hr= info.getString("hr");
										String state = info.getString("state");
										String stime = info.getString("stime");
										String tstime = info.getString("tstime");
										
										event.af = af;
										event.ar = ar ;
										event.bc = bc;
										event.bh = bh;
										event.hf = hf;
										event.hr = hr;
										event.state = state;
										event.stime = stime;
										event.tstime = tstime;

										item.events.add(event);
									}
								}
							}
							
						}
					} 
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	
	/**
	 * Builds a sample with one event that sets only bh, hf and af; the other event fields and the
	 * header stay null.
	 */
	public static BFMatchEventInfo createTestInfo(){
		BFMatchEventInfo more = new BFMatchEventInfo();
		more.events = new ArrayList<MatchEventInfo>();
		MatchEventInfo event = more.new MatchEventInfo();
		event.bh = "664471";
		event.hf = "1";
		event.af = "0";
		more.events.add(event);
		return more;
	}
	
}
