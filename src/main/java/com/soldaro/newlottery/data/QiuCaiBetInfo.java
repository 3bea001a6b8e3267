/*
 * Builds bet-submission request bodies as JSON strings. getBetPostDataByLotteryType sends types
 * for which BetItem.isGaoPinType is true to getGaoPinLottertBetPostData and all others to
 * getQiuCaiPostData. getZuiHaoBetPostDataByLotteryType handles chase bets that carry a separate
 * multiple per period. Each builder fills an inner createForm object with the bet content (each
 * entry's saved numbers joined by CRLF), units (the sum of bet counts), a cost and, when
 * formShareType equals "CAHSE", the chase fields. It then wraps createForm with lotteryType_key, a
 * millisecond request_token, ajax and phoneType. A JSONException is printed, and whatever had been
 * built is still returned.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LotteryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiuCaiBetInfo {

	/**
	 * 封装投注 入参
	 * 
	 * @param betInfoList  需要提交的投注数据
	 * @param playType  玩法类型
	 * @param periodId  期ID
	 * @param periodNumber 期编号
	 * @param multiple 倍数
	 * @param unitPrice 价格
	 * @param shareType 投注类型
	 * @param periodSizeOfChase 追几期
	 * @param dltAdditional   设置是否追加
	 * @param wonStopOfChase  设置中奖是否停止追号
	 */
	public static String getQiuCaiPostData(List<LotteryInfo> betInfoList,
			int playType,int periodId,
			String periodNumber, int multiple, int unitPrice, String shareType,
			String formShareType, String lotteryType_key,int periodSizeOfChase,boolean dltAdditional  
			, boolean wonStopOfChase) {
		// In chase mode the form carries multiple 1; the real multiple goes into multiplesOfChase
		// once per period.
		int   nmultiple=multiple;
		if(formShareType.equals("CAHSE"))
		{
			nmultiple=1;
		}
		JSONObject json = new JSONObject();
		JSONObject  createForm = new JSONObject();
		try {
			
			createForm.put("multiple", nmultiple);
			createForm.put("shareType", shareType);
			createForm.put("startChasePeriodId", periodId);
			createForm.put("periodId",periodId);
			createForm.put("secretType", "FULL_PUBLIC");
			createForm.put("mode","COMPOUND");
			createForm.put("periodId", periodId);
			createForm.put("periodNumber",periodNumber);
			createForm.put("schemeType",  "MULTIPLE_PASS");
			// Outer key that the isGaoPinEl11to5 and playType 9 branches remove again.
			json.putOpt("createForm_shareType",  formShareType);
			
			StringBuffer stringBuffer = new StringBuffer();
			int betCount = 0;
			// Play type 10 rewrites each entry as "[Rm]count:numbers". Entries with playWayType up
			// to 20 use m = playWayType - 10 and split on two spaces; higher ones use m =
			// playWayType - 19 and split on one space. So 13 gives [R3] and 25 gives [R6].
			if (playType == 10) {
				for (int i = 0; i < betInfoList.size(); i++) {
					LotteryInfo lotteryInfo = betInfoList.get(i);
					String[] saveNoList=null;
					if(lotteryInfo.getPlayWayType() <= 20)
					{
						int m=lotteryInfo.getPlayWayType()-10;
		 				stringBuffer.append("[R"+m+"]");
						 saveNoList = lotteryInfo.getSaveNo().split("  ");
					}
					else
					{
						int m=lotteryInfo.getPlayWayType()-19;
		 				stringBuffer.append("[R"+m+"]");
				        saveNoList = lotteryInfo.getSaveNo().split(" ");
					}
					stringBuffer.append(lotteryInfo.getBetCount()+":");
					
					for (int j = 0; j < saveNoList.length; j++) {
						
						// Bracket tokens are dropped, and a number followed by ")" gets ";"
						// instead of ",". Tracing playWayType 13, bet count 2 and tokens ( 01 02 )
						// 03 gives "[R3]2:01,02;03".
						if(saveNoList[j].equals("(")||saveNoList[j].equals(")"))
							continue;
						stringBuffer.append(saveNoList[j]);
						if (j != saveNoList.length - 1) {
							if(saveNoList[j+1].equals(")")) 
								stringBuffer.append(";");
							 else
							stringBuffer.append(",");
						}
							
					}
					
					
					// CRLF separates entries; none follows the last one.
					if (i != betInfoList.size() - 1) {

						stringBuffer.append("\r\n");
					}
					betCount+=lotteryInfo.getBetCount();
				}
			}
			else
			{
				for (int i = 0; i < betInfoList.size(); i++) {
					LotteryInfo lotteryInfo = betInfoList.get(i);
					
					stringBuffer.append(lotteryInfo.getSaveNo());

					if (i != betInfoList.size() - 1) {

						stringBuffer.append("\r\n");
					}
					betCount=betCount+lotteryInfo.getBetCount();
				}
			}
			PalLog.d("QiuCaiBetInfo", "units:" + betCount);
			
			createForm.put("content",stringBuffer.toString());
			// Costs are in integer units. With 5 units, price 2 and multiple 3, a normal bet gets
			// schemeCost 30. In chase mode over 4 periods, schemeCost is 10 because the multiple
			// is forced to 1, and totalCostOfChase is 3*10*4 = 120.
			int content = betCount* unitPrice ;
			createForm.put("units",betCount);
			createForm.put("schemeCost",nmultiple*content);
			// Computed in every mode but written only for chase bets.
			int         schemeCost=multiple*content*periodSizeOfChase;
			if(formShareType.equals("CAHSE"))
			{
				
				createForm.put("periodSizeOfChase",periodSizeOfChase);
				createForm.put("wonStopOfChase", wonStopOfChase);
				createForm.put("chase","true");
				 createForm.put("totalCostOfChase",schemeCost);
				 
				 JSONArray	 arr=new JSONArray();
				// One entry per chased period, each equal to multiple; 4 periods with multiple 3
				// give [3,3,3,3].
				for(int i=0;i<periodSizeOfChase;i++)
				{
					arr.put(multiple);
				}
				  createForm.put("multiplesOfChase", arr);
			
			}
			// dltAdditional is only added when true; otherwise the key is absent.
			if(dltAdditional)
			{
				createForm.put("dltAdditional", true);
			}
			
			
			// createForm is stored by reference, so the puts and removes below still show up in
			// the output string.
			json.putOpt("createForm",  createForm);
			// Branch order matters: isGaoPinEl11to5 is tested before playType 9. Types 3 and 2
			// also set an outer playType of 1 and 0. The two betType branches put no playType in
			// createForm and add salesMode. They also strip periodId, startChasePeriodId,
			// shareType, mode and schemeType, plus the outer createForm_shareType.
			if (playType == 3) {
				createForm.put("playType", "P5Direct");
				json.put("playType", 1);
			} else if (playType == 2) {
				createForm.put("playType", "P3Direct");
				json.put("playType", 0);
			}
			else if (playType == 6) {
				createForm.put("playType",
						"Direct");

			}
			else if (BetItem.isGaoPinEl11to5(playType)) {
			
				json.put("betType","NormalOne");
				createForm.put("salesMode", "COMPOUND");
				json.remove("createForm_shareType");
				createForm.remove("periodId");
				createForm.remove("startChasePeriodId");
				createForm.remove("shareType");
				createForm.remove("mode");
				createForm.remove("schemeType");
			}
			else if (playType == 9) {
				
				json.put("betType","DirectOne");
				createForm.put("salesMode", "COMPOUND");
				json.remove("createForm_shareType");
				createForm.remove("periodId");
				createForm.remove("startChasePeriodId");
				createForm.remove("shareType");
				createForm.remove("mode");
				createForm.remove("schemeType");
			}
			
			else {
				createForm.put("playType", "General");

			}
			json.putOpt("lotteryType_key",  lotteryType_key);
			// Millisecond timestamp; two requests built in the same millisecond share a token.
			json.putOpt("request_token",  String.valueOf(System.currentTimeMillis()));
			json.putOpt("ajax",  "true");
			json.putOpt("phoneType",  "android");
		} catch (JSONException e) {
			// On failure the partly built object is still serialized and returned.
			e.printStackTrace();
		}
		PalLog.d("requestInfo", json.toString());
		return json.toString();
	}
	
	/**
	 *投注入参
	 * @param periodSizeOfChase  追期数
	 * @param dltAdditional   设置是否追加
	 * @param wonStopOfChase  设置中奖是否停止追号
	 */
	public static String getBetPostDataByLotteryType(List<LotteryInfo> betInfoList,int lotteryType,
			int vType,
			int periodId,String periodNumber, int multiple,
			int unitPrice, String shareType,
			String formShareType, String lotteryType_key,int periodSizeOfChase,boolean dltAdditional ,
			 boolean wonStopOfChase
			)
	{
		// These types receive vType as their play type and no periodId; all others pass
		// lotteryType as the play type.
		if(BetItem.isGaoPinType(lotteryType))
		{
			return getGaoPinLottertBetPostData(vType, betInfoList,
					periodNumber, multiple,
					unitPrice, shareType,
					formShareType, lotteryType_key,periodSizeOfChase,dltAdditional ,wonStopOfChase);
		}
		
		return QiuCaiBetInfo.getQiuCaiPostData(betInfoList,
				lotteryType,periodId,
				periodNumber, multiple,
				unitPrice, shareType,
				formShareType, lotteryType_key,periodSizeOfChase,dltAdditional ,wonStopOfChase);
	}
	
	/**
	 *高频彩投注入参
	 */
	public static String getGaoPinLottertBetPostData(int playType, List<LotteryInfo> postData, String periodNumber,
			int multiple, int unitPrice, String shareType, 
			String formShareType, String lotteryType_key,int periodSizeOfChase,
			boolean dltAdditional ,
			 boolean wonStopOfChase) {
		JSONObject json = new JSONObject();
		JSONObject  createForm = new JSONObject();
		try {
			// Chase bets again use multiple 1 in the form; the outer key here is shareType, not
			// createForm_shareType.
			if(formShareType.equals("CAHSE"))
			{
				createForm.put("multiple", 1);
			}
			else
				createForm.put("multiple", multiple);
			createForm.put("shareType", shareType);
			createForm.put("secretType", "FULL_PUBLIC");
			createForm.put("mode","COMPOUND");
			createForm.put("periodNumber",periodNumber);
			//无论那种玩法都传和值
			createForm.put("playType", "SumValue");
			json.putOpt("shareType",  formShareType);

			StringBuffer stringBuffer = new StringBuffer();

			int betCount = 0;
			for (int i = 0; i < postData.size(); i++) {
				LotteryInfo lotteryInfo = postData.get(i);
				stringBuffer.append(lotteryInfo.getSaveNo());

				if (i != postData.size() - 1) {

					stringBuffer.append("\r\n");
				}
				betCount = betCount + lotteryInfo.getBetCount();
			}
			
			PalLog.d("QiuCaiBetInfo", "units:" + betCount);
			createForm.put("content", stringBuffer.toString());
			// With 4 units, price 2 and multiple 5, a normal bet costs 40. A chase bet gets
			// schemeCost 8 and, over 3 periods, totalCostOfChase 2*4*5*3 = 120.
			int content = 0;
			if(formShareType.equals("CAHSE"))
			{
				content= betCount* unitPrice*1;
			}
			else
				content=betCount * unitPrice * multiple;
			createForm.put("units", betCount);
			createForm.put("schemeCost", content);

			int   schemeCost=unitPrice*betCount*multiple*periodSizeOfChase;
			if(formShareType.equals("CAHSE"))
			{
				createForm.put("periodSizeOfChase",periodSizeOfChase);
				createForm.put("wonStopOfChase", wonStopOfChase);
				createForm.put("chase","true");
				 createForm.put("totalCostOfChase",schemeCost);
				JSONArray	 arr=new JSONArray();
				for(int i=0;i<periodSizeOfChase;i++)
				{
					arr.put(multiple);
				}
				  createForm.put("multiplesOfChase", arr);
			}
			if(dltAdditional)
			{
				createForm.put("dltAdditional", true);
			}
			json.putOpt("createForm",  createForm);
			
			json.putOpt("lotteryType_key",  lotteryType_key);
			json.putOpt("request_token",  String.valueOf(System.currentTimeMillis()));
			json.putOpt("ajax",  "true");
			json.putOpt("phoneType",  "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PalLog.d("requestInfo", json.toString());

		return json.toString();
	}

	/**
	 * 追号投注入参
	 * 
	 * @param betInfoList  需要提交的投注数据
	 * @param multipleList 每期倍数
	 * @param periodSizeOfChase 追几期
	 * @param dltAdditional   设置是否追加
	 * @param wonStopOfChase  设置中奖是否停止追号
	 */
	public static String getZuiHaoBetPostDataByLotteryType(List<LotteryInfo> betInfoList,
			int playType,int playWayType,
			int lotteryType, String periodNumber, ArrayList<Integer> multipleList,
			int unitPrice, String shareType, 
			String formShareType, String lotteryType_key,int periodSizeOfChase,boolean dltAdditional  
			, boolean wonStopOfChase,double totalCostOfChase ,int winStopMoney) {
		JSONObject json = new JSONObject();
		JSONObject  createForm = new JSONObject();
		try {
			
			// The form multiple is always 1; per-period multiples come only from multipleList.
			createForm.put("multiple", 1);
			createForm.put("shareType", shareType);
		
			createForm.put("secretType", "FULL_PUBLIC");
			createForm.put("mode","COMPOUND");
		
			createForm.put("periodNumber",periodNumber);
			
			//无论那种玩法都传和值
			createForm.put("playType", "SumValue");
			json.putOpt("shareType",  formShareType);
			
			StringBuffer stringBuffer = new StringBuffer();

			int betCount = 0;
			
			for (int i = 0; i < betInfoList.size(); i++) {
				LotteryInfo lotteryInfo = betInfoList.get(i);
				
				stringBuffer.append(lotteryInfo.getSaveNo());

				if (i != betInfoList.size() - 1) {

					stringBuffer.append("\r\n");
				}
				betCount=betCount+lotteryInfo.getBetCount();
			}
			
			PalLog.d("QiuCaiBetInfo", "units:" + betCount);

			createForm.put("content",stringBuffer.toString());
			int content = 0;
			// Outside chase mode content stays 0, so schemeCost is 0.
			if(formShareType.equals("CAHSE"))
			{
				content= betCount* unitPrice*1;
			}
			createForm.put("units",betCount);
			createForm.put("schemeCost",content);
			if(formShareType.equals("CAHSE"))
			{
				
				createForm.put("periodSizeOfChase",periodSizeOfChase);
				createForm.put("wonStopOfChase", wonStopOfChase);
				createForm.put("prizeForWonStopOfChase",winStopMoney);  //中奖后停止追号 奖金
				createForm.put("chase","true");
				 // totalCostOfChase is taken from the caller as is, not computed from the bets.
				 createForm.put("totalCostOfChase",totalCostOfChase);
				 
				 JSONArray	 arr=new JSONArray();
				// multipleList needs at least periodSizeOfChase entries. A shorter list throws
				// IndexOutOfBoundsException, which the JSONException catch does not handle.
				for(int i=0;i<periodSizeOfChase;i++)
				{
					arr.put(multipleList.get(i));
				}
				  createForm.put("multiplesOfChase", arr);
			
			}
			if(dltAdditional)
			{
				createForm.put("dltAdditional", true);
			}
			
			json.putOpt("createForm",  createForm);
	
			json.putOpt("lotteryType_key",  lotteryType_key);
			json.putOpt("request_token",  String.valueOf(System.currentTimeMillis()));
			json.putOpt("ajax",  "true");
			json.putOpt("phoneType",  "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PalLog.d("requestInfo", json.toString());
		return json.toString();
	}


}
