/*
 * Read-only row of a table holding xuhao, name, win, lose, wrate and color. Each value is a String
 * for the caller to parse.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class RankBasketballItem implements Serializable {
	private String xuhao;
	public String getXuhao() { return xuhao; }
	private String name;
	public String getName() { return name; }
	private String win;
	public String getWin() { return win; }
	private String lose;
	public String getLose() { return lose; }
	private String wrate;
	public String getWrate() { return wrate; }
	private String color;
	public String getColor() { return color; }
}
