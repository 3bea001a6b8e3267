/*
 * Holds the result of a top-up: a success flag and a message string.
 */
package com.telsaren.lottery.bean;

public class TopUpResult {
	private boolean success;
	public boolean isSuccess() { return success; }
	private String msg;
	public String getMsg() { return msg; }
}
