/*
 * Reads a short message id and, only when it is 2243, a one-byte cancel result, closing the stream
 * on success.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;

import java.io.DataInputStream;

/**
 * 合买撤单解析
 */
public class ChippedCancel {
	public int revocationResult;
	public static ChippedCancel parse(DataInputStream in) {
		if (in == null) {
			return null;
		}
		ChippedCancel mInquireInNum = new ChippedCancel();
		try {
			// 2243
			short s = in.readShort();
			PalLog.d("返回消息ID", s + "");
			// Any other id returns null without closing the stream.
			if (s == 2243) {
				mInquireInNum.revocationResult = in.readByte();
				PalLog.d("撤单结果", mInquireInNum.revocationResult + "");
				in.close();
				return mInquireInNum;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
}
