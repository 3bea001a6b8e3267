/*
 * Describes one quick-access lottery entry built from a type code; the constructor looks up its
 * name and image resource IDs in KuaiJieFeatureManager's static maps.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.newlottery.tools.KuaiJieFeatureManager;

import java.io.Serializable;

public class KuaiJieCaiZhongInfo implements Serializable {

	/**
	 * STATE_NORMAL and STATE_DEL are the values used for showState, and a new entry starts at
	 * STATE_NORMAL.
	 */
	public static int STATE_NORMAL = 0;

	public static int STATE_DEL = 1;

	private String lotteryName;

	/**
	 * The constructor does not set this field, so it stays 0 until setLotteryType is called.
	 */
	private int lotteryType;

	private Integer imgRes;

	private int showState = STATE_NORMAL;
	
	// 彩种简写
	private String lotteryTypeStr;
	
	private Integer nameResId;
	
	
	
	public KuaiJieCaiZhongInfo(String lotteryType) {
		super();
		this.lotteryTypeStr = lotteryType;
		// A code absent from a map leaves that field null. getImgRes unboxes imgRes to int and
		// throws NullPointerException in that case, while getNameResId returns the null as is.
		nameResId = KuaiJieFeatureManager.nameResMap.get(lotteryType);
		imgRes = KuaiJieFeatureManager.imgResMap.get(lotteryType);
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}

	public int getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
	}

	public int getImgRes() {
		return imgRes;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}

	public int getShowState() {
		return showState;
	}

	public void setShowState(int showState) {
		this.showState = showState;
	}

	public String getLotteryTypeStr() {
		return lotteryTypeStr;
	}

	public void setLotteryTypeStr(String lotteryTypeStr) {
		this.lotteryTypeStr = lotteryTypeStr;
	}

	public Integer getNameResId() {
		return nameResId;
	}

	public void setNameResId(Integer nameResId) {
		this.nameResId = nameResId;
	}
	
	

}
