/*
 * Serializable record of one bet entry: content and playType are public fields, and the others sit
 * behind getters and setters.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class BetInfoItem implements Serializable {
	public String content;
	public String playType;
	private String v1;
	public String getV1() { return v1; }
	public void setV1(String v1) { this.v1 = v1; }
	/**
	 * v2 is a primitive double, so when unset it reads 0.0 rather than null.
	 */
	private double v2;
	public double getV2() { return v2; }
	public void setV2(double v2) { this.v2 = v2; }
	private String v3;
	public String getV3() { return v3; }
	public void setV3(String v3) { this.v3 = v3; }
	private String sponsorName;
	public String getSponsorName() { return sponsorName; }
	public void setSponsorName(String sponsorName) { this.sponsorName = sponsorName; }
	private int id;
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
}
