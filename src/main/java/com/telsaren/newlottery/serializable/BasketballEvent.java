/*
 * Holds twelve private string fields, each with a plain getter and setter and no other logic, so
 * the object only carries values from the code that fills it to the code that reads it. Nothing is
 * parsed, validated or defaulted, and every field is null until its setter runs.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized instances unreadable.
 */
public class BasketballEvent implements Serializable {
	private String m;
	private String gs;
	private String hs;
	private String g;
	private String h;
	private String bzf;
	private String bc;
	private String fzf;
	private String fbc;
	private String pos;
	private String nbah;
	private String nbag;

	public String getGs() {
		return gs;
	}

	public void setGs(String gs) {
		this.gs = gs;
	}

	public String getHs() {
		return hs;
	}

	public void setHs(String hs) {
		this.hs = hs;
	}

	public String getG() {
		return g;
	}

	public void setG(String g) {
		this.g = g;
	}

	public String getH() {
		return h;
	}

	public void setH(String h) {
		this.h = h;
	}

	public String getBzf() {
		return bzf;
	}

	public void setBzf(String bzf) {
		this.bzf = bzf;
	}

	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public String getFzf() {
		return fzf;
	}

	public void setFzf(String fzf) {
		this.fzf = fzf;
	}

	public String getFbc() {
		return fbc;
	}

	public void setFbc(String fbc) {
		this.fbc = fbc;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getNbah() {
		return nbah;
	}

	public void setNbah(String nbah) {
		this.nbah = nbah;
	}

	public String getNbag() {
		return nbag;
	}

	public void setNbag(String nbag) {
		this.nbag = nbag;
	}
}
