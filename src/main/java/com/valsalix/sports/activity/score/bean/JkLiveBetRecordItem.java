/*
 * Holds one row of a bet record: bet time, bet score and score, option, sp value, a result code,
 * and the bet and win amounts, all as plain fields with getters and setters.
 */
package com.valsalix.sports.activity.score.bean;

public class JkLiveBetRecordItem{
    protected String betTime;
    protected String betScore;
    protected String score;
    protected String betOption;
    protected String betSp;
    /**
     * The only numeric field, defaulting to 0; the code defines no meaning for its values and the
     * setter accepts any int.
     */
    protected int betResult;
    /**
     * Amounts are kept as strings, so any arithmetic on them needs parsing by the caller; nothing
     * here relates them to the totals in JkLiveBetRecord.
     */
    protected String betBean;
    protected String winBean;

    public String getBetTime() {
        return betTime;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public String getBetScore() {
        return betScore;
    }

    public void setBetScore(String betScore) {
        this.betScore = betScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBetOption() {
        return betOption;
    }

    public void setBetOption(String betOption) {
        this.betOption = betOption;
    }

    public String getBetSp() {
        return betSp;
    }

    public void setBetSp(String betSp) {
        this.betSp = betSp;
    }

    public int getBetResult() {
        return betResult;
    }

    public void setBetResult(int betResult) {
        this.betResult = betResult;
    }

    public String getBetBean() {
        return betBean;
    }

    public void setBetBean(String betBean) {
        this.betBean = betBean;
    }

    public String getWinBean() {
        return winBean;
    }

    public void setWinBean(String winBean) {
        this.winBean = winBean;
    }
}
