/*
 * Holds one parsed 888 info message: online count, image URL list, score and a time string, all
 * kept as the Strings and list that MsgHelper.unpackingIssueMsg read.
 */
package com.tencent.qcould.imsdk.bean;

import java.util.List;

public class InfoMsg extends JKMsg {
    //在线人数
    private String mOnlineNum;
    //图片URL
    private List<String> mImgUrls;
    //分数
    private String mScore;
    //用于计算时间的时间
    private String mTime;

    /**
     * Stores the list reference as given, so when built by MsgHelper it is the fixed-size
     * Arrays.asList view.
     */
    public InfoMsg(String mOnlineNum, List<String> mImgUrls, String mScore,String mTime) {
        this.mOnlineNum = mOnlineNum;
        this.mImgUrls = mImgUrls;
        this.mScore = mScore;
        this.mTime=mTime;
    }

    public String getOnlineNum() {
        return mOnlineNum;
    }

    public void setOnlineNum(String mOnlineNum) {
        this.mOnlineNum = mOnlineNum;
    }

    public List<String> getImgUrls() {
        return mImgUrls;
    }

    public void setImgUrls(List<String> mImgUrls) {
        this.mImgUrls = mImgUrls;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String mScore) {
        this.mScore = mScore;
    }

    /**
     * Overrides the base accessors, so getTime and setTime on an InfoMsg read and write this
     * class's own mTime. The separate private mTime in JKMsg is left untouched.
     */
    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    @Override
    public String toString() {
        return "InfoMsg{" +
                "mOnlineNum='" + mOnlineNum + '\'' +
                ", mImgUrls='" + mImgUrls + '\'' +
                ", mScore='" + mScore + '\'' +
                ", mTime='" + mTime + '\'' +
                '}';
    }
}
