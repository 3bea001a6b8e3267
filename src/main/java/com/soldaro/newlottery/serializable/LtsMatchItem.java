/*
 * Serializable bean for one match row. It holds the match ID, a key list and key strings, a flag
 * for whether the row is expanded, and strings for time, rank, league, history and odds. Every
 * field is private behind a getter and setter that only assign or return it, with no parsing, so
 * numeric-looking data stays as text.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LtsMatchItem implements Serializable{
	private String mid; // 赛事ID
	/**
	 * The setter stores the caller's list itself rather than a copy, so later changes to that list
	 * show up here. Serialization also only succeeds if the list implementation is Serializable.
	 */
	private List<Integer> listKeys;
	private String fspfKeysStr;
	private String spfKeysStr;
	private String matchKey;
	/**
	 * Reads false until setExpend(true) is called.
	 */
	private boolean isExpend = false;
	private String time;
	private String rank;
	/**
	 * These flags are held as Strings rather than booleans, and they read as null until they are
	 * set.
	 */
	private String buySPF;
	private String buyFSPF;
	private String rq;
	private String hasSPF;
	private String hasFSPF;
	private String spfSP;
	private String fspfSP;
	private String g;
	
	private String league;
	private String recent;
	private String h;
	private String history;
	private String avgSp;
	private String hasBought;
	private String color;
	
	
	
	/**
	 * The accessors below follow no fixed field order; each one just returns or assigns a single
	 * field.
	 */
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public List<Integer> getListKeys() {
		return listKeys;
	}
	public void setListKeys(List<Integer> listKeys) {
		this.listKeys = listKeys;
	}
	public String getFspfKeysStr() {
		return fspfKeysStr;
	}
	public void setFspfKeysStr(String fspfKeysStr) {
		this.fspfKeysStr = fspfKeysStr;
	}
	public String getSpfKeysStr() {
		return spfKeysStr;
	}
	public void setSpfKeysStr(String spfKeysStr) {
		this.spfKeysStr = spfKeysStr;
	}
	/**
	 * A boolean property takes the is prefix, so the getter is isExpend and the setter is
	 * setExpend rather than getIsExpend.
	 */
	public boolean isExpend() {
		return isExpend;
	}
	public void setExpend(boolean isExpend) {
		this.isExpend = isExpend;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getG() {
		return g;
	}
	public void setG(String g) {
		this.g = g;
	}
	public String getMatchKey() {
		return matchKey;
	}
	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}
	public String getHasFSPF() {
		return hasFSPF;
	}
	public void setHasFSPF(String hasFSPF) {
		this.hasFSPF = hasFSPF;
	}
	public String getBuySPF() {
		return buySPF;
	}
	public void setBuySPF(String buySPF) {
		this.buySPF = buySPF;
	}
	public String getFspfSP() {
		return fspfSP;
	}
	public void setFspfSP(String fspfSP) {
		this.fspfSP = fspfSP;
	}
	public String getLeague() {
		return league;
	}
	public void setLeague(String league) {
		this.league = league;
	}
	public String getRecent() {
		return recent;
	}
	public void setRecent(String recent) {
		this.recent = recent;
	}
	public String getH() {
		return h;
	}
	public void setH(String h) {
		this.h = h;
	}
	public String getHistory() {
		return history;
	}
	public void setHistory(String history) {
		this.history = history;
	}
	public String getAvgSp() {
		return avgSp;
	}
	public void setAvgSp(String avgSp) {
		this.avgSp = avgSp;
	}
	public String getHasBought() {
		return hasBought;
	}
	public void setHasBought(String hasBought) {
		this.hasBought = hasBought;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getHasSPF() {
		return hasSPF;
	}
	public void setHasSPF(String hasSPF) {
		this.hasSPF = hasSPF;
	}
	public String getBuyFSPF() {
		return buyFSPF;
	}
	public void setBuyFSPF(String buyFSPF) {
		this.buyFSPF = buyFSPF;
	}
	public String getSpfSP() {
		return spfSP;
	}
	public void setSpfSP(String spfSP) {
		this.spfSP = spfSP;
	}
	
	
	
}
