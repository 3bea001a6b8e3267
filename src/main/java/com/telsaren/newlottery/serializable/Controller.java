/*
 * Holds a skin name and an ordered list of strings; getOrder returns the list itself, not a copy.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class Controller implements Serializable {
	private String skin;
	public String getSkin() { return skin; }
	private List<String> order;
	public List<String> getOrder() { return order; }
}
