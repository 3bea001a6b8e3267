/*
 * Holds one message's sender, nickname, type tag, send time, display alignment and an identifier
 * as a mutable bean with plain getters and setters, along with the string constants used as type
 * tags and an alignment enum.
 */
package com.valsalix.sports.activity.score.bean;

public class JKMsg {
    /**
     * Each type tag is a number followed by a caret; setMsgType accepts any string, so nothing
     * here ties mMsgType to one of these constants.
     */
    public static final String NORMAL_MSG_TYPE = "2^";
    public static final String INFO_MSG_TYPE = "888^";
    public static final String LIVE_TERMINAL_MSG_TYPE = "777^";
    public static final String RED_PACKET_MSG_TYPE = "666^";
    public static final String GROUP_RED_PACKET_MSG_TYPE = "555^";
    public static final String ANSWER_MSG_TYPE = "999^";

    public static final String ADMIN_MSG_TYPE = "111^";
    public static final String GUESS_BALL_MSG_TYPE = "1000^";

    /**
     * Each constant carries an int code (LEFT 0, RIGHT 1, CENTER 2) in a package-private field
     * with no getter, so only code in this package can read it.
     */
    public enum  Aligment {
        LEFT(0),RIGHT(1),CENTER(2);
        final int aligment;

        Aligment(int aligment){
            this.aligment = aligment;
        }
    }

    private String mSender;//发送者
    private String mNickName;//昵称

    private String mMsgType;//消息类型

    private String mTime;//消息发送时间

    private Aligment mAligment;//消息的对齐方式

    private String identifier;

    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getMsgType() {
        return mMsgType;
    }

    public void setMsgType(String msgType) {
        mMsgType = msgType;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public Aligment getAligment() {
        return mAligment;
    }

    public void setAligment(Aligment aligment) {
        mAligment = aligment;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        // identifier is left out of this text, so two messages that differ only in identifier
        // print the same.
        return "JKMsg{" +
                "mSender='" + mSender + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mMsgType='" + mMsgType + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mAligment=" + mAligment +
                '}';
    }
}
