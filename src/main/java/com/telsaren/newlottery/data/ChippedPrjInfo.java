/*
 * Parses one joint-purchase plan reply from a DataInputStream into a ChippedPrjInfo. The message
 * id is passed in and is only logged. parse then reads a fixed run of strings and numbers, a short
 * count, that many detail strings into list, and finally openNum. The stream is closed only when
 * parsing succeeds; a null or empty stream, or any read error, yields null.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.Decode;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 合买-方案查询解析
 */
public class ChippedPrjInfo {
	private static final String TAG = "ChippedPrjji ";
	public short info_num;
	public String sysdate;
	public byte isExist;
	public int prjId;
	public String caizhong;
	public String playway;
	public String encrypt_type;
	public String state;
	public String time;
	/**
	 * 投注进度
	 */
	public String progress;
	public String amount;
	public String issue;
	public String initiator;
	public String username;
	public byte profit_percent;
	public String buy_amount;
	public String basic_amount;
	public String invest_num;
	public String prj_title;
	public byte per_amount;
	public int left_amount;
	public String deadline;
	/**
	 * 战绩
	 */
	public String zhanji;
	public String times;
	public String launch_id;
	public String openNum;
	public short infoNum;
	
	public ArrayList<String> list;
	public double totalAmount;
	/**
	 * Starting with an empty list means list is never null, even when parse reads a count of zero
	 * or less.
	 */
	public ChippedPrjInfo(){
		list=new ArrayList<String>();
	}
	public static ChippedPrjInfo parse(DataInputStream in,short s) {
		if (in == null) {
			return null;
		}
		try {
			if (in != null && in.available() > 0) {
				ChippedPrjInfo mChippedPrjInfo = new ChippedPrjInfo();
				PalLog.d(TAG, "返回消息id：" + s);
				mChippedPrjInfo.sysdate=Decode.readComposString1(in);
				PalLog.d(TAG, "系统时间:" + mChippedPrjInfo.sysdate);
				mChippedPrjInfo.isExist=in.readByte();
				PalLog.d(TAG, "code:" + mChippedPrjInfo.isExist);
				// prjId is a four-byte int, while profit_percent and per_amount further down are
				// single signed bytes and left_amount is again an int.
				mChippedPrjInfo.prjId=in.readInt();
				PalLog.d(TAG, "记录数:" + mChippedPrjInfo.prjId);
				mChippedPrjInfo.caizhong=Decode.readComposString2(in);
				mChippedPrjInfo.playway=Decode.readComposString2(in);
				mChippedPrjInfo.encrypt_type=Decode.readComposString1(in);
				mChippedPrjInfo.state=Decode.readComposString1(in);
				mChippedPrjInfo.time=Decode.readComposString1(in);
				mChippedPrjInfo.progress=Decode.readComposString1(in);
				mChippedPrjInfo.amount=Decode.readComposString1(in);
				mChippedPrjInfo.issue=Decode.readComposString1(in);
				mChippedPrjInfo.initiator=Decode.readComposString1(in);
				mChippedPrjInfo.username=Decode.readComposString1(in);
				mChippedPrjInfo.profit_percent=in.readByte();
				mChippedPrjInfo.buy_amount=Decode.readComposString1(in);
				mChippedPrjInfo.basic_amount=Decode.readComposString1(in);
				mChippedPrjInfo.invest_num=Decode.readComposString2(in);
				// prj_title and the detail strings use readComposString3, and caizhong, playway
				// and invest_num use readComposString2; pairing a field with the wrong reader
				// would misalign every later field.
				mChippedPrjInfo.prj_title=Decode.readComposString3(in);
				mChippedPrjInfo.per_amount=in.readByte();
				mChippedPrjInfo.left_amount=in.readInt();
				mChippedPrjInfo.deadline=Decode.readComposString1(in);
				mChippedPrjInfo.zhanji=Decode.readComposString1(in);
				mChippedPrjInfo.times=Decode.readComposString1(in);
				mChippedPrjInfo.launch_id=Decode.readComposString1(in);
				mChippedPrjInfo.info_num=in.readShort();
				PalLog.d(TAG, "decode info num "+mChippedPrjInfo.info_num);
				//解析方案信息
				if(mChippedPrjInfo.info_num>0){
					mChippedPrjInfo.list=new ArrayList<String>();
					for(int i=0;i<mChippedPrjInfo.info_num;i++){
						String temp=Decode.readComposString3(in);
						mChippedPrjInfo.list.add(temp);
						PalLog.d(TAG, "decode string "+temp);
					}

				}
				//开奖号码
				mChippedPrjInfo.openNum=Decode.readComposString1(in);
				in.close();
				return mChippedPrjInfo;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
