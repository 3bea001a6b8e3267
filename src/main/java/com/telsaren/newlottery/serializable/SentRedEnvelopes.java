/*
 * Read-only reply with hlist, whose items each give a date, money, status and hbId as strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class SentRedEnvelopes implements Serializable {
	private List<SentRedEnvelopeItem> hlist;
	public List<SentRedEnvelopeItem> getHlist() { return hlist; }
	/**
	 * One item of hlist.
	 */
	public static class SentRedEnvelopeItem implements Serializable {
		private String date;
		public String getDate() { return date; }
		private String money;
		public String getMoney() { return money; }
		private String status;
		public String getStatus() { return status; }
		private String hbId;
		public String getHbId() { return hbId; }
	}
}
