package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class LeiTaiSaiMyCertifacationBean implements Serializable {
	private String code;
	public String getCode() { return code; }
	private String desc;
	public String getDesc() { return desc; }
	private DataBean data;
	public DataBean getData() { return data; }
	public static class DataBean implements Serializable {
	}
}
