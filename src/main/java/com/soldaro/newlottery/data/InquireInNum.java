/*
 * Decodes a plan-query reply from a DataInputStream. It checks the leading two-byte message id for
 * 2244, then reads a long fixed run of strings and four-byte ints. After the main fields it reads
 * a participation byte, which is turned into a display label. It then reads a one-byte count of
 * detail entries; each entry is decoded by InquireInNumInfo.parse and collected in
 * programinfoList. The stream is closed only after a full successful read, and a wrong id or any
 * exception gives null.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.Decode;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * 查找合单后的结构体
 */
public class InquireInNum {

	public String dataTime;
	public String programNum;
	public String lotteryName;
	public String playType;
	public String issue;
	public String content;
	public int singleNum;
	public int account;
	public int beishu;
	public int allfraction;
	public int done;
	public String myDone;
	public String buyed;
	public int leava;
	public int baodi;
	public int secrecyType;
	public String progress;
	public int percentage;
	public String lotteryTime;
	public String dataLine;
	public String title;
	public int infoNums;
	/**
	 * Raw Vector whose elements are InquireInNumInfo objects, added in stream order.
	 */
	public Vector programinfoList = new Vector();
	public String describe;
	public String initiator;
	public String programstate;
	public int isjoin;
	public String my;

	/**
	 * 解析后的消息
	 * 
	 * @param bis
	 * @return
	 */
	public static InquireInNum parse(DataInputStream bis) {
		if (bis == null) {
			return null;
		}
		InquireInNum result = new InquireInNum();

		try {
			// The id is read from the stream itself, so its two bytes are consumed even when the
			// id is rejected.
			short msgId = bis.readShort();
			PalLog.d("查找合单返回消息id", "" + msgId);

			// 查找合单返回消息
			if (msgId == 2244) {
				result.dataTime = Decode.readComposString1(bis);
				result.programNum = Decode.readComposString1(bis);

				result.lotteryName = Decode.readComposString2(bis);
				result.playType = Decode.readComposString2(bis);
				result.issue = Decode.readComposString1(bis);
				result.content = Decode.readComposString3(bis);
				// singleNum, account, beishu, allfraction and done are four-byte ints; myDone and
				// buyed between them are strings.
				result.singleNum = bis.readInt();

				result.account = bis.readInt();
				result.beishu = bis.readInt();
				result.allfraction = bis.readInt();

				result.done = bis.readInt();
				result.myDone = Decode.readComposString1(bis);
				result.buyed = Decode.readComposString1(bis);

				result.leava = bis.readInt();
				result.baodi = bis.readInt();
				result.secrecyType = bis.readByte();
				result.progress = Decode.readComposString1(bis);
				result.percentage = bis.readByte();
				result.lotteryTime = Decode.readComposString1(bis);
				result.dataLine = Decode.readComposString1(bis);
				result.title = Decode.readComposString3(bis);

				PalLog.d("系统时间：", result.dataTime);
				PalLog.d("方案编号", result.programNum);
				PalLog.d("彩种：", result.lotteryName);
				PalLog.d("玩法：", result.playType);
				PalLog.d("期号", result.issue);
				PalLog.d("方案内容", result.content);
				PalLog.d("单倍金额", "" + result.singleNum);
				PalLog.d("总金额：", "" + result.account);
				PalLog.d("倍数", "" + result.beishu);
				PalLog.d("总份数", "" + result.allfraction);
				PalLog.d("已认购份数", "" + result.done);
				PalLog.d("我已认购份数", result.myDone);
				PalLog.d("已购买金额", result.buyed);
				PalLog.d("剩余份数", "" + result.leava);
				PalLog.d("保底份数", "" + result.baodi);
				PalLog.d("保密方式", "" + result.secrecyType);
				PalLog.d("进度", result.progress);
				PalLog.d("提成比例", "" + result.percentage);
				PalLog.d("创建时间", result.lotteryTime);
				PalLog.d("方案截止时间：", result.dataLine);
				PalLog.d("方案标题: ", result.title);
				// describe is read after the logging but still in wire order, right after title.
				result.describe = Decode.readComposString3(bis);
				PalLog.d("方案描述", result.describe);
				result.initiator = Decode.readComposString1(bis);
				result.programstate = Decode.readComposString1(bis);
				result.isjoin = bis.readByte();
				// Only 0 and 1 get a label; any other byte leaves my null, which then logs as
				// null.
				if (result.isjoin == 0) {
					result.my = "未参与";
				} else if (result.isjoin == 1) {
					result.my = "参与";
				}

				// Signed byte: a count above 127 reads as negative and no entries are parsed.
				result.infoNums = bis.readByte();

				PalLog.d("发起人", result.initiator);
				PalLog.d("方案状态", result.programstate);
				PalLog.d("我是否参与", "" + result.my);
				PalLog.d("方案详情条数", "" + result.infoNums);
				for (int i = 0; i < result.infoNums; i++) {
					// pInfo is null for a truncated entry, which is not added; the loop keeps
					// reading.
					InquireInNumInfo pInfo = InquireInNumInfo.parse(bis);
					if (pInfo != null) {
						result.programinfoList.addElement(pInfo);
					}
				}
				bis.close();
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
