/*
 * Decodes a user's account profile from a binary DataInputStream into public fields. Both parse
 * methods read the same eight values in the same fixed order: one composite string, four decrypted
 * strings, two more composite strings and one byte. The stream must therefore be positioned at the
 * first value. The only differences are that parse also records the caller's short as id and logs
 * after each read.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;

public class PersonalInfo {
	private static final String TAG = "PersonalInfo";
	public String dataTime; // 查询时间
	public String userName; // 账户名
	public String trueName; // 真实姓名
	public String PIN; // 身份证号码。
	public String phoneNum; // 安全手机号码
	public String balance; // 可用余额(元)
	public String rewardBanlance; // 中奖未派奖金;
	public int buyFristAccount; // 首次购买额
	/**
	 * Set only by parse, from its second argument; parseAtRegisterOrLogin leaves it at 0.
	 */
	public short id;

	/**
	 * Neither parser writes sex or totalbance, so both keep their defaults unless set elsewhere.
	 */
	public int sex = 0;// 默认为0
	public String totalbance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Returns null for a null stream or when any read or trim throws; a partly filled object is
	 * discarded rather than returned.
	 */
	public static PersonalInfo parse(DataInputStream in, short t) {
		if (in == null) {
			return null;
		}
		PersonalInfo info = new PersonalInfo();
		try {
			info.id = t;

			PalLog.d("info.id...........................", info.id + "");
			// 查询时间
			info.dataTime = Decode.readComposString1(in);

			PalLog.d("info.dataTime...........................", info.dataTime);
			// 账户名
			info.userName = Decode.readDecryptString(in).trim();

			PalLog.d("info.userName..........................", info.userName);
			// 真实姓名
			info.trueName = Decode.readDecryptString(in).trim();

			PalLog.d("info.tureName..........................", info.trueName);
			// 身份证号码。
			info.PIN = Decode.readDecryptString(in).trim();
			PalLog.d("info.PIN...............................", info.PIN);
			// 安全手机号码
			info.phoneNum = Decode.readDecryptString(in).trim();
			PalLog.d("info.phoneNum..........................", info.phoneNum);
			// 可用余额(元)
			info.balance = Decode.readComposString1(in);
			PalLog.d("info.balance...........................", info.balance);
			// 中奖未派奖金;
			info.rewardBanlance = Decode.readComposString1(in);
			PalLog.d("info.rewardBanlance ...................",
					info.rewardBanlance);
			// 首次购买额
			info.buyFristAccount = in.readByte();
			PalLog.d("info.buyFristAccount....................",
					info.buyFristAccount + "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return info;
	}

	/**
	 * Uses the same read order as parse but logs only after all reads. The order must match the
	 * sender's field order, or every later field is misaligned.
	 */
	public static PersonalInfo parseAtRegisterOrLogin(DataInputStream in) {
		if (in == null) {
			return null;
		}

		PersonalInfo info = new PersonalInfo();
		try {
			info.dataTime = Decode.readComposString1(in);
			// trim() runs on each decrypted string, so a null result from the read throws and the
			// method returns null.
			info.userName = Decode.readDecryptString(in).trim();
			info.trueName = Decode.readDecryptString(in).trim();
			info.PIN = Decode.readDecryptString(in).trim();
			info.phoneNum = Decode.readDecryptString(in).trim();
			info.balance = Decode.readComposString1(in);
			info.rewardBanlance = Decode.readComposString1(in);
			// readByte is signed, so the stored amount lies in -128 to 127.
			info.buyFristAccount = in.readByte();
			PalLog.d("info.dataTime...........................", info.dataTime);
			PalLog.d("info.userName..........................", info.userName);
			PalLog.d("info.tureName..........................", info.trueName);
			PalLog.d("info.PIN...............................", info.PIN);
			PalLog.d("info.phoneNum..........................", info.phoneNum);
			PalLog.d("info.balance...........................", info.balance);
			PalLog.d("info.rewardBanlance ...................",
					info.rewardBanlance);
			PalLog.d("info.buyFristAccount....................",
					info.buyFristAccount + "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}

}
