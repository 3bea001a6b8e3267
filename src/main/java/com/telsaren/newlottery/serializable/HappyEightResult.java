/*
 * Pairs a number string with a mutable selection flag; only the flag can change after
 * construction.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class HappyEightResult implements Serializable {
	private String num;
	public String getNum() { return num; }
	private boolean select;
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
	/**
	 * Takes the flag first and the number second, the reverse of field order.
	 */
	public HappyEightResult(boolean select, String num) { this.select = select; this.num = num; }
}
