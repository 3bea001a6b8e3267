/*
 * Serializable, read-only data for one recommended match, with league, session, time and the host
 * and guest names and images, all strings.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class HotRecommendV3Sub implements Serializable {
	private String leagueMatches;
	public String getLeagueMatches() { return leagueMatches; }
	private String recommendSession;
	public String getRecommendSession() { return recommendSession; }
	private String recommendTime;
	public String getRecommendTime() { return recommendTime; }
	/**
	 * The values come in pairs: imgUrlHost goes with matchHost, and imgUrlGuest goes with
	 * matchGuest.
	 */
	private String imgUrlHost;
	public String getImgUrlHost() { return imgUrlHost; }
	private String imgUrlGuest;
	public String getImgUrlGuest() { return imgUrlGuest; }
	private String matchHost;
	public String getMatchHost() { return matchHost; }
	private String matchGuest;
	public String getMatchGuest() { return matchGuest; }
}
