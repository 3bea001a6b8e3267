/*
 * Keeps the saved button list of each play way as a JSON string, one field per key that matches
 * the keys in PlayWayBetItemInfo. Each getter turns its string back into a BetBtnInfo list with
 * Gson when called. The setters take the raw JSON, so serialization stores only the strings.
 */
package com.soldaro.newlottery.data.zcbet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZCBetBtnInfoFromDB implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String  FSPF ;
	private String  SPF ;
	private String  JQS ;
	private String  BF;
	private String  BQQ ;
	
	public List<BetBtnInfo> getFSPF() {
		return fromStrToList(FSPF);
	}
	public void setFSPF(String fSPF) {
		FSPF = fSPF;
	}
	public List<BetBtnInfo> getSPF() {
		return fromStrToList(SPF);
	}
	public void setSPF(String sPF) {
		SPF = sPF;
	}
	public List<BetBtnInfo> getJQS() {
		return fromStrToList(JQS);
	}
	public void setJQS(String jQS) {
		JQS = jQS;
	}
	
	public List<BetBtnInfo> getBF() {
		return fromStrToList(BF);
	}
	public void setBF(String bF) {
		BF = bF;
	}
	public List<BetBtnInfo> getBQQ() {
		return fromStrToList(BQQ);
	}
	public void setBQQ(String bQQ) {
		BQQ = bQQ;
	}
	
	/**
	 * Parses the string again on each call, so edits to a returned list are not written back into
	 * the stored string.
	 */
	private List<BetBtnInfo> fromStrToList(String str){
		
		
		Gson gson = new Gson();
		
		List<BetBtnInfo> betBtnInfoList = gson.fromJson(str,
				new TypeToken<ArrayList<BetBtnInfo>>() {
				}.getType());

		return betBtnInfoList;
		
	}
	
}
