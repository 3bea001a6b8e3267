/*
 * Read-only item with a pic, a type and a val, all strings, filled only by deserialization.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class LunBoItemInfo implements Serializable {
	private String pic;
	public String getPic() { return pic; }
	private String type;
	public String getType() { return type; }
	private String val;
	public String getVal() { return val; }
}
