/*
 * Holds one account transaction record as strings, with getters and setters for most fields and
 * getters only for time, des, order and mark. getType turns the stored transaction code into a
 * Chinese display label through a fixed table and falls back to the raw code, so the type field
 * itself is never changed.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 帐户记录
 * 
 */
public class AccountDetailItem implements Serializable {
	/**
	 * Fixed stream version id; Java serialization rejects stored objects whose id differs, so keep
	 * it when changing fields compatibly.
	 */
	private static final long serialVersionUID = -312458510538850958L;
	private String createTime;
	private String createTimeStr;
	private String id;
	private String lastModifyTime;
	private String mode;
	/**
	 * Amounts are held as strings, so callers must parse money and resultMoney before any
	 * arithmetic.
	 */
	private String money;
	private String remark;
	private String remarkSchemeNumber;
	private String remarkString;
	private String resultMoney;
	private String type;
	private String userId;
	private String userName;
	private String version;
	/** The record as the fund-detail list and the record's detail screen read it (FundDetail). */
	private String time;
	/**
	 * Like time, these three private fields have getters but nothing in this class assigns them,
	 * so only deserialization or reflective field access can give them a value.
	 */
	private String des;
	private String order;
	private String mark;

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

	/**
	 * 返回类型的显示名称；类型字段保持不变。
	 */
	public String getType() {
		// The table is rebuilt on every call, and codes match exactly, including case.
		HashMap<String, String> map = new HashMap<String, String>();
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
		// OUT_OTHER_MONEY and IN_OTHER_MONEY share one label, so a label cannot be turned back
		// into a single code.
		map.put("OUT_OTHER_MONEY", "其它");
		map.put("IN_OTHER_MONEY", "其它");
		map.put("ADD_MONEY", "现金加款");
		map.put("MONEY_FREEZE", "定投理彩");
		map.put("MONEY_UNFREEZE", "定投收益");
		
		// For example, type PAY yields 在线充值, while a null type finds no entry and falls through.
		String result = map.get(type);
		if (result != null) {
			return result;
		}
		
		// Any code missing from the table is returned unchanged, so FOO gives FOO and null gives
		// null.
		return type;
	}

	/**
	 * Stores the raw code; getType is the only reader and returns the label for known codes, so
	 * this class never exposes the raw value of a known type.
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

	public String getTime() {
		return time;
	}

	public String getDes() {
		return des;
	}

	public String getOrder() {
		return order;
	}

	public String getMark() {
		return mark;
	}

}
