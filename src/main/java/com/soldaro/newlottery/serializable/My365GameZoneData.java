/*
 * Serializable holder for game-zone data: a WebGame entry, platform-specific URL and dfw strings,
 * and a list of LunBoItemInfo entries, all exposed through plain getters and setters.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class My365GameZoneData implements Serializable {
    /**
     * Pinned at 1 so the serialized form stays readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private WebGame html5;
    private String appUrl;//ios独有
    private String andUrl;//安卓独有
    private String dfw;
    private String andDfw;

    /**
     * Declared as ArrayList rather than List, so setPicList accepts only an ArrayList. It is null
     * until set.
     */
    private ArrayList<LunBoItemInfo> picList;

    public WebGame getHtml5() {
        return html5;
    }

    public void setHtml5(WebGame html5) {
        this.html5 = html5;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAndUrl() {
        return andUrl;
    }

    public void setAndUrl(String andUrl) {
        this.andUrl = andUrl;
    }

    public String getDfw() {
        return dfw;
    }

    public void setDfw(String dfw) {
        this.dfw = dfw;
    }

    public String getAndDfw() {
        return andDfw;
    }

    public void setAndDfw(String andDfw) {
        this.andDfw = andDfw;
    }

    public ArrayList<LunBoItemInfo> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<LunBoItemInfo> picList) {
        this.picList = picList;
    }
}
