/*
 * A serializable account-ledger entry that keeps every field, amounts and times included, as a
 * plain string with simple accessors. The one exception is getType, which turns the stored type
 * code into a Chinese display label. It also falls back to the raw code when no label is known.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 账户明细
 */
public class AccountDetailItem implements Serializable {
	
	/**
	 * Fixed serialVersionUID, so objects written before a compatible change to the class can still
	 * be deserialized.
	 */
	private static final long serialVersionUID = -312458510538850958L;
	
	private String id, userId, createTime, userName;
	//remarkSchemeNumber:单号;remarkString:别名
	private String type, lastModifyTime, remark, remarkSchemeNumber, remarkString;
	/**
	 * Amounts stay strings here and no arithmetic is done on them, so callers must parse them
	 * before computing anything.
	 */
	private String money, mode, resultMoney, createTimeStr, version;
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemarkSchemeNumber() {
		return remarkSchemeNumber;
	}
	public void setRemarkSchemeNumber(String remarkSchemeNumber) {
		this.remarkSchemeNumber = remarkSchemeNumber;
	}
	public String getRemarkString() {
		return remarkString;
	}
	public void setRemarkString(String remarkString) {
		this.remarkString = remarkString;
	}
	public String getResultMoney() {
		return resultMoney;
	}
	public void setResultMoney(String resultMoney) {
		this.resultMoney = resultMoney;
	}
	// Returns the display name for the type code, if one is known
	public String getType() {
		// The lookup table is rebuilt on every call, 26 entries each time.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("SUBSCRIPTION", "购彩");
		map.put("CANCEL_SUBSCRIPTION", "撤销认购");
		map.put("BAODI", "保底");
		map.put("CANCEL_BAODI", "保底返款");
		map.put("CANCEL_SCHEME", "撤单");
		map.put("REFUNDMENT_SCHEME", "方案退款");
		map.put("SCHEME_COMMISSION", "方案佣金");
		map.put("SCHEME_BONUS", "派奖");
		map.put("ADMIN_OPR", "网站活动");
		map.put("CHASE", "追号");
		map.put("DRAWING", "提现");
		map.put("STOP_CHASE", "停止追号");
		map.put("DRAWINGFAIL", "提现失败");
		map.put("PAY", "在线充值");
		map.put("ADMINPAY", "通过后台充值");
		map.put("RECHARGEACTIVITY", "活动赠送彩金");
		map.put("AGENTOPR", "代理商操作");
		map.put("REBATE", "佣金提成");
		map.put("ADMIN_RED_BAG", "红包");
		map.put("SUB_MONEY", "现金减款");
		map.put("SUB_BAG_MONEY", "红包减款");
		map.put("OUT_OTHER_MONEY", "其它");
		// Two codes share one label, so a label cannot be mapped back to a single code.
		map.put("IN_OTHER_MONEY", "其它");
		map.put("ADD_MONEY", "现金加款");
		map.put("MONEY_FREEZE", "定投理彩");
		map.put("MONEY_UNFREEZE", "定投收益");
		// A null type finds no entry, so the method falls through and returns null. For example,
		// "PAY" returns 在线充值, while an unknown "FOO" returns "FOO".
		String type2 = map.get(this.type);
		if(type2!=null){
			// The stored code is kept as it is; only the display name is returned.
			return type2;
		}
		return this.type;
	}
	/**
	 * This stores the raw code, so setType("PAY") followed by getType() gives the label, not
	 * "PAY".
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
