/*
 * Models one record for display: plain fields with accessors, plus helpers that turn the status
 * string into a text-and-colour pair, build the chase detail URL from the login cookie, and look
 * up logo and name resources from the lottery type. Each message builder creates a fresh
 * BounusMessage and stores it in a transient field, so only the last one built is kept, and it is
 * dropped on serialization. The resource lookups read static maps in ComTools and need
 * setLotteryType to have been called first with a non-null value.
 */
package com.telsaren.newlottery.serializable;

import android.graphics.Color;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.system.SysTools;
import com.soldaro.pay.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class BetRecordItem implements Serializable{
	private static final long serialVersionUID = 5790530445475750740L;
	
	private String lotteryName; //彩种名字
	private int lotteryLogoResId;       //每一个彩种logo
	private int lotteryNameStrId;
	private String lotteryPeriod;       //彩种期数
	private String betDate;            //投注时间
	private String betWay;            // 游戏玩法
	private String money;            //投注金额
	private String shcemeState;      //方案状态
	private String winingStatus;     //中奖状态 喜中/出票中
	private String bounusString;     //查看奖金
	private String sponsorName;  //用户名
	private String bouns; //红包
	private String schemeId;//方案ID
	private String schemeNumber;//方案编号
	private String way;
	private String mLotteryType;//彩种编号
	private String playType;//玩法编号
	private String yyPiao;
	private String hasTransaction;

	public String getHasTransaction() {
		return hasTransaction;
	}

	public void setHasTransaction(String hasTransaction) {
		this.hasTransaction = hasTransaction;
	}

	public String getYyPiao() {
		return yyPiao;
	}

	public void setYyPiao(String yyPiao) {
		this.yyPiao = yyPiao;
	}

	public String getLotteryType() {
		return mLotteryType;
	}

	public void setLotteryType(String type) {
		mLotteryType = type;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}
	/**
	 * Expects bounusString as text_r,g,b. For 喜中_255,0,0 the text is 喜中 and the colour is
	 * Color.argb(255,255,0,0), that is 0xffff0000. A string that does not split into exactly two
	 * parts on underscore leaves text null and colour 0. A colour part that is not three
	 * components gives 0xff996629, and a non-numeric component throws NumberFormatException out of
	 * this method.
	 */
	public BounusMessage getBetRecordBounusMessage( ){
		 bounusMessage = new BounusMessage();
		if (bounusString != null) {
			String[] bounusArray = bounusString.split("_");
			if(bounusArray!=null && bounusArray.length==2){
				bounusMessage.text = bounusArray[0];
				String colorStr[] = bounusArray[1].split(",");
				bounusMessage.hexColorValue = bounusMessage.getHexStr(colorStr);
			}
		}
		return bounusMessage;
	}
	/**
	 * Maps the status codes RUNNING and STOPED, matched case-sensitively, to 进行中 and 已停止, both in
	 * 0xffC01313. Any other value, or null, leaves text null and colour 0.
	 */
	public BounusMessage getZHRecordBounusMessage( ){
		bounusMessage = new BounusMessage();

		if (bounusString != null) {
			if("RUNNING".equals(bounusString)){
				bounusMessage.text = "进行中";
				bounusMessage.hexColorValue = 0xffC01313;
			}else if ("STOPED".equals(bounusString)) {
				bounusMessage.text = "已停止";
				bounusMessage.hexColorValue = 0xffC01313;
			}
		}
		return bounusMessage;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to its BetRecordItem. It is not
	 * Serializable, which is why the field holding it is transient.
	 */
	public class BounusMessage{
		public String text; //文案
		public int  hexColorValue; // 颜色值
		
		public int getHexStr(String[] colorStr) {
			// Fallback colour, used unless exactly three components are given.
			int colorValue = 0xff996629;
			if (colorStr != null && colorStr.length == 3) {
				String r = colorStr[0];
				String g = colorStr[1];
				String b = colorStr[2];
				 colorValue = Color.argb(255,Integer.valueOf(r),Integer.valueOf(g),Integer.valueOf(b));
				
			}
			return colorValue;
		}
	}
/**
 * transient: not written on serialization, and null after reading back until one of the builders
 * runs again.
 */
private transient BounusMessage bounusMessage;

		/**
		 * Takes the first cookie segment before a semicolon. When it contains ZCLOGIN=, that text
		 * is removed and the rest is URL-encoded, so ZCLOGIN=a b;path=/ gives a+b. A segment
		 * without ZCLOGIN= goes into the URL unencoded, and a null cookie yields the text null.
		 */
		public String getZhItemClickRequestUrl(){
			String marks =  LotteryApplication.getInstace().getCookie();
			String mark = marks;
			if (marks != null) {
				// replace removes every ZCLOGIN= occurrence in the segment, not only a leading
				// one.
				mark = marks.split(";")[0];
				if(mark.contains("ZCLOGIN=")){
					mark = mark.replace("ZCLOGIN=", "");
					try {
						mark = URLEncoder.encode(mark,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

		}
		// schemeId is appended as it is, so it must already be safe to place in a URL.
		return SysTools.getHostUrl()  +"/mobile/chase-show.jsp?chaseId="+schemeId+"&cookie="+mark+"&type=android";
	}
	public String getBounusString() {
		return bounusString;
	}
	public void setBounusString(String bounusString) {
		this.bounusString = bounusString;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBetDate() {
		return betDate;
	}
	public void setBetDate(String betDate) {
		this.betDate = betDate;
	}
	public String getBetWay() {
		return betWay;
	}
	public void setBetWay(String betWay) {
		this.betWay = betWay;
	}

	public void setLotteryPeriod(String lotteryPeriod) {
		this.lotteryPeriod = lotteryPeriod;
	}

	public String getWiningStatus() {
		return winingStatus;
	}
	public void setWiningStatus(String winingStatus) {
		this.winingStatus = winingStatus;
	}
	/**
	 * Looks up the upper-cased mLotteryType, so the map's keys must be upper case; an unknown type
	 * falls back to ic_launcher. The result is cached in lotteryLogoResId, and if the map is null
	 * the last cached or set value is returned.
	 */
	public int getLotteryLogoResId() {
		Map<String, Integer> map = ComTools.LotteryTypeLogoIdMap;
		if (map != null) {
			Integer resId = map.get(mLotteryType.toUpperCase());
			if (resId == null) {
				resId = R.drawable.ic_launcher;
			}
			lotteryLogoResId = resId;
		}
		return lotteryLogoResId;
	}
	public void setLotteryLogoResId(int lotteryLogoResId) {
		this.lotteryLogoResId = lotteryLogoResId;
	}

	/**
	 * Same lookup as the logo, with pc_lotteryType as the fallback, but the result is not stored
	 * in lotteryNameStrId.
	 */
	public int getLotteryNameStrId() {
		Map<String, Integer> map = ComTools.LotteryTypeStringIdMap;
		Integer resId = null;
		if (map != null) {
			 resId = map.get(mLotteryType.toUpperCase());
			if (resId == null) {
				resId = R.string.pc_lotteryType;
			}
		}
		return resId;
	}

	public String getSponsorName() {
		return sponsorName;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public String getLotteryPeriod() {
		return lotteryPeriod;
	}
	public String getWay() {
		return way;
	}
	public void setWay(String way) {
		this.way = way;
	}
	public String getShcemeState() {
		return shcemeState;
	}
	public void setShcemeState(String shcemeState) {
		this.shcemeState = shcemeState;
	}
	public String getSchemeId() {
		return schemeId;
	}
	public void setSchemeId(String schemeId) {
		this.schemeId = schemeId;
	}
	public String getBouns() {
		return bouns;
	}
	public void setBouns(String bouns) {
		this.bouns = bouns;
	}
	public String getSchemeNumber() {
		return schemeNumber;
	}
	public void setSchemeNumber(String schemeNumber) {
		this.schemeNumber = schemeNumber;
	}
	/**
	 * Exposes the fixed serialVersionUID, which must stay unchanged for previously serialized
	 * records to read back.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
