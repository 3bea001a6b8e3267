/*
 * Mutable serializable record of a turn, a result and an isHost value, all strings with getter and
 * setter pairs.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {
	private String turn;
	public String getTurn() { return turn; }
	public void setTurn(String turn) { this.turn = turn; }
	private String result;
	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	/**
	 * isHost is text, not a boolean, so compare it as a string.
	 */
	private String isHost;
	public String getIsHost() { return isHost; }
	public void setIsHost(String isHost) { this.isHost = isHost; }
}
