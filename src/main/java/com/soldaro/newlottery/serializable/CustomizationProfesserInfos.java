/*
 * Wraps a list of CustomizationProfesserInfo entries. data is null until setData is called, and
 * getData returns the stored list itself.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * 定制专家信息
 */
public class CustomizationProfesserInfos implements Serializable {
	
	private static final long serialVersionUID = 1803268212L;
	private List<CustomizationProfesserInfo> data;

	public List<CustomizationProfesserInfo> getData() {
		return data;
	}

	public void setData(List<CustomizationProfesserInfo> data) {
		this.data = data;
	}


}
