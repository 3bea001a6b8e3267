/*
 * Parses a record-history reply: a time string, a short code and a one-byte count, then thirteen
 * strings per record into a ChippedZhanjiInfo that is added to list. As each record is read, its
 * totalAmount string is parsed as a double and added to the reply's totalAmount.
 */
package com.telsaren.newlottery.data;

import android.util.Log;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 合买-查询战绩解析
 */
public class ChippedZhanji {
	private static final String TAG = "ChippedZhanji ";
	public String sysdate;
	public short code;
	public int zhanjiNum;	//	战绩数
	public double totalAmount;
	public ArrayList<ChippedZhanjiInfo> list = new ArrayList<ChippedZhanjiInfo>();
	/**
	 * s is only logged. The stream is closed on success, and null is returned for a null or empty
	 * stream or on any exception.
	 */
	public static ChippedZhanji parse(DataInputStream in,short s) {
		if (in == null) {
			return null;
		}
		try {
			if (in != null && in.available() > 0) {
				ChippedZhanji mChippedZhanji = new ChippedZhanji();
				PalLog.d(TAG, "返回消息id：" + s);
				mChippedZhanji.sysdate=Decode.readComposString1(in);
				PalLog.d(TAG, "系统时间:" + mChippedZhanji.sysdate);
				mChippedZhanji.code=in.readShort();
				PalLog.d(TAG, "code:" + mChippedZhanji.code);
				// The count is a signed byte, so a wire value above 127 becomes negative. Like 0,
				// it leaves list as the empty initial list and totalAmount at 0.0.
				mChippedZhanji.zhanjiNum=in.readByte();
				PalLog.d(TAG, "记录数:" + mChippedZhanji.zhanjiNum);
				// 解析战绩记录
				if (mChippedZhanji.zhanjiNum > 0) {
					mChippedZhanji.list = new ArrayList<ChippedZhanjiInfo>();
					mChippedZhanji.totalAmount=0.0;
					for (int i = 0; i < mChippedZhanji.zhanjiNum; i++) {
						ChippedZhanjiInfo info=new ChippedZhanjiInfo();
					info.nickName=Decode.readComposString1(in);
					Log.d(TAG, "nickname " + info.nickName);
					info.userName=Decode.readComposString1(in);
					info.issue=Decode.readComposString1(in);
					info.lotteryType=Decode.readComposString1(in);
					info.reserveId=Decode.readComposString1(in);
					info.investAmount=Decode.readComposString1(in);
					info.totalAmount=Decode.readComposString1(in);
					info.state=Decode.readComposString1(in);
					info.method=Decode.readComposString1(in);
					info.type=Decode.readComposString1(in);
					info.playWay=Decode.readComposString1(in);
					info.result=Decode.readComposString1(in);
					info.time=Decode.readComposString1(in);
					// For records with totals "10" and "2.5" the sum is 12.5. A non-numeric total
					// throws NumberFormatException, and the catch below then makes the whole parse
					// return null.
					mChippedZhanji.totalAmount+=Double.parseDouble(info.totalAmount);
					mChippedZhanji.list.add(info);
					}
					Log.d(TAG, "total amount "+mChippedZhanji.totalAmount);
				}
				in.close();
				return mChippedZhanji;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
