package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class HappyAward implements Serializable {
	private List<PaginationBean> pagination;
	public List<PaginationBean> getPagination() { return pagination; }
	public static class PaginationBean implements Serializable {
	}
}
