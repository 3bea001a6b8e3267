/*
 * Holds one list entry that can be filled in two ways: through the constructor, or through setters
 * for sponsorName, lotteryName and prize_sum. Each getter prefers the constructor value whenever
 * that value is non-null.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class BangDanItemInfo implements Serializable {

    private String name;
    private String middleMessage;
    private String money;
    private String lotteryName;// 彩种名称
    private String sponsorName;// 发起人名称
    private String prize_sum;// 奖金

    /**
     * This is the only constructor, so the setter-only fields start as null, and the getters fall
     * back to them when null is passed here.
     */
    public BangDanItemInfo(String name, String middleMessage, String money) {
        super();
        this.name = name;
        this.middleMessage = middleMessage;
        this.money = money;
    }

    public String getName() {
        return name != null ? name : sponsorName;
    }

    /**
     * The constructor's middle message when given, else lotteryName followed by 喜中.
     */
    public String getMiddleMessage() {
        return middleMessage != null ? middleMessage : lotteryName+"喜中";
    }

    /**
     * For example, an entry built with all three arguments null and prize_sum set to 10 returns 10
     * here.
     */
    public String getMoney() {
        return money != null ? money : prize_sum;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getPrize_sum() {
        return prize_sum;
    }

    public void setPrize_sum(String prize_sum) {
        this.prize_sum = prize_sum;
    }
}
