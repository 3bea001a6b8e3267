/*
 * Wraps a response with an error code, error text and one nested DataBean payload, all text fields
 * read through getters. The outer object and DataBean are both serializable, so the whole tree can
 * be written together; data is null when the payload was absent.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BaFangInfoLQHeaderBean implements Serializable {
	private String errCode;
	public String getErrCode() { return errCode; }
	private String errString;
	public String getErrString() { return errString; }
	private DataBean data;
	public DataBean getData() { return data; }
	/**
	 * Static nested, so it can be built and serialized without an outer instance; its eleven
	 * fields are strings with getters only.
	 */
	public static class DataBean implements Serializable {
		private String h;
		public String getH() { return h; }
		private String g;
		public String getG() { return g; }
		private String alogo;
		public String getAlogo() { return alogo; }
		private String hlogo;
		public String getHlogo() { return hlogo; }
		private String d;
		public String getD() { return d; }
		private String m;
		public String getM() { return m; }
		private String gs;
		public String getGs() { return gs; }
		private String hs;
		public String getHs() { return hs; }
		private String asp;
		public String getAsp() { return asp; }
		private String hsp;
		public String getHsp() { return hsp; }
		private String t;
		public String getT() { return t; }
	}
}
