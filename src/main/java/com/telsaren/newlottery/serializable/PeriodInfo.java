/*
 * Holds one lottery's period state parsed from a server JSON reply, plus static helpers that turn
 * a server time into a period number or a countdown. getPeriodInfo builds the object:
 * BetItem.isGaoPinType picks one of two JSON layouts, the scalar fields are filled, and each entry
 * of the result array becomes an AwardItem. getPeriodNumber, getGaoPinRemainSeconds and
 * getRemainTime take a lottery id, a Date and, for two of them, a lead in minutes. They read the
 * hour, minute and second through the deprecated Date getters, so results follow the default time
 * zone. getPeriodInfo parses its server time with StringToDate, while getPeriodNumber prefixes its
 * result with dateToString and takes the index from getPeriodNumberByTime.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String PERIOD_NUMBER = "PeriodNumber";

	private static final String TAG = "PeriodInfo";

	/**
	 * Filled by getPeriodInfo in the order of the JSON result array; it stays null if parsing
	 * fails before the list is created, and the setter stores the given reference as is.
	 */
	private ArrayList<AwardItem> mAwardList = null;
	
	private long curTime;
	private String periodNumber;
	private int beforeTime;
	/**
	 * Holds the raw newDate text in the first JSON layout and the endPrizeTime text in the other,
	 * so its format depends on which branch filled it.
	 */
	private String prizeTime;
	private String endedTime;
	private String nowPeriod;
	private int currentPeriodId;
	private MissHot misshot;
    private Date newDate;
	
	public String getNowPeriod() {
		return nowPeriod;
	}

	public void setNowPeriod(String nowPeriod) {
		this.nowPeriod = nowPeriod;
	}

	public ArrayList<AwardItem> getAwardList() {
		return mAwardList;
	}

	public void setAwardList(ArrayList<AwardItem> mAwardList) {
		this.mAwardList = mAwardList;
	}
	
	public void setNewDate(Date date) {
		this.newDate = date;
	}

	public Date getNewDate() {
		return newDate;
	}

	public void setperiodNumber(String periodNumber) {
		this.periodNumber = periodNumber;
	}

	public String getperiodNumber() {
		return periodNumber;
	}

	public void setCurTime(long curTime) {
		this.curTime = curTime;
	}

	public long getCurTime() {
		return curTime;
	}

	public void setbeforeTime(int beforeTime) {
		this.beforeTime = beforeTime;
	}

	public int getbeforeTime() {
		return beforeTime;
	}

	public void setprizeTime(String prizeTime) {
		this.prizeTime = prizeTime;
	}

	public String getprizeTime() {
		return prizeTime;
	}
	
	public void setEndTime(String endedTime) {
		this.endedTime = endedTime;
	}

	public String getEndTime() {
		return endedTime;
	}
	
	
	public int getCurrentPeriodId() {
		return currentPeriodId;
	}

	public void setCurrentPeriodId(int currentPeriodId) {
		this.currentPeriodId = currentPeriodId;
	}
	
	public MissHot getMissHot() {
		return misshot;
	}

	public void setMissHot(MissHot missHot) {
		this.misshot = missHot;
	}
	
	/**
	 * 将String型转换成date型
	 */
	public static Date StringToDate(String dateString) {
		// Starts as the current time, so a string that fails to parse yields now instead of null
		// and the failure is only logged.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			PalLog.i("LHF", "PeriodInfo.StringToDate:输入的日期格式有误！");
		}
		return date;
	}
	
	/**
	 * 将date型转换成String型
	 */
	public static String dateToString(Date data) {
		// Eight digits, year then month then day, with no separators; getPeriodNumber uses this as
		// the prefix of every number it builds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(data);
	}

	/**
	 * Never returns null: on a JSONException the stack trace is printed and the partly filled
	 * object is returned, keeping whatever fields and award items were set before the failing key.
	 * Other exceptions, such as a ClassCastException when an array entry is not an object,
	 * propagate.
	 */
	public static PeriodInfo getPeriodInfo(int lotteryId, String jsonData) {
		PeriodInfo pi = new PeriodInfo();
		try {
			JSONObject jsonobject = new JSONObject(jsonData);
			JSONArray jsons = null;
			// The first layout carries the server time and reads awards from resultList; the
			// second carries end and prize times and the period id, and reads awards from result.
			if (BetItem.isGaoPinType(lotteryId)) {
				String newTime = jsonobject.getString("newDate");
				pi.setNewDate(StringToDate(newTime));
				pi.setbeforeTime(jsonobject.getInt("beforeTime"));

				PalLog.d(TAG, "newTime:" + newTime);
				pi.setprizeTime(newTime);
				
				jsons = jsonobject.getJSONArray("resultList");

				if (jsons.length() > 0) {
					pi.setperiodNumber(((JSONObject) jsons.get(0)).getString("periodNumber"));
				}
			} else {
				pi.setEndTime(jsonobject.getString("endedTime"));
				pi.setprizeTime(jsonobject.getString("endPrizeTime"));
				pi.setperiodNumber(jsonobject.getString("periodNumber"));
				pi.setCurrentPeriodId(jsonobject.getInt("periodId"));
				jsons = jsonobject.getJSONArray("result");
				// Only lottery id 10 reads misshot; if that object is missing, the JSONException
				// ends the parse before the award list exists, leaving mAwardList null.
				if (lotteryId == 10) {
					JSONObject misHot = jsonobject.getJSONObject("misshot");
					Gson gson = new Gson();
					MissHot misshot = gson.fromJson(misHot.toString(), MissHot.class);
					pi.setMissHot(misshot);
				}
				
				// nowPeriod is optional: any failure to read it stores the placeholder " # # "
				// instead of aborting the parse.
				try {
					pi.setNowPeriod(jsonobject.getString("nowPeriod"));
				} catch (Exception e) {
					e.printStackTrace();
					pi.setNowPeriod(" # # ");
				}
				
				
			}
			// A fresh object always reaches here with a null list, so after a successful parse
			// callers get an empty list rather than null.
			if (pi.mAwardList == null) {
				pi.mAwardList = new ArrayList<AwardItem>();
			}
			
			new Date(System.currentTimeMillis());
			if (jsons != null) {
				for (int i = 0; i < jsons.length(); i++) {
					JSONObject jso = (JSONObject) jsons.get(i);
					AwardItem ai = new AwardItem();
					ai.periodNumber = jso.getString("periodNumber");
					
					// Keeps only the last two characters for these ids and the last three for id
					// 9, so a period number ending in 078 becomes 78 or 078; the numbers must be
					// at least that long.
					if (lotteryId == 7 || lotteryId == 32 
							|| lotteryId == 33 || lotteryId == 34) {
						ai.periodNumber = ai.periodNumber.substring(ai.periodNumber.length()-2);
					} else if (lotteryId == 9) {
						ai.periodNumber = ai.periodNumber.substring(ai.periodNumber.length()-3);
					}
					
					ai.result = jso.getString("result");
					if (lotteryId == 6) {
						ai.testResult = jso.getString("testResult");
					}
					PalLog.d(TAG, " ----result:" + ai.result
							+ "    testResult:" + ai.testResult);
					// prizePool and prizeTime are required in every entry; a missing key stops the
					// loop and leaves the earlier items in the list.
					ai.prizePool = jso.getLong("prizePool");
					ai.prizeTime = jso.getString("prizeTime");
					pi.mAwardList.add(ai);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	/*
	 * 获取当前期号
	 */
	public static String getPeriodNumber(int LotteryID, int before, Date newTime) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(dateToString(newTime));
		Date nowDate = new Date();
		if (BetItem.isGaoPinEl11to5(LotteryID)) { // 09:05开始，每10分钟一期，共78期
			nowDate.setHours(9);
			nowDate.setMinutes(5);
			nowDate.setSeconds(0);
			// Example: at 09:27:00 with no lead, 22 minutes have passed since 09:05, which
			// getPeriodNumberByTime turns into 4, giving the suffix 04.
			int periodNum = getPeriodNumberByTime(nowDate, newTime, 10, before, 78);
			sBuffer.append(String.format("%02d", periodNum));
		} else if (LotteryID == 9) {
			// Id 9 numbers each of three windows from its own start and adds an offset, 0 after
			// midnight, 23 from 10:00 and 96 from 22:05; hours 2 to 9 match none and keep 24.
			int periodNum = 24;
			if ((newTime.getHours() < 2) && (newTime.getHours() >= 0)) {
				nowDate.setHours(0);
				nowDate.setMinutes(5);
				nowDate.setSeconds(0);
				periodNum = getPeriodNumberByTime(nowDate, newTime, 5, before, 23);
			} else if (newTime.getHours() < 22 && newTime.getHours() >= 10) {
				nowDate.setHours(10);
				nowDate.setMinutes(0);
				nowDate.setSeconds(0);
				periodNum = getPeriodNumberByTime(nowDate, newTime, 10, before, 73) + 23;
			} else if (newTime.getHours() >= 22) {
				nowDate.setHours(22);
				nowDate.setMinutes(5);
				nowDate.setSeconds(0);
				periodNum = getPeriodNumberByTime(nowDate, newTime, 5, before, 24) + 96;
			}
			
			sBuffer.append(String.format("%03d", periodNum));
		}
		PalLog.d(TAG, sBuffer.toString());
		return sBuffer.toString();
	}
	

	
	
	/**
	 * 获取高频距离开封期的剩余时间
	 * @param newTime 服务器时间
	 * @return
	 */
	public static int getGaoPinRemainSeconds(int LotteryID, Date newTime) {
		int hour = newTime.getHours();
		int mins = newTime.getMinutes();
		int secd = newTime.getSeconds();
		
		int totalSecond = hour * 60 * 60 + mins * 60 + secd;
		
		int remainSeconds = 0;

		if (BetItem.isGaoPinEl11to5(LotteryID) || BetItem.isGaoPinK3(LotteryID)) {
			int gaoPinStartHour = 8;
			int gaoPinStartMins = 55;
			int gaoPinEndHour = 22;
			int gaoPinEndMins = 0;
			if (BetItem.isGaoPinEl11to5(LotteryID)) {
				gaoPinEndHour = 21;
				gaoPinEndMins = 55;
			} else if (BetItem.isGaoPinK3(LotteryID)) {
				gaoPinStartMins = 50;
			} else {
				gaoPinStartHour = 0;
				gaoPinStartMins = 0;
				gaoPinEndHour = 0;
				gaoPinEndMins = 0;
			}
			
			int gaoPinStartSecond = gaoPinStartHour * 60 * 60 + gaoPinStartMins * 60 + 0;
			int gaoPinEndSecond = gaoPinEndHour * 60 * 60 + gaoPinEndMins * 60 + 0;
			// Before the window the wait runs to its start, from its end to the next day's start,
			// and inside to the next 10-minute mark after the start. At 09:03:20 for the first
			// ids: (500 / 600 + 1) * 600 + 32100 - 32600 = 100. On a mark it is a full 600.
			if (totalSecond <= gaoPinStartSecond) {
				remainSeconds = gaoPinStartSecond - totalSecond;
			} else if (totalSecond >= gaoPinEndSecond) {
				remainSeconds = gaoPinStartSecond + 24 * 60 * 60 - totalSecond;
			} else {
				int intervalSeconds = 10 * 60;
				int periodCount = (gaoPinEndSecond - gaoPinStartSecond) / intervalSeconds;
				remainSeconds = ((totalSecond - gaoPinStartSecond) / intervalSeconds + 1) * intervalSeconds
						+ gaoPinStartSecond
						- totalSecond;
			}
		} else if (LotteryID == 9) {
			int loopStartHour;
			int loopStartMins;
			int loopEndHour;
			int loopEndMins;
			int loopInterval;
			if (hour <= 24 && (hour >= 23 || hour == 22 && mins >= 5)) {
				// 22:05 ~ 24:00，每5分钟一期
				loopStartHour = 22;
				loopStartMins = 5;
				loopEndHour = 24;
				loopEndMins = 0;
				loopInterval = 5;
			} else if (hour >= 0 && (hour < 1 || hour == 1 && mins < 55)) {
				// 00:00 ~ 01:55，每5分钟一期
				loopStartHour = 0;
				loopStartMins = 0;
				loopEndHour = 1;
				loopEndMins = 55;
				loopInterval = 5;
			} else {
				// 10:00 ~ 22:00，每10分钟一期
				loopStartHour = 10;
				loopStartMins = 0;
				loopEndHour = 22;
				loopEndMins = 0;
				loopInterval = 10;
			}
			
			int selfStartSecond = loopStartHour * 60 * 60 + loopStartMins * 60 + 0;
			int selfEndSecond = loopEndHour * 60 * 60 + loopEndMins * 60 + 0;
			if (totalSecond <= selfStartSecond) {
				remainSeconds = selfStartSecond - totalSecond;
			} else if (totalSecond >= selfEndSecond) {
				remainSeconds = (22 * 60 + 5) * 60 - totalSecond;
			} else {
				int intervalSeconds = loopInterval * 60;
				// Inside a window the wait is the interval minus the seconds into the current
				// slot: at 10:07:30 that is 600 - 450 = 150, and exactly on a mark it is a full
				// interval.
				remainSeconds = intervalSeconds - (totalSecond - selfStartSecond) % intervalSeconds;
			}
		} else {
			remainSeconds = -1;
		}
		
		return remainSeconds > 0 ? remainSeconds : 0;
	}
	
	
	/**
	 * 获取距离开封期的剩余时间
	 * @param LotteryID 类型ID
	 * @param before 提前量
	 * @param newTime 当前时间
	 * @return 距离开封期的剩余时间
	 */
	public static String getRemainTime(int LotteryID, int before, Date newTime) {
		@SuppressWarnings("unused")
		Date nowDate = new Date();
		int hourRemain = 0;
		int h = newTime.getHours();
		int mm = newTime.getMinutes();
		int ss = newTime.getSeconds();
		// secdTmp runs from 1 to 60; 60 means the second is exactly 0, and the branches below fold
		// it into the minutes.
		int diff =  mm % 10;
		// 未匹配的类型沿用分钟的个位数
		int minRemain = diff;
		int beforetimes = (5 - before);
		int secdTmp = (60 - ss);
		
		
		if (BetItem.isGaoPinEl11to5(LotteryID)) {
			if ((h == 8 && mm >= 55) 
					|| (h > 8 && h < 21) 
					|| (h == 21 && mm < (55 - before))) {
				// Minutes until the next minute whose units digit is beforetimes, less one because
				// secdTmp covers the partial minute. With before 0 at 09:12:40: 5 - 2 - 1 = 2 and
				// secdTmp 20, giving 2 minutes 20 seconds to 09:15.
				if (diff < beforetimes) {
					minRemain = beforetimes - diff - 1;
				} else {
					minRemain = 9 - (diff - beforetimes);
				}
				
				// On a whole minute, the 60 seconds become one more minute; when minRemain is 9
				// the boundary is now, so both drop to 0 and the text shows 0 seconds.
				if (secdTmp == 60) {
					if (minRemain != 9) {
						minRemain++;
						secdTmp = 0;
					} else {
						minRemain = 0;
						secdTmp = 0;
					}
				}
			} else if (h > 8) {
				minRemain = 60 - mm + beforetimes - 1;
				hourRemain = 23 - h + 9 + minRemain / 60;
				minRemain = minRemain % 60;
			} else {
				minRemain = 60 - mm + beforetimes - 1;
				hourRemain = 9 - h - 1;

				if (secdTmp == 60) {
					minRemain = minRemain + 1;
					secdTmp = 0;
				}
				hourRemain = hourRemain + minRemain / 60;
				minRemain = minRemain % 60;
			}
		} else if (LotteryID == 9) {
			int tenBeforetimes = 10 - before;
			if ((newTime.getHours() < 2 && newTime.getHours() >= 0) || newTime.getHours() >= 22) {
				int fiveDiff = mm % 5;
				if (fiveDiff < beforetimes) {
					minRemain = beforetimes - fiveDiff - 1;
				} else {
					minRemain = 5 - (fiveDiff - beforetimes) - 1;
				}
				
				if (secdTmp == 60) {
					if (minRemain != 4) {
						minRemain++;
						secdTmp = 0;
					} else {
						minRemain = 0;
						secdTmp = 0;
					}
				}
			} else if (newTime.getHours() >= 22 || newTime.getHours() < 10) {
				minRemain = 60 - mm - (10 - tenBeforetimes) - 1;
				hourRemain = 10 - h - 1;

				if (secdTmp == 60) {
					minRemain = minRemain + 1;
					secdTmp = 0;
				}
			} else {
				if (diff < tenBeforetimes) {
					minRemain = tenBeforetimes - diff - 1;
				} else {
					minRemain = 9 - (diff - tenBeforetimes);
				}
				
				if (secdTmp == 60) {
					if (minRemain != 9) {
						minRemain++;
						secdTmp = 0;
					} else {
						minRemain = 0;
						secdTmp = 0;
					}
				}
			}
		} else if (LotteryID == 16
				|| LotteryID == 23
				|| LotteryID == 25
				|| LotteryID == 26
				|| LotteryID == 27
				|| LotteryID == 28
				|| LotteryID == 30
				|| LotteryID == 130) {
			if ((h == 8 && mm >= 50) 
					|| (h > 8 && h < 22) 
					|| (h == 21 && mm < (0 - before))) {
				if (diff < beforetimes) {
					minRemain = beforetimes - diff - 1;
				} else {
					minRemain = 9 - (diff - beforetimes);
				}
				
				if (secdTmp == 60) {
					if (minRemain != 9) {
						minRemain++;
						secdTmp = 0;
					} else {
						minRemain = 0;
						secdTmp = 0;
					}
				}
			} else if (h > 8) {
				minRemain = 60 - mm + beforetimes - 1;
				hourRemain = 23 - h + 9 + minRemain / 60;
				minRemain = minRemain % 60;
			} else {
				minRemain = 60 - mm + beforetimes - 1;
				hourRemain = 9 - h - 1;

				if (secdTmp == 60) {
					minRemain = minRemain + 1;
					secdTmp = 0;
				}
				hourRemain = hourRemain + minRemain / 60;
				minRemain = minRemain % 60;
			}
		}
		String result = "";
		if (hourRemain > 0) {
			result = hourRemain + "小时" + minRemain + "分";
		} else if (minRemain > 0) {
			if (secdTmp > 0) {
				result = minRemain + "分" + secdTmp + "秒";
			} else {
				result = minRemain + "分";
			}
		} else {
			result = secdTmp + "秒";
		}

		return result;
	}

	/*
	 * 根据起始开奖时间time、当前时间nowtime、间隔perioddTime(分钟)、提前量dbefore(分钟)和总期数计算期号
	 */
	private static int getPeriodNumberByTime(Date time, Date nowtime,
			int perioddTime, int dbefore, int totalPeridNum) {
		// Compares only hours, minutes and seconds, so the dates of the two arguments do not
		// matter. Returns 1 when nowtime is before the start time or the elapsed time is past
		// the range.
		int sum_hours = nowtime.getHours() - time.getHours();
		int sum_minute = nowtime.getMinutes() - time.getMinutes();
		int sum_second = nowtime.getSeconds() - time.getSeconds();
		int sum = sum_hours * 60 * 60 + sum_minute * 60 + sum_second;
		int sum_beforeTime = dbefore * 60;
		int sum_totalPeriodNum = totalPeridNum * 10 * 60;
		int sum_periodNum = 1;
		if (nowtime.getHours() >= time.getHours()
				&& sum >= 0 && sum < sum_totalPeriodNum) {
			PalLog.d(TAG, "sum_beforeTime:" + dbefore);
			PalLog.d(TAG, "sum_periodNum:"
					+ (float) (sum - sum_beforeTime) / (float) (perioddTime * 60));

			// Slot index from the start plus two: 1320 seconds elapsed at 600 per slot gives 1320
			// / 600 + 2 = 4.
			sum_periodNum = sum / (perioddTime * 60) + 1 + 1;
			int sum_perioddTime = sum % (perioddTime * 60);

			PalLog.d(TAG, "sum_sum%:" + sum_perioddTime);

			// Moves on once the seconds left in the slot are no more than the lead: 120 seconds
			// into a 600-second slot leaves 480, so a lead of 8 minutes turns 4 into 5.
			if (sum_beforeTime >= (perioddTime * 60) - sum_perioddTime) {
				sum_periodNum = sum_periodNum + 1;
			}
		}
		PalLog.d(TAG, "sum_periodNum:" + sum_periodNum);
		return sum_periodNum;
	}
	
	/**
	 * Filled by Gson in getPeriodInfo from the misshot object, matching JSON keys to the field
	 * names hostMax, missMax, hot and miss.
	 */
	public class MissHot implements Serializable {
		private int hostMax;
		
		private int missMax;
		
		private String hot; 
		
		private String miss;

		public int getHostMax() {
			return hostMax;
		}

		public void setHostMax(int hostMax) {
			this.hostMax = hostMax;
		}

		public int getMissMax() {
			return missMax;
		}

		public void setMissMax(int missMax) {
			this.missMax = missMax;
		}

		public String getHot() {
			return hot;
		}

		public void setHot(String hot) {
			this.hot = hot;
		}

		public String getMiss() {
			return miss;
		}

		public void setMiss(String miss) {
			this.miss = miss;
		}
	}
}
