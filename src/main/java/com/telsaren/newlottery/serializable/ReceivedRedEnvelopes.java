/*
 * Read-only reply with hlist, the received items. Each item gives headurl, from, date, money and
 * hbId as strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class ReceivedRedEnvelopes implements Serializable {
	private List<ReceivedRedEnvelopeItem> hlist;
	public List<ReceivedRedEnvelopeItem> getHlist() { return hlist; }
	/**
	 * One received item, whose hbId tells entries apart.
	 */
	public static class ReceivedRedEnvelopeItem implements Serializable {
		private String headurl;
		public String getHeadurl() { return headurl; }
		private String from;
		public String getFrom() { return from; }
		private String date;
		public String getDate() { return date; }
		private String money;
		public String getMoney() { return money; }
		private String hbId;
		public String getHbId() { return hbId; }
	}
}
