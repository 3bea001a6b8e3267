/*
 * Read-only reply with a success flag and two QR code strings, alipayQrCode and wechatQrCode.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class UserQRCodeBean implements Serializable {
	private boolean success;
	public boolean isSuccess() { return success; }
	private String alipayQrCode;
	public String getAlipayQrCode() { return alipayQrCode; }
	private String wechatQrCode;
	public String getWechatQrCode() { return wechatQrCode; }
}
