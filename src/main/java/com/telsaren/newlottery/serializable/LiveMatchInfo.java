package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * Mutable holder for one live match, filled field by field through setters. It holds the teams,
 * lsname, state, kick-off time ksTime, the score pair aScore and hScore, and further string
 * fields.
 */
public class LiveMatchInfo implements Serializable {
	private String as;
	public void setAs(String as) { this.as = as; }
	private String hs;
	public void setHs(String hs) { this.hs = hs; }
	private String aScore;
	/**
	 * These accessor names put a lower-case letter after get, as in getaScore and gethScore, to
	 * match the fields. Renaming them changes the property that bean tools see.
	 */
	public String getaScore() { return aScore; }
	public void setaScore(String aScore) { this.aScore = aScore; }
	private String hScore;
	public String gethScore() { return hScore; }
	public void sethScore(String hScore) { this.hScore = hScore; }
	private String hostTeam;
	public void setHostTeam(String hostTeam) { this.hostTeam = hostTeam; }
	private String guestTeam;
	public void setGuestTeam(String guestTeam) { this.guestTeam = guestTeam; }
	private String lsname;
	public void setLsname(String lsname) { this.lsname = lsname; }
	private String sq;
	public void setSq(String sq) { this.sq = sq; }
	private String state;
	public void setState(String state) { this.state = state; }
	private String ksTime;
	public String getKsTime() { return ksTime; }
	public void setKsTime(String ksTime) { this.ksTime = ksTime; }
	private String xid;
	public void setXid(String xid) { this.xid = xid; }
	private String result;
	public void setResult(String result) { this.result = result; }
}
