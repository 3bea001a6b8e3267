/*
 * Process-wide holder for two share texts; IndexInfo.parse writes them and other code reads them
 * through the single eagerly created instance.
 */
package com.soldaro.newlottery.serializable;

public class JiangzhuangAndFanganShare {
	private String jiangZhuang;

	private String fangAn;
	
	private static JiangzhuangAndFanganShare jiangzhuangAndFanganShare = new JiangzhuangAndFanganShare();
	
	/**
	 * synchronized guards only this return; the getters and setters below take no lock.
	 */
	public synchronized static JiangzhuangAndFanganShare getInstance() {
		return jiangzhuangAndFanganShare;
	}
	
	public String getJiangZhuang() {
		return jiangZhuang;
	}

	public void setJiangZhuang(String jiangZhuang) {
		this.jiangZhuang = jiangZhuang;
	}

	public String getFangAn() {
		return fangAn;
	}

	public void setFangAn(String fangAn) {
		this.fangAn = fangAn;
	}
	
}
