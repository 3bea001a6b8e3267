/*
 * Mutable pair of a text and an int color value, with public fields.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class MultipleText implements Serializable {
	public String text;
	public int colorHexValue;
}
