/*
 * Carries one match's keys, team names, schedule text and odds strings as mutable bean fields,
 * plus the status fields inherited from TResultSet. Each odds string sits next to a separate
 * has-flag string: spq goes with hasSPF and fspq with hasFSPF. Nothing here ties a flag to its
 * value, so readers must check both themselves. Every field is a string, so times and odds are
 * neither parsed nor validated in this class.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class MatchInfo extends TResultSet implements Serializable{
	/**
	 * Fixed stream version for Java serialization; changing it makes MatchInfo objects serialized
	 * earlier fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7438157365222655602L;
	protected String matchMode; 	//比赛模式
	protected String matchKey; 		//比赛编号
	protected String leagueKey;		//联赛编号
	protected String matchHost;		//主队
	protected String matchGuest;	//客队
	protected String descripeYP;	//亚盘描述
	protected String spYP;			//亚盘赔率
	
	
	
	protected String displayWeek; 	//星期几
	protected String time; 			//比赛时间
	protected String rq; 			//让球
	/**
	 * The odds value and its has-flag on the next line are set independently, so one can be filled
	 * while the other stays null.
	 */
	protected String spq; 			//胜平负-Y
	protected String hasSPF;		//有胜平负
	
	protected String fspq; 			//让球胜平负-F
	protected String hasFSPF; 		//有让球胜平负
	
	
	
	/**能否看球的标记，默认为1*/
	protected String keYiKanQiu = "1";	



	public String getMatchMode() {
		return matchMode;
	}



	public void setMatchMode(String matchMode) {
		this.matchMode = matchMode;
	}



	public String getMatchKey() {
		return matchKey;
	}



	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}



	public String getLeagueKey() {
		return leagueKey;
	}



	public void setLeagueKey(String leagueKey) {
		this.leagueKey = leagueKey;
	}



	public String getMatchHost() {
		return matchHost;
	}



	public void setMatchHost(String matchHost) {
		this.matchHost = matchHost;
	}



	public String getMatchGuest() {
		return matchGuest;
	}



	public void setMatchGuest(String matchGuest) {
		this.matchGuest = matchGuest;
	}



	public String getDisplayWeek() {
		return displayWeek;
	}



	public void setDisplayWeek(String displayWeek) {
		this.displayWeek = displayWeek;
	}



	public String getTime() {
		return time;
	}



	public void setTime(String time) {
		this.time = time;
	}



	public String getRq() {
		return rq;
	}



	public void setRq(String rq) {
		this.rq = rq;
	}



	public String getSpq() {
		return spq;
	}



	public void setSpq(String spq) {
		this.spq = spq;
	}



	public String getHasSPF() {
		return hasSPF;
	}

	public void setHasSPF(String hasSPF) {
		this.hasSPF = hasSPF;
	}

	public String getFspq() {
		return fspq;
	}

	public void setFspq(String fspq) {
		this.fspq = fspq;
	}



	public String getHasFSPF() {
		return hasFSPF;
	}



	public void setHasFSPF(String hasFSPF) {
		this.hasFSPF = hasFSPF;
	}



	public String getSpYP() {
		return spYP;
	}



	public void setSpYP(String spYP) {
		this.spYP = spYP;
	}



	public String getDescripeYP() {
		return descripeYP;
	}



	public void setDescripeYP(String descripeYP) {
		this.descripeYP = descripeYP;
	}



	/**
	 * Returns "1" for any instance whose setter was never called, because the field starts at "1"
	 * rather than null.
	 */
	public String getKeYiKanQiu() {
		return keYiKanQiu;
	}



	public void setKeYiKanQiu(String keYiKanQiu) {
		this.keYiKanQiu = keYiKanQiu;
	}

	
}
