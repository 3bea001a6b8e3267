package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class JCZQResult implements Serializable {
	private int errorCode;
	public int getErrorCode() { return errorCode; }
	private List<String> periods;
	public List<String> getPeriods() { return periods; }
	private List<DateListBean> dateList;
	public List<DateListBean> getDateList() { return dateList; }
	private List<MatchListBean> matchList;
	public List<MatchListBean> getMatchList() { return matchList; }
	public static class DateListBean implements Serializable {
	}
	public static class MatchListBean implements Serializable {
	}
}
