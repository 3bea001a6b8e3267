/*
 * Holds the computed minimum and maximum bonus, both starting at zero.
 */
package com.telsaren.newlottery.tools.mixbet;

public class CPMixBetData {
	public float mixBonus; //最小值
	public float maxBonus; //最大值
	public CPMixBetData() {
		mixBonus = 0;
		maxBonus = 0;
	}
}
