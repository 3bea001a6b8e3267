/*
 * Message data that carries only a score, held as text and set once.
 */
package com.tencent.qcould.imsdk.bean;

public class RedPacketMsg extends JKMsg {
	private String score;
	public String getScore() { return score; }
	public RedPacketMsg(String score) { this.score = score; }
}
