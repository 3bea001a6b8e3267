/*
 * Stores, for each play way keyed SF, RFSF, SFC and DXF, the bet button list as a raw JSON string.
 * Each getter turns that string back into a list of BetBtnInfo with Gson every time it is called.
 */
package com.soldaro.newlottery.data.jclqbet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 各玩法的选择投注按钮信息
 */
public class JclqBetBtnInfoFromDB implements Serializable {
    private static final long serialVersionUID = 1L;

    private String SF;
    private String RFSF;
    private String SFC;
    private String DXF;

    public List<BetBtnInfo> getSF() {
        return fromStrToList(SF);
    }

    public void setSF(String sF) {
        SF = sF;
    }

    public List<BetBtnInfo> getRFSF() {
        return fromStrToList(RFSF);
    }

    public void setRFSF(String rFSF) {
        RFSF = rFSF;
    }

    public List<BetBtnInfo> getSFC() {
        return fromStrToList(SFC);
    }

    public void setSFC(String sFC) {
        SFC = sFC;
    }

    public List<BetBtnInfo> getDXF() {
        return fromStrToList(DXF);
    }

    public void setDXF(String dXF) {
        DXF = dXF;
    }

    /**
     * A new list is built on every call, so editing a returned list doesn't change the stored
     * string. A null string gives null from Gson.
     */
    private List<BetBtnInfo> fromStrToList(String jsonStr) {
        return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<BetBtnInfo>>() {
        }.getType());
    }

}
