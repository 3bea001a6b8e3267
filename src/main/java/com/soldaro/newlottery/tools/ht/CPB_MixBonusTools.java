/*
 * A memberless class whose private constructor blocks instantiation from outside it.
 */
package com.soldaro.newlottery.tools.ht;

public class CPB_MixBonusTools {
    private CPB_MixBonusTools() {
    }
}
