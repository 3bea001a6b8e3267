/*
 * Decodes a bet-result message from a binary stream: a system time string, a lottery type string
 * and a signed result byte, then closes the stream.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;

public class StartChipped {

	public String sysdate;
	public String lotteryType;
	public int resultID;

	public static StartChipped parse(DataInputStream _input, short id) {
		if (_input == null)
			return null;
		try {
			// An empty stream yields null without reading.
			if (_input != null && _input.available() > 0) {
				StartChipped sc = new StartChipped();
				PalLog.d("", "返回消息id：" + id);
				sc.sysdate = Decode.readComposString1(_input);
				PalLog.d("", "系统时间:" + sc.sysdate);
				sc.lotteryType = Decode.readComposString2(_input);
				PalLog.d("", "彩种:" + sc.lotteryType);
				sc.resultID = _input.readByte();
				PalLog.d("", "投注结果:" + sc.resultID);
				// Closed only on success; when a read throws, the stream is left open and null is
				// returned.
				_input.close();
				return sc;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
