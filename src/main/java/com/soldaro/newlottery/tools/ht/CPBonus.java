/*
 * Holds one entry's chosen odds as CPMath items plus its raw data string; calMixSp trims the list
 * to its lowest odds and minSp reads it back as one figure.
 */
package com.soldaro.newlottery.tools.ht;

import java.util.ArrayList;

/**
 * 选中的赔率
 *
 */
public class CPBonus {
    public ArrayList<CPMath> spArr; // 所有赔率

    public CPBonus() {
        spArr = new ArrayList<CPMath>();
    }

    // 只保留最小的赔率
    public void calMixSp() {
        CPMath target = null;
        if (spArr.size() > 0)
            target = spArr.get(0);
        // Index 0 already seeds target; strict less-than keeps the earliest of equal odds, and an
        // empty list leaves everything untouched.
        for (int i = 1; i < spArr.size(); i++) {
            CPMath math = spArr.get(i);
            if (math.sp < target.sp) { // 保留小的值
                target = math;
            }
        }
        if (target != null) {
            spArr.clear();
            spArr.add(target);
        }
    }

    // 返回不小于1的最大赔率
    public float minSp() {
        // Floor of 1: odds 0.8 and 2.3 give 2.3, while 0.8 alone gives 1.0.
        float sp = 1.f;
        for (int i = 0; i < spArr.size(); i++) {
            CPMath math = spArr.get(i);
            if (sp < math.sp)
                sp = math.sp;
        }
        return sp;
    }

    public String data = ""; // 原始数据

    public void addCPMath(CPMath math) {
        spArr.add(math);
    }

    public class CPMath {
        public String playMode;
        public int playIndex;
        public int rangqiu;
        public float sp;
    }
}
