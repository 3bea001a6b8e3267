/*
 * Data of a pop-up: the showPop text and, for a prize pop-up, its name, QR code, prize, lot and
 * result, all with getters only.
 */
package com.telsaren.newlottery.parcelable;

import java.io.Serializable;

public class Pop implements Serializable {
	private String showPop;
	public String getShowPop() { return showPop; }
	private PrizePopBean prizePop;
	public PrizePopBean getPrizePop() { return prizePop; }
	/**
	 * Static, so it is serialized without an outer Pop instance.
	 */
	public static class PrizePopBean implements Serializable {
		private String name;
		public String getName() { return name; }
		private String qrcode;
		public String getQrcode() { return qrcode; }
		private String prize;
		public String getPrize() { return prize; }
		private String lot;
		public String getLot() { return lot; }
		private String result;
		public String getResult() { return result; }
	}
}
