/*
 * Holds the data for one index page response on top of TResultSet: sign-in state and day count,
 * user info, counts, icon, announcement, item and message lists, share flags, stream timing and
 * notice text. Every member beyond the fields is a plain getter or setter with no checks, and
 * lists are stored and returned by reference. Some fields start at 0 or an empty string while
 * others start null, so what a caller sees before any setter runs depends on the field.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.ArrayList;
import java.util.List;

public class JkIndexPageV3  extends TResultSet {
    /**
     * Defaults to 0, so a page whose sign value was never set reads as 0 rather than failing.
     */
    private int sign = 0;//是否签到
    private JkUserInfo userInfo;//用户
    private int pkNumber;//最新的pk人数
    private int rankNumber;//最新的锦标赛数目
    private int signDay = 0;// 签到天数
    /**
     * The 0/1 meaning is only documented; the setter stores any int.
     */
    private int hasNotice = 0;//0 无通知  1 有通知
    /**
     * signList, pkUserIconList and announceList have no initializer and stay null until set,
     * unlike itemList, so callers must null-check them.
     */
    private List<JkUserSign> signList;//签到列表
    private List<String> pkUserIconList;//pk图片列表
    private List<String> announceList;

    private int showPic = 0;
    /**
     * Starts as an empty ArrayList, so getItemList returns a non-null list until setItemList is
     * called with null.
     */
    protected List<JkIndexItem> itemList = new ArrayList<>();
    protected int redPacketSum = 0;
    /**
     * The four share values and worldCupFlagFlag are ints defaulting to 0; the code gives no
     * meaning to any other value.
     */
    protected int shareMe = 0;
    protected int sharePk = 0;
    protected int shareRank = 0;
    protected int shareDy = 0;
    /**
     * Both flag strings default to empty rather than null.
     */
    protected String worldCupFlagUrl = "";
    protected String worldCupFlagPic = "";
    protected int worldCupFlagFlag = 0;
    private int newMessage = 0;

    /**
     * streamEndTime and streamCountDown are longs defaulting to 0; nothing here converts or
     * compares them, so their units come from whoever sets them.
     */
    protected long streamEndTime;
    protected long streamCountDown;
    protected int streamState;
    /**
     * Unlike the other flag-like fields this is a String, and it starts null.
     */
    protected String hasControl;
    /**
     * The three notice strings default to empty and are independent of hasNotice; setting one does
     * not change that flag.
     */
    private String noticeTitle = "";
    private String noticeText = "";
    private String noticeMain = "";
    /**
     * Starts null, so getMessageList returns null until setMessageList runs.
     */
    private List<MsgInfo> messageList;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public JkUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JkUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getPkNumber() {
        return pkNumber;
    }

    public void setPkNumber(int pkNumber) {
        this.pkNumber = pkNumber;
    }

    public int getRankNumber() {
        return rankNumber;
    }

    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getHasNotice() {
        return hasNotice;
    }

    public void setHasNotice(int hasNotice) {
        this.hasNotice = hasNotice;
    }

    public List<JkUserSign> getSignList() {
        return signList;
    }

    public void setSignList(List<JkUserSign> signList) {
        this.signList = signList;
    }

    public List<String> getPkUserIconList() {
        return pkUserIconList;
    }

    public void setPkUserIconList(List<String> pkUserIconList) {
        this.pkUserIconList = pkUserIconList;
    }

    public List<String> getAnnounceList() {
        return announceList;
    }

    public void setAnnounceList(List<String> announceList) {
        this.announceList = announceList;
    }

    public int getShowPic() {
        return showPic;
    }

    public void setShowPic(int showPic) {
        this.showPic = showPic;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public List<JkIndexItem> getItemList() {
        return itemList;
    }

    /**
     * Keeps the given reference without copying; passing null replaces the default empty list.
     */
    public void setItemList(List<JkIndexItem> itemList) {
        this.itemList = itemList;
    }

    public int getRedPacketSum() {
        return redPacketSum;
    }

    public void setRedPacketSum(int redPacketSum) {
        this.redPacketSum = redPacketSum;
    }

    public int getShareMe() {
        return shareMe;
    }

    public void setShareMe(int shareMe) {
        this.shareMe = shareMe;
    }

    public int getSharePk() {
        return sharePk;
    }

    public void setSharePk(int sharePk) {
        this.sharePk = sharePk;
    }

    public int getShareRank() {
        return shareRank;
    }

    public void setShareRank(int shareRank) {
        this.shareRank = shareRank;
    }

    public String getWorldCupFlagUrl() {
        return worldCupFlagUrl;
    }

    public void setWorldCupFlagUrl(String worldCupFlagUrl) {
        this.worldCupFlagUrl = worldCupFlagUrl;
    }

    public String getWorldCupFlagPic() {
        return worldCupFlagPic;
    }

    public void setWorldCupFlagPic(String worldCupFlagPic) {
        this.worldCupFlagPic = worldCupFlagPic;
    }

    public int getWorldCupFlagFlag() {
        return worldCupFlagFlag;
    }

    public void setWorldCupFlagFlag(int worldCupFlagFlag) {
        this.worldCupFlagFlag = worldCupFlagFlag;
    }

    public int getShareDy() {
        return shareDy;
    }

    public void setShareDy(int shareDy) {
        this.shareDy = shareDy;
    }

    public int getStreamState() {
        return streamState;
    }

    public void setStreamState(int streamState) {
        this.streamState = streamState;
    }

    public long getStreamCountDown() {
        return streamCountDown;
    }

    public void setStreamCountDown(long streamCountDown) {
        this.streamCountDown = streamCountDown;
    }

    public long getStreamEndTime() {
        return streamEndTime;
    }

    public void setStreamEndTime(long streamEndTime) {
        this.streamEndTime = streamEndTime;
    }

    public String getHasControl() {
        return hasControl;
    }

    public void setHasControl(String hasControl) {
        this.hasControl = hasControl;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getNoticeMain() {
        return noticeMain;
    }

    public void setNoticeMain(String noticeMain) {
        this.noticeMain = noticeMain;
    }

    public List<MsgInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MsgInfo> messageList) {
        this.messageList = messageList;
    }

    public int getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }
}
