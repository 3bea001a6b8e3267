/*
 * Read-only reply with a success value kept as a String, plus a message.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class MessageBack implements Serializable {
	private String success;
	public String getSuccess() { return success; }
	private String msg;
	public String getMsg() { return msg; }
}
