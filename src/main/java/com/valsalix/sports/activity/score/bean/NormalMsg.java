/*
 * A chat message subtype that carries a level, the message text and a header image URL. The only
 * constructor takes all three, and toString prints them for logging.
 */
package com.valsalix.sports.activity.score.bean;

public class NormalMsg extends JKMsg{
    private int mLevel;
    private String mMsgContent;
    private String mHeadImgUrl;
    /**
     * The parameters come as level, content, image while the fields are set in a different order;
     * since each assignment is independent, the order has no effect. With no other constructor
     * declared, every instance needs all three values.
     */
    public NormalMsg(int level, String msgContent, String headImgUrl){
        mMsgContent = msgContent;
        mHeadImgUrl = headImgUrl;
        mLevel = level;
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
     * Prints the internal m-prefixed names and quotes the strings, so a null text shows as 'null',
     * e.g. NormalMsg{mLevel=2, mMsgContent='hi', mHeadImgUrl='null'}.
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
