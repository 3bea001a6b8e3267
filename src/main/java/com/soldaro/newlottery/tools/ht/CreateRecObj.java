/*
 * Keeps a match's CPMath options in five public lists, one per play type, which callers fill;
 * reCreateWith builds a new CPBonus from them and copies the raw data.
 */
package com.soldaro.newlottery.tools.ht;

import java.util.ArrayList;

/**
 * 混投奖金优化计算
 *
 */
public class CreateRecObj {
    public ArrayList<CPBonus.CPMath> nrq; // 非让球
    public ArrayList<CPBonus.CPMath> rq; // 让球
    public ArrayList<CPBonus.CPMath> bf; // 比分
    public ArrayList<CPBonus.CPMath> bqq; // 半全场
    public ArrayList<CPBonus.CPMath> jqs; // 进球数

    public CreateRecObj() {
        super();
        nrq = new ArrayList<CPBonus.CPMath>();
        rq = new ArrayList<CPBonus.CPMath>();
        jqs = new ArrayList<CPBonus.CPMath>();
        bqq = new ArrayList<CPBonus.CPMath>();
        bf = new ArrayList<CPBonus.CPMath>();
    }

    public void sortMax() {
    }

    public void sortRQ() {

    }

    // 根据重组CreateObj的数据来重组CPBonus的spArr（这个优化数据的格式）
    public CPBonus reCreateWith(CPBonus bonus) {
        // Only index 0 of each non-empty list is taken, in the order nrq, rq, bf, bqq, jqs, so a
        // list with several items contributes just its first; empty lists add nothing.
        CPBonus newBonus = new CPBonus();
        newBonus.data = bonus.data; // 原始数据
        if (nrq.size() >= 1)
            newBonus.addCPMath(nrq.get(0));
        if (rq.size() >= 1)
            newBonus.addCPMath(rq.get(0));
        if (bf.size() >= 1)
            newBonus.addCPMath(bf.get(0));
        if (bqq.size() >= 1)
            newBonus.addCPMath(bqq.get(0));
        if (jqs.size() >= 1)
            newBonus.addCPMath(jqs.get(0));
        return newBonus;
    }

}
