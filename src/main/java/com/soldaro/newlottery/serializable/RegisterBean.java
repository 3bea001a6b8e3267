/*
 * Carries a registration result in six string fields with plain getters and setters. Nothing is
 * parsed or checked here, so isPopup stays text, and a check for the popup case must compare it
 * with "1" rather than test a boolean.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class RegisterBean implements Serializable {
	private String code;
	private String errorMsg;
	private String isPopup;   //0不弹层，1:弹层
	private String redbag;
	private String regMsg1;
	private String redMsg2;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getIsPopup() {
		return isPopup;
	}
	public void setIsPopup(String isPopup) {
		this.isPopup = isPopup;
	}
	public String getRedbag() {
		return redbag;
	}
	public void setRedbag(String redbag) {
		this.redbag = redbag;
	}
	public String getRegMsg1() {
		return regMsg1;
	}
	public void setRegMsg1(String regMsg1) {
		this.regMsg1 = regMsg1;
	}
	public String getRedMsg2() {
		return redMsg2;
	}
	public void setRedMsg2(String redMsg2) {
		this.redMsg2 = redMsg2;
	}
	
	
	
}
