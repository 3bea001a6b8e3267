package com.tencent.qcould.imsdk.bean;

/**
 * Quiz question from a "999^" packet; headPicUrls is the raw &-joined field.
 */
public class AnswerMsg extends JKMsg {
    private String mId;
    private String mReceiptText;
    private String mUserCount;
    private String mHeadPicUrls;
    private String mRequest;
    private String mColor;
    private String mType;
    private String mSecond;

    public AnswerMsg(String id, String receiptText, String userCount, String headPicUrls, String request, String color, String type, String second) {
        this.mId = id;
        this.mReceiptText = receiptText;
        this.mUserCount = userCount;
        this.mHeadPicUrls = headPicUrls;
        this.mRequest = request;
        this.mColor = color;
        this.mType = type;
        this.mSecond = second;
    }

    @Override
    public String toString() {
        return "AnswerMsg{" +
                "mId='" + mId + '\'' +
                ", mReceiptText='" + mReceiptText + '\'' +
                ", mUserCount='" + mUserCount + '\'' +
                ", mHeadPicUrls='" + mHeadPicUrls + '\'' +
                ", mRequest='" + mRequest + '\'' +
                ", mColor='" + mColor + '\'' +
                ", mType='" + mType + '\'' +
                ", mSecond='" + mSecond + '\'' +
                '}';
    }
}
