/*
 * Holds one snapshot of broadcast content: a time string, a live list, a program list and a single
 * special entry, all read and written through plain accessors.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class BBSOnlineData implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Public as well as having accessors, so code may write it directly or through setLiveTime.
	 */
	public String liveTime;
	
	// 即时播报
	private ArrayList<BBSOnlineDataSub> live;
	//节目预告：
	private ArrayList<BBSOnlineDataSub> program;
	//今日特码：
	private BBSOnlineDataSub special; 
	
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
