/*
 * Adds sale times and raw prize tables to AwardItem; its own long totalSales and prizePool hide
 * the parent's fields of the same names.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class AwardNumberItemDetail extends AwardItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 发售时间
	 */
	public String startTime;
	/*
	 * 停止销售时间
	 */
	public String endedTime;
	/*
	 * 奖等表
	 */
	public ArrayList tableList;
	public ArrayList addTableList;
	public long totalSales;
	public long prizePool;
}
