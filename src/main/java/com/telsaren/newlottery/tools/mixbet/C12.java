/*
 * Builds every cartesian combination that picks one odds item from each match's spArr, and appends
 * each one, as a copied list, to array. earr grows the shared prefix in code by one match per
 * level. array is never cleared, so each instance serves one call.
 */
package com.telsaren.newlottery.tools.mixbet;

import java.util.ArrayList;

/***
 * 按各场比赛的赔率列表做笛卡尔积组合，结果存入 array
 */
public class C12 {
	ArrayList<Object> code, array, oriData;
	public C12() {
		code = new ArrayList<Object>();
		array = new ArrayList<Object>();
		oriData = new ArrayList<Object>();
	}
	public void cl2Now(ArrayList<Object> mlength) {
		ArrayList<Object> alUserSP = new ArrayList<Object>();
		for (int i=0;i<mlength.size();i++) {
			CPMixBonus cpBonus = (CPMixBonus) mlength.get(i);
			alUserSP.add(cpBonus.spArr);
		}
		earr(alUserSP,0);
	}
	
	private void earr(ArrayList<Object> alUserSP, int ix) {
		if(ix >= alUserSP.size()) {
			if(code.size()>0) {
				ArrayList<Object> baby = new ArrayList<Object>();
				baby.addAll(code);
				array.add(baby);
				// At a leaf this drops only the last item, so the caller's loop can append its
				// next choice; for example [a,c] becomes [a].
				for (int i=code.size()-1;i>=ix-1;i--) {
					code.remove(i);
				}
			}
		}
		else {
			ArrayList<Object> alIndi = (ArrayList<Object>) alUserSP.get(ix);
			int sL = alIndi.size();
			for (int i = 0;i < sL;i++) {
				code.add(alIndi.get(i));
				earr(alUserSP,(ix+1));
			}
			if((ix-1) >= 0) {
				int indx = ix-1;
				if(indx == 0) {
					code.clear();
				}
				else {
					for (int i=code.size()-1;i>=indx;i--) {
						code.remove(i);
					}
				}
			}
		}
	}

}
