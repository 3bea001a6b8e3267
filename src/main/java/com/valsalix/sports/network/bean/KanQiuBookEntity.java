/*
 * Pairs a match key with a result string as a serializable value; the only constructor needs both,
 * and the setters can replace either one later.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class KanQiuBookEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String matchKey;
	private String result;
	public KanQiuBookEntity(String matchKey,String result){
		this.matchKey = matchKey;
		this.result = result;
	}
	public String getMatchKey() {
		return matchKey;
	}
	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
}
