/*
 * Decodes a record list from a DataInputStream: a time string, a two-byte code and a one-byte
 * record count, then that many ChippedZhanjiInfo entries of thirteen strings each. While reading,
 * it sums each entry's totalAmount string into the top-level totalAmount.
 */
package com.soldaro.newlottery.data;

import android.util.Log;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;
import java.util.ArrayList;

public class ChippedZhanji {

	private static final String TAG = "ChippedZhanji ";

	public String sysdate;
	public short code;
	public int zhanjiNum;
	/**
	 * The initial empty list covers a record count of zero.
	 */
	public ArrayList<ChippedZhanjiInfo> list = new ArrayList<ChippedZhanjiInfo>();
	public double totalAmount;

	public static ChippedZhanji parse(DataInputStream bis, short msgId) {
		if (bis == null) {
			return null;
		}
		ChippedZhanji result = null;
		try {
			// A null or empty stream gives null without reading.
			if (bis != null && bis.available() > 0) {
				result = new ChippedZhanji();
				PalLog.d(TAG, "返回消息id：" + msgId);

				result.sysdate = Decode.readComposString1(bis);
				PalLog.d(TAG, "系统时间:" + result.sysdate);
				result.code = bis.readShort();
				PalLog.d(TAG, "code:" + result.code);
				// readByte is signed, so a count byte above 127 becomes negative and the loop is
				// skipped.
				result.zhanjiNum = bis.readByte();
				PalLog.d(TAG, "记录数:" + result.zhanjiNum);

				if (result.zhanjiNum > 0) {
					result.list = new ArrayList<ChippedZhanjiInfo>();
					result.totalAmount = 0;
					for (int i = 0; i < result.zhanjiNum; i++) {
						ChippedZhanjiInfo item = new ChippedZhanjiInfo();
						item.nickName = Decode.readComposString1(bis);
						Log.d(TAG, "nickname " + item.nickName);
						item.userName = Decode.readComposString1(bis);
						item.issue = Decode.readComposString1(bis);
						item.lotteryType = Decode.readComposString1(bis);
						item.reserveId = Decode.readComposString1(bis);
						item.investAmount = Decode.readComposString1(bis);
						item.totalAmount = Decode.readComposString1(bis);
						item.state = Decode.readComposString1(bis);
						item.method = Decode.readComposString1(bis);
						item.type = Decode.readComposString1(bis);
						item.playWay = Decode.readComposString1(bis);
						item.result = Decode.readComposString1(bis);
						item.time = Decode.readComposString1(bis);

						// Each totalAmount must parse as a double; a null or non-numeric string
						// throws and makes the whole result null. Example: entries of "10.5" and
						// "2" give 12.5.
						result.totalAmount += Double
								.parseDouble(item.totalAmount);
						result.list.add(item);
					}
					Log.d(TAG, "total amount " + result.totalAmount);
				}

				bis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
