/*
 * Holds in-match statistics for both teams as strings: a host block and a guest block with the
 * same kinds of values (team name, attack, dangerous, possession, corners, red and yellow cards,
 * shots on and off). It implements Serializable so it can be passed in serialized form. Every
 * accessor only reads or writes its own field.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class ScoreEventDataBean implements Serializable {
    /**
     * Host values, mirrored field for field by the guest block; adding a statistic to one side
     * without the other breaks that pairing.
     */
    private String hostTeamName;
    private String hostAttack;
    private String hostDangerous;
    /**
     * Kept as a string, so any percent sign or number format set is returned unchanged.
     */
    private String hostPossession;
    private String hostCorner;
    /**
     * Card counts are strings too; a caller that adds or compares them must parse and handle null.
     */
    private String hostRed;
    private String hostYellow;
    /**
     * Underscore names are used as is, and the accessor names follow them; renaming the field
     * alone leaves getHostShot_on and setHostShot_on on the old name.
     */
    private String hostShot_on;
    private String hostShot_off;
    /**
     * Guest values, in the same order as the host block.
     */
    private String guestTeamName;
    private String guestAttack;
    private String guestDangerous;
    private String guestPossession;
    private String guestCorner;
    private String guestRed;
    private String guestYellow;
    /**
     * Same underscore naming as the host shot fields.
     */
    private String guestShot_on;
    private String guestShot_off;

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getHostAttack() {
        return hostAttack;
    }

    public void setHostAttack(String hostAttack) {
        this.hostAttack = hostAttack;
    }

    public String getHostDangerous() {
        return hostDangerous;
    }

    public void setHostDangerous(String hostDangerous) {
        this.hostDangerous = hostDangerous;
    }

    public String getHostPossession() {
        return hostPossession;
    }

    public void setHostPossession(String hostPossession) {
        this.hostPossession = hostPossession;
    }

    public String getHostCorner() {
        return hostCorner;
    }

    public void setHostCorner(String hostCorner) {
        this.hostCorner = hostCorner;
    }

    public String getHostRed() {
        return hostRed;
    }

    public void setHostRed(String hostRed) {
        this.hostRed = hostRed;
    }

    public String getHostYellow() {
        return hostYellow;
    }

    public void setHostYellow(String hostYellow) {
        this.hostYellow = hostYellow;
    }

    public String getHostShot_on() {
        return hostShot_on;
    }

    public void setHostShot_on(String hostShot_on) {
        this.hostShot_on = hostShot_on;
    }

    public String getHostShot_off() {
        return hostShot_off;
    }

    public void setHostShot_off(String hostShot_off) {
        this.hostShot_off = hostShot_off;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestAttack() {
        return guestAttack;
    }

    public void setGuestAttack(String guestAttack) {
        this.guestAttack = guestAttack;
    }

    public String getGuestDangerous() {
        return guestDangerous;
    }

    public void setGuestDangerous(String guestDangerous) {
        this.guestDangerous = guestDangerous;
    }

    public String getGuestPossession() {
        return guestPossession;
    }

    public void setGuestPossession(String guestPossession) {
        this.guestPossession = guestPossession;
    }

    public String getGuestCorner() {
        return guestCorner;
    }

    public void setGuestCorner(String guestCorner) {
        this.guestCorner = guestCorner;
    }

    public String getGuestRed() {
        return guestRed;
    }

    public void setGuestRed(String guestRed) {
        this.guestRed = guestRed;
    }

    public String getGuestYellow() {
        return guestYellow;
    }

    public void setGuestYellow(String guestYellow) {
        this.guestYellow = guestYellow;
    }

    public String getGuestShot_on() {
        return guestShot_on;
    }

    public void setGuestShot_on(String guestShot_on) {
        this.guestShot_on = guestShot_on;
    }

    public String getGuestShot_off() {
        return guestShot_off;
    }

    public void setGuestShot_off(String guestShot_off) {
        this.guestShot_off = guestShot_off;
    }
}
