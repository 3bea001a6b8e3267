/*
 * Stores two raw selection strings and a match key, and decodes each selection string into a
 * three-slot Boolean array on every getter call.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class JCTJItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String spf;

    private String fspf;
    private String matchKey;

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

    // "1", "2" and "4" in the string mark the three options as checked
    private Boolean[] getCheckState(String resultState) {
        // Each slot is set by its own contains check, so digits combine: "24" gives [false, true,
        // true], and null or a string with none of the digits gives all false. A new array is
        // built on each call, so changing it leaves the stored string untouched.
        Boolean[] states = new Boolean[3];
        states[0] = false;
        states[1] = false;
        states[2] = false;

        if (resultState == null) {
            return states;
        }

        if (resultState.contains("1")) {
            states[0] = true;
        }
        if (resultState.contains("2")) {
            states[1] = true;
        }
        if (resultState.contains("4")) {
            states[2] = true;
        }
        return states;
    }
}
