/*
 * Models the bet options of one football match for a single play type. playType 52 to 56 selects
 * the option texts, the key and the display name. Each text becomes a BetBtnInfo button with an
 * odds value and a power-of-two key. Callers set isChecked on the buttons. Every selection query
 * then clears and refills the shared selBetBtnInfos vector from the checked buttons, so a vector
 * returned earlier changes under the caller. The no-arg constructor leaves texts null and
 * betBtnInfos empty.
 */
package com.telsaren.newlottery.data.zcbet;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Vector;

public class PlayWayBetItemInfo {

	public static String FSPF = "FSPF";
	public static String FSPF_NAME = "胜平负";
	public static String SPF = "SPF";
	public static String SPF_NAME = "让球胜平负";

	public static String JQS = "JQS";
	public static String JQS_NAME = "总进球";
	public static String BF = "BF";
	public static String BF_NAME = "猜比分";

	public static String BQQ = "BQQ";    //半全场
	public static String BQQ_NAME = "半全场";

	
	public String typeKey = FSPF;
	public String playWayName = FSPF_NAME;
	public int playType = 52;
	public Vector<String> spVec = new Vector<String>();
	public Vector<BetBtnInfo> betBtnInfos = new Vector<BetBtnInfo>();    //选择，内容，赔率
	private Vector<BetBtnInfo> selBetBtnInfos = new Vector<BetBtnInfo>();    //被选的集合
	public String[] texts;	//这个比赛有几注资源
    public boolean isOpenSale = true;

	//半全场
	String[] bqcStr = { "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负" };
	//胜平负
	String[] spfStr = { "胜", "平", "负" };
	//总进球
	String[] zjqStr = { "0", "1", "2", "3", "4", "5", "6", "7+" };
	//比分
	public String[] bifenStr = { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其它",
	                        "0:0", "1:1", "2:2", "3:3", "平其它",
	                        "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其它", };
	
	public PlayWayBetItemInfo() {

	}

	/**
	 * initByType must run first because it sets texts, which initBetBtnInfo iterates. spVec is
	 * read by index and needs at least as many entries as there are options: 3, 8, 31 or 9.
	 */
	public PlayWayBetItemInfo(int playType, Vector<String> spVec, boolean isOpenSale) {
		this.playType = playType;
		this.spVec = spVec;
		this.isOpenSale = isOpenSale;
		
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

	private void initBetBtnInfo(Vector<String> spVec) {
		for (int i = 0; i < texts.length; i++) {
			BetBtnInfo btnInfo = new BetBtnInfo();
			btnInfo.index = i;
			// Button i gets key 2^i, so buttons 0, 1 and 2 get 1, 2 and 4, and any set of choices
			// sums to a distinct value. The 31st score option gets 2^30, which still fits in an
			// int.
			btnInfo.betKeyNumber = (int) (Math.pow(2, i));   //指数，累加的
			if (spVec != null) {
				btnInfo.sp = spVec.get(i);   //赔率
			} else {
				// Without odds, every button shows "0.0".
				btnInfo.sp = "0.0";
			}

			btnInfo.text = texts[i];
			betBtnInfos.add(btnInfo);
		}

	}

	private void initByType(int playType) {
		// A play type outside 52 to 56 matches no case and leaves texts, typeKey and playWayName
		// unchanged.
		switch (playType) {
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
		}
	}
	
	public int  getSelBtnBetItemSize()
	{
		return getUserSelBetBtnInfo().size();
	}
	
	public Vector<BetBtnInfo>  getUserSelBetBtnInfo()
	{
	    // Clearing first keeps earlier calls from leaving stale or duplicate entries.
	    selBetBtnInfos.clear();
		for ( int  i=0; i<betBtnInfos.size(); i++)
		{
			if (betBtnInfos.get(i).isChecked)
			{
				selBetBtnInfos.add(betBtnInfos.get(i));
			}
		}
	
		return selBetBtnInfos;
	}
	
		public String  getSelJsonArray()
		{
			
			selBetBtnInfos =getUserSelBetBtnInfo();
			Gson gson = new Gson();
			// Serializes only the checked buttons, in button order, as a JSON array.
			return gson.toJson(selBetBtnInfos);
		}

		/**
		 * 获取选中投注
		 * @return
		 */
		public String  getSelShowStr()
		{
			StringBuffer sbf=new StringBuffer();
			selBetBtnInfos =getUserSelBetBtnInfo();
        	for(int i=0;i<selBetBtnInfos.size();i++)
        	{
        		BetBtnInfo btnInfo=selBetBtnInfos.get(i);
        		if(i != 0)
        		{
        			sbf.append(" ");
        		}
        		sbf.append(btnInfo.text);
        	}
			// For play type 52 with 胜 and 平 checked, this returns "胜平负:(胜 平)". With nothing
			// checked, it returns an empty string.
			return sbf.toString().length() > 0 ? playWayName+":(" +sbf.toString()+")" : "";
		}

	@Override
	public String toString() {
		return "PlayWayBetItemInfo [typeKey=" + typeKey + ", playWayName=" + playWayName + ", playType=" + playType + ", spVec="
				+ spVec + ", betBtnInfos=" + betBtnInfos + ", selBetBtnInfos=" + selBetBtnInfos + ", texts=" + Arrays.toString(texts)
				+ ", isOpenSale=" + isOpenSale + ", bqcStr=" + Arrays.toString(bqcStr) + ", spfStr=" + Arrays.toString(spfStr)
				+ ", zjqStr=" + Arrays.toString(zjqStr) + ", bifenStr=" + Arrays.toString(bifenStr) + "]";
	}
	
	
}
