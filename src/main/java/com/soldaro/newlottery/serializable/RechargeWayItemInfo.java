/*
 * Describes one recharge way as a list item: its type string, an icon, two lines of display text
 * and the manager object that handles the recharge. The parse methods turn a JSON array into these
 * items. parse reads only the type and the Android flag and fills the icon and texts from local
 * resources through initDataByType. parse2 and parse3 take the logo URL and texts from the JSON
 * and call initDataByType2, which only picks the manager. parse and parse2 then run filterAndSort,
 * which removes or reorders items by channel and drops items whose isUseable is false, while
 * parse3 returns the list as read.
 */
package com.soldaro.newlottery.serializable;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soldaro.newlottery.recharge.AlipayRechargeManager;
import com.soldaro.newlottery.recharge.BaiduQianbaoRechargeManager;
import com.soldaro.newlottery.recharge.CaiJinCardRechargeManager;
import com.soldaro.newlottery.recharge.LianLianRechargeManager;
import com.soldaro.newlottery.recharge.LianTongRechargeManager;
import com.soldaro.newlottery.recharge.PhoneCardRechargeManager;
import com.soldaro.newlottery.recharge.VisaRechargeManager;
import com.soldaro.newlottery.recharge.WFTRechargeManager;
import com.soldaro.newlottery.recharge.WFTRechargeWebManager;
import com.soldaro.newlottery.recharge.WXEntryRechargeManager;
import com.soldaro.newlottery.recharge.YinLianRechargeManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值方式实例对象
 */
public class RechargeWayItemInfo
{
	/** 连连支付 */
	public static String LIAN_LIAN_PAY = "lianlianpay";
	/** 银联支付 */
	public static String YIN_LIAN_PAY = "umuppay";
	/** 支付宝支付 */
	public static String ALI_PAY = "alipay";
	/** 彩金卡支付 */
	public static String CAI_JIN_PAY = "caijincardpay";
	/** 手机卡支付 */
	public static String PHONE_CARD_PAY = "phonecardpay";
	/** visa支付 */
	public static String VISA_PAY = "visapay";
	/** 中国联通支付 */
	public static String LIAN_TONG_PAY = "unipay";
	/** 百度钱包支付 */
	public static String BAIDU_QIANBAO_PAY = "baidupay";
	/** 微信公众号支付 */
	public static String WX_ENTRY_PAY = "wechatpay";

	/** 飞利的微信支付 */
	public static String FL_PAY = "wechatfeili2";
	/** 微信支付 */
	public static String WFT_PAY = "wechatfeili1";
	/** 拼钻的微信支付 */
	public static String PZ_PAY = "wechatpinz";
	/** 微信支付 */
	public static String TS_PAY = "wechat9233";
	/** 微信支付 */
	public static String TS_PAY2 = "wechat4379";
	/** 汇付天下 0284 账号 */
	public static String WFT_PAY0284 = "wechat0284";
	/** 汇付天下 6279 账号 */
	public static String WFT_PAY6279 = "wechat6279";
	/** 汇付天下 6706 账号 */
	public static String WFT_PAY6706 = "wechat6706";
	/** 汇付天下 7459 账号 */
	public static String WFT_PAY7459 = "wechat7459";
	/** 账号2948 */
	public static String WFT_PAY2948 = "wechat2948";
	/** 账号1835 */
	public static String WFT_PAY1835 = "wechat1835";
	/** 账号5779 */
	public static String WFT_PAY5779 = "wechat5779";
	/** 账号5347a */
	public static String WFT_PAY5347a = "wechat5347a";
	/** 账号5347b */
	public static String WFT_PAY5347b = "wechat5347b";
	/** 账号5347c */
	public static String WFT_PAY5347c = "wechat5347c";
	/** 账号8161 */
	public static String WFT_PAY8161 = "wechat8161";
	/** 账号9233 */
	public static String WFT_PAY9233 = "wechat9233";
	/** 账号5585a */
	public static String WFT_PAY5585a = "wechat5585a";
	/** 账号5585b */
	public static String WFT_PAY5585b = "wechat5585b";
	/** 账号9345 */
	public static String WFT_PAY9345 = "wechat9345";
	
	/** 微信支付_网页方式 */
	public static String WFT_PAY_WEB = "wechat8366";
	
	/** 手机支付 */
	public static String H5PAY = "h5pay";
	/** 走文本输入 */
	public static String QRPAY = "qrPay";
	/** 微信跳出二维码 */
	public static String SMSPAY = "smsPay";
	/** 纯文字提示 */
	public static String VERPAY = "verPay";
	/** 内嵌第三方 */
	public static String NEI_QIAN_PAY = "neiqian";
	/** 外接Safari */
	public static String OUT_PAY = "safari";

	/** 充值方式的类型标识 */
	public String payWay;
	/** 充值方式的图标资源Id */
	public int iconResId;
	/** 充值方式的图标资源路径 */
	public String iconUrl;
	/** 内嵌第三方的URL */
	public String neiqianurl;
	/** 充值方式的描述第一行文本 */
	public CharSequence topStr;
	/** 充值方式的描述第二行文本 */
	public CharSequence bottomStr;
	/** 充值方式的处理对象 */
	public RechargeManager rechargeManager = null;
	/**用于标识充值方式对该版本是否可用 */
	public boolean isUseable = true;

	/**
	 * 根据充值类型初始化数据
	 * 
	 * @param type 充值方式的类型标识
	 */
	public void initDataByType(Context context, String type)
	{
		// payWay is set before any match, so an unrecognised type keeps its string but leaves
		// iconResId at 0, both texts null and rechargeManager null.
		this.payWay = type;
		// 初始化连连数据
		if (LIAN_LIAN_PAY.equals(type))
		{
			String textStr = context.getResources().getString(R.string.lianlian_top);
			SpannableStringBuilder sBuilder = new SpannableStringBuilder(textStr);
			// The span covers the last four characters: for a 10-character string it runs from 6
			// to 10. The resource string must have at least four characters or setSpan throws, and
			// EXCLUSIVE_INCLUSIVE lets text appended at the end take the same color.
			int length = sBuilder.length();
			ForegroundColorSpan span = new ForegroundColorSpan(0xffbb0000);
			// 设置文本颜色为红色
			sBuilder.setSpan(span, length - 4, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			this.iconResId = R.drawable.recharge_lianlian_icon;
			topStr = sBuilder;
			bottomStr = context.getString(R.string.lianlian_below_text);
			rechargeManager = new LianLianRechargeManager();
		}
		// 初始化银联数据
		else if (YIN_LIAN_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_yinlian_icon;
			topStr = context.getString(R.string.yinlian);
			bottomStr = context.getString(R.string.yinlian_bank_below_text);
			rechargeManager = new YinLianRechargeManager();
		}
		// 初始化支付宝数据
		else if (ALI_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_zhifubao_icon;
			topStr = context.getString(R.string.zhifubao);
			bottomStr = context.getString(R.string.zhifubao_bank_below_text);
			rechargeManager = new AlipayRechargeManager();
		}
		// 初始化VISA数据
		else if (VISA_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_xinyongka_icon;
			topStr = context.getString(R.string.xinyongka);
			bottomStr = context.getString(R.string.xinyongka_bank_below_text);
			rechargeManager = new VisaRechargeManager();
		}
		// 初始化手机卡数据
		else if (PHONE_CARD_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_phone_card_icon;
			topStr = context.getString(R.string.phone_card);
			bottomStr = context.getString(R.string.phone_card_below_text);
			rechargeManager = new PhoneCardRechargeManager();
		}
		// 初始化彩金卡数据
		else if (CAI_JIN_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_caijincard_icon;
			topStr = context.getString(R.string.caijincard);
			bottomStr = context.getString(R.string.caijincard_below_text);
			rechargeManager = new CaiJinCardRechargeManager();
		}
		// 初始化中国联通数据
		else if (LIAN_TONG_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_liantong_icon;
			topStr = context.getString(R.string.lian_tong_recharge);
			bottomStr = context.getString(R.string.liantong_below_text);
			rechargeManager = new LianTongRechargeManager();
		}
		// 初始化微信公众号的数据
		else if (WX_ENTRY_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_wxentry_icon;
			topStr = context.getString(R.string.wx_entry_recharge);
			bottomStr = context.getString(R.string.wxentry_below_text);
			rechargeManager = new WXEntryRechargeManager();
		}
		else if (BAIDU_QIANBAO_PAY.equals(type))
		{
			this.iconResId = R.drawable.recharge_baidu_qianbao_icon;
			topStr = context.getString(R.string.baidu_qianbao_recharge);
			bottomStr = context.getString(R.string.baidu_qianbao_below_text);
			rechargeManager = new BaiduQianbaoRechargeManager();
		}
	}

	
	/**
	 * 根据充值类型初始化数据 最新接口
	 * 
	 * @param type 充值方式的类型标识
	 */
	public void initDataByType2(Context context, String type)
	{
		// Unlike initDataByType, this sets only payWay and rechargeManager, plus a preference for
		// the wechat group. iconResId stays 0, and the icon URL and texts come from the JSON
		// fields that parse2 and parse3 set before calling it.
		this.payWay = type;

		// 初始化连连数据
		if (LIAN_LIAN_PAY.equals(type))
		{
			String textStr = context.getResources().getString(R.string.lianlian_top);
			SpannableStringBuilder sBuilder = new SpannableStringBuilder(textStr);
			int length = sBuilder.length();
			ForegroundColorSpan span = new ForegroundColorSpan(0xffbb0000);
			// 设置文本颜色为红色
			sBuilder.setSpan(span, length - 4, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			rechargeManager = new LianLianRechargeManager();
		}
		// 初始化银联数据
		else if (YIN_LIAN_PAY.equals(type))
		{
			rechargeManager = new YinLianRechargeManager();
		}
		// 初始化支付宝数据
		else if (ALI_PAY.equals(type))
		{
			rechargeManager = new AlipayRechargeManager();
		}
		// 初始化VISA数据
		else if (VISA_PAY.equals(type))
		{
			rechargeManager = new VisaRechargeManager();
		}
		// 初始化手机卡数据
		else if (PHONE_CARD_PAY.equals(type))
		{
			rechargeManager = new PhoneCardRechargeManager();
		}
		// 初始化彩金卡数据
		else if (CAI_JIN_PAY.equals(type))
		{
			rechargeManager = new CaiJinCardRechargeManager();
		}
		// 初始化中国联通数据
		else if (LIAN_TONG_PAY.equals(type))
		{
			rechargeManager = new LianTongRechargeManager();
		}
		// 初始化微信公众号的数据
		else if (WX_ENTRY_PAY.equals(type))
		{
			rechargeManager = new WXEntryRechargeManager();
		}
		else if (BAIDU_QIANBAO_PAY.equals(type))
		{
			rechargeManager = new BaiduQianbaoRechargeManager();
		}
		else if (NEI_QIAN_PAY.equals(type))
		{
			// The embedded way has no manager; its page address is read from the "url" field into
			// neiqianurl by parse2 and parse3.
			rechargeManager = null;
		}
		else if (WFT_PAY.equals(type) 
				|| FL_PAY.equals(type)
				|| PZ_PAY.equals(type)
				|| TS_PAY.equals(type)
				|| TS_PAY2.equals(type)
				|| WFT_PAY6279.equals(type)
				|| WFT_PAY6706.equals(type)
				|| WFT_PAY7459.equals(type)
				|| WFT_PAY0284.equals(type)
				|| WFT_PAY5347a.equals(type)
				|| WFT_PAY5347b.equals(type)
				|| WFT_PAY5347c.equals(type)
				|| WFT_PAY8161.equals(type)
				|| WFT_PAY9233.equals(type)
				|| WFT_PAY5585a.equals(type)
				|| WFT_PAY5585b.equals(type)
				|| WFT_PAY9345.equals(type)
				|| WFT_PAY1835.equals(type)
				|| WFT_PAY5779.equals(type)
				|| WFT_PAY2948.equals(type))
		{
			// Each matching type gets its own WFTRechargeManager carrying the type string, and the
			// type is written to the "appkey" preference; when a list holds several of these ways,
			// the last one parsed overwrites the others.
			rechargeManager = new WFTRechargeManager(type);
			//记录一个默认的类型
			PreferencesSaver.setStringAttr(context, "appkey", type);
		}
		else if (WFT_PAY_WEB.equals(type))
		{
			// The web variant is outside the group above, so it leaves the "appkey" preference
			// untouched.
			rechargeManager = new WFTRechargeWebManager(type);
		}
	}

	/**
	 * JSON数据转集合对象
	 * 
	 * @param jsonStr
	 *            JSON格式的字符串
	 * @return 充值方式集合
	 */
	public static ArrayList<RechargeWayItemInfo> parse(Context context, String jsonStr)
	{
		// list stays null when jsonStr is not a JSON array, so that case returns null, while an
		// empty array returns an empty list.
		ArrayList<RechargeWayItemInfo> list = null;
		RechargeWayItemInfo entity = null;
		try
		{
			JSONArray jsonArr = new JSONArray(jsonStr);
			list = new ArrayList<RechargeWayItemInfo>();
			JSONObject obj = null;
			for (int i = 0; i < jsonArr.length(); i++)
			{
				// If an element is not a JSON object, getJSONObject throws into the outer catch:
				// the loop stops and the items gathered so far are returned without filterAndSort,
				// so unusable items can remain in that result.
				obj = jsonArr.getJSONObject(i);
				entity = new RechargeWayItemInfo();
				try
				{
					// A way is usable only when "android" is the string "1". An entry that lacks
					// "android" or "payway" is left out.
					entity.isUseable = obj.getString("android").equals("1");
					entity.payWay = obj.getString("payway");
					entity.initDataByType(context, entity.payWay);
					list.add(entity);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// 根据不同的情况进行过滤和排序
			list = filterAndSort(context, list);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		return list;
	}
	
	/**
	 * JSON数据转集合对象
	 * 
	 * @param jsonStr
	 *            JSON格式的字符串( 最新接口 )
	 * @return 充值方式集合
	 */
	public static ArrayList<RechargeWayItemInfo> parse2(Context context, String jsonStr)
	{
		// Same flow as parse, but each entry also needs "logo", "t" and "tx", which fill iconUrl
		// and the two text lines before initDataByType2 chooses the manager.
		ArrayList<RechargeWayItemInfo> list = null;
		RechargeWayItemInfo entity = null;
		try
		{
			JSONArray jsonArr = new JSONArray(jsonStr);
			list = new ArrayList<RechargeWayItemInfo>();
			JSONObject obj = null;
			for (int i = 0; i < jsonArr.length(); i++)
			{
				obj = jsonArr.getJSONObject(i);
				entity = new RechargeWayItemInfo();
				try
				{
					// With "android" set to "0" the entry is still added here, but filterAndSort
					// later drops it unless it is LIAN_TONG_PAY on one of the channels that force
					// that way to be usable.
					entity.isUseable = obj.getString("android").equals("1");
					entity.payWay = obj.getString("payway");
					// An entry that lacks "logo", "t" or "tx" is left out as well. "url" is optional,
					// and neiqianurl stays null without it.
					entity.iconUrl = obj.getString("logo");
					entity.topStr = obj.getString("t");
					entity.bottomStr = obj.getString("tx");
					// Called after the texts are set; initDataByType2 does not overwrite iconUrl,
					// topStr or bottomStr.
					entity.initDataByType2(context, entity.payWay);
					if(obj.has("url")){
						entity.neiqianurl = obj.getString("url");
					}
					list.add(entity);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// 根据不同的情况进行过滤和排序
			list = filterAndSort(context, list);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		return list;
	}
	
	/**
	 * JSON数据转集合对象（不做过滤和排序）
	 * 
	 * @param jsonStr
	 *            JSON格式的字符串( 最新接口 )
	 * @return 充值方式集合
	 */
	public static ArrayList<RechargeWayItemInfo> parse3(Context context, String jsonStr)
	{
		// Parses like parse2 but skips filterAndSort, so entries whose "android" flag is not "1"
		// stay in the result with isUseable false, and no channel removal or reordering is done.
		ArrayList<RechargeWayItemInfo> list = null;
		RechargeWayItemInfo entity = null;
		try
		{
			JSONArray jsonArr = new JSONArray(jsonStr);
			list = new ArrayList<RechargeWayItemInfo>();
			JSONObject obj = null;
			for (int i = 0; i < jsonArr.length(); i++)
			{
				obj = jsonArr.getJSONObject(i);
				entity = new RechargeWayItemInfo();
				try
				{
					entity.isUseable = obj.getString("android").equals("1");
					entity.payWay = obj.getString("payway");
					entity.iconUrl = obj.getString("logo");
					entity.topStr = obj.getString("t");
					entity.bottomStr = obj.getString("tx");
					entity.initDataByType2(context, entity.payWay);
					if(obj.has("url")){
						entity.neiqianurl = obj.getString("url");
					}
					list.add(entity);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据不同的情况进行过滤和排序，主要针对不同渠道包的需求
	 * @param context 上下文
	 * @param list 过滤和排序前的充值方式集合
	 * @return 过滤和排序后的充值方式集合
	 */
	private static ArrayList<RechargeWayItemInfo> filterAndSort(Context context, ArrayList<RechargeWayItemInfo> list)
	{
		// 特定渠道去掉支付宝
		if (CaipiaoProtocal.CHANDLE_AK_ID_YY172.equals(ParseXMLtoBaiduChannel.getInstance(context.getApplicationContext()).baiduChannel))
		{
			// Only the first ALI_PAY entry is removed; getIndexByType returns -1 when there is
			// none, and the range check then skips the removal.
			int index = getIndexByType(list, RechargeWayItemInfo.ALI_PAY);
			if (index >= 0 && index < list.size())
			{
				list.remove(index);
			}
		}
		// 特定渠道，联通充值为第一位
		if (CaipiaoProtocal.CHANDLE_AK_ID_YY172.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY175.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY187.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY188.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel)
				|| CaipiaoProtocal.CHANDLE_AK_ID_YY189.equals(ParseXMLtoBaiduChannel.getInstance(context).baiduChannel))
		{
			// For these five channels the LIAN_TONG_PAY entry is moved to index 0 and forced
			// usable before the usability filter below, so it survives even when its "android"
			// flag was not "1". Example on YY175: [alipay, unipay (unusable), visapay] becomes
			// [unipay, alipay, visapay].
			int index = getIndexByType(list, RechargeWayItemInfo.LIAN_TONG_PAY);
			if (index >= 0 && index < list.size())
			{
				RechargeWayItemInfo entity = list.get(index);
				entity.isUseable = true;
				list.remove(index);
				list.add(0, entity);
			}
		}
		// The steps above change the input list in place; the result is a new list holding only
		// the usable entries, in their current order.
		ArrayList<RechargeWayItemInfo> newList = new ArrayList<RechargeWayItemInfo>();
		for(int i = 0; i < list.size(); i++)
		{
			RechargeWayItemInfo entity = list.get(i);
			// 去掉不可用的渠道
			if(entity.isUseable)
			{
				newList.add(entity);
			}
		}
		return newList;
	}

	/**
	 * 根据支付类型获取在集合中对应的索引值
	 * @param list 充值方式的集合
	 * @param payWay 充值方式的标识
	 * @return 对应支付方式标识的索引值
	 */
	private static int getIndexByType(ArrayList<RechargeWayItemInfo> list, String payWay)
	{
		// Gives the index of the first entry whose payWay equals the argument, or -1 for a null
		// list or no match. Each entry's payWay must be non-null; entries built by the parse
		// methods meet this because getString does not return null.
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i).payWay.equals(payWay))
				{
					return i;
				}
			}
		}
		return -1;
	}
}
