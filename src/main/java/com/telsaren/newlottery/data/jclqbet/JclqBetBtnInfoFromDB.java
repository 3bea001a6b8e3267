/*
 * Keeps the button lists of four play types as raw JSON strings, so the object serializes as plain
 * strings. Each getter turns its string back into a new BetBtnInfo list through Gson on every
 * call.
 */
package com.telsaren.newlottery.data.jclqbet;

import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JclqBetBtnInfoFromDB implements Serializable {
    private static final long serialVersionUID = 1L;

    private String SF;
    private String RFSF;
    private String SFC;
    private String DXF;

    public List<BetBtnInfo> getSF() {
        return fromStrToList(SF);
    }

    /**
     * 必须要传Json字符串
     **/
    public void setSF(String x) {
        this.SF = x;
    }

    public List<BetBtnInfo> getRFSF() {
        return fromStrToList(RFSF);
    }

    /**
     * 必须要传Json字符串
     **/
    public void setRFSF(String x) {
        this.RFSF = x;
    }

    public List<BetBtnInfo> getSFC() {
        return fromStrToList(SFC);
    }

    /**
     * 必须要传Json字符串
     **/
    public void setSFC(String x) {
        this.SFC = x;
    }

    public List<BetBtnInfo> getDXF() {
        return fromStrToList(DXF);
    }

    /**
     * 必须要传Json字符串
     **/
    public void setDXF(String x) {
        this.DXF = x;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<BetBtnInfo> element type for Gson. An
     * unset field gives null, and a string that is not a JSON array of these objects throws.
     */
    private List<BetBtnInfo> fromStrToList(String s) {
        Gson gson = new Gson();
        Type originData = new TypeToken<ArrayList<BetBtnInfo>>() {
        }.getType();
        return gson.fromJson(s, originData);
    }
}
