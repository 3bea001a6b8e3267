/*
 * Holds one bet button's state; CaipiaoDao rebuilds a mixed play's picked buttons from JSON into
 * vectors of these.
 */
package com.telsaren.newlottery.data.zcbet;

import java.io.Serializable;

public class BetBtnInfo implements Cloneable, Serializable {
	public int index;
	public int betKeyNumber;
	public String sp;
	public String text;
	public boolean isChecked;
	public void setChecked(boolean isChecked) { this.isChecked = isChecked; }
	@Override
	public Object clone() {
		// The shallow copy is independent, as every field is a primitive or an immutable string.
		try { return super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
	}
}
