/*
 * Holds one picture address string, read and written through a plain getter and setter.
 */
package com.telsaren.lottery.bean;

public class PiaoImageBean {
	private String img;
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
}
