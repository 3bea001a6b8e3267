/*
 * Read-only pair of a boolean outcome and an error message.
 */
package com.telsaren.newlottery.data;

public class ForgetPwdBack {
	private boolean back;
	public boolean isBack() { return back; }
	private String errMsg;
	public String getErrMsg() { return errMsg; }
}
