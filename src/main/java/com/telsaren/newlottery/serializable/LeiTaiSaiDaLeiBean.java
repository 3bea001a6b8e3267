/*
 * Read-only nested reply with code and desc at the top, then a DataBean of the user's figures, a
 * list of issue strings and a list of ListBean rows. Each ListBean pairs two MBean records, m1 and
 * m2, with its own string fields. Every value down the tree is a String with no setter, so only
 * deserialization fills it and callers convert numbers themselves.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LeiTaiSaiDaLeiBean implements Serializable {
	private String code;
	public String getCode() { return code; }
	private String desc;
	public String getDesc() { return desc; }
	private DataBean data;
	public DataBean getData() { return data; }
	/**
	 * Payload under data. getData gives null if the reply left it unfilled, so check it before
	 * reading nested fields.
	 */
	public static class DataBean implements Serializable {
		private String winFirst;
		public String getWinFirst() { return winFirst; }
		private String join;
		public String getJoin() { return join; }
		private String beans;
		public String getBeans() { return beans; }
		private String profit;
		public String getProfit() { return profit; }
		private String hasAtt;
		public String getHasAtt() { return hasAtt; }
		private String imgUrl;
		public String getImgUrl() { return imgUrl; }
		private String nick;
		public String getNick() { return nick; }
		private String rank;
		public String getRank() { return rank; }
		private List<String> issue;
		public List<String> getIssue() { return issue; }
		private List<ListBean> list;
		public List<ListBean> getList() { return list; }
		/**
		 * One row of list, where m1 and m2 share the MBean shape.
		 */
		public static class ListBean implements Serializable {
			private String d;
			public String getD() { return d; }
			private MBean m1;
			public MBean getM1() { return m1; }
			private MBean m2;
			public MBean getM2() { return m2; }
			private String b;
			public String getB() { return b; }
			private String r;
			public String getR() { return r; }
			private String w;
			public String getW() { return w; }
			private String hasOp;
			public String getHasOp() { return hasOp; }
			private String tid;
			public String getTid() { return tid; }
			private String can;
			public String getCan() { return can; }
			/**
			 * Shared shape of m1 and m2. The getters mirror the field names letter for letter, as
			 * in SFSPF and getSFSPF. A deserializer that matches by field name would stop filling
			 * a renamed field.
			 */
			public static class MBean implements Serializable {
				private String SFSPF;
				public String getSFSPF() { return SFSPF; }
				private String SSPF;
				public String getSSPF() { return SSPF; }
				private String RFSPF;
				public String getRFSPF() { return RFSPF; }
				private String RSPF;
				public String getRSPF() { return RSPF; }
				private String HFSPF;
				public String getHFSPF() { return HFSPF; }
				private String HSPF;
				public String getHSPF() { return HSPF; }
				private String spFSPF;
				public String getSpFSPF() { return spFSPF; }
				private String spSPF;
				public String getSpSPF() { return spSPF; }
				private String rq;
				public String getRq() { return rq; }
				private String l;
				public String getL() { return l; }
				private String t;
				public String getT() { return t; }
				private String m;
				public String getM() { return m; }
				private String s;
				public String getS() { return s; }
				private String h;
				public String getH() { return h; }
				private String f;
				public String getF() { return f; }
				private String g;
				public String getG() { return g; }
			}
		}
	}
}
