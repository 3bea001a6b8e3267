/*
 * Serializable score snapshot: three top-level strings and two lists of SBean rows, where each
 * SBean carries fourteen string fields. Both classes only assign and return fields, and both
 * override toString to print every field by name.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * 比分数据
 */
public class MatchScoreBean implements Serializable {
	private String sf14;
	private String curTime;
	private String curMode;
	/**
	 * s and item share the SBean element type. The setters keep the caller's list without copying,
	 * so edits to that list are visible here.
	 */
	private List<SBean> s;
	private List<SBean> item;
	
	public String getSf14() {
		return sf14;
	}
	public void setSf14(String sf14) {
		this.sf14 = sf14;
	}
	public String getCurTime() {
		return curTime;
	}
	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}
	public String getCurMode() {
		return curMode;
	}
	public void setCurMode(String curMode) {
		this.curMode = curMode;
	}
	public List<SBean> getS() {
		return s;
	}
	public void setS(List<SBean> s) {
		this.s = s;
	}
	public List<SBean> getItem() {
		return item;
	}
	public void setItem(List<SBean> item) {
		this.item = item;
	}
	
	
	@Override
	public String toString() {
		// Strings are wrapped in single quotes, while lists use their own toString, which calls
		// SBean.toString for each element. For example, curTime "5" with a null item gives
		// curTime='5' and item=null.
		return "MatchScoreBean{" +
				"sf14='" + sf14 + '\'' +
				", curTime='" + curTime + '\'' +
				", curMode='" + curMode + '\'' +
				", s=" + s +
				", item=" + item +
				'}';
	}
	
	/**
	 * Static nested, so it serializes without the outer bean. It implements Serializable because
	 * serializing MatchScoreBean writes the list elements too, and a non-serializable element
	 * would throw NotSerializableException.
	 */
	public static class SBean implements Serializable {
		private String k;
		private String mid;
		private String xid;
		private String cl;
		private String rq;
		private String hs;
		private String gs;
		private String d;
		private String m;
		private String c;
		private String ha;
		private String o;
		
		private String nbah;
		private String nbag;
		
		public String getK() {
			return k;
		}
		public void setK(String k) {
			this.k = k;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		public String getXid() {
			return xid;
		}
		public void setXid(String xid) {
			this.xid = xid;
		}
		public String getCl() {
			return cl;
		}
		public void setCl(String cl) {
			this.cl = cl;
		}
		public String getRq() {
			return rq;
		}
		public void setRq(String rq) {
			this.rq = rq;
		}
		public String getHs() {
			return hs;
		}
		public void setHs(String hs) {
			this.hs = hs;
		}
		public String getGs() {
			return gs;
		}
		public void setGs(String gs) {
			this.gs = gs;
		}
		public String getD() {
			return d;
		}
		public void setD(String d) {
			this.d = d;
		}
		public String getM() {
			return m;
		}
		public void setM(String m) {
			this.m = m;
		}
		public String getC() {
			return c;
		}
		public void setC(String c) {
			this.c = c;
		}
		public String getHa() {
			return ha;
		}
		public void setHa(String ha) {
			this.ha = ha;
		}
		public String getO() {
			return o;
		}
		public void setO(String o) {
			this.o = o;
		}
		public String getNbah() {
			return nbah;
		}
		public void setNbah(String nbah) {
			this.nbah = nbah;
		}
		public String getNbag() {
			return nbag;
		}
		public void setNbag(String nbag) {
			this.nbag = nbag;
		}
		@Override
		public String toString() {
			// A null field prints as 'null' inside quotes, so the output cannot tell a null from
			// the text null.
			return "SBean{" +
					"k='" + k + '\'' +
					", mid='" + mid + '\'' +
					", xid='" + xid + '\'' +
					", cl='" + cl + '\'' +
					", rq='" + rq + '\'' +
					", hs='" + hs + '\'' +
					", gs='" + gs + '\'' +
					", d='" + d + '\'' +
					", m='" + m + '\'' +
					", c='" + c + '\'' +
					", ha='" + ha + '\'' +
					", o='" + o + '\'' +
					", nbah='" + nbah + '\'' +
					", nbag='" + nbag + '\'' +
					'}';
		}
	}
}
