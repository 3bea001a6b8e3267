package com.soldaro.newlottery.serializable;

import java.io.Serializable;

/**
 * 绑定的银行卡的信息
 */
public class BankItemInfo implements Serializable {
	/**
	 * 银行代码
	 */
	public String bank_code = "";
	/**
	 * 银行名称
	 */
	public String bank_name = "";
	/**
	 * 绑定手机
	 */
	public String bind_mobile = "";
	/**
	 * 卡尾号
	 */
	public String card_no = "";
	/**
	 * 签约信息
	 */
	public String no_agree = "";
	/**
	 * 所属银行 例：民生银行
	 */
	public String card_type = "";
}
