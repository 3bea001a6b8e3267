/*
 * Holds no members, and the private constructor stops any instance from being created.
 */
package com.telsaren.newlottery.tools.ht;

/***
 * 混合投注奖金计算类
 */
public class CPB_MixBonusTools {
	private CPB_MixBonusTools() {}
}
