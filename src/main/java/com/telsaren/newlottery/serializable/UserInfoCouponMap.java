/*
 * Read-only record of the flag, count, count2 and url strings, filled only by deserialization
 * since it has no setters.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class UserInfoCouponMap implements Serializable {
	private String flag;
	public String getFlag() { return flag; }
	private String count;
	public String getCount() { return count; }
	private String url;
	public String getUrl() { return url; }
	private String count2;
	public String getCount2() { return count2; }
}
