/*
 * Result holder for MixBonusCal.cal: both bonus amounts start at zero.
 */
package com.soldaro.newlottery.tools.mixbet;

public class CPMixBetData {
    public float mixBonus; // 最小值的奖金
    public float maxBonus; // 最大值的奖金

    public CPMixBetData() {
        mixBonus = 0.f;
        maxBonus = 0.f;
    }

}
