/*
 * Holds one live-board snapshot: an announcement string, a program list, a single featured entry
 * and a list of live items. The setters store the references they are given.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class BBSOnlineData implements Serializable{

    /**
     * Fixed id so serialized snapshots stay readable after compatible edits.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 当前直播时间段公告
     */
    public String liveTime;
    /**
     * 当前节目单
     */
    private ArrayList<BBSOnlineDataSub> program;
    /**
     * 特标
     */
    private BBSOnlineDataSub special;
    /**
     * 直播信息
     */
    private ArrayList<BBSOnlineDataSub> live;
    
    /**
     * liveTime is also public, so it can be changed without this setter.
     */
    public String getLiveTime() {
        return liveTime;
    }
    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }
    public ArrayList<BBSOnlineDataSub> getProgram() {
        return program;
    }
    public void setProgram(ArrayList<BBSOnlineDataSub> program) {
        this.program = program;
    }
    /**
     * Unlike the two list fields, this holds a single entry.
     */
    public BBSOnlineDataSub getSpecial() {
        return special;
    }
    public void setSpecial(BBSOnlineDataSub special) {
        this.special = special;
    }
	public ArrayList<BBSOnlineDataSub> getLive() {
		return live;
	}
	public void setLive(ArrayList<BBSOnlineDataSub> live) {
		this.live = live;
	}
    
}
