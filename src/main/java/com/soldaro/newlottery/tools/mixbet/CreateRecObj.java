/*
 * Groups one match's CPMixMatch options into five buckets by play type, narrows them to the
 * options with the highest odds, and passes the survivors to reCreateWith to build a new
 * CPMixBonus. Each bucket name covers a football and a basketball play; MixBonusCal fills the
 * buckets and chooses which narrowing methods to call.
 */
package com.soldaro.newlottery.tools.mixbet;

import java.util.ArrayList;
import java.util.Collections;

public class CreateRecObj {

    public boolean isDan; // 胆

    ArrayList<CPMixMatch> zqNRQ; // 非让球 fspf
    ArrayList<CPMixMatch> zqRQorLqDXF; // 让球 rq or 大小分
    ArrayList<CPMixMatch> zqBFOrLqSF; // 比分 竟彩篮球 sf
    ArrayList<CPMixMatch> zqBQQOrLqRFSF; // 半全场 竟彩篮球 加 让分胜方
    ArrayList<CPMixMatch> zqJQSOrLqSFC; // 进球数 竟彩篮球 胜分差

    public CreateRecObj() {
        super();
        isDan = false;
        zqNRQ = new ArrayList<CPMixMatch>();
        zqRQorLqDXF = new ArrayList<CPMixMatch>();
        zqJQSOrLqSFC = new ArrayList<CPMixMatch>();
        zqBQQOrLqRFSF = new ArrayList<CPMixMatch>();
        zqBFOrLqSF = new ArrayList<CPMixMatch>();
    }

    /**
     * Keeps only the highest option in the three buckets other than NRQ and RQ; those two are
     * narrowed separately, through sortRQ or the pair check in MixBonusCal.
     */
    public void sortMax() {
        CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
        sortMaxOnly(zqBFOrLqSF, sortByDown);
        sortMaxOnly(zqBQQOrLqRFSF, sortByDown);
        sortMaxOnly(zqJQSOrLqSFC, sortByDown);
    }

    /**
     * Same as sortMax plus the RQ-or-DXF bucket; zqNRQ is left as is.
     */
    public void sortMaxJCLQ() {
        CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
        sortMaxOnly(zqBFOrLqSF, sortByDown);
        sortMaxOnly(zqBQQOrLqRFSF, sortByDown);
        sortMaxOnly(zqJQSOrLqSFC, sortByDown);
        sortMaxOnly(zqRQorLqDXF, sortByDown);
    }

    // 只保留赔率最高的一项
    private void sortMaxOnly(ArrayList<CPMixMatch> list, CreateRecObjSortByDown sortByDown) {
        if (list.size() > 0) {
            // Collections.sort is stable, so among equal highest odds the earliest added option
            // stays.
            Collections.sort(list, sortByDown);
            CPMixMatch populMatch = list.get(0);
            list.clear();
            list.add(populMatch);
        }
    }

    public void sortRQ() {
        CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
        if (zqRQorLqDXF.size() > 0) {
            Collections.sort(zqRQorLqDXF, sortByDown);
            CPMixMatch populMatch = zqRQorLqDXF.get(0);
            zqRQorLqDXF.clear();
            zqRQorLqDXF.add(populMatch);
        }

        if (zqNRQ.size() > 0) {
            Collections.sort(zqNRQ, sortByDown);
            CPMixMatch populMatch = zqNRQ.get(0);
            zqNRQ.clear();
            zqNRQ.add(populMatch);
        }

        // With both buckets now single, only the higher one survives; equal odds keep the RQ
        // option, so 1.9 against 1.9 leaves zqRQorLqDXF.
        if (zqRQorLqDXF.size() == 1 && zqNRQ.size() == 1) {
            CPMixMatch nrq = (CPMixMatch) zqNRQ.get(0);
            CPMixMatch rq = (CPMixMatch) zqRQorLqDXF.get(0);
            if (nrq.sp > rq.sp)
                zqRQorLqDXF.clear();
            else
                zqNRQ.clear();
        }
    }

    /**
     * Reads only index 0 of each bucket in a fixed order, so buckets should already be narrowed;
     * the raw data string is copied and the option objects are shared, not copied.
     */
    public CPMixBonus reCreateWith(CPMixBonus bonus) {
        CPMixBonus newBonus = new CPMixBonus();
        newBonus.data = bonus.data;
        if (zqNRQ.size() >= 1)
            newBonus.addCPMatch(zqNRQ.get(0));
        if (zqRQorLqDXF.size() >= 1)
            newBonus.addCPMatch((CPMixMatch) zqRQorLqDXF.get(0));
        if (zqBFOrLqSF.size() >= 1)
            newBonus.addCPMatch((CPMixMatch) zqBFOrLqSF.get(0));
        if (zqBQQOrLqRFSF.size() >= 1)
            newBonus.addCPMatch((CPMixMatch) zqBQQOrLqRFSF.get(0));
        if (zqJQSOrLqSFC.size() >= 1)
            newBonus.addCPMatch((CPMixMatch) zqJQSOrLqSFC.get(0));
        return newBonus;
    }

}
