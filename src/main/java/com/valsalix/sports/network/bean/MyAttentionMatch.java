/*
 * Holds one followed match as ten mutable strings with getters and setters: league, number,
 * kick-off time, both teams with their image URLs, state and score. Unlike the response beans
 * here, it does not extend TResultSet, so it carries no error code or message of its own. Any
 * status has to come from whatever object wraps it.
 */
package com.valsalix.sports.network.bean;

/**
 * 登录用户关注的赛事
 *
 */
public class MyAttentionMatch {
	protected String league;//赛事名称
	protected String matchFlag;
	protected String matchNum;//赛事编号
	protected String time;//开赛时间
	protected String matchHost;//主队
	protected String matchGuest;//客队
	protected String imgUrlHost;//主队图片地址
	protected String imgUrlGuest;//客队图片地址
	/**
	 * State and score are free-form strings, so any mapping from state values to display text
	 * lives with the caller.
	 */
	protected String state;//赛事状态
	protected String score;//比分
	
	
	public String getMatchFlag() {
		return matchFlag;
	}
	public void setMatchFlag(String matchFlag) {
		this.matchFlag = matchFlag;
	}
	public String getLeague() {
		return league;
	}
	public void setLeague(String league) {
		this.league = league;
	}
	public String getMatchNum() {
		return matchNum;
	}
	public void setMatchNum(String matchNum) {
		this.matchNum = matchNum;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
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
