/*
 * Holds host and guest names with their URLs, plus four lists of BLBean entries: hSuperiority,
 * hWeak, gSuperiority and gWeak. Each accessor stores or returns exactly the value it was given,
 * with no copying, defaults or checks, so unset lists read back as null.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class BaoliaoBean implements Serializable{

    private String host;
    private String hostUrl;
    private String guest;
    private String guestUrl;
    private List<BLBean> hSuperiority;
    private List<BLBean> hWeak;
    private List<BLBean> gSuperiority;
    private List<BLBean> gWeak;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public void setGuestUrl(String guestUrl) {
        this.guestUrl = guestUrl;
    }

    /**
     * Callers must use these exact accessor spellings, which keep the lowercase letter after get
     * or set, such as gethSuperiority and setgWeak.
     */
    public List<BLBean> gethSuperiority() {
        return hSuperiority;
    }

    public void sethSuperiority(List<BLBean> hSuperiority) {
        this.hSuperiority = hSuperiority;
    }

    public List<BLBean> gethWeak() {
        return hWeak;
    }

    public void sethWeak(List<BLBean> hWeak) {
        this.hWeak = hWeak;
    }

    public List<BLBean> getgSuperiority() {
        return gSuperiority;
    }

    public void setgSuperiority(List<BLBean> gSuperiority) {
        this.gSuperiority = gSuperiority;
    }

    public List<BLBean> getgWeak() {
        return gWeak;
    }

    public void setgWeak(List<BLBean> gWeak) {
        this.gWeak = gWeak;
    }

    /**
     * Static nested element type; content and t are both plain strings and are never combined or
     * checked against each other.
     */
    public static class BLBean implements Serializable{

        private String content;
        private String t;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }
    }
}
