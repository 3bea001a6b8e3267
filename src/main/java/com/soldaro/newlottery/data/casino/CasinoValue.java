/*
 * Turns casino chip placements into a lottery order. changeWithCasinDataDic folds each
 * CasinoZone's total onto numbers 1 to 11, then derives the total money, the note count and the
 * prize range. The two getCreateFormJson methods serialize that stored state into request JSON,
 * one for a chase over several periods and one for a single bet. Content is first encoded as
 * '[前一娱乐场]NNxK' entries and then rewritten into '[任选一]' lines. changeWithCasinDataDic must run
 * before the JSON builders, because they only read the stored totals.
 */
package com.soldaro.newlottery.data.casino;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasinoValue implements Serializable {
	
	private String periodNumber;		//期号
	private int lotteryType;			//彩种
	/**
	 * Money per number: index i holds the total for number i+1, so number 7 is at index 6.
	 */
	private int moneyWithNum[] = new int[11];
	/**
	 * These four values are set only by changeWithCasinDataDic and reset to zero by clearData.
	 */
	private int iMaxPrize ;
	private int iMinPrize ;
	private int iNoteNumber ;
	private int iAmountOfMoney ;
	
	public CasinoValue()
	{
		this.clearData();
	}
	
	public String getPeriodNumber() {
		return periodNumber;
	}

	public void setPeriodNumber(String periodNumber) {
		this.periodNumber = periodNumber;
	}

	

	public int getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
	}

	public void clearData()
	{
		for (int i = 0; i < moneyWithNum.length; i++) {
			moneyWithNum[i] = 0;
		}
		iMaxPrize = 0;
		iMinPrize = 0;
		iNoteNumber = 0;
		iAmountOfMoney = 0;
	}
	
	/**
	 * Recomputes everything from scratch on each call. An empty list leaves all totals at zero,
	 * and a null list throws NullPointerException at size().
	 */
	public void changeWithCasinDataDic(ArrayList<CasinoZone> arrCasinoZone)
	{
		this.clearData();
		for (int i = 0; i < arrCasinoZone.size(); i++) {

			CasinoZone casinoZone = (CasinoZone)arrCasinoZone.get(i);
			switch (casinoZone.getZoneType()) {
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
				this.addChipZone(casinoZone.getZoneType(), casinoZone.getZoneSumMoney());
				break;
			// A combined zone adds its full total to each number it covers. For example, 10 on
			// BIGSINGLE adds 10 to each of 7, 9 and 11, which is 30 in all.
			case CasinoConfig.CASINO_ZONE_BIGSINGLE:
				this.addChipZone(7, casinoZone.getZoneSumMoney());
				this.addChipZone(9, casinoZone.getZoneSumMoney());
				this.addChipZone(11, casinoZone.getZoneSumMoney());
				break;
			case CasinoConfig.CASINO_ZONE_SMALLSINGLE:
				this.addChipZone(1, casinoZone.getZoneSumMoney());
				this.addChipZone(3, casinoZone.getZoneSumMoney());
				this.addChipZone(5, casinoZone.getZoneSumMoney());
				break;
			case CasinoConfig.CASINO_ZONE_BIGDOUBLE:
				this.addChipZone(6, casinoZone.getZoneSumMoney());
				this.addChipZone(8, casinoZone.getZoneSumMoney());
				this.addChipZone(10, casinoZone.getZoneSumMoney());
				break;
			// SMALLDOUBLE covers only two numbers, 2 and 4.
			case CasinoConfig.CASINO_ZONE_SMALLDOUBLE:
				this.addChipZone(2, casinoZone.getZoneSumMoney());
				this.addChipZone(4, casinoZone.getZoneSumMoney());
				break;
			default:
				break;
			}
		}
		
		iAmountOfMoney = 0;
		for (int i = 0; i < moneyWithNum.length; i++) {
			iAmountOfMoney += moneyWithNum[i];
		}
		// Each note costs 2, and every chip value is even, so the division is exact. For example,
		// 4 on number 3 and 10 on number 7 give 14 money and 7 notes.
		iNoteNumber = iAmountOfMoney/2;

		int iMax = moneyWithNum[0];
		for (int i = 1; i < moneyWithNum.length; i++) {
			if(iMax < moneyWithNum[i])
				iMax = moneyWithNum[i];
		}
		// iMin becomes the smallest nonzero total because numbers without money are skipped. It
		// stays 0 when nothing was bet.
		int iMin = 0;
		for (int i = 0; i < moneyWithNum.length; i++) {

			if(moneyWithNum[i] > 0)
			{
				if(iMin==0)
				{
					iMin = moneyWithNum[i];
				}
				else
				{
					if(iMin > moneyWithNum[i])
					{
						iMin = moneyWithNum[i];
					}
				}
			}
		}
		//金额最大的号码对应最大奖金，金额最小的对应最小奖金
		iMaxPrize = (iMax*13/2);
		// Continuing the example, the maximum of 10 gives 10*13/2 = 65 and the minimum of 4 gives
		// 4*13/2 = 26.
		iMinPrize = (iMin*13/2);
	}
	
	/**
	 * cZoneIndex must be 1 to 11; any other value throws ArrayIndexOutOfBoundsException.
	 */
	private void addChipZone(int cZoneIndex,int cMoney)
	{
		moneyWithNum[cZoneIndex-1] += cMoney;
	}
	
	public int getiMaxPrize() {
		return iMaxPrize;
	}

	public int getiMinPrize() {
		return iMinPrize;
	}

	public int getiNoteNumber() {
		return iNoteNumber;
	}

	public int getiAmountOfMoney() {
		return iAmountOfMoney;
	}

	
	/**
	 * 我的追号 追号其它转font json（主要是参数)
	 * @param array 投注倍数数列
	 * @param total 追号总金额
	 * @param wonStop 中奖后是否停止
	 * @param everyMultiple 中奖停止追号的奖金
	 * @param _lotteryType_key 彩种key
	 */
	public  String getCreateFormJson(ArrayList<Integer>array,double total,boolean wonStop,int everyMultiple,String _lotteryType_key) 
	{
		// Builds the chase request from fixed self-purchase fields. The content comes from
		// getContentStr, one line per note, and array supplies one multiple per chased period. On
		// JSONException the stack trace is printed and an empty string is returned.
		String Formjson = "";
		JSONObject object = new JSONObject();
		try{
		JSONObject createForm= new JSONObject();
		 	createForm.put("multiple", 1); //倍数
		 	createForm.put("shareType", "SELF");//自购
		 	createForm.put("title", "");//标题
		 	createForm.put("description", "");
		 	createForm.put("minSubscriptionCost", "0.00");
		 	createForm.put("subscriptionCost", "0.00");
		 	createForm.put("commissionRate", "0.00");
		 	createForm.put("baodiCost", "0.00");
			createForm.put("secretType","FULL_PUBLIC");
		 	createForm.put("mode", "COMPOUND"); //复式 
		 	createForm.put("periodNumber", this.periodNumber);
		 	createForm.put("playType", "NormalOne");
		 	createForm.put("units",this.iNoteNumber);
		 	createForm.put("content", this.getContentStr());
		 	createForm.put("periodSizeOfChase", array.size());
		 	createForm.put("wonStopOfChase", wonStop);
		 	createForm.put("prizeForWonStopOfChase", everyMultiple);
		 	createForm.put("chase", "true");
		 	createForm.put("totalCostOfChase",total);
		 	JSONArray multiplesOfChase = new JSONArray();

		 	for(int i = 0; i < array.size(); i++ ) {
		 	 		multiplesOfChase.put(array.get(i)); 
		 	}
		 	
		 	createForm.put("multiplesOfChase", multiplesOfChase);
		 	createForm.put("schemeCost", this.iAmountOfMoney);// 方案总价
    		 	
		 	object.put("ajax", "true");
		 	object.put("lotteryType_key", _lotteryType_key);
		 	object.put("createForm", createForm);

		 	// request_token is the current time in milliseconds.
		 	object.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
		 	object.putOpt("phoneType", "android");
		
		 	Formjson = object.toString();
		}catch(JSONException e) {
		 	e.printStackTrace();
		}
	return Formjson;
	}
	
	/**
	 * 普通投注转font json（主要是参数)
	 */
	public  String getCreateFormJson(String _periodNumber,String _lotteryType_key) 
	{
		// Uses the same fixed fields as the chase form, but content, multiple and units depend on
		// whether all numbers share one note count. It returns an empty string on JSONException.
		String Formjson = "";
		JSONObject object = new JSONObject();
		try{
		JSONObject createForm= new JSONObject();
		 	createForm.put("multiple", 1); //倍数
		 	createForm.put("shareType", "SELF");//自购
		 	createForm.put("title", "");//标题
		 	createForm.put("description", "");
		 	createForm.put("minSubscriptionCost", "0.00");
		 	createForm.put("subscriptionCost", "0.00");
		 	createForm.put("commissionRate", "0.00");
		 	createForm.put("baodiCost", "0.00");
			createForm.put("secretType","FULL_PUBLIC");
		 	createForm.put("mode", "COMPOUND"); //复式 
		 	createForm.put("periodNumber", _periodNumber);
		 	createForm.put("playType", "NormalOne");
		 	createForm.put("units",this.iNoteNumber);
		 	
		 	String _content = getContentStr1();
		 	String  content = "";
		 	// With equal counts, '03x5,07x5' becomes content '[任选一]2:03,07' with multiple 5 and
		 	// units '2'. Otherwise getContent writes one line per note.
		 	if(isYiZhi(_content)){
		 		String[]array = getContentYiZhi(_content);
		 		content = array[0]; 
		 		String units = array[2];
		 		// multiple was set to 1 just above, so this stores the shared note count. The
		 		// units line then overwrites the earlier integer with a string.
		 		createForm.put("multiple", (Integer.valueOf(createForm.get("multiple").toString()).intValue()*Integer.valueOf(array[1]).intValue()));
		 		createForm.put("units",units);
		 	}else{
		 		content = getContent(_content);
		 	}
		 	createForm.put("content", content);
		 	createForm.put("schemeCost", this.iAmountOfMoney);// 方案总价

		 	object.put("ajax", "true");
		 	object.put("lotteryType_key", _lotteryType_key);
		 	object.put("createForm", createForm);
		 	object.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
		 	Formjson = object.toString();
		}catch(JSONException e) {
		 	e.printStackTrace();
		}
	return Formjson;
	}
	/**
	 * Strings without the casino prefix are returned unchanged. Each 'NNxK' entry becomes K lines
	 * of '[任选一]1:NN' joined by CRLF, so '03x2,07x1' gives three lines: 03, 03 and 07.
	 */
	private  String getContent(String _str){
		
		if(_str.startsWith("[前一娱乐场]")){
			
	 		 String[] arCodes = _str.replace("[前一娱乐场]", "").split(",");
	 		 StringBuffer sb = new StringBuffer(); 
	 		 for(String code: arCodes){
	 			if(code.equals("")) continue;
	 			String[] arCode = code.split("x");
	 			String str = "[任选一]1:"+arCode[0];
	 			int retry = Integer.valueOf(arCode[1]).intValue();
	 			for (int i = 0; i<retry; i++){
	 				sb.append(str).append("\r\n");
	 			}
	 		 }
	 		_str = sb.toString();
	 		if(_str.length() > 0){
	 			// Removes the final CRLF, which is two characters; an empty result is left as it
	 			// is.
	 			_str = _str.substring(0,_str.length()-2);
	 		}
	 		
		}
		
		return _str;
	}
	
    /**
     * Returns {content, multiple, units}. The multiple is the K of the last entry, so it only
     * stands for every entry once isYiZhi has found all K equal.
     */
    public static String[] getContentYiZhi(String _str){
		String c = "1";
		String u = "1";
		if(_str.startsWith("[前一娱乐场]")){
	 		 String[] arCodes = _str.replace("[前一娱乐场]", "").split(",");
	 		 String con = ""; 
	 		 for(String code: arCodes){
	 			if(code.equals("")) continue;
	 			String[] arCode = code.split("x");
	 			con += arCode[0]+",";
	 			c =  arCode[1];
	 		 }
	 		// [任选一]2:01,09
	 		u=""+(arCodes.length);
	 		if(con.length() > 0)
	 		 _str = "[任选一]"+(arCodes.length)+":"+(con.substring(0, con.length()-1));
		}
		
		return new String[]{_str,""+c,u};
	}
	
    /**
     * Encodes each number that has money as 'NNxK', where NN is zero-padded and K is the money
     * divided by 2. For example, 4 on number 3 gives '03x2'. Each entry ends with a comma, and
     * split(",") in the readers drops the trailing empty piece.
     */
    private   String getContentStr1(){
    	String str = "[前一娱乐场]";
    	int i = 1;
    	for(int codeVal:moneyWithNum){
    		if(codeVal>0){
    			str += String.format("%02dx%d,",i, codeVal/2);    
    		}
    		i++;
    	}
    	str.substring(0,str.length()-1);
    	return  str;
    }
    /**
     * Returns true when every entry has the same K, when there are no entries, or when the prefix
     * is missing. a holds the previous K, so '03x2,07x5' fails at 5 != 2.
     */
    private boolean isYiZhi(String _str){
    boolean result = true;
	boolean cq = _str.startsWith("[前一娱乐场]");
    if(cq){
    	 String[] arCodes = _str.replace("[前一娱乐场]", "").split(",");
    	 int a = 0; //在一组注码中有不同的倍数 不能一致
		 for(String code: arCodes){
			if(code.equals("")) continue; 
			String b = code.split("x")[1];
			if(a>0&&a!=Integer.valueOf(b).intValue()){
				result = false;
				break;
			}
			a = Integer.valueOf(b).intValue();
		 }
     }
				 
		return result;
    }
	/**
	 * Uses the same encoding as getContentStr1, but always expands it to one line per note.
	 */
	private  String getContentStr(){
		
    	String str = "[前一娱乐场]";
    	int i = 1;
    	for(int codeVal:moneyWithNum){
    		if(codeVal>0){
    			str += String.format("%02dx%d,",i, codeVal/2);    
    		}
    		i++;
    	}
    	str.substring(0,str.length()-1);
    	return  getContent(str);
    }

}
