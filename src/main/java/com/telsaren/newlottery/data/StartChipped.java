/*
 * Parses a bet-start reply from a data stream into an object holding a system time string, a
 * lottery type string and a one-byte result code, read in that order. It returns null if the
 * stream is null, has no bytes available or throws while reading, and closes the stream on
 * success.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;

public class StartChipped {
	/** 系统时间 */
	public String sysdate;
	/** 彩种 */
	public String lotteryType;
	/** 投注结果 */
	public int resultID;

	public static StartChipped parse(DataInputStream dis, short body_len){
		if (dis == null)
			return null;

		StartChipped chipped = null;
		try {
			if (dis != null && dis.available() > 0) {
				chipped = new StartChipped();
				int id=body_len;//消息id
				PalLog.d("", "返回消息id："+id);
				//系统时间
				chipped.sysdate = Decode.readComposString1(dis);
				PalLog.d("", "系统时间:"+chipped.sysdate);
				//彩种
				chipped.lotteryType = Decode.readComposString2(dis);
				PalLog.d("", "彩种:"+chipped.lotteryType);
				
				//投注结果
				chipped.resultID = dis.readByte();
				PalLog.d("", "投注结果:"+chipped.resultID);
				
				dis.close();
				return chipped;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
