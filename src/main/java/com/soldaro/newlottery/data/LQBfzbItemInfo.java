/*
 * Serializable holder for one match row: team names, scores, state, time, league name, colour, a
 * favourite marker, three id strings and two background flags. Every field is private and is
 * reached only through plain getters and setters, so nothing is checked or derived. The string
 * fields stay null until they are set; the two flags default to false.
 */
package com.soldaro.newlottery.data;

import java.io.Serializable;

public class LQBfzbItemInfo implements Serializable {

	/**
	 * Scores and the favourite marker are stored as text, so callers must parse them before doing
	 * any arithmetic or boolean test.
	 */
	private String aqScore;
	private String color;
	private String guestTeam;
	private String hostTeam;
	private String hqScore;
	private String isShouCang;
	private String lsname;
	private String matchState;
	private String matchStateStr;
	private String matchTime;

	/**
	 * Three separate id strings with no link between them here; setting one never changes the
	 * others.
	 */
	private String jcLongId;
	private String jcShortId;
	private String jcId;

	/** 用于标记 主场 背景色 */
	private boolean hbg = false;
	/** 用于标记 客场 背景色 */
	private boolean abg = false;

	/**
	 * @return the jcLongId
	 */
	public String getJcLongId() {
		return jcLongId;
	}

	/**
	 * @param jcLongId
	 *            the jcLongId to set
	 */
	public void setJcLongId(String jcLongId) {
		this.jcLongId = jcLongId;
	}

	/**
	 * @return the jcShortId
	 */
	public String getJcShortId() {
		return jcShortId;
	}

	/**
	 * @param jcShortId
	 *            the jcShortId to set
	 */
	public void setJcShortId(String jcShortId) {
		this.jcShortId = jcShortId;
	}

	/**
	 * @return the jcId
	 */
	public String getJcId() {
		return jcId;
	}

	/**
	 * @param jcId
	 *            the jcId to set
	 */
	public void setJcId(String jcId) {
		this.jcId = jcId;
	}

	public String getMatchState() {
		return matchState;
	}

	public void setMatchState(String matchState) {
		this.matchState = matchState;
	}

	public String getMatchStateStr() {
		return matchStateStr;
	}

	public void setMatchStateStr(String matchStateStr) {
		this.matchStateStr = matchStateStr;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public String getHostTeam() {
		return hostTeam;
	}

	public void setHostTeam(String hostTeam) {
		this.hostTeam = hostTeam;
	}

	public String getGuestTeam() {
		return guestTeam;
	}

	public void setGuestTeam(String guestTeam) {
		this.guestTeam = guestTeam;
	}

	public String getLsname() {
		return lsname;
	}

	public void setLsname(String lsname) {
		this.lsname = lsname;
	}

	public String getHqScore() {
		return hqScore;
	}

	public void setHqScore(String hqScore) {
		this.hqScore = hqScore;
	}

	public String getAqScore() {
		return aqScore;
	}

	public void setAqScore(String aqScore) {
		this.aqScore = aqScore;
	}

	/**
	 * Returns a String, not a boolean, so callers compare its text rather than testing it as a
	 * flag.
	 */
	public String getIsShouCang() {
		return isShouCang;
	}

	public void setIsShouCang(String isShouCang) {
		this.isShouCang = isShouCang;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public boolean isHbg() {
		return hbg;
	}

	public void setHbg(boolean hbg) {
		this.hbg = hbg;
	}

	public boolean isAbg() {
		return abg;
	}

	public void setAbg(boolean abg) {
		this.abg = abg;
	}

}
