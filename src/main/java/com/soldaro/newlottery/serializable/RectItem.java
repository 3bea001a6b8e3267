/*
 * Holds a rectangle's index, height, width and x and y position as strings, and each numeric
 * getter converts its value to float.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class RectItem implements Serializable{

	String index;
	
	public String getIndex() {
		return index;
	}
	
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * Float.valueOf throws NumberFormatException for non-numeric text and NullPointerException if
	 * the setter was never called; getW, getX and getY behave the same.
	 */
	public float getH() {
		return Float.valueOf(h);
	}

	public void setH(String h) {
		this.h = h;
	}

	public float getW() {
		return Float.valueOf(w);
	}

	public void setW(String w) {
		this.w = w;
	}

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

	String h;
	
	String w;
	
	String x;
	
	String y;
	
}
