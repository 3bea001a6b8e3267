/*
 * Serializable wrapper that pairs a DZGDChooseLotteryDetailInfo with the isAuto, key and two ratio
 * strings. Every string defaults to "", and detail starts as a fresh empty instance, so
 * getDetail() returns non-null until setDetail(null) is called.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class DZGDDetailLotteryInfo implements Serializable {
	
	private static final long serialVersionUID = 5271430268046867883L;
	
	private String isAuto = ""; 			// 是否自动追号
	
	private String key = "";					// 方案类型
	/**
	 * These two ratios are stored separately from the same-named fields inside detail, and nothing
	 * keeps the two copies in step.
	 */
	private String chenggongZhanji = "";	// 成功占比
	private String liuiaoZhanji = "";		// 流产占比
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
	/**
	 * Replaces the held reference; the argument object itself becomes detail.
	 */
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
