/*
 * Adds sale times, prize tables and a long-typed pool and sales figure on top of the base award
 * fields.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class AwardNumberItemDetail extends AwardItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String endedTime; // 购彩截止时间
    /**
     * This field and prizePool hide the inherited fields of the same names. Which one is read
     * depends on the reference's declared type.
     */
    public long totalSales; // 期初的初始销售总额
    public String startTime;
    public long prizePool; // 本期的计奖奖金池, 奖金池
    public ArrayList tableList; // 奖金情况显示列表
    public ArrayList addTableList;

}
