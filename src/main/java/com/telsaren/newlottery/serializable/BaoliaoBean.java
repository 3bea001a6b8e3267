/*
 * Holds a match's host and guest names and URLs plus four lists of BLBean entries, two per side.
 * It is a plain accessor bean with no logic. Lists are stored and returned by reference, so
 * changes made through a returned list show up in this bean.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class BaoliaoBean implements Serializable{

    private String host;
    private String hostUrl;
    private String guest;
    private String guestUrl;
    /**
     * Accessor names keep the field's lowercase second letter, as in gethSuperiority and sethWeak,
     * and a mapper that derives property names from accessors must match that. Renaming the field
     * alone does not rename the property.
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
     * Static nested and Serializable, which the outer bean needs: serializing it with a non-empty
     * list of non-serializable entries would throw NotSerializableException.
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
