/*
 * Pair of a name and a sign flag, set once in the constructor and read through getters only.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class SignInfo implements Serializable {
	private String name;
	public String getName() { return name; }
	private boolean sign;
	public boolean isSign() { return sign; }
	public SignInfo(String name, boolean sign) { this.name = name; this.sign = sign; }
}
