/*
 * Serializable bean for one match row. It keeps text fields for ids, time, teams, league name, two
 * scores, colour and a favourite marker, plus two boolean flags. Getters and setters store and
 * return values without checks.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class LQBfzbItemInfo implements Serializable {
	/**
	 * All of these start null until a setter runs. isShouCang is text, so callers compare strings
	 * rather than test a boolean.
	 */
	private String isShouCang, jcId, matchTime, hostTeam,
			guestTeam, lsname, aqScore, color, hqScore,
			jcShortId, jcLongId;
	/**
	 * matchState and matchStateStr are separate fields, and setting one does not change the other.
	 */
	private String matchState,matchStateStr;
	/**
	 * The only fields with a default value. Both start false, so an unset row reads as having
	 * neither flag.
	 */
	private boolean hbg = false, abg = false;

	public String getJcLongId() {
		return jcLongId;
	}

	public void setJcLongId(String jcLongId) {
		this.jcLongId = jcLongId;
	}

	public String getJcShortId() {
		return jcShortId;
	}

	public void setJcShortId(String jcShortId) {
		this.jcShortId = jcShortId;
	}

	public String getJcId() {
		return jcId;
	}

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
