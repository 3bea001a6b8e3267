/*
 * Carries one lottery period as public String fields with no accessors, so callers read and assign
 * them directly.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 彩种信息实体类
 */
public class Period implements Serializable {
    public String endedTime;
    public String id;
    public String lotteryType; //彩种id号
    public String periodNumber; //当期投注期号
    public String resultArrayJsonStr; //开奖结果数据
}
