/*
 * Holds one shop entry as four strings: link, count, name and picture, with getters only; count is
 * text, not a number.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class ChooseLotteryShopItem implements Serializable {
	private String url;
	public String getUrl() { return url; }
	private String count;
	public String getCount() { return count; }
	private String name;
	public String getName() { return name; }
	private String pic;
	public String getPic() { return pic; }
}
