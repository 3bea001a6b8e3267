/*
 * One betting zone on the casino board, holding its zone id and a count of each chip value placed
 * on it. changesWithChipType adds one chip at a time, and getZoneSumMoney turns the counts into
 * the zone's total money, which CasinoValue reads.
 */
package com.telsaren.newlottery.data.casino;

public class CasinoZone
{
	private int zoneType = -1;// 当前区域的投注类型

	private int _Chip_Money2 = 0; // 2元筹码

	private int _Chip_Money10 = 0; // 10元筹码

	private int _Chip_Money50 = 0; // 50元筹码

	private int _Chip_Money100 = 0; // 100元筹码

	private int _Chip_Money500 = 0; // 500元筹码

	/**
	 * 创建一个投注区
	 * @param whichZone 投注区类型
	 */
	public CasinoZone(int whichZone)
	{
		this.zoneType = whichZone;
		// Counts start at zero. clearData keeps zoneType, so a zone can be emptied and reused.
		this.clearData();
	}

	/**
	 * 取当前投注区的类型
	 * @return
	 */
	public int getZoneType()
	{
		return this.zoneType;
	}

	/**
	 * 清理投注区的数据
	 */
	public void clearData()
	{
		_Chip_Money2 = 0;
		_Chip_Money10 = 0;
		_Chip_Money50 = 0;
		_Chip_Money100 = 0;
		_Chip_Money500 = 0;
	}

	/**
	 * 根据筹码的面额来改变数据
	 * @param whichType 筹码的面额
	 */
	public void changesWithChipType(int whichType)
	{
		switch (whichType)
		{
			case CasinoConfig.CASINO_CHIP_MONEY_2:
				++_Chip_Money2;
				break;
			case CasinoConfig.CASINO_CHIP_MONEY_10:
				++_Chip_Money10;
				break;
			case CasinoConfig.CASINO_CHIP_MONEY_50:
				++_Chip_Money50;
				break;
			case CasinoConfig.CASINO_CHIP_MONEY_100:
				++_Chip_Money100;
				break;
			case CasinoConfig.CASINO_CHIP_MONEY_500:
				++_Chip_Money500;
				break;
			// Any value other than the five chip values is ignored.
			default:
				break;
		}
	}

	/**
	 * 取这个投注区的投注金额
	 * @return
	 */
	public int getZoneSumMoney()
	{
		int sum = 0;
		// Example: three 2-yuan chips and one 50-yuan chip give 3*2 + 1*50 = 56.
		sum = _Chip_Money2 * CasinoConfig.CASINO_CHIP_MONEY_2 + _Chip_Money10 * CasinoConfig.CASINO_CHIP_MONEY_10 + _Chip_Money50 * CasinoConfig.CASINO_CHIP_MONEY_50 + _Chip_Money100 * CasinoConfig.CASINO_CHIP_MONEY_100
				+ _Chip_Money500 * CasinoConfig.CASINO_CHIP_MONEY_500;

		return sum;
	}
}
