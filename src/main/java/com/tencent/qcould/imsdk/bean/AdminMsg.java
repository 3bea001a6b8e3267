/*
 * Holds one parsed admin chat message on top of the common JKMsg fields: name, level, name and
 * text colours, content, head picture URL and a numeric message id. MsgHelper.unpackingChatMsg
 * fills it through the seven-argument constructor. The no-argument constructor leaves every field
 * null or zero.
 */
package com.tencent.qcould.imsdk.bean;

public class AdminMsg extends JKMsg {
    //管理员ID
    private String mName;
    //管理员等级
    private int mLevel;
    //管理员名称背景色
    private String mNameColor;
    //管理员文本颜色
    private String mTextColor;
    //消息内容
    private String mMsgContent;
    //高清头像URL地址
    private String mHeadImgUrl;

    //消息ID
    private int mMsgId;
    public AdminMsg(){
    }
    /**
     * The argument order matches the caret field order of an admin message. msgId is -1 when
     * MsgHelper found no eighth field.
     */
    public AdminMsg(String mName, int mLevel, String mNameColor, String mTextColor, String mMsgContent, String mHeadImgUrl,int msgId) {
        this.mName = mName;
        this.mLevel = mLevel;
        this.mNameColor = mNameColor;
        this.mTextColor = mTextColor;
        this.mMsgContent = mMsgContent;
        this.mHeadImgUrl = mHeadImgUrl;
        this.mMsgId=msgId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public String getNameColor() {
        return mNameColor;
    }

    public void setNameColor(String mNameColor) {
        this.mNameColor = mNameColor;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public void setTextColor(String mTextColor) {
        this.mTextColor = mTextColor;
    }

    public String getMsgContent() {
        return mMsgContent;
    }

    public void setMsgContent(String mMsgContent) {
        this.mMsgContent = mMsgContent;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String mHeadImgUrl) {
        this.mHeadImgUrl = mHeadImgUrl;
    }

    public int getmMsgId() {
        return mMsgId;
    }

    public void setmMsgId(int mMsgId) {
        this.mMsgId = mMsgId;
    }

    /**
     * Lists only this class's fields; the sender, type, time and alignment held in JKMsg are not
     * printed.
     */
    @Override
    public String toString() {
        return "AdminMsg{" +
                "mName='" + mName + '\'' +
                ", mLevel=" + mLevel +
                ", mNameColor='" + mNameColor + '\'' +
                ", mTextColor='" + mTextColor + '\'' +
                ", mMsgContent='" + mMsgContent + '\'' +
                ", mHeadImgUrl='" + mHeadImgUrl + '\'' +
                ", mMsgId=" + mMsgId +
                '}';
    }
}
