/*
 * Serializable record of one period's draw data: timestamps, a result plus two further result
 * strings, and counts for first and second prizes, prize pool and sales, each paired with a _14
 * twin. Fields are package-private and reached through matching getters and setters that add no
 * checks. Int fields default to 0 and String fields to null when never set, so a zero cannot be
 * told apart from a missing value.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or changing
 * a field makes earlier serialized copies fail to deserialize.
 */
public class PeriodData implements Serializable {

    String createTime;
    /**
     * Amounts and counts are int, so each holds at most 2,147,483,647, and a larger value cannot
     * be stored here.
     */
    int firstPrize;
    /**
     * Each _14 field is a separate value beside its plain twin, and setting one never updates the
     * other.
     */
    int firstPrize_14;
    int firstWinUnits;
    int firstWinUnits_14;
    String lastModifyTime;
    int periodId;
    int prizePool;
    int prizePool_14;
    /**
     * One of three independent result strings; no code here derives one from another.
     */
    String result;
    /**
     * The getter and setter names repeat this spelling, rsultSpiltString, as they do for
     * rsultString below.
     */
    String rsultSpiltString;
    String rsultString;
    int secondPrize;
    int secondPrize_14;
    int secondWinUnits;
    int secondWinUnits_14;
    int totalSales;
    int totalSales_14;
    /**
     * Stored and returned exactly as set; no code here changes it on updates.
     */
    int version;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFirstPrize() {
        return firstPrize;
    }

    public void setFirstPrize(int firstPrize) {
        this.firstPrize = firstPrize;
    }

    public int getFirstPrize_14() {
        return firstPrize_14;
    }

    public void setFirstPrize_14(int firstPrize_14) {
        this.firstPrize_14 = firstPrize_14;
    }

    public int getFirstWinUnits() {
        return firstWinUnits;
    }

    public void setFirstWinUnits(int firstWinUnits) {
        this.firstWinUnits = firstWinUnits;
    }

    public int getFirstWinUnits_14() {
        return firstWinUnits_14;
    }

    public void setFirstWinUnits_14(int firstWinUnits_14) {
        this.firstWinUnits_14 = firstWinUnits_14;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getPrizePool() {
        return prizePool;
    }

    public void setPrizePool(int prizePool) {
        this.prizePool = prizePool;
    }

    public int getPrizePool_14() {
        return prizePool_14;
    }

    public void setPrizePool_14(int prizePool_14) {
        this.prizePool_14 = prizePool_14;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
    public String getRsultSpiltString() {
        return rsultSpiltString;
    }

    public void setRsultSpiltString(String rsultSpiltString) {
        this.rsultSpiltString = rsultSpiltString;
    }

    public String getRsultString() {
        return rsultString;
    }

    public void setRsultString(String rsultString) {
        this.rsultString = rsultString;
    }

    public int getSecondPrize() {
        return secondPrize;
    }

    public void setSecondPrize(int secondPrize) {
        this.secondPrize = secondPrize;
    }

    public int getSecondPrize_14() {
        return secondPrize_14;
    }

    public void setSecondPrize_14(int secondPrize_14) {
        this.secondPrize_14 = secondPrize_14;
    }

    public int getSecondWinUnits() {
        return secondWinUnits;
    }

    public void setSecondWinUnits(int secondWinUnits) {
        this.secondWinUnits = secondWinUnits;
    }

    public int getSecondWinUnits_14() {
        return secondWinUnits_14;
    }

    public void setSecondWinUnits_14(int secondWinUnits_14) {
        this.secondWinUnits_14 = secondWinUnits_14;
    }

    public int getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(int totalSales) {
        this.totalSales = totalSales;
    }

    public int getTotalSales_14() {
        return totalSales_14;
    }

    public void setTotalSales_14(int totalSales_14) {
        this.totalSales_14 = totalSales_14;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
