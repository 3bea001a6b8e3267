/*
 * Holds one line of a copied scheme as four strings, session, encounter, bet and result;
 * HistoryCopyScheme keeps a list of these.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class CopySchemeDetails implements Serializable {
	private String session;
	public String getSession() { return session; }
	private String encounter;
	public String getEncounter() { return encounter; }
	private String bet;
	public String getBet() { return bet; }
	private String result;
	public String getResult() { return result; }
}
