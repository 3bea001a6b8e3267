/*
 * Holds one session entry as ten strings read through getters; a3 and a4 are the only fields that
 * can also be changed afterwards, through their setters.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class CPMPDetailInfo implements Serializable {
	private String a1;
	public String getA1() { return a1; }
	private String a2;
	public String getA2() { return a2; }
	private String a3;
	public String getA3() { return a3; }
	/**
	 * Stores the given value as is, null included, replacing whatever was there.
	 */
	public void setA3(String a3) { this.a3 = a3; }
	private String a4;
	public String getA4() { return a4; }
	public void setA4(String a4) { this.a4 = a4; }
	private String b1;
	public String getB1() { return b1; }
	private String b2;
	public String getB2() { return b2; }
	private String b3;
	public String getB3() { return b3; }
	private String b4;
	public String getB4() { return b4; }
	private String schemeNumber;
	public String getSchemeNumber() { return schemeNumber; }
	private String lotteryType;
	public String getLotteryType() { return lotteryType; }
}
