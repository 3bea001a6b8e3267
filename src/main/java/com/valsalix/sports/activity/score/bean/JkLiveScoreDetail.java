/*
 * Holds the detail result for one live-score match: team names, logos and scores as text, the
 * match state and times, the video and animation stream sources, and the chat identity values. It
 * extends TResultSet, so it carries whatever fields that base type defines next to its own. Each
 * accessor reads or writes one field with no checks or conversions, so null and any string pass
 * through unchanged.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class JkLiveScoreDetail extends TResultSet {
    /**
     * matchState is a plain int with no range check, and a new instance holds 0 until the setter
     * runs.
     */
    protected int matchState;
    protected String matchKey;
    protected String hasStored;
    protected String host;
    protected String guest;
    protected String hostImg;
    protected String guestImg;
    /**
     * hostScore, guestScore and score are three separate strings, and nothing here keeps them in
     * step, so a caller that changes one must change the others itself.
     */
    protected String hostScore;
    protected String guestScore;
    protected String score;
    protected String gameName;
    protected String matchTime;
    protected String time;
    /**
     * The field name steamState is used as it stands, and its getter and setter share that
     * spelling, so renaming the field also renames the accessors.
     */
    protected String steamState;
    /**
     * userId and videoMode are ints that start at 0 until set.
     */
    protected int userId;
    protected int videoMode;
    protected String videoStream;
    protected String userSig;
    /**
     * streamList stays null until set, and callers must check for that before iterating it.
     */
    protected List<JkValueItem> streamList;
    protected String animationStream;

    /**
     * These four fields start with fixed values at construction. A setter replaces them, and
     * passing null leaves null. JkLiveScoreDetailRoom declares the same defaults in its own
     * fields, so changing one class leaves the other as it was.
     */
    protected String chatGroup = "@TGS#aHRZ76HF6";
    protected String assueGroup = "@TGS#bKL276HFT";
    protected String accountType = "YOUR_IM_ACCOUNT_TYPE";
    protected String appId = "YOUR_IM_APP_ID";

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getHasStored() {
        return hasStored;
    }

    public void setHasStored(String hasStored) {
        this.hasStored = hasStored;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getHostImg() {
        return hostImg;
    }

    public void setHostImg(String hostImg) {
        this.hostImg = hostImg;
    }

    public String getGuestImg() {
        return guestImg;
    }

    public void setGuestImg(String guestImg) {
        this.guestImg = guestImg;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSteamState() {
        return steamState;
    }

    public void setSteamState(String steamState) {
        this.steamState = steamState;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<JkValueItem> getStreamList() {
        return streamList;
    }

    public void setStreamList(List<JkValueItem> streamList) {
        this.streamList = streamList;
    }

    public String getAnimationStream() {
        return animationStream;
    }

    public void setAnimationStream(String animationStream) {
        this.animationStream = animationStream;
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

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public String getVideoStream() {
        return videoStream;
    }

    public void setVideoStream(String videoStream) {
        this.videoStream = videoStream;
    }
}
