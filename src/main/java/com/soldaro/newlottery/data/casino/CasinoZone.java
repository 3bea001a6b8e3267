/*
 * Represents one betting zone on the casino board. It counts the chips of each of the five
 * denominations placed on it and reports their combined value. CasinoValue reads that value zone
 * by zone when it spreads money over numbers 1 to 11.
 */
package com.soldaro.newlottery.data.casino;

public class CasinoZone {
	
	
	private int zoneType = -1;	//区域ID(1~11是数字，12大单，13小单，14大双，15小双)
	
	private int _Chip_Money2=0;
	private int _Chip_Money10=0;
	private int _Chip_Money50=0;
	private int _Chip_Money100=0;
	private int _Chip_Money500=0;

	
	public int getZoneType() {
		return zoneType;
	}
	public CasinoZone(int cZoneType) {
		
		this.zoneType = cZoneType;
		this.clearData();
	}
	
	public void clearData()
	{
		 _Chip_Money2=0;
		 _Chip_Money10=0;
		 _Chip_Money50=0;
		 _Chip_Money100=0;
		 _Chip_Money500=0;
	}

	/**
	 * A value other than the five chip constants changes no count.
	 */
	public void changesWithChipType(int cChipType)
	{
		switch (cChipType) {
		case CasinoConfig.CASINO_CHIP_MONEY_2:
			_Chip_Money2++;
			break;
		case CasinoConfig.CASINO_CHIP_MONEY_10:
			_Chip_Money10++;
			break;
		case CasinoConfig.CASINO_CHIP_MONEY_50:
			_Chip_Money50++;
			break;
		case CasinoConfig.CASINO_CHIP_MONEY_100:
			_Chip_Money100++;
			break;
		case CasinoConfig.CASINO_CHIP_MONEY_500:
			_Chip_Money500++;
			break;
		default:
			break;
		}
	}
	/**
	 * For example, two 10 chips and one 50 chip give 2*10 + 1*50 = 70.
	 */
	public int getZoneSumMoney()
	{
		int iSum = _Chip_Money2*2+_Chip_Money10*10+_Chip_Money50*50+_Chip_Money100*100+_Chip_Money500*500;
		return iSum;
	}
}
