/*
 * Plain holder of two strings and an int, with no behavior.
 */
package com.telsaren.newlottery.data;

public class InfoType {
	
	public String mInfoType;
	public String mInfoName;
	public int mResId;
}
