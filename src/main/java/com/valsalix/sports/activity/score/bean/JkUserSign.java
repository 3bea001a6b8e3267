/*
 * Holds one calendar day's sign-in entry: the day, its prize text and an int sign marker, each
 * with a getter and setter.
 */
package com.valsalix.sports.activity.score.bean;

/**
 * 签到日历bean
 */

public class JkUserSign {
    protected String day;
    protected String prize;
    /**
     * Defaults to 0 when never set.
     */
    protected int sign;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
