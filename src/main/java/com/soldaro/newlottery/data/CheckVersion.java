/*
 * Decodes a version-check reply from a DataInputStream: a time string, a one-byte return code, a
 * four-byte version number and an address string, in that order, then closes the stream.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;

/**
 * 检测最新版本
 */
public class CheckVersion {

	private static final String TAG = "CheckVersion";

	public String datatime;
	public int vreturnId;
	public int newVersion;
	public String newVadress;

	/**
	 * Returns null for a null or empty stream or on any read error; msgId is only logged, never
	 * checked.
	 */
	public static CheckVersion parse(DataInputStream bis, short msgId) {
		if (bis == null) {
			return null;
		}
		CheckVersion result = null;
		try {
			if (bis != null && bis.available() > 0) {
				result = new CheckVersion();
				PalLog.d(TAG, "返回消息id：" + msgId);
				result.datatime = Decode.readComposString1(bis);
				PalLog.d(TAG, "系统时间:" + result.datatime);
				result.vreturnId = bis.readByte();
				PalLog.d(TAG, "版本检测返回值:" + result.vreturnId);
				result.newVersion = bis.readInt();
				PalLog.d(TAG, "最新版本号:" + result.newVersion);
				result.newVadress = Decode.readComposString1(bis);
				PalLog.d(TAG, "最新版更新地址" + result.newVadress);
				bis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
