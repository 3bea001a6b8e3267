/*
 * Models a paged draw history four levels deep: each PaginationBean holds a PeriodBean with the
 * period number and prize time, and a PeriodDataBean with result strings, sales, pool and a
 * WinUnitBean. Reaching one prize needs
 * getPagination().get(i).getPeriodData().getWinUnit().getWinItemList().get(j), and any link in
 * that chain can be null.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class HappyAward implements Serializable {
	private List<PaginationBean> pagination;
	public List<PaginationBean> getPagination() { return pagination; }
	public static class PaginationBean implements Serializable {
		private PeriodDataBean periodData;
		public PeriodDataBean getPeriodData() { return periodData; }
		private PeriodBean period;
		public PeriodBean getPeriod() { return period; }
		public static class PeriodBean implements Serializable {
			private String periodNumber;
			public String getPeriodNumber() { return periodNumber; }
			private String prizeTime;
			public String getPrizeTime() { return prizeTime; }
		}
		public static class PeriodDataBean implements Serializable {
			/**
			 * Kept as a list of strings; the class does not parse them into numbers.
			 */
			private List<String> rsultArr;
			public List<String> getRsultArr() { return rsultArr; }
			private String totalSales;
			public String getTotalSales() { return totalSales; }
			private String prizePool;
			public String getPrizePool() { return prizePool; }
			/**
			 * The name winUnit is used twice: here for the nested object, and in WinItemListBean
			 * for a plain string.
			 */
			private WinUnitBean winUnit;
			public WinUnitBean getWinUnit() { return winUnit; }
			public static class WinUnitBean implements Serializable {
				private List<WinItemListBean> winItemList;
				public List<WinItemListBean> getWinItemList() { return winItemList; }
				public static class WinItemListBean implements Serializable {
					private String winName;
					public String getWinName() { return winName; }
					private String winUnit;
					public String getWinUnit() { return winUnit; }
					private String prize;
					public String getPrize() { return prize; }
				}
			}
		}
	}
}
