/*
 * Display state for one rectangle cell. The constructor sets the text to empty, hides the optional
 * parts, uses "-" as the missed-count value and sets a default text colour.
 */
package com.soldaro.newlottery.data;

public class K3RectangleViewInfo {
	public String value;
	public String bottomDesValue;
	public boolean isShowBottomDesValue;
	public boolean isShowYiLou;
	public boolean isShowYiLouLeftView;
	public String yiLouValue;
	public String yiLouTextColor;

	public K3RectangleViewInfo() {
		super();
		this.value = "";
		this.bottomDesValue = "";
		this.isShowBottomDesValue = false;
		this.isShowYiLou = false;
		this.isShowYiLouLeftView = false;
		this.yiLouValue = "-";
		this.yiLouTextColor = "#ff003b00";
	}

}
