package com.telsaren.lottery.push;

public class PushMessage {
	private String para;
	public String getPara() { return para; }
	private String mode;
	public String getMode() { return mode; }
}
