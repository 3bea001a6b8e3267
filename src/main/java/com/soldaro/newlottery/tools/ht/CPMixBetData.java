/*
 * Plain holder for two bonus amounts, both starting at zero.
 */
package com.soldaro.newlottery.tools.ht;

// 混投奖金信息，包含最小和最大奖金
public class CPMixBetData {
    public float mixBonus; // 最小值的奖金
    public float maxBonus; // 最大值的奖金

    public CPMixBetData() {
        mixBonus = 0.f;
        maxBonus = 0.f;
    }
}
