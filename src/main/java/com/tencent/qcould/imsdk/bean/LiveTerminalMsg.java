/*
 * Message data that carries only a game id, set once by the constructor.
 */
package com.tencent.qcould.imsdk.bean;

public class LiveTerminalMsg extends JKMsg {
	private String gameId;
	public String getGameId() { return gameId; }
	public LiveTerminalMsg(String gameId) { this.gameId = gameId; }
}
