/*
 * Holds one joint-purchase scheme in public fields and can travel both through Java serialization
 * and as an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields
 * in the same order: an int, five strings, an int, then three strings, from p_id to zhanji.
 */
package com.soldaro.newlottery.serializable;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 合买方案实体类
 */
public class ChippedDetailInfo implements Serializable, Parcelable {

    private static final String TAG = " ChippedDetailInfo";

    public int p_id;
    public String initiator; // 发起人
    public String issue;
    public String amount;
    public String state;
    public String progress;
    public int left_number;

    public String deadline;
    public String openNum;

    public short infoLen;
    public List<String> resultNumList;
    public String caizhong;

    public String username;

    public String zhanji;
    public String userId = "";

    /**
     * Rebuilds an instance from data written by writeToParcel. deadline, openNum, infoLen and
     * userId are not in the parcel, so they come back as their defaults: null, 0 or the empty
     * string.
     */
    public static final Creator<ChippedDetailInfo> CREATOR = new Creator<ChippedDetailInfo>() {

        @Override
        public ChippedDetailInfo[] newArray(int size) {
            return new ChippedDetailInfo[size];
        }

        @Override
        public ChippedDetailInfo createFromParcel(Parcel in) {

            ChippedDetailInfo info = new ChippedDetailInfo();
            info.p_id = in.readInt();
            info.initiator = in.readString();
            info.issue = in.readString();
            info.amount = in.readString();
            info.state = in.readString();
            info.progress = in.readString();
            info.left_number = in.readInt();
            info.caizhong = in.readString();
            info.username = in.readString();
            info.zhanji = in.readString();
            // resultNumList is not parcelled, so the receiver gets a new empty list rather than
            // null.
            info.resultNumList = new ArrayList<String>();
            return info;
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(p_id);
        dest.writeString(initiator);
        dest.writeString(issue);
        dest.writeString(amount);
        dest.writeString(state);
        dest.writeString(progress);
        dest.writeInt(left_number);
        dest.writeString(caizhong);
        dest.writeString(username);
        dest.writeString(zhanji);
    }
}
