/*
 * Pairs a label with a selection flag that can be toggled; the text is fixed at construction.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class HappySelect implements Serializable {
	private boolean select;
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
	private String text;
	public String getText() { return text; }
	/**
	 * Takes the flag first, then the text; no no-argument constructor is declared.
	 */
	public HappySelect(boolean select, String text) { this.select = select; this.text = text; }
}
