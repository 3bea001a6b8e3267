/*
 * Declares a single callback, checkCanBet, taking no arguments.
 */
package com.telsaren.lottery.view.widget;

public interface K3ICanBetListener {
	public void checkCanBet();

}
