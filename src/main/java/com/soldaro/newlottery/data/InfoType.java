/*
 * Plain holder of a resource id and two strings, all set by the caller.
 */
package com.soldaro.newlottery.data;

public class InfoType {

	public int mResId;
	public String mInfoType;
	public String mInfoName;

	public InfoType() {
	}

}
