/*
 * Holds one parsed normal chat message: room level, content and head picture URL, built by
 * MsgHelper.unpackingChatMsg.
 */
package com.tencent.qcould.imsdk.bean;

public class NormalMsg extends JKMsg {
    //直播间等级
    private int mLevel;
    //消息内容
    private String mMsgContent;
    //高清头像URL地址
    private String mHeadImgUrl;

    /**
     * The arguments come in the order MsgHelper reads them: level first, then content, then head
     * picture URL.
     */
    public NormalMsg(int level,String content,String headImgUrl) {
        this.mMsgContent = content;
        this.mHeadImgUrl = headImgUrl;
        this.mLevel=level;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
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

    /**
     * Prints only these three fields, not the ones inherited from JKMsg.
     */
    @Override
    public String toString() {
        return "NormalMsg{" +
                "mLevel=" + mLevel +
                ", mMsgContent='" + mMsgContent + '\'' +
                ", mHeadImgUrl='" + mHeadImgUrl + '\'' +
                '}';
    }
}
