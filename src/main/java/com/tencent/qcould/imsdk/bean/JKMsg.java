/*
 * Base bean for every chat and server message. It carries sender, nickname, type, time, alignment
 * and an identifier, and each subclass adds its own payload. MsgHelper returns a plain JKMsg when
 * parsing fails, so a null type marks an unparsed message.
 */
package com.tencent.qcould.imsdk.bean;

public class JKMsg {
    /**
     * These match the prefixes in MsgHelper, so getMsgType() of a parsed message equals one of
     * them, for example ADMIN_MSG_TYPE for an admin message.
     */
    public static final String NORMAL_MSG_TYPE="2^";
    public static final String ADMIN_MSG_TYPE="111^";
    public static final String GROUP_RED_PACKET_MSG_TYPE="555^";
    public static final String RED_PACKET_MSG_TYPE="666^";
    public static final String LIVE_TERMINAL_MSG_TYPE="777^";
    public static final String INFO_MSG_TYPE="888^";
    public static final String ANSWER_MSG_TYPE="999^";
    public static final String GUESS_BALL_MSG_TYPE="1000^";

    /**
     * Each constant keeps its code 0, 1 or 2 in the package-private aligment field. mAligment
     * stays null until setAligment is called.
     */
    public enum  Aligment{
        LEFT(0),RIGHT(1),CENTER(2);
        final int aligment;
        Aligment(int aligment){
            this.aligment=aligment;
        }
    };
    // 消息发送者的ID
    private String mSender;
    // 消息发送者的昵称
    private String mNickName;
    //消息类型
    private String mMsgType;
    // 消息发送时间
    private String mTime;
    //对齐方式   0左，  1 右	 2中间
    private Aligment mAligment;
    //消息id
    private String identifier;

    public String getSender() {
        return mSender;
    }

    public void setSender(String mSender) {
        this.mSender = mSender;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getMsgType() {
        return mMsgType;
    }

    public void setMsgType(String mMsgType) {
        this.mMsgType = mMsgType;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public Aligment getAligment() {
        return mAligment;
    }

    public void setAligment(Aligment mAligment) {
        this.mAligment = mAligment;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return "JKMsg{" +
                "mSender='" + mSender + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mMsgType='" + mMsgType + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mAligment=" + mAligment +
                '}';
    }
}
