/*
 * Serializable holder pairing a play type and a key with a list of JCTJItemInfo entries; all three
 * fields start null and are set only through the setters or by deserialization.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class JCTJInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    private String playType;
    private String key;
    private List<JCTJItemInfo> list;

    public List<JCTJItemInfo> getList() {
        return list;
    }

    public void setList(List<JCTJItemInfo> list) {
        this.list = list;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
