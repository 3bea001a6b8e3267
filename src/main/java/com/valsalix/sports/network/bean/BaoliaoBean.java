/*
 * Holds a match comparison with two named sides and their URLs, plus four lists of BLBean entries.
 * The outer class and BLBean are both Serializable, so a whole object graph can be written at
 * once. Neither declares a serialVersionUID, so Java derives one from the class structure, and
 * changing the fields changes that ID.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;
import java.util.List;

public class BaoliaoBean implements Serializable {
    private String host;
    private String hostUrl;
    private String guest;
    private String guestUrl;
    /**
     * Each of the four lists is null until its setter is called. The getters return the stored
     * list without copying it.
     */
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
     * The lowercase letter after get and set keeps the field names as they stand in the accessor
     * names.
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
     * A static nested class, so instances do not hold a reference to an outer BaoliaoBean. It
     * implements Serializable because elements of the serialized lists must be serializable too.
     */
    public static class BLBean implements Serializable {
        private String t;
        private String content;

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
