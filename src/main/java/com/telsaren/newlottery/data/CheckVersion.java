/*
 * Parses a version-check reply: a time string, a one-byte result code, a four-byte version number
 * and an update address string, read in that order.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;

/**
 * 版本更新解析
 */
public class CheckVersion {
	private static final String TAG = "CheckVersion";
	public String datatime;
	public int vreturnId;
	public String newVadress;
	public int newVersion;
	/**
	 * id is only logged. Null comes back for a null stream, for a stream reporting no available
	 * bytes, or after any read error; the stream is closed only on success.
	 */
	public static CheckVersion parse(DataInputStream in, short id) {
		if (in == null) {
			return null;
		}
		try {
			if (in != null && in.available() > 0) {
				CheckVersion mCheckVersion = new CheckVersion();
				
				PalLog.d(TAG,"返回消息id：" + id);
				mCheckVersion.datatime=Decode.readComposString1(in);
				PalLog.d(TAG,"系统时间:" + mCheckVersion.datatime);
				mCheckVersion.vreturnId = in.readByte();
				PalLog.d(TAG,"版本检测返回值:" + mCheckVersion.vreturnId);
				mCheckVersion.newVersion = in.readInt();
				PalLog.d(TAG,"最新版本号:" + mCheckVersion.newVersion);
				mCheckVersion.newVadress=Decode.readComposString1(in);// 最新版更新地址
				PalLog.d(TAG,"最新版更新地址" + mCheckVersion.newVadress);
				
				in.close();
				return mCheckVersion;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

}
