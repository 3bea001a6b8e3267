/*
 * Stores one match's selection strings and returns each one as three Boolean flags through
 * getCheckState.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class JCTJItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 单场投注的key */
	private String matchKey;
	/** 胜平负结果 */
	private String spf;
	/** 让球胜平负结果 */
	private String fspf;

	public Boolean[] getSpf() {
		return getCheckState(spf);
	}

	public void setSpf(String spf) {
		this.spf = spf;
	}

	public Boolean[] getFspf() {
		return getCheckState(fspf);
	}

	public void setFspf(String fspf) {
		this.fspf = fspf;
	}

	public String getMatchKey() {
		return matchKey;
	}

	public void setMatchKey(String matchKey) {
		this.matchKey = matchKey;
	}
	
	/**
	 * Each flag is set when the string contains the digit 1, 2 or 4 respectively, so "14" gives
	 * [true, false, true]. Null gives all false, and any other characters are ignored.
	 */
	private Boolean[] getCheckState(String str) {
		Boolean[] booleans = new Boolean[]{false, false, false};
		if (str == null) {
			return booleans;
		}
		if (str.contains("1")) {
			booleans[0] = true;
		}
		if (str.contains("2")) {
			booleans[1] = true;
		}
		if (str.contains("4")) {
			booleans[2] = true;
		}
		return booleans;
	}
}
