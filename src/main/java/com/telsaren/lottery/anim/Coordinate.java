package com.telsaren.lottery.anim;

public class Coordinate {
	private int x;
	public int getX() { return x; }
	private int y;
	public int getY() { return y; }
	public Coordinate(int x, int y) { this.x = x; this.y = y; }
}
