/*
 * Serializable record of one period's draw result and prize figures, held in package-private
 * fields behind getters and setters listed alphabetically rather than in field order. Counts and
 * amounts are int, so an unset one reads as 0, while result texts and timestamps are strings that
 * stay null until set. A second group of six fields with the _14 suffix mirrors prizePool,
 * firstPrize, firstWinUnits, secondPrize, secondWinUnits and totalSales one to one.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class PeriodData implements Serializable {

    int periodId;

    String result;
    /**
     * Accessor names keep these spellings, getRsultString and getRsultSpiltString, so anything
     * binding by bean property name must use rsultString and rsultSpiltString.
     */
    String rsultString;
    String rsultSpiltString;

    /**
     * Being int, each amount holds at most 2,147,483,647 and cannot tell a real zero from a value
     * never set.
     */
    int prizePool;
    int firstPrize;
    int firstWinUnits;
    int secondPrize;
    int secondWinUnits;
    /**
     * Times are kept as raw strings; no format is parsed or enforced here.
     */
    String createTime;
    String lastModifyTime;
    /**
     * Stored and returned as given; nothing in this class increments or compares it.
     */
    int version;
    int totalSales;


    /**
     * Each _14 field has its own getter and setter and is never derived from its unsuffixed
     * partner, so both must be set separately.
     */
    int prizePool_14;
    int firstPrize_14;
    int firstWinUnits_14;

    int secondPrize_14;
    int secondWinUnits_14;
    int totalSales_14;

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

    /**
     * Like every setter here, setPeriodId overwrites without validation, so negative values are
     * accepted.
     */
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
