/*
 * Sorts a match's odds items into five play-mode lists and rebuilds a CPBonus from them.
 */
package com.telsaren.newlottery.tools.ht;

import java.util.ArrayList;

public class CreateRecObj {
	public ArrayList<CPBonus.CPMath> nrq = new ArrayList<CPBonus.CPMath>(); //非让球
	public ArrayList<CPBonus.CPMath> rq = new ArrayList<CPBonus.CPMath>(); //让球
	public ArrayList<CPBonus.CPMath> bf = new ArrayList<CPBonus.CPMath>(); //比分
	public ArrayList<CPBonus.CPMath> bqq = new ArrayList<CPBonus.CPMath>(); //半全场
	public ArrayList<CPBonus.CPMath> jqs = new ArrayList<CPBonus.CPMath>(); //进球数

	public CreateRecObj() {
		
	}
	
	/**
	 * Returns a new CPBonus with the same data string and, in the order nrq, rq, bf, bqq, jqs, the
	 * first item of each non-empty list; the items are shared, not copied.
	 */
	public CPBonus reCreateWith(CPBonus cpBonus) {
		CPBonus cpB = new CPBonus();
		cpB.data = cpBonus.data;
		if(nrq.size()>=1)
		{
			cpB.addCPMath(nrq.get(0));
		}
		if(rq.size()>=1)
		{
			cpB.addCPMath(rq.get(0));
		}
		if(bf.size()>=1)
		{
			cpB.addCPMath(bf.get(0));
		}
		if(bqq.size()>=1)
		{
			cpB.addCPMath(bqq.get(0));
		}
		if(jqs.size()>=1)
		{
			cpB.addCPMath(jqs.get(0));
		}
		return cpB;
	}
	
	public void sortMax() {
	}
	
	public void sortRQ() {
	}
}
