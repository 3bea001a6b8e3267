/*
 * Holds a list of DZGDManagerInfoItem results and a string array; getSequence returns the array
 * itself, so writes to it change this object.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class DZGDManagerInfo implements Serializable {
	private List<DZGDManagerInfoItem> result;
	public List<DZGDManagerInfoItem> getResult() { return result; }
	private String[] sequence;
	public String[] getSequence() { return sequence; }
}
