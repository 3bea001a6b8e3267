/*
 * Sorts one match's CPMixMatch items into five play-type lists, trims the lists to single items,
 * and rebuilds a CPMixBonus for MixBonusCal's maximum-bonus pass. The football path fills the
 * lists and calls sortMax, then settles spf and fspf itself or through sortRQ; the basketball path
 * calls sortMaxJCLQ. Trimming uses CreateRecObjSortByDown, and because Collections.sort is stable,
 * the first-added item wins among equal sp values.
 */
package com.telsaren.newlottery.tools.mixbet;

import java.util.ArrayList;
import java.util.Collections;

public class CreateRecObj {
	public boolean isDan;
	
	/**
	 * Receives spf items on the football path and dxf items on the basketball path.
	 */
	ArrayList<CPMixMatch> zqRQorLqDXF; //足球 spf or 篮球大小分
	/**
	 * Only the football path fills this list; on the basketball path it stays empty.
	 */
	ArrayList<CPMixMatch> zqNRQ; //足球 fspf
	ArrayList<CPMixMatch> zqBFOrLqSF; //比分 or 胜负
	ArrayList<CPMixMatch> zqBQQOrLqRFSF; //半全场 or 让分胜负
	ArrayList<CPMixMatch> zqJQSOrLqSFC; //进球数 or 胜分差
	
	public CreateRecObj() {
		isDan = false;
		
		zqRQorLqDXF = new ArrayList<CPMixMatch>();
		zqNRQ = new ArrayList<CPMixMatch>();
		zqBFOrLqSF = new ArrayList<CPMixMatch>();
		zqBQQOrLqRFSF = new ArrayList<CPMixMatch>();
		zqJQSOrLqSFC = new ArrayList<CPMixMatch>();
	}
	
	/**
	 * Copies the data string, then adds the first item of each non-empty list in the order zqNRQ,
	 * zqRQorLqDXF, zqBFOrLqSF, zqBQQOrLqRFSF, zqJQSOrLqSFC; the items are shared, not copied.
	 */
	public CPMixBonus reCreateWith(CPMixBonus cpMixBonus) {
		CPMixBonus cMB = new CPMixBonus();
		cMB.data = cpMixBonus.data;
		if(zqNRQ.size() >= 1) {
			cMB.addCPMatch(zqNRQ.get(0));
		}
		if(zqRQorLqDXF.size() >= 1) {
			cMB.addCPMatch(zqRQorLqDXF.get(0));
		}
		if(zqBFOrLqSF.size() >= 1) {
			cMB.addCPMatch(zqBFOrLqSF.get(0));
		}
		if(zqBQQOrLqRFSF.size() >= 1) {
			cMB.addCPMatch(zqBQQOrLqRFSF.get(0));
		}
		if(zqJQSOrLqSFC.size() >= 1) {
			cMB.addCPMatch(zqJQSOrLqSFC.get(0));
		}
		return cMB;
	}
	
	/**
	 * Leaves the spf and fspf lists untouched so the football path can pair them first.
	 */
	public void sortMax() {
		CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
		if (zqBFOrLqSF.size() > 0) {
			Collections.sort(zqBFOrLqSF,sortByDown);
			CPMixMatch tempCPMixMatch = zqBFOrLqSF.get(0);
			zqBFOrLqSF.clear();
			zqBFOrLqSF.add(tempCPMixMatch);
		}
		if (zqBQQOrLqRFSF.size() > 0) {
			Collections.sort(zqBQQOrLqRFSF,sortByDown);
			CPMixMatch tempCPMixMatch = zqBQQOrLqRFSF.get(0);
			zqBQQOrLqRFSF.clear();
			zqBQQOrLqRFSF.add(tempCPMixMatch);
		}
		if (zqJQSOrLqSFC.size() > 0) {
			Collections.sort(zqJQSOrLqSFC,sortByDown);
			CPMixMatch tempCPMixMatch = zqJQSOrLqSFC.get(0);
			zqJQSOrLqSFC.clear();
			zqJQSOrLqSFC.add(tempCPMixMatch);
		}
	}
	
	public void sortMaxJCLQ() {
		CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
		if (zqBFOrLqSF.size() > 0) {
			Collections.sort(zqBFOrLqSF,sortByDown);
			CPMixMatch tempCPMixMatch = zqBFOrLqSF.get(0);
			zqBFOrLqSF.clear();
			zqBFOrLqSF.add(tempCPMixMatch);
		}
		if (zqBQQOrLqRFSF.size() > 0) {
			Collections.sort(zqBQQOrLqRFSF,sortByDown);
			CPMixMatch tempCPMixMatch = zqBQQOrLqRFSF.get(0);
			zqBQQOrLqRFSF.clear();
			zqBQQOrLqRFSF.add(tempCPMixMatch);
		}
		if (zqJQSOrLqSFC.size() > 0) {
			Collections.sort(zqJQSOrLqSFC,sortByDown);
			CPMixMatch tempCPMixMatch = zqJQSOrLqSFC.get(0);
			zqJQSOrLqSFC.clear();
			zqJQSOrLqSFC.add(tempCPMixMatch);
		}
		if (zqRQorLqDXF.size() > 0) {
			Collections.sort(zqRQorLqDXF,sortByDown);
			CPMixMatch tempCPMixMatch = zqRQorLqDXF.get(0);
			zqRQorLqDXF.clear();
			zqRQorLqDXF.add(tempCPMixMatch);
		}
	}

	/**
	 * Keeps whichever of the two top items has the larger sp, and on a tie the zqRQorLqDXF item
	 * stays; for example, an fspf top of 2.1 against an spf top of 1.8 leaves only the fspf item.
	 */
	public void sortRQ() {
		CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
		if (zqRQorLqDXF.size() > 0) {
			Collections.sort(zqRQorLqDXF,sortByDown);
			CPMixMatch tempCPMixMatch = zqRQorLqDXF.get(0);
			zqRQorLqDXF.clear();
			zqRQorLqDXF.add(tempCPMixMatch);
		}
		if (zqNRQ.size() > 0) {
			Collections.sort(zqNRQ,sortByDown);
			CPMixMatch tempCPMixMatch = zqNRQ.get(0);
			zqNRQ.clear();
			zqNRQ.add(tempCPMixMatch);
		}
		if (zqRQorLqDXF.size() == 1 && zqNRQ.size() == 1) {
			CPMixMatch tempcpb_0 = zqNRQ.get(0);
			CPMixMatch tempcpb_1 = zqRQorLqDXF.get(0);
			if (tempcpb_0.sp > tempcpb_1.sp) {
				zqRQorLqDXF.clear();
			}
			else {
				zqNRQ.clear();
			}
		}
		
	}
}
