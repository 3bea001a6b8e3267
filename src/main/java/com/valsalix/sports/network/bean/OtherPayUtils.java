/*
 * Holds one payment option as four strings on top of the inherited TResultSet status. The fields
 * are public, so callers can skip the getters and setters; both routes read and write the same
 * values.
 */
package com.valsalix.sports.network.bean;

public class OtherPayUtils extends TResultSet{
	public String payCode;//支付方式
	public String mode;//方式
	public String jumpMode;//跳转方式
	
	public String jumpVal;//跳转地址
	
	
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getJumpMode() {
		return jumpMode;
	}
	public void setJumpMode(String jumpMode) {
		this.jumpMode = jumpMode;
	}
	public String getJumpVal() {
		return jumpVal;
	}
	public void setJumpVal(String jumpVal) {
		this.jumpVal = jumpVal;
	}
	
	
}
