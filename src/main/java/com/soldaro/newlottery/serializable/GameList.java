/*
 * Serializable holder of one match's bet selections as String codes, plus static helpers that map
 * result codes to button indexes or labels.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class GameList implements Serializable{
    
    private String spf;
    private String matchKey;
    private String fspf;
    private String dxf;
    private String sf;
    private String rfsf;
    
    public static String fspf2BtnIndex(String fspf) {
    	// Maps "1", "2" and "4" to "0", "1" and "2". Any other code, such as "3", also gives "0",
    	// the same as "1". A null input throws.
    	if (fspf.equals("1"))
			return "0";
		else if (fspf.equals("2"))
			return "1";
		else if (fspf.equals("4")) {
			return "2";
		} else 
			return "0";
    }

	public static String spf2BtnIndex(String spf) {
		// Maps the same codes three higher ("1" to "3" up to "4" to "5"), but the fallback is
		// still "0".
		if (spf.equals("1"))
			return "3";
		else if (spf.equals("2"))
			return "4";
		else if (spf.equals("4")) {
			return "5";
		} else 
			return "0";
	}
    
    /**
     * Returns a label for "0" or "1" and an empty string for anything else. As with the helpers
     * above, a null key throws.
     */
    public static String jclqStr(String key) {
		if (key.equals("0")) {
			return "主负";
		} else if (key.equals("1")) {
			return "主胜";
		} else
			return "";
	}

    public static String jclqDXFStr(String key) {
		if (key.equals("0")) {
			return "大";
		} else if (key.equals("1")) {
			return "小";
		} else
			return "";
	}
    
    public String getSpf() {
        return spf;
    }
    public void setSpf(String spf) {
        this.spf = spf;
    }
    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }
    public String getMatchKey() {
        return matchKey;
    }

    public void setFspf(String fspf) {
        this.fspf = fspf;
    }
    public String getFspf() {
        return fspf;
    }

    public String getDxf() {
        return dxf;
    }
    public void setDxf(String dxf) {
        this.dxf = dxf;
    }
    public String getSf() {
        return sf;
    }
    public void setSf(String sf) {
        this.sf = sf;
    }
    public String getRfsf() {
        return rfsf;
    }
    public void setRfsf(String rfsf) {
        this.rfsf = rfsf;
    }

}
