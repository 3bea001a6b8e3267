/*
 * Public-field holder for one item's name, money amounts, description, codes and Utils.VacMode,
 * with isSelected starting false.
 */
package com.telsaren.newlottery.serializable;

import com.unicom.dcLoader.Utils;

public class LtDaoJuItem {
	public String name;
	public String money;
	public String caiJinMoney;
	public String des;
	public boolean isSelected = false;
	public String customCode;
	public String vacCode;
	public Utils.VacMode vac_mode;
}
