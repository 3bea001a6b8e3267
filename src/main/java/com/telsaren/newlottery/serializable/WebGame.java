/*
 * Mutable holder of a list of WebGameData entries, kept in the field date, plus one url string.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class WebGame implements Serializable {
	/**
	 * Holds a list of game entries, despite the field name date.
	 */
	private ArrayList<WebGameData> date;
	public ArrayList<WebGameData> getDate() { return date; }
	public void setDate(ArrayList<WebGameData> date) { this.date = date; }
	private String url;
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
