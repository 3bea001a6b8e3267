/*
 * Builds the JSON request string for placing a lottery bet, with a createForm object nested inside
 * an outer request object. getBetPostDataByLotteryType picks the high-frequency builder or the
 * general one by lottery type. getZuiHaoBetPostDataByLotteryType builds a chase order with a
 * separate multiple for each period. Each builder joins the bet lines' saved numbers with CRLF,
 * sums their bet counts into units and derives costs from the unit price feil. A shareType_key of
 * "CAHSE" marks a chase and adds the chase fields; on a JSONException the partly built JSON is
 * still returned.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LotteryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiuCaiBetInfo {
	/**
	 * Cost example with feil 2, units 5 and multiple 3: a plain order gets schemeCost 30. A chase
	 * with chasePeriod 4 gets multiple 1, schemeCost 10, totalCostOfChase 10*3*4 = 120 and
	 * multiplesOfChase [3,3,3,3]. All products are int and wrap on overflow.
	 */
	public static String getQiuCaiPostData(List<LotteryInfo> mDataList,
			int mLotteryType, int loBoId, String periodNumber, int multiple,
			int feil, String shareType, String shareType_key,
			String lotteryType_key, int chasePeriod, boolean stopWhenWon,
			boolean isSuperLottery) {
		JSONObject requestInfo = new JSONObject();
		JSONObject createForm = new JSONObject();
		int newMulti;
		// For a chase the order multiple is 1, and the requested multiple goes into
		// multiplesOfChase for each period instead.
		if (shareType_key.equals("CAHSE"))
			newMulti = 1;
		else
			newMulti = multiple;
		try {
			createForm.put("multiple", newMulti);
			createForm.put("shareType", shareType);
			createForm.put("startChasePeriodId", loBoId);
			createForm.put("periodId", loBoId);
			createForm.put("secretType", "FULL_PUBLIC");
			createForm.put("mode", "COMPOUND");
			createForm.put("periodId", loBoId);
			createForm.put("periodNumber", periodNumber);
			createForm.put("schemeType", "MULTIPLE_PASS");
			requestInfo.putOpt("createForm_shareType", shareType_key);
			StringBuffer sbuf = new StringBuffer();
			int units = 0;
			// Type 10 lines are rewritten as [Rn]count:numbers, one per line; other types send the
			// saved text unchanged.
			if (mLotteryType == 10) {
				// 每注按 [Rn]注数:号码 的格式拼接
				for (int i = 0; i < mDataList.size(); i++) {
					LotteryInfo li = mDataList.get(i);
					String[] contents;
					int playtype = li.getPlayWayType();
					// Play types up to 20 map to n = type - 10 and split on double spaces; higher
					// types map to n = type - 19 and split on single spaces. For example, 12 gives
					// [R2] and 22 gives [R3].
					if (playtype <= 20) {
						playtype = playtype - 10;
						sbuf.append("[R" + playtype + "]");
						contents = li.getSaveNo().split("  ");
					} else {
						playtype = playtype - 19;
						sbuf.append("[R" + playtype + "]");
						contents = li.getSaveNo().split(" ");
					}
					sbuf.append(li.getBetCount() + ":");
					// Parentheses are dropped. A number followed by ")" gets ";", and any other
					// token that is not last gets ",". Tokens "(","01","02",")","05" with count 3
					// and type 12 become [R2]3:01,02;05.
					for (int m = 0; m < contents.length; m++) {
						if (!contents[m].equals("(") && !contents[m].equals(")")) {
							sbuf.append(contents[m]);
							if (m != contents.length - 1) {
								if (contents[m + 1].equals(")"))
									sbuf.append(";");
								else
									sbuf.append(",");
							}
						}
					}
					// No CRLF follows the last line.
					if (i != mDataList.size() - 1)
						sbuf.append("\r\n");
					units = units + li.getBetCount();
				}
			} else {
				for (int i = 0; i < mDataList.size(); i++) {

					LotteryInfo li = mDataList.get(i);
					sbuf.append(li.getSaveNo());
					if (i != mDataList.size() - 1) {
						sbuf.append("\r\n");
					}
					units = units + li.getBetCount();
				}
			}
			PalLog.d("QiuCaiBetInfo", "units:" + units);
			createForm.put("content", sbuf.toString());
			int totalCost = feil * units;
			createForm.put("units", units);
			createForm.put("schemeCost", totalCost * newMulti);
			if (shareType_key.equals("CAHSE")) {
				int totalChaseCost = totalCost * multiple * chasePeriod;
				createForm.put("periodSizeOfChase", chasePeriod);
				createForm.put("wonStopOfChase", stopWhenWon);
				createForm.put("chase", "true");
				createForm.put("totalCostOfChase", totalChaseCost);
				JSONArray multiples = new JSONArray();
				for (int i = 0; i < chasePeriod; i++) {
					multiples.put(multiple);
				}
				createForm.put("multiplesOfChase", multiples);
			}
			if (isSuperLottery) {
				createForm.put("dltAdditional", true);
			}
			// createForm is stored by reference, so the playType entries and key removals below
			// still appear in the serialized request.
			requestInfo.putOpt("createForm", createForm);
			// Types 2, 3 and 6 are tested first, so they never reach the el11to5 branch.
			if (mLotteryType == 2) {
				createForm.put("playType", "P3Direct");
				requestInfo.put("playType", 0);
			} else if (mLotteryType == 3) {
				createForm.put("playType", "P5Direct");
				requestInfo.put("playType", 1);
			} else if (mLotteryType == 6) {
				createForm.put("playType", "Direct");
			} else if (BetItem.isGaoPinEl11to5(mLotteryType)) {
				
				// This branch and the type 9 branch add salesMode COMPOUND and remove periodId,
				// startChasePeriodId, shareType, mode, schemeType and the top-level
				// createForm_shareType. Only their betType value differs.
				requestInfo.put("betType", "NormalOne");

				createForm.put("salesMode", "COMPOUND");
				requestInfo.remove("createForm_shareType");
				createForm.remove("periodId");
				createForm.remove("startChasePeriodId");
				createForm.remove("shareType");
				createForm.remove("mode");
				createForm.remove("schemeType");

			} else if (mLotteryType == 9) {
				
				requestInfo.put("betType", "DirectOne");

				createForm.put("salesMode", "COMPOUND");
				requestInfo.remove("createForm_shareType");
				createForm.remove("periodId");
				createForm.remove("startChasePeriodId");
				createForm.remove("shareType");
				createForm.remove("mode");
				createForm.remove("schemeType");
			} else {
				createForm.put("playType", "General");
			}
			requestInfo.putOpt("lotteryType_key", lotteryType_key);
			// The current time in milliseconds serves as the request token, so two requests built
			// in the same millisecond share one.
			requestInfo.putOpt("request_token",
					String.valueOf(System.currentTimeMillis()));
			requestInfo.putOpt("ajax", "true");
			requestInfo.putOpt("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PalLog.d("requestInfo", requestInfo.toString());
		return requestInfo.toString();
	}

	/**
	 * 按照不同彩票生成不同的提交格式
	 */
	public static String getBetPostDataByLotteryType(List<LotteryInfo> mDataList,
			int mLotteryType, int GaopinId, int loBoId, String thisPeriod,
			int multiple, int feil, String shareType, String shareType_key,
			String lotteryType_key, int chasePeriod, boolean stopWhenWon,
			boolean isSuperLottery) {
		// loBoId is used only on the general path, where it is sent as both the period id and the
		// chase start id.
		if (BetItem.isGaoPinType(mLotteryType)) {
			return getGaoPinLottertBetPostData(GaopinId, mDataList, thisPeriod,
					multiple, feil, shareType, shareType_key, lotteryType_key,
					chasePeriod, stopWhenWon, isSuperLottery);
		} else {
			return getQiuCaiPostData(mDataList, mLotteryType, loBoId,
					thisPeriod, multiple, feil, shareType, shareType_key,
					lotteryType_key, chasePeriod, stopWhenWon, isSuperLottery);
		}
	}

	/**
	 * 生成高频彩投注格式
	 */
	public static String getGaoPinLottertBetPostData(int GaopinId, List<LotteryInfo> mDataList, String periodNumber, int multiple,
			int feil, String shareType, String shareType_key,
			String lotteryType_key, int chasePeriod, boolean stopWhenWon,
			boolean isSuperLottery) {
		JSONObject requestInfo = new JSONObject();
		JSONObject createForm = new JSONObject();
		try {
			// Unlike the general builder, this one always sets playType to SumValue, puts
			// shareType_key under the top-level shareType key, and sends no period id.
			if (shareType_key.equals("CAHSE")) {
				createForm.put("multiple", 1);
			} else {
				createForm.put("multiple", multiple);
			}
			createForm.put("shareType", shareType);
			createForm.put("secretType", "FULL_PUBLIC");
			createForm.put("mode", "COMPOUND");
			createForm.put("periodNumber", periodNumber);
			createForm.put("playType", "SumValue");
			requestInfo.putOpt("shareType", shareType_key);
			StringBuffer sbuf = new StringBuffer();
			int units = 0;
			for (int i = 0; i < mDataList.size(); i++) {
				LotteryInfo li = mDataList.get(i);
				sbuf.append(li.getSaveNo());
				if (i != mDataList.size() - 1) {
					sbuf.append("\r\n");
				}
				units = units + li.getBetCount();
			}
			PalLog.d("QiuCaiBetInfo", "units:" + units);
			createForm.put("content", sbuf.toString());
			int totalCost;
			// schemeCost is feil * units for a chase and feil * units * multiple otherwise; the
			// chase total also multiplies by multiple and chasePeriod.
			if (shareType_key.equals("CAHSE")) {
				totalCost = feil * units * 1;
			} else {
				totalCost = feil * units * multiple;
			}
			createForm.put("units", units);
			createForm.put("schemeCost", totalCost);
			if (shareType_key.equals("CAHSE")) {
				int totalChaseCost = feil * units * multiple * chasePeriod;
				createForm.put("periodSizeOfChase", chasePeriod);
				createForm.put("wonStopOfChase", stopWhenWon);
				createForm.put("chase", "true");
				createForm.put("totalCostOfChase", totalChaseCost);
				JSONArray multiples = new JSONArray();
				for (int i = 0; i < chasePeriod; i++) {
					multiples.put(multiple);
				}
				createForm.put("multiplesOfChase", multiples);
			}
			if (isSuperLottery) {
				createForm.put("dltAdditional", true);
			}
			requestInfo.putOpt("createForm", createForm);
			requestInfo.putOpt("lotteryType_key", lotteryType_key);
			requestInfo.putOpt("request_token",
					String.valueOf(System.currentTimeMillis()));
			requestInfo.putOpt("ajax", "true");
			requestInfo.putOpt("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PalLog.d("requestInfo", requestInfo.toString());
		return requestInfo.toString();
	}

	public static String getZuiHaoBetPostDataByLotteryType(
			List<LotteryInfo> mDataList, int mLotteryType, int GaopinId,
			int loBoId, String thisPeriod, ArrayList<Integer> mChangeList, int feil,
			String shareType, String shareType_key, String lotteryType_key,
			int chasePeriod, boolean stopWhenWon, boolean isSuperLottery,
			double totalChaseCost, int prizeForWonStop) {
		JSONObject requestInfo = new JSONObject();
		JSONObject createForm = new JSONObject();
		try {
		
				// The form multiple is fixed at 1; each period's multiple comes from mChangeList.
				createForm.put("multiple", 1);
			
			createForm.put("shareType", shareType);
			createForm.put("secretType", "FULL_PUBLIC");
			createForm.put("mode", "COMPOUND");
			createForm.put("periodNumber", thisPeriod);
			createForm.put("playType", "SumValue");
			requestInfo.putOpt("shareType", shareType_key);
			StringBuffer sbuf = new StringBuffer();
			int units = 0;
			for (int i = 0; i < mDataList.size(); i++) {
				LotteryInfo li = mDataList.get(i);
				sbuf.append(li.getSaveNo());
				if (i != mDataList.size() - 1) {
					sbuf.append("\r\n");
				}
				units = units + li.getBetCount();
			}
			PalLog.d("QiuCaiBetInfo", "units:" + units);
			createForm.put("content", sbuf.toString());
			int totalCost= 0;
			if (shareType_key.equals("CAHSE")) {
				totalCost = feil * units * 1;
			} else {
				// Outside a chase, the scheme cost is sent as 0 and no chase fields are added.
				totalCost = 0;
			}
			createForm.put("units", units);
			createForm.put("schemeCost", totalCost);
			if (shareType_key.equals("CAHSE")) {
				createForm.put("periodSizeOfChase", chasePeriod);
				createForm.put("wonStopOfChase", stopWhenWon);
				createForm.put("prizeForWonStopOfChase", prizeForWonStop);
				createForm.put("chase", "true");
				// totalChaseCost and prizeForWonStop are sent as the caller gave them and are not
				// recomputed here.
				createForm.put("totalCostOfChase", totalChaseCost);
				JSONArray multiples = new JSONArray();
				for (int i = 0; i < chasePeriod; i++) {
					// mChangeList must hold at least chasePeriod entries. A shorter list throws
					// IndexOutOfBoundsException, which the JSONException handler does not catch.
					multiples.put(mChangeList.get(i));
				}
				createForm.put("multiplesOfChase", multiples);
			}
			if (isSuperLottery) {
				createForm.put("dltAdditional", true);
			}
			requestInfo.putOpt("createForm", createForm);
			requestInfo.putOpt("lotteryType_key", lotteryType_key);
			requestInfo.putOpt("request_token",
					String.valueOf(System.currentTimeMillis()));
			requestInfo.putOpt("ajax", "true");
			requestInfo.putOpt("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PalLog.d("requestInfo", requestInfo.toString());
		return requestInfo.toString();
	}

}
