package com.telsaren.newlottery.tools.mixbet;

import java.util.Comparator;

/**
 * Raw Comparator over two-element CPMixMatch arrays.
 */
public class SortByIDownGood implements Comparator {

	/**按两项赔率之和从大到小排序*/
	@Override
	public int compare(Object o1, Object o2) {
		CPMixMatch[] tempCPMixMatch0 = (CPMixMatch[]) o1;
		CPMixMatch[] tempCPMixMatch1 = (CPMixMatch[]) o2;
		float re0 = tempCPMixMatch0[0].sp + tempCPMixMatch0[1].sp;
		float re1 = tempCPMixMatch1[0].sp + tempCPMixMatch1[1].sp;
		int ret = 0;
		// Descending by sum of the two sp values; equal sums return 0.
		if((re1 - re0)>0)
		{
			ret = 1;
		}
		else if ((re1 - re0) < 0) {
			ret = -1;
		}
		return ret;
	}

}
