/*
 * Holds one user's page response: an error code and message, profile figures, and two lists of
 * schemes, today's as TodayCopyScheme and past ones as HistoryCopyScheme. All figures are strings,
 * and nothing is computed or validated here.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class UserIndexPage implements Serializable {

	/**
	 * errCode is a primitive int and reads 0 until set, so a 0 cannot tell an unset code from a
	 * real zero.
	 */
	private	int	errCode;	/* 错误码 */
	private	String	errMsg;	/* 错误信息  */
	private	String	avatar;	/* 用户头像 */
	private	String	nickName;	/* 用户昵称 */
	/**
	 * hasAttent, combat, winRate and profitRate are strings and are returned exactly as stored.
	 */
	private	String	hasAttent;	/* 总关注量 */
	private	String	combat;	/* 总战绩  */
	private	String	winRate;	/* 中3率  */
	private	String	profitRate;	/* 盈利率  */
	/**
	 * Both lists are null until set, and the setters store the given list itself, so later changes
	 * by the caller show through the getters.
	 */
	private	ArrayList<TodayCopyScheme> todayCopySchemeList;	/* 该用户今日带买方案 */
	private	ArrayList<HistoryCopyScheme> historyCopySchemeList;	/* 用户的历史跟买方案 */
	
	public int getErrCode() {
		return errCode;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHasAttent() {
		return hasAttent;
	}
	public void setHasAttent(String hasAttent) {
		this.hasAttent = hasAttent;
	}
	public String getCombat() {
		return combat;
	}
	public void setCombat(String combat) {
		this.combat = combat;
	}
	public String getWinRate() {
		return winRate;
	}
	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}
	public String getProfitRate() {
		return profitRate;
	}
	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}
	public ArrayList<TodayCopyScheme> getTodayCopySchemeList() {
		return todayCopySchemeList;
	}
	public void setTodayCopySchemeList(
			ArrayList<TodayCopyScheme> todayCopySchemeList) {
		this.todayCopySchemeList = todayCopySchemeList;
	}
	public ArrayList<HistoryCopyScheme> getHistoryCopySchemeList() {
		return historyCopySchemeList;
	}
	public void setHistoryCopySchemeList(ArrayList<HistoryCopyScheme> historyCopySchemeList) {
		this.historyCopySchemeList = historyCopySchemeList;
	}
	
}
