/*
 * Groups the data for one widget view: previous, current and next month entries plus a today
 * entry, each a plain field with a getter and setter.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and non-null month or
 * today objects must themselves be Serializable to be written.
 */
public class AppWidgetInfo implements Serializable {
	private AppWidgetInfoMonth curMonth;
	private AppWidgetInfoMonth nextMonth;
	private AppWidgetInfoMonth preMonth;
	private AppWidgetInfoToday today;

	public AppWidgetInfoMonth getCurMonth() {
		return curMonth;
	}

	public void setCurMonth(AppWidgetInfoMonth curMonth) {
		this.curMonth = curMonth;
	}

	public AppWidgetInfoMonth getNextMonth() {
		return nextMonth;
	}

	public void setNextMonth(AppWidgetInfoMonth nextMonth) {
		this.nextMonth = nextMonth;
	}

	public AppWidgetInfoMonth getPreMonth() {
		return preMonth;
	}

	public void setPreMonth(AppWidgetInfoMonth preMonth) {
		this.preMonth = preMonth;
	}

	public AppWidgetInfoToday getToday() {
		return today;
	}

	public void setToday(AppWidgetInfoToday today) {
		this.today = today;
	}
}
