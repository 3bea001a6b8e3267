/*
 * Serializable wrapper that keeps four String fields, all starting empty, beside a nested
 * DZGDChooseLotteryDetailInfo.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class DZGDDetailLotteryInfo implements Serializable {
	
	private static final long serialVersionUID = 5271430268046867883L;
	private String isAuto = "";
	private String key = "";
	private String chenggongZhanji = "";
	private String liuiaoZhanji = "";
	/**
	 * Starts as a fresh empty instance, so getDetail() returns non-null until setDetail(null) is
	 * called. That class is Serializable too, so it is written and read along with this object.
	 */
	private DZGDChooseLotteryDetailInfo detail = new DZGDChooseLotteryDetailInfo();
	
	public String getIsAuto() {
		return isAuto;
	}
	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public DZGDChooseLotteryDetailInfo getDetail() {
		return detail;
	}
	public void setDetail(DZGDChooseLotteryDetailInfo detail) {
		this.detail = detail;
	}
	public String getChenggongZhanji() {
		return chenggongZhanji;
	}
	public void setChenggongZhanji(String chenggongZhanji) {
		this.chenggongZhanji = chenggongZhanji;
	}
	public String getLiuiaoZhanji() {
		return liuiaoZhanji;
	}
	public void setLiuiaoZhanji(String liuiaoZhanji) {
		this.liuiaoZhanji = liuiaoZhanji;
	}
	

}
