/*
 * Declares a non-generic ordering contract whose compareTo accepts any Object.
 */
package com.telsaren.newlottery.tools;

public interface Comparable {

	public int compareTo(Object param);

}
