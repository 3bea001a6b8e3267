/*
 * Decodes one plan record from a DataInputStream into public fields. It reads a fixed run of
 * strings and numbers, then a counted list of description strings, then the draw number. Each
 * string goes through a Decode helper, and the helper used for a field must match how the stream
 * encodes it. The message id is supplied by the caller and only logged.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;
import java.util.ArrayList;

public class ChippedPrjInfo {
	private static final String TAG = "ChippedPrjji ";

	public String sysdate;
	/** 是否存在 **/
	public byte isExist;
	/** 方案id **/
	public int prjId;
	/** 彩种 **/
	public String caizhong;
	/** 玩法 **/
	public String playway;
	/** 保密方案 ***/
	public String encrypt_type;
	/** 方案状态 ***/
	public String state;
	/** 方案创建时间 ***/
	public String time;
	/** 方案进度 ***/
	public String progress;
	/** 方案金额 ***/
	public String amount;
	/** 期号 ***/
	public String issue;
	/** 发起人 ***/
	public String initiator;
	/** 用户名 ***/
	public String username;
	/** 提成比例 ***/
	public byte profit_percent;
	/** 已经购买的金额 ***/
	public String buy_amount;
	/** 保底金额 ***/
	public String basic_amount;
	/** 认购人数 ***/
	public String invest_num;
	/** 方案标题 ***/
	public String prj_title;
	/** 最少认购份数 ***/
	public byte per_amount;
	/** 剩余份数 ***/
	public int left_amount;
	/** 截止时间 ***/
	public String deadline;
	/** 战绩 ***/
	public String zhanji;
	/** 倍数 ***/
	public String times;
	/** 方案编号 ***/
	public String launch_id;
	/** 方案描述条数 */
	public short infoNum;
	// 方案开奖号码
	public String openNum;

	/**
	 * Holds the description count that parse actually reads; infoNum above is never written here.
	 */
	public short info_num;

	/**
	 * Starts as an empty list, so a count of zero or less leaves it empty rather than null.
	 */
	public ArrayList<String> list = new ArrayList<String>();

	/**
	 * Not set by parse; stays 0.0.
	 */
	public double totalAmount;

	public static ChippedPrjInfo parse(DataInputStream bis, short msgId) {
		if (bis == null) {
			return null;
		}
		ChippedPrjInfo result = null;
		try {
			// An empty stream (available() returns 0) yields null without reading anything.
			if (bis != null && bis.available() > 0) {
				result = new ChippedPrjInfo();
				PalLog.d(TAG, "返回消息id：" + msgId);

				result.sysdate = Decode.readComposString1(bis);
				PalLog.d(TAG, "系统时间:" + result.sysdate);
				result.isExist = bis.readByte();
				PalLog.d(TAG, "code:" + result.isExist);
				result.prjId = bis.readInt();
				PalLog.d(TAG, "记录数:" + result.prjId);
				result.caizhong = Decode.readComposString2(bis);
				result.playway = Decode.readComposString2(bis);
				result.encrypt_type = Decode.readComposString1(bis);
				result.state = Decode.readComposString1(bis);
				result.time = Decode.readComposString1(bis);
				result.progress = Decode.readComposString1(bis);
				result.amount = Decode.readComposString1(bis);
				result.issue = Decode.readComposString1(bis);
				result.initiator = Decode.readComposString1(bis);
				result.username = Decode.readComposString1(bis);
				// readByte is signed, so profit_percent and per_amount range from -128 to 127.
				result.profit_percent = bis.readByte();
				result.buy_amount = Decode.readComposString1(bis);
				result.basic_amount = Decode.readComposString1(bis);
				result.invest_num = Decode.readComposString2(bis);
				result.prj_title = Decode.readComposString3(bis);
				result.per_amount = bis.readByte();
				result.left_amount = bis.readInt();
				result.deadline = Decode.readComposString1(bis);
				result.zhanji = Decode.readComposString1(bis);
				result.times = Decode.readComposString1(bis);
				result.launch_id = Decode.readComposString1(bis);
				// info_num is a signed short; zero or a negative value skips the loop below and
				// keeps the initial empty list.
				result.info_num = bis.readShort();

				PalLog.d(TAG, "decode info num " + result.info_num);
				if (result.info_num > 0) {
					result.list = new ArrayList<String>();
					for (int i = 0; i < result.info_num; i++) {
						String info = Decode.readComposString3(bis);
						result.list.add(info);
						PalLog.d(TAG, "decode string " + info);
					}
				}

				// openNum follows the descriptions, so if info_num does not match the number of
				// strings sent, openNum is read from the wrong position.
				result.openNum = Decode.readComposString1(bis);

				bis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a stream that ends early, discards the partly filled object.
			result = null;
		}
		return result;
	}
}
