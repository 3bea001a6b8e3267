/*
 * Parses a joint-order lookup reply. parse reads a short message id and, only when it is 2244, a
 * long run of strings and numbers in fixed order, then a participation byte and a one-byte entry
 * count. It then reads that many InquireInNumInfo entries from the same stream into
 * programinfoList. The stream is closed on success; any other id or a read error returns null and
 * leaves the stream open.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * 查找合单解析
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
	public String initiator;
	public String title;
	public String programstate;
	public int isjoin;
	public String my;
	public Vector programinfoList;
	public String describe;//描述
	public int infoNums;

	/**
	 * programinfoList starts as an empty Vector, so it is non-null even when no entries are read.
	 */
	public InquireInNum(){
		programinfoList = new Vector<InquireInNumInfo>();
	}
	public static InquireInNum parse(DataInputStream in) {
		if (in == null) {
			return null;
		}
		InquireInNum mInquireInNum = new InquireInNum();
		try {
			// 2244
			short s = in.readShort();
			PalLog.d("查找合单返回消息id", s + "");
			if (s == 2244) {
				mInquireInNum.dataTime=Decode.readComposString1(in);
				 mInquireInNum.programNum=Decode.readComposString1(in);
				mInquireInNum.lotteryName=Decode.readComposString2(in);
				mInquireInNum.playType=Decode.readComposString2(in);
				mInquireInNum.issue=Decode.readComposString1(in);
				mInquireInNum.content=Decode.readComposString3(in);
				// singleNum through done are four-byte ints, as are leava and baodi; secrecyType
				// and percentage are single signed bytes.
				mInquireInNum.singleNum=in.readInt();
				mInquireInNum.account=in.readInt();
				mInquireInNum.beishu=in.readInt();
				mInquireInNum.allfraction=in.readInt();
				mInquireInNum.done=in.readInt();
				mInquireInNum.myDone=Decode.readComposString1(in);
				mInquireInNum.buyed=Decode.readComposString1(in);
				mInquireInNum.leava=in.readInt();
				mInquireInNum.baodi=in.readInt();
				mInquireInNum.secrecyType=in.readByte();
				mInquireInNum.progress=Decode.readComposString1(in);
				mInquireInNum.percentage=in.readByte();
				mInquireInNum.lotteryTime=Decode.readComposString1(in);
				mInquireInNum.dataLine=Decode.readComposString1(in);
				mInquireInNum.title=Decode.readComposString3(in);
				PalLog.d("系统时间：", mInquireInNum.dataTime);
				PalLog.d("方案编号", mInquireInNum.programNum);
				PalLog.d("彩种：", mInquireInNum.lotteryName);
				PalLog.d("玩法：", mInquireInNum.playType);
				PalLog.d("期号", mInquireInNum.issue);
				PalLog.d("方案内容", mInquireInNum.content);
				PalLog.d("单倍金额", mInquireInNum.singleNum+"");
				PalLog.d("总金额：", mInquireInNum.account+"");
				PalLog.d("倍数", mInquireInNum.beishu+"");
				PalLog.d("总份数", mInquireInNum.allfraction+"");
				PalLog.d("已认购份数", mInquireInNum.done+"");
				PalLog.d("我已认购份数", mInquireInNum.myDone);
				PalLog.d("已购买金额", mInquireInNum.buyed);
				PalLog.d("剩余份数", mInquireInNum.leava+"");
				PalLog.d("保底份数", mInquireInNum.baodi+"");
				PalLog.d("保密方式", mInquireInNum.secrecyType+"");
				PalLog.d("进度", mInquireInNum.progress);
				PalLog.d("提成比例", mInquireInNum.percentage+"");
				PalLog.d("创建时间", mInquireInNum.lotteryTime);
				PalLog.d("方案截止时间：",mInquireInNum.dataLine);
				PalLog.d("方案标题: ",mInquireInNum.title);
				// This log call also performs the read of describe. Removing or moving it would
				// skip those bytes and misalign initiator and every field after it.
				PalLog.d("方案描述", mInquireInNum.describe=Decode.readComposString3(in));
				mInquireInNum.initiator=Decode.readComposString1(in);
				mInquireInNum.programstate=Decode.readComposString1(in);
				mInquireInNum.isjoin=in.readByte();
				// 0 maps to the not-joined text and 1 to the joined text; any other byte leaves my
				// null.
				if(mInquireInNum.isjoin==0){
					mInquireInNum.my="未参与";
				}else if(mInquireInNum.isjoin==1){
					mInquireInNum.my="参与";
				}
				// This count is a signed byte. A value of 3 parses three entries below, while 0,
				// or a wire value above 127 that becomes negative, skips the loop.
				mInquireInNum.infoNums=in.readByte();
				PalLog.d("发起人", mInquireInNum.initiator);
				PalLog.d("方案状态", mInquireInNum.programstate);
				PalLog.d("我是否参与", mInquireInNum.my+"");
				PalLog.d("方案详情条数", mInquireInNum.infoNums+"");
				
				for (int i = 0; i < mInquireInNum.infoNums; i++) {
					
					// InquireInNumInfo.parse returns null for a null stream or a failed read, and
					// such an entry is not added.
					InquireInNumInfo info = InquireInNumInfo.parse(in);
					if (info != null) {
						mInquireInNum.programinfoList.addElement(info);
					}
				}
				
				in.close();
				return mInquireInNum;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
