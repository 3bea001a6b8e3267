/*
 * Holds one solution request: requester details, timing, state and money fields as plain strings,
 * plus a list of SolutionTitle entries. All access goes through getters and setters that store and
 * return values unchanged. No field is parsed or checked here, so any conversion falls to the
 * caller.
 */
package com.valsalix.sports.network.bean;

import java.util.List;

/**
 * 求方案
 *
 */
public class AskSolution {

    protected String solutionID;
    protected String askUserNick;
    protected String askUserImg;
    protected String askUserToken;
    protected String askTime;
    protected String solutionState;
    /**
     * seeMoney, seePeople and askMoney are strings, so callers must parse them before doing
     * arithmetic or comparisons.
     */
    protected String seeMoney;
    protected String seePeople;
    /**
     * deadline and askTime are kept as raw strings, and no date format is enforced here.
     */
    protected String deadline;
    protected String askMoney;

    public String getSolutionID() {
        return solutionID;
    }

    public void setSolutionID(String solutionID) {
        this.solutionID = solutionID;
    }

    public String getAskUserNick() {
        return askUserNick;
    }

    public void setAskUserNick(String askUserNick) {
        this.askUserNick = askUserNick;
    }

    public String getAskUserImg() {
        return askUserImg;
    }

    public void setAskUserImg(String askUserImg) {
        this.askUserImg = askUserImg;
    }

    public String getAskUserToken() {
        return askUserToken;
    }

    public void setAskUserToken(String askUserToken) {
        this.askUserToken = askUserToken;
    }

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public String getSolutionState() {
        return solutionState;
    }

    public void setSolutionState(String solutionState) {
        this.solutionState = solutionState;
    }

    public String getSeeMoney() {
        return seeMoney;
    }

    public void setSeeMoney(String seeMoney) {
        this.seeMoney = seeMoney;
    }

    public String getSeePeople() {
        return seePeople;
    }

    public void setSeePeople(String seePeople) {
        this.seePeople = seePeople;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Returns the stored list reference itself. Changes made through it affect this object, and it
     * stays null unless the setter was called.
     */
    public List<SolutionTitle> getTitleArray() {
        return titleArray;
    }

    public void setTitleArray(List<SolutionTitle> titleArray) {
        this.titleArray = titleArray;
    }

    public String getAskMoney() {
        return askMoney;
    }

    public void setAskMoney(String askMoney) {
        this.askMoney = askMoney;
    }

    /**
     * Declared after the accessors that use it. Java allows a field anywhere in the class body, so
     * the order has no effect.
     */
    protected List<SolutionTitle> titleArray;

}
