/*
 * Parses a withdrawal reply: a short message id that must be 2245, then a time string, a two-byte
 * result and two one-byte return flags, closing the stream on success.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;

/**
 * 合买撤资解析
 */
public class ChippedDisinvestment {
	private static final String TAG = "ChippedDisinvestment";
	public int result;//	撤资结果
	public int accountReturnResult;//	用户账户金额返还
	public int freezeReturnResult;//	冻结资金返还
	public String sysTime;
	public static ChippedDisinvestment parse(DataInputStream in) {
		if (in == null) {
			return null;
		}
		ChippedDisinvestment info = new ChippedDisinvestment();
		try {
			// 2245
			short s = in.readShort();
			PalLog.d(TAG, "4.61 合单撤资-1245,返回消息id:" + s);
			// Another id, or an exception, falls through to the final return of null, and the
			// stream is left open in those cases.
			if (s == 2245) {
				info.sysTime=Decode.readComposString1(in);	//系统时间
				PalLog.d(TAG, "系统时间:" + info.sysTime);
				// result is read as a short, unlike the two single-byte flags after it, so the
				// field widths must match the wire format exactly.
				info.result=in.readShort();	//撤资结果
				PalLog.d("撤资结果:", info.result + "");
				info.accountReturnResult=in.readByte();	//用户账户金额返还
				PalLog.d("账户金额返还结果：", info.accountReturnResult + "");
				info. freezeReturnResult=in.readByte();	//冻结资金返还
				PalLog.d("冻结资金返还结果：", info. freezeReturnResult + "");
				in.close();
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
