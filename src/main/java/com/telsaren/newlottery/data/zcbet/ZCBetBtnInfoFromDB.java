/*
 * Stores the button list of each play type as raw JSON text so the object can be serialized for
 * storage. Each getter decodes that text with Gson into a new list of BetBtnInfo on every call.
 * The setters store the text unchanged.
 */
package com.telsaren.newlottery.data.zcbet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZCBetBtnInfoFromDB implements Serializable {


	private static final long serialVersionUID = 1L;
	private String FSPF;
	private String SPF;
	private String JQS;
	private String BF;
	private String BQQ;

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
	 * Gson returns null for null input, so a play type whose JSON was never set yields null rather
	 * than an empty list.
	 */
	private List<BetBtnInfo> fromStrToList(String str){
		Gson gson = new Gson();
		return gson.fromJson(str, new TypeToken<ArrayList<BetBtnInfo>>() {}.getType());
	}
}
