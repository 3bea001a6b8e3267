/*
 * Holds the parameters of the recharge page: the flags isWanShan, isCanyu and isHuoDong, a
 * message, an activity name, yhm, yue and a failure reason. parse hands the JSON text to
 * BaseJsonParser.parseJsonToBean to build an instance.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.pay.json.BaseJsonParser;

import java.io.Serializable;

/**
 * 充值页面参数用实体类
 */
public class RechargePanelInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean isWanShan;
	private boolean isCanyu;
	private String msg;
	
	/*** 活动名称 */
	private String hdName;
	private String yhm;
	private String yue;
	private boolean isHuoDong;
	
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
	
	 
	/**
	 * Starts as "" rather than null on a new instance.
	 */
	private String selectFailedReason="";
	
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
	
	public static RechargePanelInfo parse(String json) {
		return BaseJsonParser.parseJsonToBean(json,
				RechargePanelInfo.class);
	}
	
	/**
	 * The value of each constant is its own name.
	 */
	public static final String IdCardHasUsed = "IdCardHasUsed";
	public static final String HasRecharged = "HasRecharged";

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getSelectFailedReason() {
		return selectFailedReason;
	}
	public void setSelectFailedReason(String selectFailedReason) {
		this.selectFailedReason = selectFailedReason;
	}
	
}
