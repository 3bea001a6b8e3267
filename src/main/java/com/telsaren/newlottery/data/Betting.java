/*
 * Turns one binary bet record from a DataInputStream into a Betting object. Both static parsers
 * read the same fields in the same wire order, with strings read through Decode and numbers read
 * as signed bytes and shorts. They differ only in the eighth field: parse reads it as a string
 * into bettingCount, while parseWinQuery reads a single byte into bettings2. Neither parser closes
 * the stream, so a caller can keep reading from it afterwards. Each returns null rather than a
 * half-filled object when a read fails.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;

public class Betting {

	private static final String TAG = "Betting";
	public String issue, lotteryName, time, ticketNum, playwayName,
			bettingNum, price, winMoney, bet_time, bet_money, money,result;
	public int playway, catalog,winState,tranState;
	public short multiple;
	public String bettingCount;
	public String lotterytype;
	public String m_issue;
	public String state;

	/**
	 * 中奖查询中读取的状态值，未读取时为 -1
	 */
	public int bettings2 = -1;

	/**
	 * Returns null for a null stream. Each read consumes bytes in order, so reordering or dropping
	 * a line shifts every later field. Any exception, such as the stream ending mid-record, is
	 * printed and makes the method return null.
	 */
	public static Betting parse(DataInputStream in) {
		if (in == null) {
			return null;
		}
		Betting mBetting = new Betting();
		try {
			mBetting.issue = Decode.readComposString1(in);
			mBetting.catalog = in.readShort();// 彩种（统一编号）
			mBetting.lotteryName = Decode.readComposString1(in);
			mBetting.time = Decode.readComposString1(in);
			mBetting.ticketNum = Decode.readComposString1(in);
			// readByte is signed, so a wire value of 200 is stored as -56; the same holds for
			// tranState and winState.
			mBetting.playway = in.readByte();
			mBetting.playwayName = Decode.readComposString1(in);
			mBetting.bettingCount = Decode.readComposString1(in);
			// The bet numbers are the only string here read with readComposString2 rather than
			// readComposString1.
			mBetting.bettingNum = Decode.readComposString2(in);
			mBetting.multiple = in.readShort();
			mBetting.price = Decode.readComposString1(in);
			mBetting.tranState = in.readByte();
			mBetting.winState = in.readByte();
			mBetting.winMoney = Decode.readComposString1(in);
			PalLog.d(TAG, "期号" + mBetting.issue);
			PalLog.d(TAG, "彩种" + mBetting.catalog);
			PalLog.d(TAG, "彩种名称" + mBetting.lotteryName);
			PalLog.d(TAG, "时间" + mBetting.time);
			PalLog.d(TAG, "出票码" + mBetting.ticketNum);
			PalLog.d(TAG, "玩法" + mBetting.playway);
			PalLog.d(TAG, "玩法名称" + mBetting.playwayName);
			PalLog.d(TAG, "注数" + mBetting.bettingCount);
			PalLog.d(TAG, "下注号码" + mBetting.bettingNum);
			PalLog.d(TAG, "倍数" + mBetting.multiple);
			PalLog.d(TAG, "彩票价格" + mBetting.price);
			PalLog.d(TAG, "交易状态" + mBetting.tranState);
			PalLog.d(TAG, "中奖状态" + mBetting.winState);
			PalLog.d(TAG, "中奖金额" + mBetting.winMoney);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mBetting;
	}

	/**
	 * 中奖查询
	 */
	public static Betting parseWinQuery(DataInputStream in) {
		if (in == null) {
			return null;
		}
		Betting mBetting = new Betting();
		try {
			mBetting.issue = Decode.readComposString1(in);
			mBetting.catalog = in.readShort();// 彩种（统一编号）
			mBetting.lotteryName = Decode.readComposString1(in);
			mBetting.time = Decode.readComposString1(in);
			mBetting.ticketNum = Decode.readComposString1(in);
			mBetting.playway = in.readByte();
			mBetting.playwayName = Decode.readComposString1(in);
			// This read is the only one that differs from parse: one byte goes to bettings2
			// instead of a string to bettingCount, so the two parsers cannot be swapped on the
			// same data.
			mBetting.bettings2 = in.readByte();
			mBetting.bettingNum = Decode.readComposString2(in);
			mBetting.multiple = in.readShort();
			mBetting.price = Decode.readComposString1(in);
			mBetting.tranState = in.readByte();
			mBetting.winState = in.readByte();
			mBetting.winMoney = Decode.readComposString1(in);
			PalLog.d(TAG, "期号" + mBetting.issue);
			PalLog.d(TAG, "彩种" + mBetting.catalog);
			PalLog.d(TAG, "彩种名称" + mBetting.lotteryName);
			PalLog.d(TAG, "时间" + mBetting.time);
			PalLog.d(TAG, "出票码" + mBetting.ticketNum);
			PalLog.d(TAG, "玩法" + mBetting.playway);
			PalLog.d(TAG, "玩法名称" + mBetting.playwayName);
			PalLog.d(TAG, "注数" + mBetting.bettingCount);
			PalLog.d(TAG, "下注号码" + mBetting.bettingNum);
			PalLog.d(TAG, "倍数" + mBetting.multiple);
			PalLog.d(TAG, "彩票价格" + mBetting.price);
			PalLog.d(TAG, "交易状态" + mBetting.tranState);
			PalLog.d(TAG, "中奖状态" + mBetting.winState);
			PalLog.d(TAG, "中奖金额" + mBetting.winMoney);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mBetting;
	}

}
