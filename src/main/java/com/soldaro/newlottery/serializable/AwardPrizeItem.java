package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * One prize tier. prize is in fen per bet, so 500 means 5 yuan.
 */
public class AwardPrizeItem implements Serializable {
    
    private static final long serialVersionUID = -5143567443924198708L;

    /**
     * prize	Integer	false	单注奖金（单位：分）  
     */
    public int prize; 

    /**
     * itemName	String	false	等级名称
     */
    public String itemName;

    /**
     * units	Integer	false	中奖单位数量
     */
    public int units;



}
