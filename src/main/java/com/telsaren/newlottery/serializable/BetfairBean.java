/*
 * Holds ten text values for one item: a turnover figure and, for each of the win, plat and lose
 * outcomes, a price, an index and a trend. Every field is a String with a plain getter and setter
 * and no checks, so any value, null included, is stored exactly as given. It is Serializable but
 * declares no serialVersionUID, so the runtime computes one from the class shape.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BetfairBean implements Serializable {

	private String turnover;
	private String priceWin;
	private String pricePlat;
	private String priceLose;
	private String indexWin;
	private String indexPlat;
	private String indexLose;
	private String trendWin;
	private String trendPlat;
	private String trendLose;

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getPriceWin() {
		return priceWin;
	}

	public void setPriceWin(String priceWin) {
		this.priceWin = priceWin;
	}

	public String getPricePlat() {
		return pricePlat;
	}

	public void setPricePlat(String pricePlat) {
		this.pricePlat = pricePlat;
	}

	public String getPriceLose() {
		return priceLose;
	}

	public void setPriceLose(String priceLose) {
		this.priceLose = priceLose;
	}

	public String getIndexWin() {
		return indexWin;
	}

	public void setIndexWin(String indexWin) {
		this.indexWin = indexWin;
	}

	public String getIndexPlat() {
		return indexPlat;
	}

	public void setIndexPlat(String indexPlat) {
		this.indexPlat = indexPlat;
	}

	public String getIndexLose() {
		return indexLose;
	}

	public void setIndexLose(String indexLose) {
		this.indexLose = indexLose;
	}

	public String getTrendWin() {
		return trendWin;
	}

	public void setTrendWin(String trendWin) {
		this.trendWin = trendWin;
	}

	public String getTrendPlat() {
		return trendPlat;
	}

	public void setTrendPlat(String trendPlat) {
		this.trendPlat = trendPlat;
	}

	public String getTrendLose() {
		return trendLose;
	}

	public void setTrendLose(String trendLose) {
		this.trendLose = trendLose;
	}

	@Override
	public String toString() {
		// Lists all ten fields in declaration order, and a null field prints as the text null; a
		// new field shows up here only if it is added by hand.
		return "BetfairBean [turnover=" + turnover + ", priceWin=" + priceWin
				+ ", pricePlat=" + pricePlat + ", priceLose=" + priceLose
				+ ", indexWin=" + indexWin + ", indexPlat=" + indexPlat
				+ ", indexLose=" + indexLose + ", trendWin=" + trendWin
				+ ", trendPlat=" + trendPlat + ", trendLose=" + trendLose + "]";
	}

}
