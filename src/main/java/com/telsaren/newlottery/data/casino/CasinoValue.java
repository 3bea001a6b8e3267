/*
 * Turns a list of casino zones into bet totals and builds the JSON bodies for placing a bet or
 * chasing it over several periods. changeWithCasinDataDic must run before the getters or either
 * JSON builder, since it fills moneyWithNum and derives the total, unit count and prizes from it.
 * The bet content text is built from moneyWithNum as pieces like "03x5", where the count is the
 * money in 2-yuan units. That text is then either merged into one multi-unit line or expanded into
 * one line per unit.
 */
package com.telsaren.newlottery.data.casino;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasinoValue implements Serializable
{

	/**
	 * Index i holds the money on number i+1; addChipZone converts the 1-based zone id to that
	 * index.
	 */
	private int[] moneyWithNum = new int[11];	// 所有区号对应的投注金额
	private int iMaxPrize;			// 最大奖金
	private int iMinPrize;			// 最小奖金
	private int iNoteNumber;		// 投注注数
	private int iAmountOfMoney;		// 投注金额
	private int lotteryType;	// 彩种的
	/**
	 * Read only by the chase form; the plain buy form takes its own periodNumber argument, which
	 * hides this field.
	 */
	private String periodNumber;			//期号
	public String getPeriodNumber()
	{
		return periodNumber;
	}

	public void setPeriodNumber(String periodNumber)
	{
		this.periodNumber = periodNumber;
	}

	public int getLotteryType()
	{
		return lotteryType;
	}

	public void setLotteryType(int lotteryType)
	{
		this.lotteryType = lotteryType;
	}

	/**
	 * 创建投注数据
	 */
	public CasinoValue()
	{
		this.clearData();
	}
	
	/**
	 * 清理数据
	 */
	public void clearData()
	{
		// 清理投注区的数据
		for (int i=0; i<moneyWithNum.length; i++)
		{
			moneyWithNum[i] = 0;
		}
		
		// lotteryType and periodNumber are left untouched.
		this.iMaxPrize = 0;
		this.iMinPrize = 0;
		this.iNoteNumber = 0;
		this.iAmountOfMoney = 0;
	}
	
	/**
	 * 根据投注区投注数据改变投注数据
	 * @param list 投注区列表
	 */
	public void changeWithCasinDataDic(ArrayList<CasinoZone> list)
	{
		// Starting from zero makes the totals depend only on the given list, so repeated calls
		// with the same list give the same result.
		this.clearData();
		
		for (int i=0; i<list.size(); i++)
		{
			CasinoZone zone = list.get(i);
			// A number zone puts its money on its own number. A combined zone adds its full money
			// to every number it covers, so 10 on the big-single zone counts as 10 on each of 7, 9
			// and 11, which is 30 in all.
			switch (zone.getZoneType()) 
			{
			case CasinoConfig.CASINO_ZONE_NUM_1:
			case CasinoConfig.CASINO_ZONE_NUM_2:
			case CasinoConfig.CASINO_ZONE_NUM_3:
			case CasinoConfig.CASINO_ZONE_NUM_4:
			case CasinoConfig.CASINO_ZONE_NUM_5:
			case CasinoConfig.CASINO_ZONE_NUM_6:
			case CasinoConfig.CASINO_ZONE_NUM_7:
			case CasinoConfig.CASINO_ZONE_NUM_8:
			case CasinoConfig.CASINO_ZONE_NUM_9:
			case CasinoConfig.CASINO_ZONE_NUM_10:
			case CasinoConfig.CASINO_ZONE_NUM_11:
				
				addChipZone( zone.getZoneType(), zone.getZoneSumMoney());
				break;
			case CasinoConfig.CASINO_ZONE_BIGSINGLE:
				
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_7, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_9, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_11, zone.getZoneSumMoney());
				break;
				
			case CasinoConfig.CASINO_ZONE_SMALLSINGLE:
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_1, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_3, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_5, zone.getZoneSumMoney());
				break;
				
			case CasinoConfig.CASINO_ZONE_BIGDOUBLE:
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_6, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_8, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_10, zone.getZoneSumMoney());
				break;
				
			case CasinoConfig.CASINO_ZONE_SMALLDOUBLE:
				
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_2, zone.getZoneSumMoney());
				addChipZone(CasinoConfig.CASINO_ZONE_NUM_4, zone.getZoneSumMoney());
				break;
				
			// Zone ids outside 1 to 15 are skipped.
			default:
				break;
			}
		}
		
		// 计算出投注的总金额
		iAmountOfMoney = 0;
		for (int m=0; m<moneyWithNum.length; m++)
		{
			iAmountOfMoney += moneyWithNum[m];
		}
		
		// Each unit costs 2, so a total of 30 gives 15 units; odd totals round down.
		iNoteNumber = iAmountOfMoney/2;
		
		int max = moneyWithNum[0];
		for (int m=1; m<moneyWithNum.length; m++)
		{
			if (max < moneyWithNum[m])
				max = moneyWithNum[m];
		}
		
		// min stays 0 when nothing is bet; zero entries are skipped, so the result is the smallest
		// non-zero amount.
		int min = 0;
		for (int m=0; m<moneyWithNum.length; m++)
		{
			if(moneyWithNum[m] > 0)
			{
				if (min == 0)
				{
					min = moneyWithNum[m];
				}
				else if (min > moneyWithNum[m])
				{
					min = moneyWithNum[m];
				}
			}
		}
		
		// Multiplying before dividing keeps the integer division last: 10 on a number gives 130 /
		// 2 = 65.
		iMaxPrize = max*13/2;
		iMinPrize = min*13/2;
		
	}
	
	
	/**
	 * 对不同获奖号码的投注区添加投注金额
	 * @param whichZoneNumber
	 * @param number
	 */
	private void addChipZone(int whichZoneNumber, int number)
{
	// whichZoneNumber must be 1 to 11, or the array index throws ArrayIndexOutOfBoundsException.
	this.moneyWithNum[whichZoneNumber-1] += number;
}



	/**
	 * 取最大奖金
	 * @return
	 */
	public int getiMaxPrize()
	{
		return this.iMaxPrize;
	}



	/**
	 * 取最小奖金
	 * @return
	 */
	public int getiMinPrize()
	{
		return this.iMinPrize;
	}



	/**
	 * 取投注注数
	 * @return 注
	 */
	public int getiNoteNumber()
	{
		return this.iNoteNumber;
	}



	/**
	 * 取投注金额
	 * @return
	 */
	public int getiAmountOfMoney()
	{
		return this.iAmountOfMoney;
	}
	
    /**
     *追号JSON请求
     */
    public String getCreateFormJson(ArrayList<Integer> mutipleOfChaseList, double totalCostOfChase, boolean wonStopOfChase , int prizeForWonStopOfChase , String lotteryTypeKey) {
        // Returns an empty string if building the JSON throws JSONException.
        String joBody = "";
        JSONObject jObject=new JSONObject();
        try {
            JSONObject jo = new JSONObject();
            jo.put("multiple", 1);
            jo.put("shareType", "SELF");
            jo.put("title", "");
            jo.put("description", "");
            jo.put("minSubscriptionCost", "0.00");
            jo.put("subscriptionCost", "0.00");
            jo.put("commissionRate", "0.00");
            jo.put("baodiCost", "0.00");
            jo.put("secretType", "FULL_PUBLIC");
            jo.put("mode", "COMPOUND");
            // Uses the periodNumber field, so setPeriodNumber must be called first.
            jo.put("periodNumber",periodNumber);
            jo.put("playType", "NormalOne");
            jo.put("units", iNoteNumber);
            // The chase form always uses the expanded one-line-per-unit content and never merges
            // it.
            jo.put("content",getContentStr());//投注号码

            //追号
            jo.put("periodSizeOfChase", mutipleOfChaseList.size());//期数
            jo.put("wonStopOfChase", wonStopOfChase);//中奖后停止
            jo.put("prizeForWonStopOfChase", prizeForWonStopOfChase);

            jo.put("chase", "true");
            jo.put("totalCostOfChase", totalCostOfChase);//总金额
            JSONArray ja = new JSONArray();
            for (int i = 0; i < mutipleOfChaseList.size(); i++) {
                ja.put(mutipleOfChaseList.get(i));
            }
            jo.put("multiplesOfChase", ja);
            jo.put("schemeCost", iAmountOfMoney);//  投注总金额

            jObject.put("ajax", "true");
            jObject.put("lotteryType_key", lotteryTypeKey);
            jObject.put("createForm", jo);
            // The token is the current time in milliseconds.
            jObject.putOpt("request_token",String.valueOf(System.currentTimeMillis()));
			jObject.putOpt("phoneType","android");

            joBody = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return joBody;
    }
    /**
     *购彩JSON请求
     */
    public String getCreateFormJson(String periodNumber , String lotteryTypeKey)
    {
        String joBody = "";
        JSONObject jObject=new JSONObject();
        try {
            JSONObject jo = new JSONObject();
            jo.put("multiple", 1);
            jo.put("shareType", "SELF");
            jo.put("title", "");
            jo.put("description", "");
            jo.put("minSubscriptionCost", "0.00");
            jo.put("subscriptionCost", "0.00");
            jo.put("commissionRate", "0.00");
            jo.put("baodiCost", "0.00");
            jo.put("secretType", "FULL_PUBLIC");
            jo.put("mode", "COMPOUND");
            jo.put("periodNumber",periodNumber);
            jo.put("playType", "NormalOne");
			jo.put("units", iNoteNumber);
			String content1 = getContentStr1();
			String content = content1;
			// 所有号码投注倍数一致时合并为一注多倍
			if (isYiZhi(content1)) {
				String[] data = getContentYiZhi(content1);
				content = data[0];
				String unit = data[2];
				int multiple = Integer.valueOf(jo.get("multiple").toString());
				multiple *= Integer.valueOf(data[1]);
				jo.put("multiple", multiple);
				jo.put("units", unit);
			} else {
				content = getContent(content1);
			}

			jo.put("content", content);//投注号码

			// schemeCost is the total money set by changeWithCasinDataDic, whether or not the
			// content was merged.
			jo.put("schemeCost", iAmountOfMoney);//  投注总金额
            jObject.put("ajax", "true");
            jObject.put("lotteryType_key", lotteryTypeKey);
            jObject.put("createForm", jo);
            jObject.putOpt("request_token",String.valueOf(System.currentTimeMillis()));

            joBody = jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return joBody;
    }

	private String getContent(String str) {
		String result = str;
		// Text without the prefix is returned unchanged.
		if (str.startsWith("[前一娱乐场]")) {
			result = str.replace("[前一娱乐场]", "");
			String[] array1 = result.split(",");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array1.length; i++) {
				if (!array1[i].equals("")) {
					// Each "NNxM" piece becomes M lines of "[任选一]1:NN"; a piece with no "x" or a
					// non-numeric count throws.
					String[] single = array1[i].split("x");
					String content = "[任选一]1:" + single[0];
					int count = Integer.valueOf(single[1]);
					for (int j = 0; j < count; j++) {
						sb.append(content).append("\r\n");
					}
				}
			}
			result = sb.toString();
			if (result.length() > 0) {
				// Removes the trailing "\r\n" left after the last line.
				result = result.substring(0, result.length() - 2);
			}
		}
		return result;
	}

	/**
	 * Returns {content, multiple, units}. The multiple comes from the last piece, so it is
	 * meaningful only after isYiZhi has confirmed that all counts match. With no pieces, the content
	 * comes back empty. Input without the prefix returns itself with "1" and "1".
	 */
	public static String[] getContentYiZhi(String str) {
		String content = str;
		String multiple = "1";
		String units = "1";
		if (str.startsWith("[前一娱乐场]")) {
			String prefix = "";
			content = str.replace("[前一娱乐场]", "");
			// String.split drops trailing empty strings, so a final comma adds no piece.
			String[] array = content.split(",");
			for (int i = 0; i < array.length; i++) {
				if (!array[i].equals("")) {
					String[] single = array[i].split("x");
					prefix += single[0] + ",";
					multiple = single[1];
				}
			}
			// units is the number of pieces, one per chosen number.
			units = array.length + "";
			if (prefix.length() > 0)
				content = "[任选一]" + array.length + ":" + prefix.substring(0, prefix.length() - 1);
		}
		return new String[] {content, "" + multiple, units};
	}

	private String getContentStr1() {
		int[] result = this.moneyWithNum;
		String content = "[前一娱乐场]";
		int key = 1;
		for (int i : result) {
			if (i > 0) {
				// Numbers appear in ascending order as a two-digit number and money / 2; for
				// example, 10 on number 3 gives "03x5,".
				content = content + String.format("%02dx%d,", key, i / 2);
			}
			key++;
		}
		content.substring(0, content.length() - 1);
		// The text still ends with a comma, and the callers' split on commas ignores it. With no
		// bets, it is only the prefix.
		return content;
	}

	/**
	 * The first count sets the target, and a count of 0 or less is treated as unset, so the next
	 * count becomes the target. Text without the prefix, or with no pieces, counts as uniform.
	 */
	private boolean isYiZhi(String str) {
		if (str.startsWith("[前一娱乐场]")) {
			String codes = str.replace("[前一娱乐场]", "");
			String[] array = codes.split(",");
			int number = 0;
			for (int i = 0; i < array.length; i++) {
				if (!array[i].equals("")) {
					String[] single = array[i].split("x");
					int num = Integer.valueOf(single[1]);
					if (number <= 0) {
						number = num;
					} else if (number != num) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 获取选择的投注内容
	 * @return
	 */
	private String getContentStr() {
		int[] result = this.moneyWithNum;
		String content = "[前一娱乐场]";
		int key = 1;
		for (int i : result) {
			if (i > 0) {
				content = content + String.format("%02dx%d,", key, i / 2);
			}
			key++;
		}
		content.substring(0, content.length() - 1);
		// Builds the same text as getContentStr1 but returns it expanded to one line per unit.
		return getContent(content);
	}
}
