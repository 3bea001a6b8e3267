/*
 * Holds one head-to-head room as a flat set of fields with a getter and setter for each, and no
 * other logic. The room's organiser fields (name, avatar, profit), the match it refers to, the
 * stake and state fields, the per-side totals and the current user's own figures all sit side by
 * side. Nothing here derives one field from another, so whoever fills the bean must keep related
 * values consistent.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

/**
 * 对战方案bean
 */

public class JkUserPkRoomSimple extends TResultSet {
    /**
     * Text fields stay null until set, and masterProfit and date are kept as strings, so no number
     * or date parsing happens here.
     */
    protected String date;
    protected String masterName;
    protected String masterAvatar;
    protected String masterProfit;

    /**
     * Starts at 0, so a room whose id was never set reads back as 0 rather than failing.
     */
    protected int roomId = 0;
    protected JkMatch match;
    /**
     * A plain int side marker, with no range check, so any value set is returned as is.
     */
    protected int masterTeam;
    protected int bottomBet; // 底注量
    /**
     * Boxed, unlike the other counters, so setRedPacket(null) is accepted and getRedPacket then
     * returns null; a caller that unboxes it into an int would throw NullPointerException.
     */
    protected Integer redPacket = 0; // 红包
    protected Integer redPacketId = 0;
    protected int state; //状态
    protected String stateText; //状态显示

    /**
     * Totals and per-side values are stored separately: no method keeps totalBeans equal to
     * hostBeans + guestBeans or totalPeople equal to hostPeople + guestPeople, so with 30 and 20
     * set per side, totalBeans still reads 0 until it is set to 50.
     */
    protected int totalPeople; //总共参与方
    protected int totalBeans; //总注量
    protected int hostBeans; // 注量
    protected int guestBeans; // 注量
    protected int hostPeople; // 参与方数量
    protected int guestPeople; // 参与方数量

    /**
     * The current user's own figures default to 0 when never set, so 0 cannot be told apart from
     * missing.
     */
    protected int myBetBean;
    protected int myWinBean;
    protected int myJoin;
    protected int top;

    /**
     * Ratios are stored as given ints; they are not computed from the bean counts in this class.
     */
    protected int hostRatio;
    protected int guestRatio;

    public String getMasterProfit() {
        return masterProfit;
    }

    public void setMasterProfit(String masterProfit) {
        this.masterProfit = masterProfit;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public JkMatch getMatch() {
        return match;
    }

    public void setMatch(JkMatch match) {
        this.match = match;
    }

    public int getMasterTeam() {
        return masterTeam;
    }

    public void setMasterTeam(int masterTeam) {
        this.masterTeam = masterTeam;
    }

    public int getBottomBet() {
        return bottomBet;
    }

    public void setBottomBet(int bottomBet) {
        this.bottomBet = bottomBet;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public int getTotalBeans() {
        return totalBeans;
    }

    public void setTotalBeans(int totalBeans) {
        this.totalBeans = totalBeans;
    }

    public int getHostBeans() {
        return hostBeans;
    }

    public void setHostBeans(int hostBeans) {
        this.hostBeans = hostBeans;
    }

    public int getGuestBeans() {
        return guestBeans;
    }

    public void setGuestBeans(int guestBeans) {
        this.guestBeans = guestBeans;
    }

    public int getHostPeople() {
        return hostPeople;
    }

    public void setHostPeople(int hostPeople) {
        this.hostPeople = hostPeople;
    }

    public int getGuestPeople() {
        return guestPeople;
    }

    public void setGuestPeople(int guestPeople) {
        this.guestPeople = guestPeople;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMyBetBean() {
        return myBetBean;
    }

    public void setMyBetBean(int myBetBean) {
        this.myBetBean = myBetBean;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getMasterAvatar() {
        return masterAvatar;
    }

    public void setMasterAvatar(String masterAvatar) {
        this.masterAvatar = masterAvatar;
    }

    public int getMyJoin() {
        return myJoin;
    }

    public void setMyJoin(int myJoin) {
        this.myJoin = myJoin;
    }

    public int getMyWinBean() {
        return myWinBean;
    }

    public void setMyWinBean(int myWinBean) {
        this.myWinBean = myWinBean;
    }

    /**
     * Can return null as well as 0, see the field.
     */
    public Integer getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(Integer redPacket) {
        this.redPacket = redPacket;
    }

    public Integer getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(Integer redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getHostRatio() {
        return hostRatio;
    }

    public void setHostRatio(int hostRatio) {
        this.hostRatio = hostRatio;
    }

    public int getGuestRatio() {
        return guestRatio;
    }

    public void setGuestRatio(int guestRatio) {
        this.guestRatio = guestRatio;
    }
}
