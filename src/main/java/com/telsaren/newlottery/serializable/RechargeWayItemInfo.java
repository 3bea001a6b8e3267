/*
 * Represents one recharge option shown to the user, with its payway key, an icon, two lines of
 * text, an enabled flag and the manager object that carries out the payment. The static parse
 * methods turn a server JSON array into a list of these items. parse builds icons and text from
 * local resources through initDataByType. parse2 and parse3 take logo and text from the JSON and
 * only attach a manager through initDataByType2. parse and parse2 then pass the list through
 * filterAndSort, which applies channel-specific removal and reordering and drops disabled entries;
 * parse3 returns the list as parsed.
 */
package com.telsaren.newlottery.serializable;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.telsaren.newlottery.recharge.AlipayRechargeManager;
import com.telsaren.newlottery.recharge.BaiduQianbaoRechargeManager;
import com.telsaren.newlottery.recharge.CaiJinCardRechargeManager;
import com.telsaren.newlottery.recharge.LianLianRechargeManager;
import com.telsaren.newlottery.recharge.LianTongRechargeManager;
import com.telsaren.newlottery.recharge.PhoneCardRechargeManager;
import com.telsaren.newlottery.recharge.VisaRechargeManager;
import com.telsaren.newlottery.recharge.WFTRechargeManager;
import com.telsaren.newlottery.recharge.WFTRechargeWebManager;
import com.telsaren.newlottery.recharge.WXEntryRechargeManager;
import com.telsaren.newlottery.recharge.YinLianRechargeManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ParseXMLtoBaiduChannel;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeWayItemInfo {
	public static String LIAN_LIAN_PAY = "lianlianpay";
	public static String VISA_PAY = "visapay";
	public static String LIAN_TONG_PAY = "unipay";
	public static String ALI_PAY = "alipay";
	public static String PHONE_CARD_PAY = "phonecardpay";
	public static String CAI_JIN_PAY = "caijincardpay";
	public static String YIN_LIAN_PAY = "umuppay";
	public static String WX_ENTRY_PAY = "wechatpay";
	public static String BAIDU_QIANBAO_PAY = "baidupay";
	public static String NEI_QIAN_PAY = "neiqian";
	public static String WFT_PAY = "wechatfeili1";
	public static String FL_PAY = "wechatfeili2";
	public static String PZ_PAY = "wechatpinz";
	/**
	 * Holds the same string as WFT_PAY9233, so both names match the same payway key.
	 */
	public static String TS_PAY = "wechat9233";
	public static String TS_PAY2 = "wechat4379";
	public static String WFT_PAY9233 = "wechat9233";
	public static String WFT_PAY6279 = "wechat6279";
	public static String WFT_PAY6706 = "wechat6706";
	public static String WFT_PAY7459 = "wechat7459";
	public static String WFT_PAY0284 = "wechat0284";
	public static String WFT_PAY5347a = "wechat5347a";
	public static String WFT_PAY5347b = "wechat5347b";
	public static String WFT_PAY5347c = "wechat5347c";
	public static String WFT_PAY8161 = "wechat8161";
	public static String WFT_PAY5585a = "wechat5585a";
	public static String WFT_PAY5585b = "wechat5585b";
	public static String WFT_PAY9345 = "wechat9345";
	public static String WFT_PAY1835 = "wechat1835";
	public static String WFT_PAY5779 = "wechat5779";
	public static String WFT_PAY2948 = "wechat2948";
	public static String WFT_PAY_WEB = "wechat8366";
	public static String H5PAY = "h5pay";
	public static String OUT_PAY = "safari";
	public static String QRPAY = "qrPay";
	public static String VERPAY = "verPay";
	public static String SMSPAY = "smsPay";
	/**
	 * Key from the JSON "payway" field; initDataByType and initDataByType2 compare it against the
	 * constants above to pick a manager.
	 */
	public String payWay;
	/**
	 * Stays 0 unless initDataByType recognises the payway; parse2 and parse3 rely on iconUrl
	 * instead.
	 */
	public int iconResId;
	public String iconUrl;
	/**
	 * Null for unknown payways and for NEI_QIAN_PAY.
	 */
	public RechargeManager rechargeManager;
	/**
	 * CharSequence rather than String so it can hold the coloured span built for LIAN_LIAN_PAY.
	 */
	public CharSequence topStr;
	public CharSequence bottomStr;
	/**
	 * Defaults to true, but every parse method overwrites it from the "android" field before the
	 * item is kept.
	 */
	public boolean isUseable = true;
	/**
	 * Set only when the JSON entry has a "url" key; otherwise it stays null.
	 */
	public String neiqianurl;
	
	/**
	 * The checks are separate ifs, not else-if, but the constants tested here are all distinct, so
	 * at most one branch runs; an unknown type sets only payWay and leaves icon, text and manager
	 * unset.
	 */
	public void initDataByType(Context context, String type) {
		payWay = type;
		if(LIAN_TONG_PAY.equals(type)) {
			iconResId = R.drawable.recharge_liantong_icon;
			topStr = context.getString(R.string.lian_tong_recharge);
			bottomStr = context.getString(R.string.liantong_below_text);
			rechargeManager = new LianTongRechargeManager();
		}
		if(ALI_PAY.equals(type)) {
			iconResId = R.drawable.recharge_zhifubao_icon;
			topStr = context.getString(R.string.zhifubao);
			bottomStr = context.getString(R.string.zhifubao_bank_below_text);
			rechargeManager = new AlipayRechargeManager();
		}
		if(CAI_JIN_PAY.equals(type)) {
			iconResId = R.drawable.recharge_caijincard_icon;
			topStr = context.getString(R.string.caijincard);
			bottomStr = context.getString(R.string.caijincard_below_text);
			rechargeManager = new CaiJinCardRechargeManager();
		}
		if(PHONE_CARD_PAY.equals(type)) {
			iconResId = R.drawable.recharge_phone_card_icon;
			topStr = context.getString(R.string.phone_card);
			bottomStr = context.getString(R.string.phone_card_below_text);
			rechargeManager = new PhoneCardRechargeManager();
		}
		if(VISA_PAY.equals(type)) {
			iconResId = R.drawable.recharge_xinyongka_icon;
			topStr = context.getString(R.string.xinyongka);
			bottomStr = context.getString(R.string.xinyongka_bank_below_text);
			rechargeManager = new VisaRechargeManager();
		}
		if(LIAN_LIAN_PAY.equals(type)) {
			// Colours the last four characters of the resource string, so the string needs at
			// least four characters or the span start goes negative and setSpan throws.
			SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.lianlian_top));
			ForegroundColorSpan orangeSpan = new ForegroundColorSpan(0xffBB0000);
			builder.setSpan(orangeSpan, builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			iconResId = R.drawable.recharge_lianlian_icon;
			topStr = builder;
			bottomStr = context.getString(R.string.lianlian_below_text);
			rechargeManager = new LianLianRechargeManager();
		}
		if(YIN_LIAN_PAY.equals(type)) {
			iconResId = R.drawable.recharge_yinlian_icon;
			topStr = context.getString(R.string.yinlian);
			bottomStr = context.getString(R.string.yinlian_bank_below_text);
			rechargeManager = new YinLianRechargeManager();
		}
		if(WX_ENTRY_PAY.equals(type)) {
			iconResId = R.drawable.recharge_wxentry_icon;
			topStr = context.getString(R.string.wx_entry_recharge);
			bottomStr = context.getString(R.string.wxentry_below_text);
			rechargeManager = new WXEntryRechargeManager();
		}
		if(BAIDU_QIANBAO_PAY.equals(type)) {
			iconResId = R.drawable.recharge_baidu_qianbao_icon;
			topStr = context.getString(R.string.baidu_qianbao_recharge);
			bottomStr = context.getString(R.string.baidu_qianbao_below_text);
			rechargeManager = new BaiduQianbaoRechargeManager();
		}
	}
	
	/**
	 * Attaches only a manager; icon URL and text come from the JSON in parse2 and parse3.
	 */
	public void initDataByType2(Context context, String type) {
		payWay = type;
		if(LIAN_TONG_PAY.equals(type)) {
			rechargeManager = new LianTongRechargeManager();
		}
		if(ALI_PAY.equals(type)) {
			rechargeManager = new AlipayRechargeManager();
		}
		if(CAI_JIN_PAY.equals(type)) {
			rechargeManager = new CaiJinCardRechargeManager();
		}
		if(PHONE_CARD_PAY.equals(type)) {
			rechargeManager = new PhoneCardRechargeManager();
		}
		if(VISA_PAY.equals(type)) {
			rechargeManager = new VisaRechargeManager();
		}
		if(LIAN_LIAN_PAY.equals(type)) {
			SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.lianlian_top));
			ForegroundColorSpan orangeSpan = new ForegroundColorSpan(0xffBB0000);
			builder.setSpan(orangeSpan, builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			rechargeManager = new LianLianRechargeManager();
		}
		if(YIN_LIAN_PAY.equals(type)) {
			rechargeManager = new YinLianRechargeManager();
		}
		if(WX_ENTRY_PAY.equals(type)) {
			rechargeManager = new WXEntryRechargeManager();
		}
		if(BAIDU_QIANBAO_PAY.equals(type)) {
			rechargeManager = new BaiduQianbaoRechargeManager();
		}
		// Explicitly clears the manager, so a NEI_QIAN_PAY item never has one.
		if(NEI_QIAN_PAY.equals(type)) {
			rechargeManager = null;
		}
		if(WFT_PAY.equals(type) || FL_PAY.equals(type) || PZ_PAY.equals(type) || TS_PAY.equals(type) || TS_PAY2.equals(type) || WFT_PAY6279.equals(type) || WFT_PAY6706.equals(type) || WFT_PAY7459.equals(type) || WFT_PAY0284.equals(type) || WFT_PAY5347a.equals(type) || WFT_PAY5347b.equals(type) || WFT_PAY5347c.equals(type) || WFT_PAY8161.equals(type) || WFT_PAY9233.equals(type) || WFT_PAY5585a.equals(type) || WFT_PAY5585b.equals(type) || WFT_PAY9345.equals(type) || WFT_PAY1835.equals(type)|| WFT_PAY5779.equals(type) || WFT_PAY2948.equals(type)){
			rechargeManager = new WFTRechargeManager(type);
			// Each matching item overwrites the "appkey" preference, so after parsing a list with
			// several of these payways the stored value is the last one processed.
			PreferencesSaver.setStringAttr(context, "appkey", type);
		}else if(WFT_PAY_WEB.equals(type)){
			rechargeManager = new WFTRechargeWebManager(type);
		}
	}
	
	
	/**
	 * Returns null when data is not a JSON array. An entry that lacks a key is left out.
	 */
	public static ArrayList<RechargeWayItemInfo> parse(Context context, String data) {
		ArrayList<RechargeWayItemInfo> items = null;
		try {
			JSONArray jarr = new JSONArray(data);
			items = new ArrayList<RechargeWayItemInfo>();
			for(int i = 0; i < jarr.length(); i++) {
				// A non-object element throws here, outside the inner try, so the outer catch
				// returns the entries gathered so far, unfiltered.
				JSONObject jObj = jarr.getJSONObject(i);
				RechargeWayItemInfo info = new RechargeWayItemInfo();
				try {
					// Only the exact string "1" enables the item; "true", "01" or a number stored
					// as 1 are read through getString and compared as text.
					info.isUseable = jObj.getString("android").equals("1") ? true : false;
					info.payWay = jObj.getString("payway");
					info.initDataByType(context, info.payWay);
					items.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Filtering runs after all entries are read, so channel rules see the full list.
			items = filterAndSort(context, items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Differs from parse in requiring "logo", "t" and "tx" as well; missing any of them drops the
	 * entry.
	 */
	public static ArrayList<RechargeWayItemInfo> parse2(Context context, String data) {
		ArrayList<RechargeWayItemInfo> items = null;
		try {
			JSONArray jarr = new JSONArray(data);
			items = new ArrayList<RechargeWayItemInfo>();
			for(int i = 0; i < jarr.length(); i++) {
				JSONObject jObj = jarr.getJSONObject(i);
				RechargeWayItemInfo info = new RechargeWayItemInfo();
				try {
					info.isUseable = jObj.getString("android").equals("1") ? true : false;
					info.payWay = jObj.getString("payway");
					info.iconUrl = jObj.getString("logo");
					info.topStr = jObj.getString("t");
					info.bottomStr = jObj.getString("tx");
					info.initDataByType2(context, info.payWay);
					// has() guards the optional key so a missing "url" does not throw and drop the
					// whole entry.
					if(jObj.has("url")){
						info.neiqianurl = jObj.getString("url");
					}
					items.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			items = filterAndSort(context, items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	/**
	 * Same reading as parse2 but without filterAndSort, so disabled items and channel-specific
	 * entries remain in the result.
	 */
	public static ArrayList<RechargeWayItemInfo> parse3(Context context, String data) {
		ArrayList<RechargeWayItemInfo> items = null;
		try {
			JSONArray jarr = new JSONArray(data);
			items = new ArrayList<RechargeWayItemInfo>();
			for(int i = 0; i < jarr.length(); i++) {
				JSONObject jObj = jarr.getJSONObject(i);
				RechargeWayItemInfo info = new RechargeWayItemInfo();
				try {
					info.isUseable = jObj.getString("android").equals("1") ? true : false;
					info.payWay = jObj.getString("payway");
					info.iconUrl = jObj.getString("logo");
					info.topStr = jObj.getString("t");
					info.bottomStr = jObj.getString("tx");
					info.initDataByType2(context, info.payWay);
					if(jObj.has("url")){
						info.neiqianurl = jObj.getString("url");
					}
					items.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	/**
	 * Works in place on items before copying the enabled ones into a new list. Example on channel
	 * YY172 with [alipay(1), unipay(0), visapay(1)]: alipay is removed, unipay is forced usable
	 * and moved to the front, and the result is [unipay, visapay].
	 */
	private static ArrayList<RechargeWayItemInfo> filterAndSort(Context context, ArrayList<RechargeWayItemInfo> items) {
		// Removes only the first ALI_PAY entry, because getIndexByType stops at the first match.
		if((CaipiaoProtocal.CHANDLE_AK_ID_YY172.equals(ParseXMLtoBaiduChannel.getInstance(context.getApplicationContext()).baiduChannel))) {
			int index = getIndexByType(items, RechargeWayItemInfo.ALI_PAY);
			if(index >= 0 && index < items.size()) {
				items.remove(index);
			}
		}
		if(CaipiaoProtocal.CHANDLE_AK_ID_YY172.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY175.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY187.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY188.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY189.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)) {
			int index = getIndexByType(items, RechargeWayItemInfo.LIAN_TONG_PAY);
			if(index >= 0 && index < items.size()) {
				RechargeWayItemInfo item = items.get(index);
				// Forcing usable before the filter below keeps the moved item in the result even
				// when the server disabled it.
				item.isUseable = true;
				items.remove(index);
				items.add(0, item);
			}
		}
		
		// Builds a new list, so items removed as disabled are not present in what callers receive.
		ArrayList<RechargeWayItemInfo> showItems = new ArrayList<RechargeWayItemInfo>();
		for(int i = 0; i < items.size(); i++) {
			RechargeWayItemInfo item = items.get(i);
			if(item.isUseable) {
				showItems.add(item);
			}
		}
		return showItems;
	}
	
	/**
	 * Returns the index of the first item whose payWay equals type, or -1 for a null list or no
	 * match.
	 */
	private static int getIndexByType(ArrayList<RechargeWayItemInfo> list, String type) {
		if(list != null) {
			for(int i = 0; i < list.size(); i++) {
				if(list.get(i).payWay.equals(type)) {
					return i;
				}
			}
		}
		return -1;
	}
}
