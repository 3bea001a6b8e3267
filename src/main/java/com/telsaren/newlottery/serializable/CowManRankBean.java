package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class CowManRankBean implements Serializable {
	private List<ArrayBean> array;
	public List<ArrayBean> getArray() { return array; }
	public static class ArrayBean implements Serializable {
		private String fansCount;
		public String getFansCount() { return fansCount; }
		private String betCount;
		public String getBetCount() { return betCount; }
		private String isSingle;
		public String getIsSingle() { return isSingle; }
	}
}
