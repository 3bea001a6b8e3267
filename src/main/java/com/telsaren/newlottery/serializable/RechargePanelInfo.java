/*
 * Holds the fields of a recharge panel reply, the strings yue, yhm, hdName and msg, three flags
 * and a failure reason, and builds itself from a JSON string in parse.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.lottery.json.BaseJsonParser;

import java.io.Serializable;

public class RechargePanelInfo implements Serializable{
	
	public static final String HasRecharged = "HasRecharged";
	
	public static final String IdCardHasUsed = "IdCardHasUsed";
	
	private static final long serialVersionUID = 1L;
	private String yue;
	private String yhm;
	private boolean isWanShan;
	private boolean isHuoDong;
	private boolean isCanyu;
	private String hdName;
	private String msg;
	/**
	 * Starts as an empty string, so the getter returns "" rather than null until it is set, while
	 * the other String fields start null.
	 */
	private String selectFailedReason = "";
	
	public String getHdName() {
		return hdName;
	}

	public void setHdName(String hdName) {
		this.hdName = hdName;
	}

	public boolean isCanyu() {
		return isCanyu;
	}

	public void setCanyu(boolean isCanyu) {
		this.isCanyu = isCanyu;
	}

	public boolean isHuoDong() {
		return isHuoDong;
	}

	public void setHuoDong(boolean isHuoDong) {
		this.isHuoDong = isHuoDong;
	}

	public boolean isWanShan() {
		return isWanShan;
	}

	public void setWanShan(boolean isWanShan) {
		this.isWanShan = isWanShan;
	}

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}
	
	/**
	 * All mapping from JSON keys to fields, and the result for malformed input, is left to
	 * BaseJsonParser.parseJsonToBean.
	 */
	public static RechargePanelInfo parse(String jsonString) {
		return BaseJsonParser.parseJsonToBean(jsonString, RechargePanelInfo.class);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the selectFailedReason
	 */
	public String getSelectFailedReason() {
		return selectFailedReason;
	}

	/**
	 * @param str the selectFailedReason to set
	 */
	public void setSelectFailedReason(String str) {
		this.selectFailedReason = str;
	}
	
}
