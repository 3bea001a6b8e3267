/*
 * Groups a list of CustomizationProfesserSchemeInfoItem entries with three text values: zjccc,
 * ylje and zhqc. Each starts as null and is set and read only through its accessors.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * 专家方案的总信息 所有专家方案Info 信息
 *
 */
public class CustomizationProfesserSchemeInfo implements Serializable {

    /**
     * Uses the same serialVersionUID number as CustomizationProfesserSchemeInfoItem; each class
     * checks only its own UID, so the shared value causes no conflict.
     */
    private static final long serialVersionUID = 408288175L;
    // 存储 CustomizationProfesserSchemeInfoItem
    private List<CustomizationProfesserSchemeInfoItem> data;
    
    //机构名称
    private String zjccc;
    
    public String getZjccc() {
		return zjccc;
	}

	public void setZjccc(String zjccc) {
		this.zjccc = zjccc;
	}

	/**
     * 盈利金额
     */
    private String ylje;
    
    /**
     * 综合强弱
     */
    private String zhqc;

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
