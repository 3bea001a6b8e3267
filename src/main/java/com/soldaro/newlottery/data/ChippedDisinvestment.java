/*
 * Decodes a withdrawal reply that begins with its own two-byte message id. For id 2245 it reads a
 * time string, a two-byte result code and two one-byte return codes, then closes the stream.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;

public class ChippedDisinvestment {

	private static final String TAG = "ChippedDisinvestment";

	public String sysTime;
	public int result;
	public int accountReturnResult;
	public int freezeReturnResult;

	/**
	 * Any other id, a null stream or a read failure gives null; the stream is closed only on the
	 * success path.
	 */
	public static ChippedDisinvestment parse(DataInputStream bis) {
		if (bis == null) {
			return null;
		}
		ChippedDisinvestment info = new ChippedDisinvestment();

		try {
			short msgId = bis.readShort();
			PalLog.d(TAG, "4.61 合单撤资-1245,返回消息id:" + msgId);

			// 撤资返回消息
			if (msgId == 2245) {
				info.sysTime = Decode.readComposString1(bis);
				PalLog.d(TAG, "系统时间:" + info.sysTime);
				info.result = bis.readShort();
				PalLog.d("撤资结果:", "" + info.result);
				info.accountReturnResult = bis.readByte();
				PalLog.d("账户金额返还结果：", "" + info.accountReturnResult);
				info.freezeReturnResult = bis.readByte();
				PalLog.d("冻结资金返还结果：", "" + info.freezeReturnResult);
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
