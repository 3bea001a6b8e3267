package com.telsaren.newlottery.parcelable;

import java.io.Serializable;

public class Pop implements Serializable {
	private String showPop;
	public String getShowPop() { return showPop; }
	private PrizePopBean prizePop;
	public PrizePopBean getPrizePop() { return prizePop; }
	public static class PrizePopBean implements Serializable {
	}
}
