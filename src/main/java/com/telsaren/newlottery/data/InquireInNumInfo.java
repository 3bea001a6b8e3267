/*
 * Reads one entry of a joint-order detail list. InquireInNum.parse calls it once per entry on a
 * shared stream, and this method never closes the stream, so the next entry is read right after
 * this one.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;

public class InquireInNumInfo {
	public int period;
	public String forces;
	public String time;
	public String score;
	public String result;
	/**
	 * Reads a one-byte period, then four strings. A read error is printed and null is returned.
	 */
	public static InquireInNumInfo parse(DataInputStream in ) {
		if (in == null) {
			return null;
		}
		InquireInNumInfo mInfo = new InquireInNumInfo();
		try {
			// readByte is signed, so period values above 127 come back negative.
			mInfo.period=in.readByte();
			PalLog.d("场次:", mInfo.period+"");
			mInfo.forces=Decode.readComposString1(in);
			PalLog.d("对阵:", mInfo.forces);
			mInfo.time=Decode.readComposString1(in);
			PalLog.d("比赛时间:", mInfo.time);
			mInfo.score=Decode.readComposString1(in);
			PalLog.d("比分:", mInfo.score);
			mInfo.result=Decode.readComposString1(in);
			PalLog.d("比赛结果：", mInfo.result);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mInfo;
	}

}
