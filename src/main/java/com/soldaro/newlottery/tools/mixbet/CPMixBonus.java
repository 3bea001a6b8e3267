/*
 * Holds one match's chosen options and its raw data string; callMixSp trims the options in place
 * and minSp turns them into one odds figure.
 */
package com.soldaro.newlottery.tools.mixbet;

import java.util.ArrayList;

public class CPMixBonus {
    public ArrayList<CPMixMatch> spArr; // 所有赔率
    public String data; // 原始数据

    public CPMixBonus() {
        data = "";
        spArr = null;
        spArr = new ArrayList<CPMixMatch>();
    }

    public void addCPMatch(CPMixMatch match) {
        spArr.add(match);
    }

    /**
     * Ties keep the earliest option; an empty spArr is left as is.
     */
    public void callMixSp() {
        CPMixMatch target = null;
        if (spArr.size() > 0)
            target = spArr.get(0);

        for (int i = 1; i < spArr.size(); i++) { // 注意，这里i是1啊，不是0
            CPMixMatch match = spArr.get(i);
            if (match.sp < target.sp) {
                target = match;
            }
        }
        if (target != null) {
            spArr.clear();
            spArr.add(target);
        }
    }

    /**
     * Returns the highest odds but never below 1: 0.8 and 2.3 give 2.3, and 0.8 alone gives 1.0.
     */
    public float minSp() {
        float sp = 1.f;
        for (int i = 0; i < spArr.size(); i++) {
            CPMixMatch match = spArr.get(i);
            if (sp < match.sp) { // 只找最大的sp
                sp = match.sp;
            }
        }
        return sp;
    }
}
