/*
 * Holds a rectangle's position, size and an index as strings; each coordinate getter parses its
 * string with Float.valueOf on every call, throwing for unset or non-numeric text.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class RectItem implements Serializable {
	String w;
	String h;
	String x;
	String y;
	String index;
	public float getX() {
		return Float.valueOf(x);
	}
	public void setX(String x) {
		this.x = x;
	}
	public float getY() {
		return Float.valueOf(y);
	}
	public void setY(String y) {
		this.y = y;
	}
	public float getW() {
		return Float.valueOf(w);
	}
	public void setW(String w) {
		this.w = w;
	}
	public float getH() {
		return Float.valueOf(h);
	}
	public void setH(String h) {
		this.h = h;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
}
