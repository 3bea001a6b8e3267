/*
 * Serializable bean of six strings (mid plus the euro, history, rank, recent and upt texts), each
 * behind a plain getter and setter; all of them stay null until set.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class MatchInfoJCLQ implements Serializable {

	/**
	 * Values are stored exactly as given, and no setter trims, parses or checks them.
	 */
	private String euro;
	private String history;
	private String rank;
	private String recent;
	private String upt;
	private String mid;
	
	
	public String getEuro() {
		return euro;
	}
	public void setEuro(String euro) {
		this.euro = euro;
	}
	public String getHistory() {
		return history;
	}
	public void setHistory(String history) {
		this.history = history;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getRecent() {
		return recent;
	}
	public void setRecent(String recent) {
		this.recent = recent;
	}
	public String getUpt() {
		return upt;
	}
	public void setUpt(String upt) {
		this.upt = upt;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	
	
	
}
