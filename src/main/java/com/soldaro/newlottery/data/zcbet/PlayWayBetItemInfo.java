/*
 * Describes one football play way and its bet buttons. The constructor maps playType 52 to 56 to
 * the option texts, key and display name, then builds one BetBtnInfo per text, with odds taken
 * from spVec. Callers mark buttons as checked in betBtnInfos. The selection methods then collect
 * the checked buttons into a single shared vector that backs the count, the JSON export and the
 * display string.
 */
package com.soldaro.newlottery.data.zcbet;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Vector;

public class PlayWayBetItemInfo {
	
	public static String  FSPF = "FSPF";
	public static String  FSPF_NAME = "胜平负";
	public static String  SPF = "SPF";
	public static String  SPF_NAME = "让球胜平负";
	public static String  JQS = "JQS";
	public static String  JQS_NAME = "总进球";
	public static String  BF = "BF";
	public static String  BF_NAME = "猜比分";
	public static String  BQQ = "BQQ";
	public static String  BQQ_NAME = "半全场";
	public String typeKey = FSPF;
	public String playWayName = FSPF_NAME;
	public int playType = 52;
	public Vector<String> spVec = new Vector<String>(); 
	public Vector<BetBtnInfo> betBtnInfos = new Vector<BetBtnInfo>();
	private Vector<BetBtnInfo> selBetBtnInfos = new Vector<BetBtnInfo>();
	public String[] texts;
	public boolean isOpenSale = true;
	
	
	String[] bqcStr = new String[]{"胜胜","胜平","胜负","平胜","平平","平负","负胜","负平","负负"};
	String[] spfStr = new String[]{"胜","平","负" };
	String[] zjqStr = new String[]{ "0","1","2","3","4","5","6","7+" };
	public String[] bifenStr = new String[]{ "1:0" , "2:0" , "2:1" , "3:0" , "3:1" , "3:2" , "4:0" , "4:1"
										   , "4:2" , "5:0" , "5:1" , "5:2" , "胜其它","0:0" , "1:1" , 
										   "2:2" , "3:3" , "平其它" , "0:1" ,"0:2" , "1:2" , "0:3" , 
										   "1:3" , "2:3" , "0:4" , "1:4" ,"2:4" , "0:5" , "1:5" , "2:5" ,"负其它" };

	/**
	 * Leaves texts null and betBtnInfos empty; only the three-argument constructor builds buttons.
	 */
	public PlayWayBetItemInfo() {
		super();
	}

	public PlayWayBetItemInfo(int playType, Vector<String> spVec, boolean isOpenSale) {
		super();
		this.playType = playType;
		this.spVec = spVec;
		this.isOpenSale = isOpenSale;
		// initByType must run first because initBetBtnInfo reads texts.length. A playType outside
		// 52 to 56 leaves texts null.
		initByType(playType);
		initBetBtnInfo(spVec);
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public Vector<String> getSpVec() {
		return spVec;
	}

	public void setSpVec(Vector<String> spVec) {
		this.spVec = spVec;
	}

	public boolean isOpenSale() {
		return isOpenSale;
	}

	public void setOpenSale(boolean isOpenSale) {
		this.isOpenSale = isOpenSale;
	}
	
	private void initBetBtnInfo(Vector<String> spVec){
		BetBtnInfo info;
		// A non-null spVec needs at least as many entries as there are texts, since entry i is
		// read for button i. A null spVec gives every button "0.0".
		int len = texts.length;
		for(int i=0; i<len; i++){
			info = new BetBtnInfo();
			info.index = i;
			// Each button gets its own bit, so selections can be summed into one mask. Index 3
			// gives 8, and the 31st score option gives 2^30, the largest key, which still fits in
			// an int.
			info.betKeyNumber = (int) Math.pow(2, i);
			if(null != spVec) info.sp = spVec.get(i);
			else info.sp = "0.0"; 
			info.text = texts[i];  
			
			betBtnInfos .add(info);
		}
	}
	
	private void initByType(int type){

		switch (type) {
		case 52:
			texts = spfStr;
			typeKey = FSPF;
			playWayName = FSPF_NAME;
			break;
		case 53:
			texts = spfStr;
			typeKey = SPF;
			playWayName = SPF_NAME;
			break;
		case 54:
			texts = zjqStr;
			typeKey = JQS;
			playWayName = JQS_NAME;
			break;
		case 55:
			texts = bifenStr;
			typeKey = BF;
			playWayName = BF_NAME;
			break;
		case 56:
			texts = bqcStr;
			typeKey = BQQ;
			playWayName = BQQ_NAME;
			break;

		default:
			break;
		}
	}

	public int getSelBtnBetItemSize(){
		return getUserSelBetBtnInfo ().size();
	}
	
	/**
	 * Rebuilds the same selBetBtnInfos vector on every call. A vector returned earlier therefore
	 * changes whenever this method, the count, the JSON export or the display method runs again.
	 */
	public Vector<BetBtnInfo> getUserSelBetBtnInfo(){
		selBetBtnInfos.clear();
		for(int i=0;i<betBtnInfos.size();i++){
			if(betBtnInfos.get(i).isChecked){
				selBetBtnInfos.add(betBtnInfos.get(i));
			}
		}
		return selBetBtnInfos;
	}
	
	public String getSelJsonArray(){
		selBetBtnInfos = getUserSelBetBtnInfo();
		Gson gson = new Gson();
		String js = gson.toJson(selBetBtnInfos);
		return js;
	}
	public String getSelShowStr(){
		StringBuffer buffer = new StringBuffer();
		selBetBtnInfos = getUserSelBetBtnInfo();
		BetBtnInfo i;
		for(int j = 0;j<selBetBtnInfos.size();j++){
			i = selBetBtnInfos.get(j) ;
			if(j != 0){
				buffer.append(" ");
			}
			buffer.append(i.text);
		}
		String result = "";
		// With nothing checked the result is an empty string. With 胜 and 负 checked under playType
		// 53, for example, the result is "让球胜平负:(胜 负)".
		if(buffer.toString().length() > 0)result = playWayName + ":("+buffer.toString()+")";
		return result;
	}
	@Override
	public String toString() {
		return "PlayWayBetItemInfo [typeKey=" + typeKey + ", playWayName=" + playWayName + ", playType=" + playType
				+ ", spVec=" + spVec + ", betBtnInfos=" + betBtnInfos + ", selBetBtnInfos=" + selBetBtnInfos
				+ ", texts=" + Arrays.toString(texts) + ", isOpenSale=" + isOpenSale + ", bqcStr="
				+ Arrays.toString(bqcStr) + ", spfStr=" + Arrays.toString(spfStr) + ", zjqStr="
				+ Arrays.toString(zjqStr) + ", bifenStr=" + Arrays.toString(bifenStr) + "]";
	}
	
	
	
	
}
