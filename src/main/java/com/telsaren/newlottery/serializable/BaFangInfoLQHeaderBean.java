package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BaFangInfoLQHeaderBean implements Serializable {
	private String errCode;
	public String getErrCode() { return errCode; }
	private String errString;
	public String getErrString() { return errString; }
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean implements Serializable {
	}
}
