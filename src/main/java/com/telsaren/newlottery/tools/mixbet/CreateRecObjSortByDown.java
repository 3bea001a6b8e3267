/*
 * Orders CPMixMatch items by sp from highest to lowest; any other object type fails its cast, and
 * equal sp values compare as 0.
 */
package com.telsaren.newlottery.tools.mixbet;

import java.util.Comparator;

public class CreateRecObjSortByDown implements Comparator {

	/**按赔率从大到小排序*/
	@Override
	public int compare(Object o1, Object o2) {
		int returnInt = 0;
		float sp0 = ((CPMixMatch)o1).sp;
		float sp1 = ((CPMixMatch)o2).sp;
		// Descending by sp; equal values return 0.
		if ((sp1 - sp0) > 0) {
			returnInt = 1;
		}
		else if ((sp1 - sp0) < 0) {
			returnInt = -1;
		}
		return returnInt;
	}

}
