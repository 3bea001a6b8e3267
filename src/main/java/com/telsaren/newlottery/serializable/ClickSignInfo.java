/*
 * Holds a sign-in reply: display texts, a link, a message and a success flag.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class ClickSignInfo implements Serializable {
	private String top;
	public String getTop() { return top; }
	private String word1;
	public String getWord1() { return word1; }
	private String word2;
	public String getWord2() { return word2; }
	private String link;
	public String getLink() { return link; }
	/**
	 * A primitive boolean, so a reply that never sets it reads as false.
	 */
	private boolean success;
	public boolean isSuccess() { return success; }
	private String message;
	public String getMessage() { return message; }
}
