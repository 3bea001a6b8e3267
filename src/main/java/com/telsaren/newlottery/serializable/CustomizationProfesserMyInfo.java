/*
 * Wraps a list of CPMPInfo as data. Unlike the sibling wrapper it starts with an empty list, so
 * getData is non-null until setData(null) is called.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomizationProfesserMyInfo implements Serializable {

	private static final long serialVersionUID = -8255483177651079393L;
	private ArrayList<CPMPInfo> data = new ArrayList<CPMPInfo>();

	public ArrayList<CPMPInfo> getData() {
		return data;
	}

	public void setData(ArrayList<CPMPInfo> data) {
		this.data = data;
	}

}
