/*
 * Holds the state of one live room: the owner and sender, the JkMatch being shown, the video
 * source, the question clock, the online users, counters, a JkGunqiuRecordItem, and the chat
 * identity values. It extends TResultSet, so it also carries that type's fields. Every accessor
 * stores or returns one field without checks. Several fields start with preset values (the owner
 * image, the packet amount, the chat fields and the zero flags), and those presets apply only
 * until a setter replaces them.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class JkLiveScoreDetailRoom extends TResultSet {
    /**
     * rid and roomId are two independent ints, both 0 until set, and nothing here ties one to the
     * other.
     */
    protected int rid;
    protected int userId;
    protected String senderImg;
    protected String senderName;
    protected String sendTime;
    protected int senderTaken;
    protected String roomOwnerName;
    /**
     * The owner image starts as a fixed address, so a room with no owner image set still returns a
     * non-null string.
     */
    protected String roomOwnerImg = "http://images.example//upload/news/2018/6/26/owner_15299940970711.png";

    //需要聊天群相关
    protected String userSig;
    /**
     * match stays null until set, so code that reads its teams must check for null first.
     */
    protected JkMatch match;
    protected int liveState;
    protected String videoUrl;
    protected String videoImgUrl;

    /**
     * questionClockSec is a boxed Long, unlike the int counters, so it can be null. Unboxing it
     * into a long while it is null throws NullPointerException.
     */
    protected Long questionClockSec;
    protected String questionClockText;

    /**
     * onlineUserNum is stored apart from onlineUsers, and nothing keeps it equal to the list's
     * size.
     */
    protected int onlineUserNum;
    protected List<String> onlineUsers;
    /**
     * prohibitMsg starts at 0 and takes any int, with no check on its value.
     */
    protected int prohibitMsg = 0;

    protected int answerNum;
    protected int ballNum;
    protected JkGunqiuRecordItem gunqiu;
    /**
     * admins is one string, and no splitting or parsing of it happens here.
     */
    protected String admins;

    /**
     * gunqiuType and gunqiuSub both start at 0 until set.
     */
    protected int gunqiuType = 0;
    protected int gunqiuSub = 0;

    /**
     * restRedPacket is kept as a string with a preset value, and no numeric parsing is done here,
     * so arithmetic on it needs a conversion by the caller.
     */
    protected String restRedPacket = "100000";
    /**
     * These chat defaults are separate copies of the ones in JkLiveScoreDetail, so editing one
     * class does not change the other.
     */
    protected String chatGroup = "@TGS#aHRZ76HF6";
    protected String assueGroup = "@TGS#bKL276HFT";
    protected String accountType = "YOUR_IM_ACCOUNT_TYPE";
    protected String appId = "YOUR_IM_APP_ID";
    protected int roomId;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public JkMatch getMatch() {
        return match;
    }

    public void setMatch(JkMatch match) {
        this.match = match;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public Long getQuestionClockSec() {
        return questionClockSec;
    }

    public void setQuestionClockSec(Long questionClockSec) {
        this.questionClockSec = questionClockSec;
    }

    public String getQuestionClockText() {
        return questionClockText;
    }

    public void setQuestionClockText(String questionClockText) {
        this.questionClockText = questionClockText;
    }

    public int getOnlineUserNum() {
        return onlineUserNum;
    }

    public void setOnlineUserNum(int onlineUserNum) {
        this.onlineUserNum = onlineUserNum;
    }

    public List<String> getOnlineUsers() {
        return onlineUsers;
    }

    public void setOnlineUsers(List<String> onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public int getProhibitMsg() {
        return prohibitMsg;
    }

    public void setProhibitMsg(int prohibitMsg) {
        this.prohibitMsg = prohibitMsg;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getBallNum() {
        return ballNum;
    }

    public void setBallNum(int ballNum) {
        this.ballNum = ballNum;
    }

    public JkGunqiuRecordItem getGunqiu() {
        return gunqiu;
    }

    public void setGunqiu(JkGunqiuRecordItem gunqiu) {
        this.gunqiu = gunqiu;
    }

    public int getGunqiuType() {
        return gunqiuType;
    }

    public void setGunqiuType(int gunqiuType) {
        this.gunqiuType = gunqiuType;
    }

    public String getRestRedPacket() {
        return restRedPacket;
    }

    public void setRestRedPacket(String restRedPacket) {
        this.restRedPacket = restRedPacket;
    }

    public String getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(String chatGroup) {
        this.chatGroup = chatGroup;
    }

    public String getAssueGroup() {
        return assueGroup;
    }

    public void setAssueGroup(String assueGroup) {
        this.assueGroup = assueGroup;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getSenderTaken() {
        return senderTaken;
    }

    public void setSenderTaken(int senderTaken) {
        this.senderTaken = senderTaken;
    }

    public String getRoomOwnerName() {
        return roomOwnerName;
    }

    public void setRoomOwnerName(String roomOwnerName) {
        this.roomOwnerName = roomOwnerName;
    }

    public String getRoomOwnerImg() {
        return roomOwnerImg;
    }

    public void setRoomOwnerImg(String roomOwnerImg) {
        this.roomOwnerImg = roomOwnerImg;
    }

    public String getAdmins() {
        return admins;
    }

    public void setAdmins(String admins) {
        this.admins = admins;
    }

    public int getGunqiuSub() {
        return gunqiuSub;
    }

    public void setGunqiuSub(int gunqiuSub) {
        this.gunqiuSub = gunqiuSub;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
