/*
 * Two strings, name and logo, read through getters only.
 */
package com.telsaren.lottery.bean;

public class AllBankCardBean {
	private String name;
	public String getName() { return name; }
	private String logo;
	public String getLogo() { return logo; }
}
