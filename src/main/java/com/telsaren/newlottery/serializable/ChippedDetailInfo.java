/*
 * Holds one scheme's summary and can move between Android components either by Java serialization
 * or as a Parcelable. writeToParcel and CREATOR.createFromParcel are a pair that must handle the
 * same ten fields in the same order. infoLen, resultNumList, deadline, openNum and userId are
 * never written. In a parcelled copy, resultNumList becomes a new empty list and userId the empty
 * string, while the rest are null or 0.
 */
package com.telsaren.newlottery.serializable;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChippedDetailInfo implements Serializable, Parcelable {
    private static final String TAG = " ChippedDetailInfo";

    public short infoLen;        //数据内容长度(不包含本字段)
    public int p_id;            //方案ID
    public String initiator;    //发起人
    public List<String> resultNumList;    //开奖号码
    public String issue;        //期号
    public String state;        //状态
    public String deadline;
    public String amount;        //金额
    public String progress;        //进度
    public int left_number;        //剩余份数
    public String caizhong;        //彩种
    public String username;        //用户名
    public String zhanji;        //战绩
    public String openNum;
    public String userId = "";

    /**
     * 定义 parcelable 的方法
     */
    public static final Parcelable.Creator<ChippedDetailInfo> CREATOR = new Parcelable.Creator<ChippedDetailInfo>() {
        public ChippedDetailInfo[] newArray(int size) {
            return new ChippedDetailInfo[size];
        }

        public ChippedDetailInfo createFromParcel(Parcel source) {
            ChippedDetailInfo chipped = new ChippedDetailInfo();
            chipped.p_id = source.readInt();
            chipped.initiator = source.readString();
            chipped.issue = source.readString();
            chipped.amount = source.readString();
            chipped.state = source.readString();
            chipped.progress = source.readString();
            chipped.left_number = source.readInt();
            chipped.caizhong = source.readString();
            chipped.username = source.readString();
            chipped.zhanji = source.readString();
            // The list is not in the parcel, so it is recreated empty rather than left null.
            chipped.resultNumList = new ArrayList<String>();
            return chipped;
        }

    };

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    public int describeContents() {
        return 0;
    }

    // 写入顺序须与 createFromParcel 的读取顺序一致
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
