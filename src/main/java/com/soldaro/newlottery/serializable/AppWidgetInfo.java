/*
 * Groups the data a widget shows: the previous, current and next month, plus today. Each part is a
 * separate object that is set and read through plain accessors. No serialVersionUID is declared,
 * so Java computes one from the class's shape.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class AppWidgetInfo implements Serializable{


    /**
     * Set only by its setter; until then it stays null.
     */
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
