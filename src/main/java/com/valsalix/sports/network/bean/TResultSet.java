/*
 * Base status for the response beans: an error code that starts at 0, an empty message, and a
 * new-message flag at 0. Subclasses inherit these fields and expose them through these accessors.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;

public class TResultSet implements Serializable {

	
	protected Integer errCode = 0;
	protected String errString = "";
	protected int hasNewMsg = 0;	// 是否有新消息
	
	

	
	public int getHasNewMsg() {
		return hasNewMsg;
	}

	public void setHasNewMsg(int hasNewMsg) {
		this.hasNewMsg = hasNewMsg;
	}

	public Integer getErrCode()
	{
		return errCode;
	}
	public void setErrCode(Integer err)
	{
		errCode = err;
	}
	
	public String getErrString() 
	{
		return errString;
	}
	public void setErrString(String info) 
	{
		errString = info;
	}
	
	public TResultSet()
	{
		errCode = 0;
	}
	
	/**
	 * Sets only the code and message; hasNewMsg keeps its default of 0.
	 */
	public TResultSet(Integer code, String string)
	{
		errCode = code;
		errString = string;
	}
}
