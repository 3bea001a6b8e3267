/*
 * Serializable holder of name, pid, number, point and status strings; it has setters but no
 * getters.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class MatchMember implements Serializable {
	private String name;
	public void setName(String name) { this.name = name; }
	private String pid;
	public void setPid(String pid) { this.pid = pid; }
	private String number;
	public void setNumber(String number) { this.number = number; }
	/**
	 * The point is kept as a string, not a number.
	 */
	private String point;
	public void setPoint(String point) { this.point = point; }
	private String status;
	public void setStatus(String status) { this.status = status; }
}
