/*
 * Decodes one detail entry of a plan query: a one-byte index, then four strings in fixed order,
 * logging each value.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;

/**
 * 查找合单返回的方案内容的详情数据
 */
public class InquireInNumInfo {

	public int period;
	public String forces;
	public String time;
	public String score;
	public String result;

	/**
	 * 解析的内容
	 * 
	 * @param bis
	 * @return
	 */
	public static InquireInNumInfo parse(DataInputStream bis) {
		if (bis == null) {
			return null;
		}
		InquireInNumInfo result = new InquireInNumInfo();
		try {
			// period is signed, so it ranges from -128 to 127.
			result.period = bis.readByte();
			PalLog.d("场次:", "" + result.period);
			result.forces = Decode.readComposString1(bis);
			PalLog.d("对阵:", result.forces);
			result.time = Decode.readComposString1(bis);
			PalLog.d("比赛时间:", result.time);
			result.score = Decode.readComposString1(bis);
			PalLog.d("比分:", result.score);
			result.result = Decode.readComposString1(bis);
			PalLog.d("比赛结果：", result.result);
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure returns null instead of a partial entry; InquireInNum.parse leaves
			// such entries out of its list.
			return null;
		}
		return result;
	}

}
