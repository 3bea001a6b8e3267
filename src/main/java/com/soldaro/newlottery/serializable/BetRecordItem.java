/*
 * Describes one bet or chase record row and derives display data from its raw fields. It parses a
 * label and an ARGB color from bounusString, looks up logo and name resource ids by lottery type,
 * and builds a chase-detail URL from the app cookie and schemeId. The parsed BounusMessage is
 * rebuilt on every call and held in a transient field, so it is never serialized; a deserialized
 * record recomputes it from bounusString.
 */
package com.soldaro.newlottery.serializable;

import android.graphics.Color;

import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 投注记录的子条目
 */
public class BetRecordItem implements Serializable {
	/** 
	 * 彩种未中奖，或者不能提现时，右上角的文字信息
	 */
	private transient BounusMessage bounusMessage; // 用来表示右上角的文字信息（还有是否可以提现）
	/**
	 * Raw status text: getBetRecordBounusMessage splits it on the underscore, while
	 * getZHRecordBounusMessage matches it against fixed keywords.
	 */
	private String bounusString;// 右上角的文字说明（还有是否可以提现）

	private String mLotteryType;// 彩种
	private String money;
	private String betDate;
	private String betWay;
	private String lotteryPeriod;
	private String winingStatus;
	/**
	 * Cached logo id; getLotteryLogoResId overwrites it on each call whenever the shared type map
	 * exists.
	 */
	private int lotteryLogoResId;
	private int lotteryNameStrId;
	/**
	 * 判断能否进入下一级页面的标识
	 */
	private String hasTransaction;
	private String yyPiao;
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
	// 竞彩相关
	/**
	 * 彩种
	 */
	private String lotteryName;
	/**
	 * 过关方式
	 */
	private String way;
	/**
	 * 赔率
	 */
	private String bouns;
	/**
	 * 方案号
	 */
	private String schemeNumber;
	// 北单相关
	private String schemeId;
	/**
	 * 彩种播放方式，二串一，单关等
	 */
	private String playType;
	/**
	 * 发起人
	 */
	private String sponsorName;
	/**
	 * 状态
	 */
	private String shcemeState;

	public String getLotteryType() {
		return mLotteryType;
	}

	public void setLotteryType(String mLotteryType) {
		this.mLotteryType = mLotteryType;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	/**
	 * 
	 * 北单投注记录彩金的信息，由 文字_r,g,b 组成
	 * 
	 * @return
	 */
	public BounusMessage getBetRecordBounusMessage() {
		bounusMessage = new BounusMessage(); // 最开始就创建，可以避免返回null

		if (bounusString != null) {
			String[] bounusMessagArray = bounusString.split("_");
			// Text stays null and the color stays 0 unless the string splits into exactly two
			// parts; for example "paid_200,30,30" gives the text paid and the color argb(255, 200,
			// 30, 30). An underscore inside the text makes three parts, and then the whole string
			// is ignored.
			if (bounusMessagArray != null && bounusMessagArray.length == 2) {
				bounusMessage.text = bounusMessagArray[0];
				String[] hexs = bounusMessagArray[1].split(",");
				bounusMessage.hexColorValue = bounusMessage.getHexStr(hexs);
			}
		}

		return bounusMessage;
	}

	/**
	 * 追号记录的状态信息
	 * 
	 * @return
	 */
	public BounusMessage getZHRecordBounusMessage() {
		bounusMessage = new BounusMessage(); // 最开始就创建，可以避免返回null

		if (bounusString != null) {
			// Matching is exact and case sensitive, and any other value leaves the text null and
			// the color 0.
			if ("RUNNING".equals(bounusString)) {
				bounusMessage.text = "进行中";
				bounusMessage.hexColorValue = -4189421;
			} else if ("STOPED".equals(bounusString)) {
				bounusMessage.text = "已停止";
				bounusMessage.hexColorValue = -4189421;
			}
		}
		return bounusMessage;
	}

	/**
	 * 
	 * 
	 * 追号点击跳转的请求路径(手机端接口)
	 * 
	 * @return
	 */
	public String getZhItemClickRequestUrl() {
		String userId = LotteryApplication.getInstace().getCookie();
		if (userId != null) {
			// Keeps only the first cookie segment: ZCLOGIN=abc;path=/ becomes ZCLOGIN=abc, which
			// becomes abc once the prefix is removed.
			userId = userId.split(";")[0]; // 只取到分号处

			if (userId.contains("ZCLOGIN=")) {
				userId = userId.replace("ZCLOGIN=", "");
				try {
					// Only a value that carried the ZCLOGIN= prefix is URL-encoded; any other
					// cookie text goes into the query unchanged, and an encoding failure also
					// leaves the value unencoded.
					userId = URLEncoder.encode(userId, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		String tempUrl = "/mobile/chase-show.jsp?chaseId=" + schemeId
				+ "&cookie=" + userId + "&type=android";

		String url = SysTools.getHostUrl() + tempUrl;
		return url;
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

	public int getLotteryLogoResId() {
		Map<String, Integer> lotteryTypeLogoIdMap = ComTools.LotteryTypeLogoIdMap;
		if (lotteryTypeLogoIdMap != null) {
			// mLotteryType must be non-null, because it is upper-cased before the lookup. Types
			// missing from the map fall back to the launcher icon, and when the map itself is null
			// the last stored or set id is returned.
			Integer integer = lotteryTypeLogoIdMap.get(mLotteryType
					.toUpperCase());
			int res;
			if (integer == null) {
				res = R.drawable.ic_launcher;
			} else {
				res = integer;
			}
			lotteryLogoResId = res;
		}
		return lotteryLogoResId;
	}

	public void setLotteryLogoResId(int lotteryLogoResId) {
		this.lotteryLogoResId = lotteryLogoResId;
	}

	public int getLotteryNameStrId() {
		Integer integer = null;
		Map<String, Integer> map = ComTools.LotteryTypeStringIdMap;
		if (map != null) {
			// Uses the same upper-cased lookup as the logo and falls back to
			// R.string.pc_lotteryType when the type is not in the map.
			integer = map.get(mLotteryType.toUpperCase());
			if (integer == null) {
				integer = R.string.pc_lotteryType;
			}
		}
		return integer;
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

	public static long getSerialversionuid() {
		return serialVersionUID;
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
	 * Fixes the version of the serialized form, so saved records stay readable by builds that keep
	 * this value.
	 */
	private static final long serialVersionUID = 5790530445475750740L;

	/**
	 * A non-static inner class that is not Serializable, which is why the field holding it is
	 * marked transient.
	 */
	public class BounusMessage {

		/**
		 * 注数字段, 彩金
		 */
		public String text;

		/**
		 * 背景颜色； 颜色的值
		 */
		public int hexColorValue;

		/**
		 * 混合色的处理
		 * 
		 * @param values
		 * @return
		 */
		public int getHexStr(String[] values) {
			int hexInt = 0;
			// Needs exactly three numeric parts; Integer.valueOf throws NumberFormatException on
			// non-numeric text, and any other part count yields the fallback color.
			if (values != null && values.length == 3) {
				String strReds = values[0];
				String strGreens = values[1];
				String strBlues = values[2];
				int argb = Color.argb(255, Integer.valueOf(strReds),
						Integer.valueOf(strGreens), Integer.valueOf(strBlues));
				hexInt = argb;
			} else {
				hexInt = -6724055; // 默认颜色
			}
			return hexInt;
		}

	}
}
