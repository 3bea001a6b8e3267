package com.tencent.qcould.imsdk.bean;

/**
 * Group red packet from a "555^" packet.
 */
public class GroupRedPacketMsg extends JKMsg {
    private String mHeadPicUrl;
    private String mHongbaoNum;
    private String mMark;

    public GroupRedPacketMsg(String headPicUrl, String hongbaoNum, String mark) {
        this.mHeadPicUrl = headPicUrl;
        this.mHongbaoNum = hongbaoNum;
        this.mMark = mark;
    }

    @Override
    public String toString() {
        return "GroupRedPacketMsg{" +
                "mHeadPicUrl='" + mHeadPicUrl + '\'' +
                ", mHongbaoNum='" + mHongbaoNum + '\'' +
                ", mMark='" + mMark + '\'' +
                '}';
    }
}
