/*
 * Mutable holder for one recharge item whose public fields are read and written directly;
 * isSelected starts false.
 */
package com.soldaro.newlottery.serializable;

import com.unicom.dcLoader.Utils;

/**
 * 充值道具
 */
public class LtDaoJuItem {
	
	public Utils.VacMode vac_mode;
	public String name;
	public String money; // 充值面额
	public String caiJinMoney; // 赠送彩金
	public String des;
	public String customCode;
	public String vacCode;
	public boolean isSelected = false;

}
