/*
 * Holds a single result string for a match, read through its getter.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class GuoGuanMatchInfo implements Serializable {
	private String result;
	public String getResult() { return result; }
}
