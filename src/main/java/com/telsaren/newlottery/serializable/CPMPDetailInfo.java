package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class CPMPDetailInfo implements Serializable {
	private String a3;
	public void setA3(String a3) { this.a3 = a3; }
	private String a4;
	public void setA4(String a4) { this.a4 = a4; }
}
