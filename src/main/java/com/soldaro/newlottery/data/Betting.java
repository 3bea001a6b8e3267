/*
 * Decodes one betting record from a binary DataInputStream into the public fields of Betting,
 * using one of two static parsers that read the same fixed sequence of fields. parse stores the
 * count slot after the play-way name as a string in bettingCount, while parseWinQuery reads that
 * slot as a single byte into bettings2. Both log every decoded value through PalLog. Both turn any
 * exception during reading into a null result and leave the stream open for the caller.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;

/**
 * 定义投注信息
 */
public class Betting {

	private static final String TAG = "Betting";
	/** 彩种 */
	public int catalog;
	/** 期号 */
	public String issue;
	/** 彩种名称 */
	public String lotteryName;
	/** 下注时间 */
	public String time;
	/** 出票码 */
	public String ticketNum;
	/** 玩法 */
	public int playway;
	/** 玩法名称 */
	public String playwayName;
	/** 注数 */
	public String bettingCount;
	/** 下注号码 */
	public String bettingNum;
	/** 倍数 */
	public short multiple;
	/** 彩票价格 */
	public String price;
	/** 交易状态 */
	public int tranState;
	/** 中奖状态 */
	public int winState;
	/** 中奖金额 */
	public String winMoney;

	/**
	 * result, m_issue, state, bet_money, money, bet_time and lotterytype are not set by either
	 * parser here; they stay null unless assigned elsewhere.
	 */
	public String result;
	public String m_issue;
	public String state;
	public String bet_money;
	public String money;
	public String bet_time;

	public String lotterytype;

	/**
	 * Stays -1 after parse, since only parseWinQuery writes it; because readByte is signed (-128
	 * to 127), a -1 can also come from the stream.
	 */
	public int bettings2 = -1;

	/**
	 * Reads the fields strictly in wire order, so moving or dropping one read shifts every later
	 * field. A truncated stream makes a read throw, so the caller gets null rather than a
	 * half-filled object.
	 */
	public static Betting parse(DataInputStream bis) {
		if (bis == null) {
			return null;
		}
		Betting pInfo = new Betting();

		try {
			// 不用彩种id查找彩种名称，发送来什么就接收什么
			pInfo.issue = Decode.readComposString1(bis);
			// readShort sign-extends, so catalog lies in -32768 to 32767.
			pInfo.catalog = bis.readShort();
			pInfo.lotteryName = Decode.readComposString1(bis);			
			pInfo.time = Decode.readComposString1(bis);
			pInfo.ticketNum = Decode.readComposString1(bis);
			pInfo.playway = bis.readByte();
			pInfo.playwayName = Decode.readComposString1(bis);
			pInfo.bettingCount = Decode.readComposString1(bis);
			pInfo.bettingNum = Decode.readComposString2(bis);
			pInfo.multiple = bis.readShort();
			pInfo.price = Decode.readComposString1(bis);
			pInfo.tranState = bis.readByte();
			pInfo.winState = bis.readByte();
			pInfo.winMoney = Decode.readComposString1(bis);
			PalLog.d(TAG, "期号" + pInfo.issue);
			PalLog.d(TAG, "彩种" + pInfo.catalog);
			PalLog.d(TAG, "彩种名称" + pInfo.lotteryName);
			PalLog.d(TAG, "时间" + pInfo.time);
			PalLog.d(TAG, "出票码" + pInfo.ticketNum);
			PalLog.d(TAG, "玩法" + pInfo.playway);
			PalLog.d(TAG, "玩法名称" + pInfo.playwayName);
			PalLog.d(TAG, "注数" + pInfo.bettingCount);
			PalLog.d(TAG, "下注号码" + pInfo.bettingNum);
			PalLog.d(TAG, "倍数" + pInfo.multiple);
			PalLog.d(TAG, "彩票价格" + pInfo.price);
			PalLog.d(TAG, "交易状态" + pInfo.tranState);
			PalLog.d(TAG, "中奖状态" + pInfo.winState);
			PalLog.d(TAG, "中奖金额" + pInfo.winMoney);
		} catch (Exception e) {
			e.printStackTrace();
			pInfo = null;
		}
		return pInfo;
	}

	/**
	 * 查询中奖情况，解析后的结构体
	 * 
	 * @param bis
	 * @return
	 */
	public static Betting parseWinQuery(DataInputStream bis) {
		if (bis == null) {
			return null;
		}
		Betting pInfo = new Betting();

		try {
			// 不用彩种id查找彩种名称，发送来什么就接收什么
			pInfo.issue = Decode.readComposString1(bis);
			pInfo.catalog = bis.readShort();
			pInfo.lotteryName = Decode.readComposString1(bis);
			pInfo.time = Decode.readComposString1(bis);
			pInfo.ticketNum = Decode.readComposString1(bis);
			pInfo.playway = bis.readByte();
			pInfo.playwayName = Decode.readComposString1(bis);
			// Unlike parse, this slot is one byte rather than a string, so bettingCount stays null
			// here and its log line below prints null.
			pInfo.bettings2 = bis.readByte();
			pInfo.bettingNum = Decode.readComposString2(bis);
			pInfo.multiple = bis.readShort();
			pInfo.price = Decode.readComposString1(bis);
			pInfo.tranState = bis.readByte();
			pInfo.winState = bis.readByte();
			pInfo.winMoney = Decode.readComposString1(bis);
			PalLog.d(TAG, "期号" + pInfo.issue);
			PalLog.d(TAG, "彩种" + pInfo.catalog);
			PalLog.d(TAG, "彩种名称" + pInfo.lotteryName);
			PalLog.d(TAG, "时间" + pInfo.time);
			PalLog.d(TAG, "出票码" + pInfo.ticketNum);
			PalLog.d(TAG, "玩法" + pInfo.playway);
			PalLog.d(TAG, "玩法名称" + pInfo.playwayName);
			PalLog.d(TAG, "注数" + pInfo.bettingCount);
			PalLog.d(TAG, "下注号码" + pInfo.bettingNum);
			PalLog.d(TAG, "倍数" + pInfo.multiple);
			PalLog.d(TAG, "彩票价格" + pInfo.price);
			PalLog.d(TAG, "交易状态" + pInfo.tranState);
			PalLog.d(TAG, "中奖状态" + pInfo.winState);
			PalLog.d(TAG, "中奖金额" + pInfo.winMoney);
		} catch (Exception e) {
			e.printStackTrace();
			pInfo = null;
		}
		return pInfo;
	}

}
