/*
 * Describes one saved recommendation as mutable string fields. These cover when and in which
 * session it was made, the match it refers to and its teams, the rq value, odds for the spf and
 * fspf kinds, the picks and their results, and an end flag. Each kind is spread over four fields
 * that belong together: a has-flag, an odds string, a pick and a result. Code that fills or reads
 * one kind should handle all four. The class does not extend TResultSet, so it holds no error
 * status.
 */
package com.valsalix.sports.network.bean;

/**
 * 登录用户保存的赛事
 *
 */
public class MySaveMatch {
	
	protected String recommendTime;//推介时间
	protected String recommendSession;//推介场次编号
	protected String matchKey;//比赛ID
	
	protected String leagueMatches;//赛事
	protected String state;//赛事状态
	protected String matchHost;//主队
	protected String matchGuest;//客队
	protected String score;//比分
	protected String rq; 			//让球
	protected String spfSp; 			//胜平负-Y
	protected String hasSPF;		//有胜平负
	protected String fspfSp; 			//让球胜平负-F
	protected String hasFSPF; 		//有让球胜平负
	
	/**
	 * Image URLs are stored exactly as given; loading or checking them is left to the caller.
	 */
	protected String imgUrlHost;//主队图片地址
	protected String imgUrlGuest;//客队图片地址
	
	//推介
	protected String spfRecommend;
	protected String spfResult;
	protected String fspfRecommend;
	protected String fspfResult;
	
	/**
	 * End marker kept as a string beside state, so readers compare its text rather than test a
	 * boolean.
	 */
	protected String hasEnd;
	
	
	
	
	
	public String getMatchKey() {
		return matchKey;
	}

	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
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

	public String getImgUrlHost() {
		return imgUrlHost;
	}

	public void setImgUrlHost(String imgUrlHost) {
		this.imgUrlHost = imgUrlHost;
	}

	public String getImgUrlGuest() {
		return imgUrlGuest;
	}

	public void setImgUrlGuest(String imgUrlGuest) {
		this.imgUrlGuest = imgUrlGuest;
	}

	public String getRecommendTime() {
		return recommendTime;
	}
	public void setRecommendTime(String recommendTime) {
		this.recommendTime = recommendTime;
	}

	public String getRecommendSession() {
		return recommendSession;
	}
	public void setRecommendSession(String recommendSession) {
		this.recommendSession = recommendSession;
	}
	public String getLeagueMatches() {
		return leagueMatches;
	}
	public void setLeagueMatches(String leagueMatches) {
		this.leagueMatches = leagueMatches;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getHasSPF() {
		return hasSPF;
	}

	public void setHasSPF(String hasSPF) {
		this.hasSPF = hasSPF;
	}

	public String getSpfSp() {
		return spfSp;
	}
	public void setSpfSp(String spfSp) {
		this.spfSp = spfSp;
	}
	public String getFspfSp() {
		return fspfSp;
	}
	public void setFspfSp(String fspfSp) {
		this.fspfSp = fspfSp;
	}

	public String getHasFSPF() {
		return hasFSPF;
	}



	public void setHasFSPF(String hasFSPF) {
		this.hasFSPF = hasFSPF;
	}


	/**
	 * Each pick pairs with the has-flag and odds field of the same kind. The bean does not check
	 * that a pick is present only when its flag is set, or that a result exists only after the
	 * match ends.
	 */
	public String getSpfRecommend() {
		return spfRecommend;
	}
	public void setSpfRecommend(String spfRecommend) {
		this.spfRecommend = spfRecommend;
	}
	public String getFspfRecommend() {
		return fspfRecommend;
	}
	public void setFspfRecommend(String fspfRecommend) {
		this.fspfRecommend = fspfRecommend;
	}
	public String getSpfResult() {
		return spfResult;
	}
	public void setSpfResult(String spfResult) {
		this.spfResult = spfResult;
	}
	public String getFspfResult() {
		return fspfResult;
	}
	public void setFspfResult(String fspfResult) {
		this.fspfResult = fspfResult;
	}

	public String getHasEnd() {
		return hasEnd;
	}

	public void setHasEnd(String hasEnd) {
		this.hasEnd = hasEnd;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	
	
	
	
	
	
	
}
