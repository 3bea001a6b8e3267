/*
 * Holds one past copied scheme: its id, play type, time, an int mode and the list of
 * CopySchemeDetails lines.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class HistoryCopyScheme implements Serializable {
	private String schemeID;
	public String getSchemeID() { return schemeID; }
	private String playType;
	public String getPlayType() { return playType; }
	private String time;
	public String getTime() { return time; }
	/**
	 * A primitive int, so an absent mode reads as 0.
	 */
	private int mode;
	public int getMode() { return mode; }
	private List<CopySchemeDetails> arrCopySchemeDetailsList;
	public List<CopySchemeDetails> getArrCopySchemeDetailsList() { return arrCopySchemeDetailsList; }
}
