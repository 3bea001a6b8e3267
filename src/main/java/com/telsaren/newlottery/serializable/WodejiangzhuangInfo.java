/*
 * Describes one award-certificate entry; the per-user list and the award wall share this one type,
 * as the Javadoc says. parseJSON builds an entry from a server JSON object with short keys and
 * copies each value into a field through its setter. Size, total, area, content, verify code,
 * withHB, list position and rightOne are never read from JSON here, so callers fill them through
 * setters or the public field. The int and String constants name the entry types and the two list
 * kinds.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.newlottery.tools.CPBTools;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 我的奖状 与 奖状墙 数据类对象
 * wodejiangzhuang 和 jiangzhuangqiang 的列表对象信息是一样的，复用一个
 */
public class WodejiangzhuangInfo implements Serializable {
	/**
	 * The five type values are derived from TYPE_XIBAO, giving 1 through 5, so changing its value
	 * shifts every later one; parseJSON stores the JSON "t" integer in typeJiangzhuang as is.
	 */
	public static final int TYPE_XIBAO = 1;// 喜报
	public static final int TYPE_ZUIGAOHUIBAOLV = TYPE_XIBAO + 1;
	public static final int TYPE_ZUIGAOJIANGJIN = TYPE_XIBAO + 2;
	public static final int TYPE_LIANXUZHONGJIANG = TYPE_XIBAO + 3;
	public static final int TYPE_LTS = TYPE_XIBAO + 4;

	/**
	 * String names that tell the personal certificate list apart from the award wall list.
	 */
	public static final String TYPE_NAME_JIANGZHUANG = "NAME_WODEJIANGZHUANG";
	public static final String TYPE_NAME_JIANGZHUANGQIANG = "NAME_JIANGZHUANGQIANG";
	/**
	 * 奖状墙回报率类型
	 */
	public static final int TYPE_JIANGZHUANGQIANG_HUIBAOLV = 0;
	/**
	 * 奖状墙奖金类型
	 */
	public static final int TYPE_JIANGZHUANGQIANG_JIANGJIN = TYPE_JIANGZHUANGQIANG_HUIBAOLV + 1;
	/**
	 * 奖状墙连续中奖类型
	 */
	public static final int TYPE_JIANGZHUANGQIANG_LIANXUZHONGJIANG = TYPE_JIANGZHUANGQIANG_HUIBAOLV + 2;

	private int typeJiangzhuang;
	private String userName;// 中奖用户名
	private String zhongjiangjine;// 中奖金额
	private String huibaolv;// 回报率
	private String zhongjiangriqi;// 中奖日期
	private String caizhong;
	private String id;
	private String lotteryKey;
	private String sid;
	private String size;
	private String total;
	private String area;
	private String content;
	/**
	 * Defaults to 自购 and is replaced only when the JSON carries a non-null "st" value.
	 */
	private String stStr = "自购";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Starts at 0 and is only changed through setPositionInList.
	 */
	private int positionInList = 0;// 定位item 在列表中的位置

	public String getStStr() {
		return stStr;
	}

	public void setStStr(String stStr) {
		this.stStr = stStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getZhongjiangjine() {
		return zhongjiangjine;
	}

	public void setZhongjiangjine(String zhongjiangjine) {
		this.zhongjiangjine = zhongjiangjine;
	}

	public String getHuibaolv() {
		return huibaolv;
	}

	public void setHuibaolv(String huibaolv) {
		this.huibaolv = huibaolv;
	}

	public String getZhongjiangriqi() {
		return zhongjiangriqi;
	}

	public void setZhongjiangriqi(String zhongjiangriqi) {
		this.zhongjiangriqi = zhongjiangriqi;
	}

	public String getCaizhong() {
		return caizhong;
	}

	public void setCaizhong(String caizhong) {
		this.caizhong = caizhong;
	}

	public int getTypeJiangzhuang() {
		return typeJiangzhuang;
	}

	public void setTypeJiangzhuang(int typeJiangzhuang) {
		this.typeJiangzhuang = typeJiangzhuang;
	}

	/**
	 * Each of the keys id, sid, n, m, p, d, l, key and t is required, because getString and getInt
	 * throw JSONException when a key is missing. The catch then drops the half-built object and
	 * returns null, so callers must null-check the result. "st" alone is optional.
	 */
	public static WodejiangzhuangInfo parseJSON(JSONObject jsonObj) {
		try {
			WodejiangzhuangInfo info = new WodejiangzhuangInfo();
			info.setId(jsonObj.getString("id"));
			info.setSid(jsonObj.getString("sid"));
			// A colon is appended to the name, so "n":"abc" is stored as "abc:".
			info.setUserName(jsonObj.getString("n") + ":");
			info.setZhongjiangjine(jsonObj.getString("m"));
			info.setHuibaolv(jsonObj.getString("p"));
			info.setZhongjiangriqi(jsonObj.getString("d"));
			info.setCaizhong(jsonObj.getString("l"));
			info.setLotteryKey(jsonObj.getString("key"));
			info.setTypeJiangzhuang(jsonObj.getInt("t"));
			// A missing "st" key is read through the helper rather than getString, so it leaves
			// the 自购 default in place instead of failing the whole parse.
			String stStr = CPBTools.safeGetJsonString(jsonObj, "st");
			if (stStr != null) {
				info.setStStr(stStr);
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getLotteryKey() {
		return lotteryKey;
	}

	public void setLotteryKey(String lotteryKey) {
		this.lotteryKey = lotteryKey;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getPositionInList() {
		return positionInList;
	}

	public void setPositionInList(int positionInList) {
		this.positionInList = positionInList;
	}

	/**
	 * A public link to another entry; nothing in this class sets or reads it.
	 */
	public WodejiangzhuangInfo rightOne;

	/**
	 * Starts at 0 and is only changed through its setter.
	 */
	private int withHB;

	public int getWithHB() {
		return withHB;
	}

	public void setWithHB(int withHB) {
		this.withHB = withHB;
	}

	private String verifyCode;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
