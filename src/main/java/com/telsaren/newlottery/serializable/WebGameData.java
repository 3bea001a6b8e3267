/*
 * Read-only entry of a game list with icon, name, des and id, all strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class WebGameData implements Serializable {
	private String icon;
	public String getIcon() { return icon; }
	private String name;
	public String getName() { return name; }
	private String des;
	public String getDes() { return des; }
	private String id;
	public String getId() { return id; }
}
