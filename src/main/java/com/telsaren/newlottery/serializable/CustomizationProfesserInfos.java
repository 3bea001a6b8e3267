/*
 * Wraps a list of CustomizationProfesserInfo as data. The list starts null, and the setter keeps
 * the caller's list itself.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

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
