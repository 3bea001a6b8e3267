/*
 * Read-only reply that carries only an error code string.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class ResponseBean implements Serializable {
	private String errCode;
	public String getErrCode() { return errCode; }
}
