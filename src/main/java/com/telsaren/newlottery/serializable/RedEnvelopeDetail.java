/*
 * Read-only reply about one envelope. It has the error code and text, the from and fromHead
 * values, and receive, size, maxSize, total and amount as strings. It also has a list of entries
 * with name, headurl, date, money and max.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeDetail implements Serializable {
	private String errorCode;
	public String getErrorCode() { return errorCode; }
	private String errorString;
	public String getErrorString() { return errorString; }
	private String fromHead;
	public String getFromHead() { return fromHead; }
	private String from;
	public String getFrom() { return from; }
	private String receive;
	public String getReceive() { return receive; }
	private String size;
	public String getSize() { return size; }
	private String maxSize;
	public String getMaxSize() { return maxSize; }
	private String total;
	public String getTotal() { return total; }
	private String amount;
	public String getAmount() { return amount; }
	private List<RedEnvelopeListItem> list;
	public List<RedEnvelopeListItem> getList() { return list; }
	/**
	 * One entry of list, whose max is a String, so callers compare it as text or parse it first.
	 */
	public static class RedEnvelopeListItem implements Serializable {
		private String max;
		public String getMax() { return max; }
		private String headurl;
		public String getHeadurl() { return headurl; }
		private String name;
		public String getName() { return name; }
		private String date;
		public String getDate() { return date; }
		private String money;
		public String getMoney() { return money; }
	}
}
