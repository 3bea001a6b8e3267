/*
 * Turns a scheme-detail JSON string into a mutable record of public fields and lists of display
 * items, then derives display text from those fields. parse is the entry point. It stores the raw
 * string and reads the top-level flags and the transaction and copMap blocks. It then hands the
 * nested "scheme" object to parseScheme, and once winnings are updated it passes the prize result
 * to the resultParse hook or reads the period. resultParse and betResultParse are empty hooks here
 * that subclasses fill by writing into resultStr and contentItems. getSchemeStateDes and
 * getBonusText read fields that parse sets.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsaren.lottery.json.SchemeParse;
import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.serializable.CopMap;
import com.telsaren.newlottery.serializable.MultipleText;
import com.telsaren.newlottery.serializable.Period;
import com.telsaren.newlottery.serializable.Transaction;
import com.telsaren.newlottery.util.ComTools;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are filled in place: parse and parseScheme assign to this and return this. Calling
 * parse twice on one object overwrites the scalars and recreates contentItems, but keeps
 * htmlViewItems from the first call.
 */
public class SchemeInfo implements Parcelable,Serializable,SchemeParse {

	private static final long serialVersionUID = 1L;
	public int id;//编号
	public String secretType;//保密类型
	public int share;//可查看方案转发次数
	public String state;//方案状态
	public String title;//方案标题
	public String mode;//方案模式 代购，合买，追号
	public int sponsorId;//发起人id
	public double schemeCost;//方案金额
	public String sponsorName;//发起人昵称
	public String baodiCost;//保底金额
	public boolean autoFollowCompleted;//是否自动撤单
	public int units;//方案总份数
	public boolean canBaodi;//是否可以保底
	public double minSubscriptionCost;//最小认购金额
	public String createTimeStr;//创建时间
	public double baodiProgressRate;//保底进度
	public double remainingCost;//剩余金额
	public int multiple;//方案倍数
	public double progressRate;//完成进度
	public int totalProgressRate;//总完成进度（包括保底）
	public String prize;//税前奖金
	public String prizeAfterTax;//税后奖金
	public int commissionRate;//提成比例（百分数）
	public String description;//方案说明
	public String lotteryType;//方案选择彩种
	public String lotteryPlayType;//1:p5 0:p3
	public String playType;// P3Direct  p5
	public String periodNumber;//方案选择期号
	public Period period;
	/**
	 * Stays "" when parsePlayTypeDes finds no matching lottery type or play type.
	 */
	public String playTypeDes="";
	public Transaction transaction;
	
	public boolean won=false;
	/**
	 * Separator placed between bet areas by subclasses: a comma wrapped as <font
	 * color="red">,</font>. It is computed during field initialization, before any constructor
	 * body runs.
	 */
	protected String fengeStr = this.getHtmlStrByColor(",", "red");
	
	/**
	 * A fresh list is made by each parse call, and subclass hooks append one BetInfoItem per bet
	 * to it. Adding before parse has run hits a null list.
	 */
	public ArrayList<BetInfoItem> contentItems;
	/**
	 * Built by parseScheme only when contentPhoneView is present and this list is still null.
	 */
	public ArrayList<BetInfoItem> htmlViewItems;
	
	public String subscriptionList;
	public String contentPhoneView;
	/**
	 * Stays "" unless resultParse or parsePeriod writes it.
	 */
	public String resultStr="";
	public String schemePrintState;
	public String winningUpdateStatus;
	public String jsonStr;
	public String userBetCost;
	public boolean canViewDetail = false;
	public boolean canCancelScheme =false;
	/**
	 * parse first fills this from the endSubscribeTime key, and parsePeriod later overwrites it
	 * with the period's endedTime.
	 */
	public String endTimeStr;
	public String endSubscribeTime;
	public String canCopy="";
	public String copFlag ="";
	public String betContent ="";
	private String needShow;
	private String hasTransaction;
	private String str1;
	private String str1Cor;
	private String str2;
	private String str2Cor;
	private String btnMode;
	public String piaoBtn;
	public List<String> piaoImg;
	public String userSubscribedCost;//用户认购份数
	public CopMap copMap;
	public String shareType;
	public String passTypeText;
	private String v1;
	private double v2;
	private String v3;
	
	public String ticketBtn;
	//出票图片来源
	private String ticketImg;
	
	public List<String> getPiaoImg() {
		return piaoImg;
	}

	public void setPiaoImg(List<String> piaoImg) {
		this.piaoImg = piaoImg;
	}

	public String getPiaoBtn() {
		return piaoBtn;
	}

	public void setPiaoBtn(String piaoBtn) {
		this.piaoBtn = piaoBtn;
	}

	public String getCopFlag() {
		return copFlag;
	}

	public void setCopFlag(String copFlag) {
		this.copFlag = copFlag;
	}

	public String getImgState() {
		return imgState;
	}


	public String getTicketImg() {
		return ticketImg;
	}

	public String getCaidianId() {
		return caidianId;
	}


	private String imgState;
	//彩店id
	private String caidianId;
	public String schemeNumber;//方案编号
	public String getSchemeNumber() {
		return schemeNumber;
	}

	public void setSchemeNumber(String schemeNumber) {
		this.schemeNumber = schemeNumber;
	}

	public String getV1() {
		return v1;
	}

	public void setV1(String v1) {
		this.v1 = v1;
	}

	public double getV2() {
		return v2;
	}

	public void setV2(double v2) {
		this.v2 = v2;
	}

	public String getV3() {
		return v3;
	}

	public void setV3(String v3) {
		this.v3 = v3;
	}

	public String getCaidianFlag() {
		return caidianFlag;
	}

	public void setCaidianFlag(String caidianFlag) {
		this.caidianFlag = caidianFlag;
	}

	//彩店标识
	private String caidianFlag;

	/**
	 * All seven keys are required: a missing one makes getString throw JSONException, which
	 * propagates out of parse.
	 */
	public Transaction parseTransaction(JSONObject json) throws JSONException{
		Transaction trans = new Transaction();
		trans.setNeedShow(json.getString("needShow"));
		trans.setHasTransaction(json.getString("hasTransaction"));
		trans.setStr1(json.getString("str1"));
		trans.setStr1Cor(json.getString("str1Cor"));
		trans.setStr2(json.getString("str2"));
		trans.setStr2Cor(json.getString("str2Cor"));
		trans.setBtnMode(json.getString("btnMode"));
		return trans;
	}
	
	/**
	 * Every key is optional, and an absent key leaves its setter uncalled.
	 */
	public CopMap parseCopMap(JSONObject json) throws JSONException{
		CopMap copMap = new CopMap();
		if(json.has("copPeople")){
			copMap.setCopPeople(json.getString("copPeople"));
		}
		if(json.has("copScheme")){
			copMap.setCopScheme(json.getString("copScheme"));
		}
		if(json.has("copPayCommission")){
			copMap.setCopPayCommission(json.getString("copPayCommission"));
		}
		if(json.has("isCop")){
			copMap.setIsCop(json.getString("isCop"));
		}
		if(json.has("schemeNumber")){
			copMap.setSchemeNumber(json.getString("schemeNumber"));
		}
		if(json.has("copschemeId")){
			copMap.setCopschemeId(json.getString("copschemeId"));
		}
		if(json.has("mode")){
			copMap.setMode(json.getString("mode"));
		}
		
		return copMap;
	}
	
	
	
	
	/**
	 * Keys read without a has check are required. A missing one throws JSONException midway and
	 * leaves the fields assigned before it in place.
	 */
	public SchemeInfo parseScheme(JSONObject json) throws JSONException {
		this.baodiCost=json.getString("baodiCost");
		this.autoFollowCompleted=json.getBoolean("autoFollowCompleted");
		this.baodiProgressRate=json.getDouble("baodiProgressRate");
		this.canBaodi=json.getBoolean("canBaodi");
		// The fraction is scaled to a whole percentage and truncated, e.g. 0.05 becomes 5 and
		// 0.125 becomes 12.5, then 12.
		this.commissionRate = BigDecimal.valueOf(json.getDouble("commissionRate")).movePointRight(2).intValue();
		this.description=json.getString("description");
		this.id=json.getInt("id");
		this.lotteryType=json.getString("lotteryType");
		if(json.has("playType")){
			this.playType=json.getString("playType");
		}
		if(json.has("buyPlayType")){
			this.buyPlayType=json.getString("buyPlayType");
		}
		if(json.has("betContent")){
			this.betContent=json.getString("betContent");
		}
		
		
		// playType must already be set at this point, because parsePlayTypeDes reads it. The
		// lookup also runs before the remapping below, so it uses the type name as received, e.g.
		// "PL" rather than "pl3".
		parsePlayTypeDes(lotteryType);
		// lotteryType is remapped only when lotteryPlayType is present. For example "PL" with "0"
		// becomes "pl3", and "sfzc" with playType "SFZC9" becomes "sfzc9".
		if(json.has("lotteryPlayType")){
			this.lotteryPlayType=json.getString("lotteryPlayType");
			if("PL".equals(lotteryType)){
				if("0".equals(lotteryPlayType)){
					lotteryType="pl3";
				}else if("1".equals(lotteryPlayType)){
					lotteryType="pl5";
				}
			}
			if("sfzc".equals(lotteryType.toLowerCase())){
				
				 if("sfzc14".equalsIgnoreCase(playType)){
					 lotteryType="sfzc14";
				 }else  if("sfzc9".equalsIgnoreCase(playType)){
					 lotteryType="sfzc9";
				 }
			}
			
		}
		
		this.minSubscriptionCost=json.getDouble("minSubscriptionCost");
		this.mode=json.getString("mode");
		this.periodNumber=json.getString("periodNumber");
		this.remainingCost=json.getDouble("remainingCost");
		this.schemeCost=json.getDouble("schemeCost");
		this.userBetCost=json.getString("userBetCost");
		this.schemeNumber=json.getString("schemeNumber");
		this.secretType=json.getString("secretType");
		this.share=json.getInt("share");
		this.sponsorName=json.getString("sponsorName");
		if(json.has("sponsorId")){
			this.sponsorId=json.getInt("sponsorId");
		}
		if(json.has("chenggongZhanji")){
			this.chenggongZhanji=json.getInt("chenggongZhanji");
		}
		if(json.has("liuiaoZhanji")){
			this.liuiaoZhanji=json.getInt("liuiaoZhanji");
		}
		this.title=json.getString("title");
		this.progressRate=json.getDouble("progressRate");
		this.totalProgressRate = json.getInt("totalProgressRate");
		this.multiple=json.getInt("multiple");
		this.units=json.getInt("units");
		this.shareType = json.getString("shareType");
		this.state=json.getString("state");
		this.schemePrintState=json.getString("schemePrintState");
		this.winningUpdateStatus = json.getString("winningUpdateStatus");
		if(json.has("won")){
			this.won=json.getBoolean("won");
		}
		this.prize=json.getString("prize");
		this.prizeAfterTax=json.getString("prizeAfterTax");
		if(json.has("subscriptionList")){
			this.subscriptionList=json.getString("subscriptionList");
		}
		this.createTimeStr = json.getString("createTimeStr");
		if(json.has("contentPhoneView")){
			this.contentPhoneView = json.getString("contentPhoneView");
			// The null check stops a second parse on the same object from adding a second item.
			if(htmlViewItems==null){
				htmlViewItems = new ArrayList<BetInfoItem>();

				BetInfoItem item = new BetInfoItem();
				item.content = contentPhoneView;
				// v1, v2 and v3 are copied only when all three keys exist, so a partial set is
				// ignored.
				if(json.has("v1") && json.has("v2") && json.has("v3")){
					item.setV1(json.getString("v1"));
					item.setV2(json.getDouble("v2"));
					item.setV3(json.getString("v3"));
				}
				item.setSponsorName(json.getString("sponsorName"));
				item.setId(json.getInt("id"));

				htmlViewItems.add(item);
			}
		}
		
		return this;
	}
	public ArrayList<BetInfoItem> getContentItems() {
		return contentItems;
	}
	@Override
	public SchemeInfo parse(String jsonStr) throws JSONException {
		contentItems = new ArrayList<BetInfoItem>();
		this.jsonStr = jsonStr;
		JSONObject json = new JSONObject(jsonStr);
		// The value is cast directly, so a non-object value throws ClassCastException. An empty
		// object is skipped and leaves transaction null.
		if(json.has("transaction")){
			JSONObject transactionJson = (JSONObject) json.get("transaction");
			if(transactionJson.length()>0){
				transaction = parseTransaction(transactionJson);
			}
		}
		// copMap is parsed only when copFlag is the string "1" and the copMap object is non-empty.
		if(json.has("copFlag") && "1".equals(json.getString("copFlag")) && json.has("copMap")){
			JSONObject copJson = (JSONObject) json.get("copMap");
			if(copJson.length()>0){
				this.copMap = parseCopMap(copJson);
			}
		}
		if(json.has("subscriptionList")){
			this.subscriptionList=json.getString("subscriptionList");
		}
		
		if(json.has("canViewDetail")){
			this.canViewDetail=json.getBoolean("canViewDetail");
		}
		if(json.has("canCancelScheme")){
			this.canCancelScheme=json.getBoolean("canCancelScheme");
		}
		// The endSubscribeTime key is stored in endTimeStr, not in the field of the same name.
		if(json.has("endSubscribeTime")){
			 this.endTimeStr=json.getString("endSubscribeTime");
		}
		if(json.has("piaoBtn")){
			piaoBtn = json.getString("piaoBtn");
		}
		// Strings are copied in array order, and an empty array gives an empty list.
		if(json.has("piaoImg")){
			JSONArray array = json.getJSONArray("piaoImg");
			List<String> imgs = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				imgs.add(array.getString(i));
			}
			setPiaoImg(imgs);
		}
		if(json.has("subscriptionList")){
			this.subscriptionList=json.getString("subscriptionList");
		}
		
		if(json.has("ticketBtn")){
			this.ticketBtn = json.getString("ticketBtn");
		}
		
		// getJSONObject throws JSONException if "scheme" is missing or not an object.
		JSONObject scheme = json.getJSONObject("scheme");
		this.parseScheme(scheme);
		
		
		
		
		if(scheme.has("content")){
			 scheme.getString("content");
			
		}
		
		if(json.has("canCopy")){
			this.canCopy = json.getString("canCopy");
		}
		if(json.has("copFlag")){
			copFlag = json.getString("copFlag");
		}
		// Results are read only once the status is WINNING_UPDATED or PRICE_UPDATED. A prizeRsult
		// key takes priority, and the period is used only when that key is absent.
		if("WINNING_UPDATED".equals(winningUpdateStatus) || "PRICE_UPDATED".equals(winningUpdateStatus)){
			if(json.has("prizeRsult")){
				String prizeRsult = json.getString("prizeRsult");
				if(prizeRsult!=null){
					this.
					resultParse(prizeRsult);
				}
			}else if(BetItem.isGaoPinType(ComTools.LotteryTypeMap.get(this.lotteryType.toLowerCase()))){
				if(json.has("period")){
					// parsePeriod fills resultStr and overwrites endTimeStr as side effects.
					this.parsePeriod(json.getString("period"));
				}
			}
		}
		//出票图片来源
		if(json.has("imgState")){
			imgState = json.getString("imgState");
		}
		if(json.has("ticketImg")){
			ticketImg = json.getString("ticketImg");
		}
		//彩店ID
		if(json.has("caidianId")){
			caidianId=json.getString("caidianId");
		}
		//彩店标识
		if(json.has("caidianFlag")){
			caidianFlag=json.getString("caidianFlag");
		}
		return this;
	}
	
	/**
	 * For example ("7", "blue") gives <font color="blue">7</font>, markup used as HTML display
	 * text.
	 */
	protected String getHtmlStrByColor(String str,String colorStr){
		return "<font color=\""+colorStr+"\">"+str+"</font>";
	}

	protected String getRedBlueHtmlStr(String strRed,String strBlue){

		// Red part, three spaces, then blue part.
		return getHtmlStrByColor(strRed, "red")+"   "+getHtmlStrByColor(strBlue, "blue");

	}
	/**
	 * 投注信息解析
	 * @param jsonStr
	 * @throws JSONException 
	 */
	@Override
	public void betResultParse(String jsonStr) throws JSONException{

	}
	
	
	/**
	 * 解析开奖结果字符串
	 * @param jsonStr
	 * @throws JSONException 
	 */
	@Override
	public void resultParse(String jsonStr) throws JSONException{

	}
	/**
	 * Each element is followed by one space, the last one included. For example ["01","05"] gives
	 * "01 05 ", and an empty array gives "".
	 */
	protected String getContentStr(JSONArray jar) throws JSONException{
		String str="";
		for(int i=0;i<jar.length();i++){
			str+=jar.getString(i)+" ";
		}
		return str;
	}
	
	/**
	 * All five keys are required. rsultArr holds a JSON array as a string, which is parsed a
	 * second time to build the red resultStr.
	 */
	protected Period parsePeriod(String jsonStr) throws JSONException{
		Period p = new Period();
		JSONObject jsonObject = new JSONObject(jsonStr);
		p.id = jsonObject.getString("id");
		p.lotteryType = jsonObject.getString("lotteryType");
		p.endedTime = jsonObject.getString("endedTime");
		
		this.endTimeStr = p.endedTime;
		
		p.periodNumber = jsonObject.getString("periodNumber");
		p.resultArrayJsonStr = jsonObject.getString("rsultArr");
		this.resultStr = getHtmlStrByColor(getContentStr(new JSONArray(p.resultArrayJsonStr)), "red");
		
		return p;
	}
	
	/**
	 * A CANCEL state takes priority over any print state. Otherwise the print state is mapped to
	 * text, and an unknown or null print state gives "".
	 */
	public String getSchemeStateDes(){
		String schemeStateDes="";
		if("CANCEL".equals(state)){
			schemeStateDes = "撤单";
		}else{
			if("PRINT".equals(schemePrintState)){
				schemeStateDes ="委托中";
			}else if("SUCCESS".equals(schemePrintState)){
				schemeStateDes ="出票成功";
			}
			if("FAILED".equals(schemePrintState)){
				schemeStateDes ="出票失败";
			}
			if("UNPRINT".equals(schemePrintState)){
				schemeStateDes ="待出票";
			}
			if("PARTPRINT".equals(schemePrintState)){
				schemeStateDes ="部分出票";
			}
		}
		
		return schemeStateDes;
	}
	

 
	/**
	 * The lookup key is lower-cased, and unknown lottery types return without changes. For the ids
	 * 50, 12 and 13, playType must be non-null because it is lower-cased. A play type with no
	 * entry leaves playTypeDes unchanged.
	 */
	private void parsePlayTypeDes(String lotteryType){
		if(!ComTools.LotteryTypeMap.containsKey(lotteryType.toLowerCase())){
			return;
		}
		int lotteryTypeId = ComTools.LotteryTypeMap.get(lotteryType.toLowerCase());
		if(50 == lotteryTypeId){
			if("spf".equals(playType.toLowerCase())){
				playTypeDes = "让球胜平负";
			}else if("bf".equals(playType.toLowerCase())){
				playTypeDes = "猜比分";
			}else if("fspf".equals(playType.toLowerCase())){
				playTypeDes = "胜平负";
			}else if("jqs".equals(playType.toLowerCase())){
				playTypeDes = "总进球";
			}else if("bqq".equals(playType.toLowerCase())){
				playTypeDes = "半全场";
			}else if("ht".equals(playType.toLowerCase())){
				playTypeDes = "混投";
			}
		}else if(12 == lotteryTypeId){
			if("spf".equals(playType.toLowerCase())){
				playTypeDes = "胜平负";
			}else if("bf".equals(playType.toLowerCase())){
				playTypeDes = "猜比分";
			}else if("sxds".equals(playType.toLowerCase())){
				playTypeDes = "上下单双";
			}else if("zjqs".equals(playType.toLowerCase())){
				playTypeDes = "总进球数";
			}else if("bqqspf".equals(playType.toLowerCase())){
				playTypeDes = "半全场";
			}
		}else if(13 == lotteryTypeId){
			if("sf".equals(playType.toLowerCase())){
				playTypeDes = "胜负";
			}else if("rfsf".equals(playType.toLowerCase())){
				playTypeDes = "让分胜负";
			}else if("sfc".equals(playType.toLowerCase())){
				playTypeDes = "胜分差";
			}else if("dxf".equals(playType.toLowerCase())){
				playTypeDes = "大小分";
			}else if("ht".equals(playType.toLowerCase())){
				playTypeDes = "混投";
			}
		}
	}
	
	public int chenggongZhanji;
	public int liuiaoZhanji;


	public String buyPlayType;
	
	
	/**
	 * Builds one of three labels, each paired with an opaque ARGB colour: grey for pending or
	 * lost, dark red for a win.
	 */
	public MultipleText getBonusText(){
		MultipleText
		
		mt = new MultipleText();
		
		
		
		// "NONE" is checked before won, so a scheme with won true but status NONE still shows as
		// pending.
		if("NONE".equals(this.winningUpdateStatus)){
			
			mt.text = "待开奖";
			
			mt.colorHexValue = 0xff777777;
			
		}else if(won){
			
			// Shows the after-tax prize string with the yuan sign appended, e.g. "120.00" becomes
			// "120.00元".
			mt.text = prizeAfterTax+"元";
			
			mt.colorHexValue = 0xffbb0000;
			
			
		}else{
			
			mt.text = "未中奖";
			
			mt.colorHexValue = 0xff777777;
		}
		
		return mt;
	}
	
	@Override
	public int describeContents() {
		
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

}
