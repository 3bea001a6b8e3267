package com.tencent.qcould.imsdk.bean;

import java.util.List;

/**
 * Ball guess from a "1000^" packet; head pictures come from an &-separated field.
 */
public class GuessBallMsg extends JKMsg {
    private String mRedBall;
    private String mBlueBall;
    private String mSecond;
    private List<String> mHeadPicUrls;
    private String mId;

    public GuessBallMsg(String redBall, String blueBall, String second, List<String> headPicUrls, String id) {
        this.mRedBall = redBall;
        this.mBlueBall = blueBall;
        this.mSecond = second;
        this.mHeadPicUrls = headPicUrls;
        this.mId = id;
    }

    @Override
    public String toString() {
        return "GuessBallMsg{" +
                "mRedBall='" + mRedBall + '\'' +
                ", mBlueBall='" + mBlueBall + '\'' +
                ", mSecond='" + mSecond + '\'' +
                ", mHeadPicUrls=" + mHeadPicUrls +
                ", mId='" + mId + '\'' +
                '}';
    }
}
