/*
 * Parses live-score JSON into a header (fn, reset, state) plus a list of MatchEventInfo. The two
 * parsers differ only in where the events sit. parseEvents reads them from the first element's
 * "info" array and ignores any later elements. parseLast treats every element after the first as
 * one event. Both return null for an empty array.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BFMatchEventInfo implements Serializable{
	
	public String fn;//bfInfoarray	false	查询类型  
	public String reset;//	String	true	是否要清屏  
	public String state;//String	true	比赛状态  
	/**
	 * Stays null until at least one event is parsed, so callers get null rather than an empty
	 * list.
	 */
	public ArrayList<MatchEventInfo> events;
	
	/**
	 * An inner, non-static class: each event must be created through an outer instance and carries
	 * a hidden reference to it, which is serialized along with it.
	 */
	public class MatchEventInfo implements Serializable{
		public String bh;//Integer	false	比赛编号  
		public String hf;//Integer	false	主队得分  
		public String af;//	Integer	false	客队进球  
		public String hr;//Integer	false	主队红牌  
		public String ar;//	Integer	false	客队红牌  
		public String bc;//	String	false	比赛状态  
		public String state;//	Short	false	比赛状态  
		public String stime;//	Long	false	开赛时间  
		public String tstime;//	Long	false	系统时间  
	}
	
	// Header object first; events are nested in its "info" array
	public static BFMatchEventInfo parseEvents(String info){
		// Remains null if the array is empty.
		BFMatchEventInfo bfInfo = null;
		try {
			JSONArray array = new JSONArray(info);
			if(array.length() > 0){
				bfInfo = new BFMatchEventInfo();
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					if(i == 0){
						// fn is required. If it is missing, the exception is caught and a non-null
						// object with all fields unset is returned.
						String fn = item.getString("fn");
						if(item.has("reset"))
						bfInfo.reset = item.getString("reset");
						if(item.has("state"))
						bfInfo.state = item.getString("state");
						bfInfo.fn = fn;
						
						if(item.has("info")){
							// "info" is optional; without it the result has a header but null
							// events.
							JSONArray _info = item.getJSONArray("info");
							if(_info != null && _info.length() > 0){
								for(int j=0;j<_info.length();j++){
									if(bfInfo.events == null){
										bfInfo.events = new ArrayList<BFMatchEventInfo.MatchEventInfo>();
									}
									JSONObject _obj = _info.getJSONObject(j);
									MatchEventInfo event = bfInfo.new MatchEventInfo();
									// All nine keys are required. A missing key stops parsing, but
									// events already added stay in the list.
									String af = _obj.getString("af");
									String ar = _obj.getString("ar");
									String bc = _obj.getString("bc");
									String bh = _obj.getString("bh");
									String hf = _obj.getString("hf");
									String hr = _obj.getString("hr");
									String state = _obj.getString("state");
									String stime = _obj.getString("stime");
									String tstime = _obj.getString("tstime");
									
									event.af = af;
									event.ar = ar;
									event.bc = bc;
									event.bh = bh;
									event.hf = hf;
									event.hr = hr;
									event.state = state;
									event.stime = stime;
									event.tstime = tstime;
									bfInfo.events.add(event);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// The error is only printed, so the caller receives whatever was built before the
			// failure.
			e.printStackTrace();
		}
		
		return bfInfo;
	}
	
	// Header object first; every following element is an event
	public static BFMatchEventInfo parseLast(String info){
		BFMatchEventInfo bfInfo = null;
		try {
			JSONArray array = new JSONArray(info);
			if(array.length() > 0){
				bfInfo = new BFMatchEventInfo();
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					// For [{"fn":"x"},{event},{event}], this yields fn "x" and two events.
					if(i == 0){
						String fn = item.getString("fn");
						if(item.has("reset"))
						bfInfo.reset = item.getString("reset");
						if(item.has("state"))
						bfInfo.state = item.getString("state");
						bfInfo.fn = fn;
					}else{
						if(bfInfo.events == null){
							bfInfo.events = new ArrayList<BFMatchEventInfo.MatchEventInfo>();
						}
						MatchEventInfo event = bfInfo.new MatchEventInfo();
						String af = item.getString("af");
						String ar = item.getString("ar");
						String bc = item.getString("bc");
						String bh = item.getString("bh");
						String hf = item.getString("hf");
						String hr = item.getString("hr");
						String state = item.getString("state");
						String stime = item.getString("stime");
						String tstime = item.getString("tstime");
						event.af = af;
						event.ar = ar;
						event.bc = bc;
						event.bh = bh;
						event.hf = hf;
						event.hr = hr;
						event.state = state;
						event.stime = stime;
						event.tstime = tstime;
						
						bfInfo.events.add(event);
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bfInfo;
	}
	
	/**
	 * Returns a fixed sample with one event where only bh, hf and af are set and the rest are
	 * null.
	 */
	public static BFMatchEventInfo createTestInfo(){
		BFMatchEventInfo info = new BFMatchEventInfo();
		info.events = new ArrayList<BFMatchEventInfo.MatchEventInfo>();
		MatchEventInfo event = info.new MatchEventInfo();
		event.bh = "664471";
		event.hf = "1";
		event.af = "0";
		info.events.add(event);
		
		
		return info;
	}
}
