/*
 * Carries the outcome of one play request, success and prize flags, levels, a message, a cishu
 * string and the play type, and builds itself from JSON in parse.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.lottery.json.BaseJsonParser;

import java.io.Serializable;

public class PlayResultInfo implements Serializable {

	private static final long serialVersionUID = -2206067753077659352L;
	private boolean isPrize;
	private boolean success;
	private String prizeLevel;
	private String msg;
	private String cishu;
	private String winLevel;
	private String playType;

	public String getCishu() {
		return cishu;
	}

	public void setCishu(String cishu) {
		this.cishu = cishu;
	}

	public boolean isPrize() {
		return isPrize;
	}

	public void setPrize(boolean isPrize) {
		this.isPrize = isPrize;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getPrizeLevel() {
		return prizeLevel;
	}

	public void setPrizeLevel(String prizeLevel) {
		this.prizeLevel = prizeLevel;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getWinLevel() {
		return winLevel;
	}

	public void setWinLevel(String winLevel) {
		this.winLevel = winLevel;
	}

	/**
	 * Hands the whole string to BaseJsonParser.parseJsonToBean, so which keys fill which fields,
	 * and what comes back for malformed input, are decided there rather than here.
	 */
	public static PlayResultInfo parse(String jsonString) {
		PlayResultInfo playResultInfo = BaseJsonParser.parseJsonToBean(
				jsonString, PlayResultInfo.class);
		return playResultInfo;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}
}
