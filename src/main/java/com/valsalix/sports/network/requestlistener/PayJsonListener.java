/*
 * Receives the JSON text that PayJsonProxy builds for each invoked method.
 */
package com.valsalix.sports.network.requestlistener;

public interface PayJsonListener {
	public abstract void payJsonSuccess(String callJson);
}
