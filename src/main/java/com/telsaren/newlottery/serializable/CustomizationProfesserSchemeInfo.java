/*
 * Holds an expert's scheme summary: three totals kept as text, plus a list of
 * CustomizationProfesserSchemeInfoItem as data, which starts null.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class CustomizationProfesserSchemeInfo implements Serializable{

	/**
	 * CustomizationProfesserSchemeInfoItem has the same id value, but each class's id is checked
	 * on its own, so the match has no effect on reading.
	 */
	private static final long serialVersionUID = 408288175L;
	
	private String zjccc;			// 着价成功场次
	
	private String ylje;			// 盈利金额
	
	private String zhqc;			// 综合场次
	
	private List<CustomizationProfesserSchemeInfoItem> data; // 比赛方案对象
	
	public String getZjccc() {
		return zjccc;
	}

	public void setZjccc(String zjccc) {
		this.zjccc = zjccc;
	}

	public String getYlje() {
		return ylje;
	}

	public void setYlje(String ylje) {
		this.ylje = ylje;
	}

	public String getZhqc() {
		return zhqc;
	}

	public void setZhqc(String zhqc) {
		this.zhqc = zhqc;
	}

	public List<CustomizationProfesserSchemeInfoItem> getData() {
		return data;
	}

	public void setData(List<CustomizationProfesserSchemeInfoItem> data) {
		this.data = data;
	}
	

}
