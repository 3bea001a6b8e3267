/*
 * Holds a sponsor's record: a list of Integer values, sponsor name, two lost counts, a pass count,
 * scheme number and lottery type.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class GuoGuanUserInfo implements Serializable {
	/**
	 * Elements are boxed Integers; a null entry throws NullPointerException when unboxed into an
	 * int.
	 */
	private ArrayList<Integer> zhanji;
	public ArrayList<Integer> getZhanji() { return zhanji; }
	private String sponsorName;
	public String getSponsorName() { return sponsorName; }
	private String lost0;
	public String getLost0() { return lost0; }
	private String lost1;
	public String getLost1() { return lost1; }
	private String passcount;
	public String getPasscount() { return passcount; }
	private String schemeNumber;
	public String getSchemeNumber() { return schemeNumber; }
	private String lotteryType;
	public String getLotteryType() { return lotteryType; }
}
