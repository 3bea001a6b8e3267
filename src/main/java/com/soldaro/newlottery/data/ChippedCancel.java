/*
 * Decodes a cancellation reply whose first two bytes are the message id; only id 2243 yields an
 * object, holding the one-byte result.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;

import java.io.DataInputStream;

public class ChippedCancel {

	public int revocationResult;

	public static ChippedCancel parse(DataInputStream bis) {
		if (bis == null) {
			return null;
		}
		ChippedCancel info = new ChippedCancel();

		try {
			// The id is consumed before the check, so on a mismatch the stream has already
			// advanced two bytes.
			short msgId = bis.readShort();
			PalLog.d("返回消息ID", "" + msgId);

			// 撤单返回消息
			if (msgId == 2243) {
				info.revocationResult = bis.readByte();
				PalLog.d("撤单结果", "" + info.revocationResult);
				bis.close();
			} else {
				info = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}

		return info;
	}
}
